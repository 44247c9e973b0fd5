package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class ACTION_TEXT: the reference from an action to its text.
 */
public class ACTION_TEXT implements java.io.Serializable {

    private String idref;

    public String getIdref() {
        return this.idref;
    }

    public void setIdref(final String idref) {
        this.idref = idref;
    }

}
