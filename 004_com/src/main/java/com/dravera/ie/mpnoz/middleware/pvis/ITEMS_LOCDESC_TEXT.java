/*
 * Carries an item location description text file: export and structure versions plus project id as
 * unparsed strings, and the TEXT entries in arrival order. Callers fill it with the setters and
 * addTEXT, then read the entries back through getTEXT.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class ITEMS_LOCDESC_TEXT: the file of item location description texts.
 */
public class ITEMS_LOCDESC_TEXT implements java.io.Serializable {

    private String FILE_EXPORT_VERSION;
    private String FILE_STRUCT_VERSION;
    private String PROJECT_ID;
    private java.util.List<TEXT> TEXTList = new java.util.ArrayList<TEXT>();

    public String getFILE_EXPORT_VERSION() {
        return this.FILE_EXPORT_VERSION;
    }

    public void setFILE_EXPORT_VERSION(final String FILE_EXPORT_VERSION) {
        this.FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
    }

    public String getFILE_STRUCT_VERSION() {
        return this.FILE_STRUCT_VERSION;
    }

    public void setFILE_STRUCT_VERSION(final String FILE_STRUCT_VERSION) {
        this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
    }

    public String getPROJECT_ID() {
        return this.PROJECT_ID;
    }

    public void setPROJECT_ID(final String PROJECT_ID) {
        this.PROJECT_ID = PROJECT_ID;
    }

    public void addTEXT(final TEXT vTEXT) {
        this.TEXTList.add(vTEXT);
    }

    /**
     * Returns a new array each time, in insertion order, empty rather than null when nothing was
     * added.
     */
    public TEXT[] getTEXT() {
        return this.TEXTList.toArray(new TEXT[0]);
    }

}
