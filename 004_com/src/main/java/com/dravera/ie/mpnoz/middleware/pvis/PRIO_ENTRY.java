package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class PRIO_ENTRY: one entry of the priority list: its id, its value and the idref of its text.
 */
public class PRIO_ENTRY implements java.io.Serializable {

    private String id;
    private PRIO_ENTRY_TEXT PRIO_ENTRY_TEXT;
    private int PRIO_ENTRY_VALUE;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public PRIO_ENTRY_TEXT getPRIO_ENTRY_TEXT() {
        return this.PRIO_ENTRY_TEXT;
    }

    public void setPRIO_ENTRY_TEXT(final PRIO_ENTRY_TEXT PRIO_ENTRY_TEXT) {
        this.PRIO_ENTRY_TEXT = PRIO_ENTRY_TEXT;
    }

    public int getPRIO_ENTRY_VALUE() {
        return this.PRIO_ENTRY_VALUE;
    }

    public void setPRIO_ENTRY_VALUE(final int PRIO_ENTRY_VALUE) {
        this.PRIO_ENTRY_VALUE = PRIO_ENTRY_VALUE;
    }

}
