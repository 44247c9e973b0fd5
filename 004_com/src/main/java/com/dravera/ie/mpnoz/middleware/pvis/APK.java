package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class APK: the APK reference of an error or bit: the idref of its entry in the APK list.
 */
public class APK implements java.io.Serializable {

    private String idref;

    public String getIdref() {
        return this.idref;
    }

    public void setIdref(final String idref) {
        this.idref = idref;
    }

}
