/*
 * Holds one target language of the project language file as three independent strings that Castor
 * reads and writes through the getters and setters. marshal writes the current values out, and
 * unmarshal builds a new instance from XML. validate and isValid check an instance with Castor's
 * validator. The fields start as null and have no checks of their own.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class TargetLocale implements java.io.Serializable {

    private String _isoCode;
    private String _localeId;
    private String _localeLanguage;

    public String getIsoCode() {
        return this._isoCode;
    }

    public void setIsoCode(String isoCode) {
        this._isoCode = isoCode;
    }

    public String getLocaleId() {
        return this._localeId;
    }

    public void setLocaleId(String localeId) {
        this._localeId = localeId;
    }

    public String getLocaleLanguage() {
        return this._localeLanguage;
    }

    public void setLocaleLanguage(String localeLanguage) {
        this._localeLanguage = localeLanguage;
    }

    /**
     * Turns the ValidationException thrown by validate into false; any other exception raised
     * while validating still propagates to the caller.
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
     * Declared to return Object, so callers must cast the result; the cast here throws
     * ClassCastException if Castor yields another type.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (TargetLocale) org.exolab.castor.xml.Unmarshaller.unmarshal(TargetLocale.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
