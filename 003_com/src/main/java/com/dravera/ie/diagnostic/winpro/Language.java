/*
 * Castor XML binding that pairs a locale string with the text shown for it. Instances are the
 * entries of the LText and UserLanguages lists. Like the other bindings, it can be checked with
 * validate or isValid, written with marshal and read back with unmarshal.
 */
package com.dravera.ie.diagnostic.winpro;

/**
 * Part of the diagnostic configuration (PVIS) of a project.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Language implements java.io.Serializable {

    /**
     * The locale has no default and stays null until it is set or unmarshalled.
     */
    private String _locale;
    /**
     * The text stays null until it is set; no locale format or length is checked here.
     */
    private String _text;

    public String getLocale() {
        return this._locale;
    }

    public void setLocale(String locale) {
        this._locale = locale;
    }

    public String getText() {
        return this._text;
    }

    public void setText(String text) {
        this._text = text;
    }

    public boolean isValid() {
        try {
            // Castor's Validator throws a ValidationException on failure, and isValid reports that
            // failure as false instead of throwing.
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

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Language) org.exolab.castor.xml.Unmarshaller.unmarshal(Language.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
