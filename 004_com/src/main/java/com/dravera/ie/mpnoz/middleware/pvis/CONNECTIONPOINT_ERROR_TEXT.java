/*
 * Keeps a connection point error text file as a structure version, a project id and an append-only
 * list of TEXT entries read back as an array.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class CONNECTIONPOINT_ERROR_TEXT: the file of connection point error texts.
 */
public class CONNECTIONPOINT_ERROR_TEXT implements java.io.Serializable {

    private String FILE_STRUCT_VERSION;
    private String PROJECT_ID;
    private java.util.List<TEXT> TEXTList = new java.util.ArrayList<TEXT>();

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

    /**
     * Null and duplicate entries are appended as given; no id check is made.
     */
    public void addTEXT(final TEXT vTEXT) {
        this.TEXTList.add(vTEXT);
    }

    public TEXT[] getTEXT() {
        return this.TEXTList.toArray(new TEXT[0]);
    }

}
