/*
 * Serializable root bean for a file of action packs: a file structure version and a project id as
 * strings, plus a list of packs appended in call order. No field is checked or given a default, so
 * both strings stay null until set.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class CONNECTIONPOINT_ACTION_PACKS: the file of connection point action packs.
 */
public class CONNECTIONPOINT_ACTION_PACKS implements java.io.Serializable {

    private String FILE_STRUCT_VERSION;
    private String PROJECT_ID;
    private java.util.List<ACTION_PACK> ACTION_PACKList = new java.util.ArrayList<ACTION_PACK>();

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

    public void addACTION_PACK(final ACTION_PACK vACTION_PACK) {
        this.ACTION_PACKList.add(vACTION_PACK);
    }

    public ACTION_PACK[] getACTION_PACK() {
        // Builds a new array from the list on every call, so adding a pack later leaves an array
        // already returned unchanged.
        return this.ACTION_PACKList.toArray(new ACTION_PACK[0]);
    }

}
