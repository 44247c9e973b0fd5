/*
 * Plain serializable bean for one judgement record; id, judgement text and comment start null and
 * are set independently, with no check that any of them is filled.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class JUDGEMENT: one error judgement: its id, text and comment.
 */
public class JUDGEMENT implements java.io.Serializable {

    private String id;
    private String JUD_TEXT;
    private String COMMENT;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getJUD_TEXT() {
        return this.JUD_TEXT;
    }

    public void setJUD_TEXT(final String JUD_TEXT) {
        this.JUD_TEXT = JUD_TEXT;
    }

    public String getCOMMENT() {
        return this.COMMENT;
    }

    public void setCOMMENT(final String COMMENT) {
        this.COMMENT = COMMENT;
    }

}
