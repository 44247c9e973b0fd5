/*
 * Castor XML binding for one entry of a language mapping. It pairs the pilzLanguage string with
 * the userLanguage string. Both are plain strings with getters and setters. The object can be
 * checked with validate or isValid, written with marshal and read with unmarshal.
 */
package com.dravera.ie.diagnostic.winpro.languageMapping;

/**
 * A language of the language mapping: the product language and the user language it stands for.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Language implements java.io.Serializable {

    /**
     * This holds a language name or code as a string; nothing here checks its format, and it is
     * null until set.
     */
    private String _pilzLanguage;
    /**
     * This is the user-side language paired with the field above; it is also null until set and is
     * not checked here.
     */
    private String _userLanguage;

    public String getPilzLanguage() {
        return this._pilzLanguage;
    }

    public void setPilzLanguage(String pilzLanguage) {
        this._pilzLanguage = pilzLanguage;
    }

    public String getUserLanguage() {
        return this._userLanguage;
    }

    public void setUserLanguage(String userLanguage) {
        this._userLanguage = userLanguage;
    }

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

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast names the Language class of this languageMapping package, which has the same
        // simple name as the Language binding in the winpro package.
        return (Language) org.exolab.castor.xml.Unmarshaller.unmarshal(Language.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
