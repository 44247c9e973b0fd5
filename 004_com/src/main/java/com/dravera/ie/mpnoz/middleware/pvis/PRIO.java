package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class PRIO: the priority of an error or bit: the idref of its entry in the priority list.
 */
public class PRIO implements java.io.Serializable {

    private String idref;

    public String getIdref() {
        return this.idref;
    }

    public void setIdref(final String idref) {
        this.idref = idref;
    }

}
