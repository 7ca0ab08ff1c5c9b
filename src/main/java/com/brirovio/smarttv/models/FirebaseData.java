/*
 * Holds four string values, base, p_api, u_api and cache_time, in public mutable fields. They are
 * filled either by the four-argument constructor or by direct assignment after the empty one.
 */
package com.brirovio.smarttv.models;

public class FirebaseData {

    public String base;
    public String p_api;
    public String u_api;
    public String cache_time;

    /**
     * Leaves every field null until it is assigned.
     */
    public FirebaseData(){
    }

    public FirebaseData(String base, String p_api, String u_api, String cache_time) {
        this.base = base;
        this.p_api = p_api;
        this.u_api = u_api;
        this.cache_time = cache_time;
    }
}
