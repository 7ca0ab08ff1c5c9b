package com.brirovio.smarttv.ui.filter;

/**
 * One sort choice of the filter screen: the id is the sortType value sent to the server, the name
 * is what the chooser shows (ChooserDialog reads the "name" field).
 */
public class SortObject {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
