/*
 * Carries four int colors, for the toolbar background, status bar, text and title. They are read
 * and written only through plain getters and setters, with no validation or conversion.
 */
package com.brirovio.smarttv.models;

public class PaletteColors {
    private int toolbarBackgroundColor;
    private int statusBarColor;
    private int textColor;

    /**
     * The argument order is toolbar, status bar, text, then title. Because all four are int,
     * swapped arguments compile without any warning.
     */
    public PaletteColors(int toolbarBackgroundColor, int statusBarColor, int textColor, int titleColor) {
        this.toolbarBackgroundColor = toolbarBackgroundColor;
        this.statusBarColor = statusBarColor;
        this.textColor = textColor;
        this.titleColor = titleColor;
    }

    /**
     * Although it is declared after the constructor, this is an ordinary instance field. It is set
     * by the four-argument constructor and otherwise starts at 0.
     */
    private int titleColor;

    /**
     * Leaves all four colors at 0 until the setters are called.
     */
    public PaletteColors() {
    }

    public int getToolbarBackgroundColor() {
        return toolbarBackgroundColor;
    }

    public void setToolbarBackgroundColor(int toolbarBackgroundColor) {
        this.toolbarBackgroundColor = toolbarBackgroundColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
