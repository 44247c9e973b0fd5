package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class LOCDESC: the reference from an item to its location description text.
 */
public class LOCDESC implements java.io.Serializable {

    private String idref;

    public String getIdref() {
        return this.idref;
    }

    public void setIdref(final String idref) {
        this.idref = idref;
    }

}
