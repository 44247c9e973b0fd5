/*
 * Serializable bean holding one action's text, location, responsibility and scope references. Each
 * reference has a plain getter and setter with no checks, so a new ACTION has all four null until
 * they are set.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class ACTION: one action of an action pack: its text, location, responsibility and scope.
 */
public class ACTION implements java.io.Serializable {

    /**
     * Each field has the same name as its type: in these declarations the first name is the type
     * and the second is the field.
     */
    private ACTION_TEXT ACTION_TEXT;
    private LOCATION LOCATION;
    private RESPONSIBILITY RESPONSIBILITY;
    private SCOPE SCOPE;

    public ACTION_TEXT getACTION_TEXT() {
        return this.ACTION_TEXT;
    }

    public void setACTION_TEXT(final ACTION_TEXT ACTION_TEXT) {
        this.ACTION_TEXT = ACTION_TEXT;
    }

    public LOCATION getLOCATION() {
        return this.LOCATION;
    }

    public void setLOCATION(final LOCATION LOCATION) {
        this.LOCATION = LOCATION;
    }

    public RESPONSIBILITY getRESPONSIBILITY() {
        return this.RESPONSIBILITY;
    }

    public void setRESPONSIBILITY(final RESPONSIBILITY RESPONSIBILITY) {
        this.RESPONSIBILITY = RESPONSIBILITY;
    }

    public SCOPE getSCOPE() {
        return this.SCOPE;
    }

    public void setSCOPE(final SCOPE SCOPE) {
        this.SCOPE = SCOPE;
    }

}
