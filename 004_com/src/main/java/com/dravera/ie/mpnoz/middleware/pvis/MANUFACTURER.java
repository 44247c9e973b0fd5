/*
 * Groups DEVICE_CODE entries under one manufacturer id; codes are appended in order, read back as
 * a fresh array and can all be dropped at once to refill the list.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class MANUFACTURER: a manufacturer of the error configuration with its device codes.
 */
public class MANUFACTURER implements java.io.Serializable {

    private String id;
    private java.util.List<DEVICE_CODE> DEVICE_CODEList = new java.util.ArrayList<DEVICE_CODE>();

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void addDEVICE_CODE(final DEVICE_CODE vDEVICE_CODE) {
        this.DEVICE_CODEList.add(vDEVICE_CODE);
    }

    public DEVICE_CODE[] getDEVICE_CODE() {
        return this.DEVICE_CODEList.toArray(new DEVICE_CODE[0]);
    }

    /**
     * Leaves the id unchanged; only the codes are cleared.
     */
    public void removeAllDEVICE_CODE() {
        this.DEVICE_CODEList.clear();
    }

}
