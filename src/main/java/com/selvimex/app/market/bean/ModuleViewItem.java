/*
 * Button or link description with text, color, image and action strings, compared by value.
 */
package com.selvimex.app.market.bean;

public class ModuleViewItem {

    public String text;
    public String textColor;
    public String imgUrl;
    public String action;

    /**
     * Sets only text and textColor; imgUrl and action stay null.
     */
    public ModuleViewItem(String text, String color) {
        this.text = text;
        textColor = color;
    }

    public ModuleViewItem() {

    }

    /**
     * Compares imgUrl, text and action but not textColor, so items differing only in color are
     * equal; the getClass test means a subclass instance never equals a plain ModuleViewItem.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModuleViewItem that = (ModuleViewItem) o;

        return (imgUrl != null ? imgUrl.equals(that.imgUrl) : that.imgUrl == null) && (text != null ? text.equals(that.text) : that.text == null) && (action != null ? action.equals(that.action) : that.action == null);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal items hash alike; with all three null the
        // hash is 0.
        int result = imgUrl != null ? imgUrl.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        return result;
    }
}
