package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class CONNECTIONPOINT_TYPE: the connection point type of an item.
 */
public class CONNECTIONPOINT_TYPE implements java.io.Serializable {

    private String idref;

    public String getIdref() {
        return this.idref;
    }

    public void setIdref(final String idref) {
        this.idref = idref;
    }

}
