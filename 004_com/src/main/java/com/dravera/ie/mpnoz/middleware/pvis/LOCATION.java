package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class LOCATION: the location of an error, action or bit: the idref of its location text, and its content.
 */
public class LOCATION implements java.io.Serializable {

    private String idref;
    private String content;

    public String getIdref() {
        return this.idref;
    }

    public void setIdref(final String idref) {
        this.idref = idref;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

}
