/*
 * Stores a text's content string with an optional integer sequence number. A separate flag tracks
 * whether the sequence number was set, so an unset seq can be told apart from 0.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class RefText implements java.io.Serializable {

    private String _content;
    private int _seq;
    /**
     * Set by setSeq and cleared by deleteSeq; deleteSeq leaves _seq unchanged, so after setSeq(7)
     * and deleteSeq() getSeq still returns 7 while hasSeq returns false.
     */
    private boolean _has_seq;

    public String getContent() {
        return this._content;
    }

    /**
     * Accepts null or any string unchanged; content is not trimmed or checked here.
     */
    public void setContent(String content) {
        this._content = content;
    }

    public int getSeq() {
        return this._seq;
    }

    public void setSeq(int seq) {
        this._seq = seq;
        this._has_seq = true;
    }

    public boolean hasSeq() {
        return this._has_seq;
    }

    public void deleteSeq() {
        this._has_seq = false;
    }

    /**
     * Reports validity as a boolean by catching only ValidationException from validate.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Builds a new RefText from the XML on the Reader; callers cast the Object result.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (RefText) org.exolab.castor.xml.Unmarshaller.unmarshal(RefText.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
