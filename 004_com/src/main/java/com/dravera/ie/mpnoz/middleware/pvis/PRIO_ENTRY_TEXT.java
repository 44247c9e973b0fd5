package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class PRIO_ENTRY_TEXT: the reference from a priority entry to its text.
 */
public class PRIO_ENTRY_TEXT implements java.io.Serializable {

    private String idref;

    public String getIdref() {
        return this.idref;
    }

    public void setIdref(final String idref) {
        this.idref = idref;
    }

}
