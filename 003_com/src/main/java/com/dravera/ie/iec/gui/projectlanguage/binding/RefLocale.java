/*
 * Holds a pair of strings, a locale code and a locale language, for marshal to write as XML and
 * unmarshal to read back.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class RefLocale implements java.io.Serializable {

    /**
     * Both strings start as null, and neither setter checks or normalises its value.
     */
    private String _localeCode;
    private String _localeLanguage;

    public String getLocaleCode() {
        return this._localeCode;
    }

    public void setLocaleCode(String localeCode) {
        this._localeCode = localeCode;
    }

    public String getLocaleLanguage() {
        return this._localeLanguage;
    }

    public void setLocaleLanguage(String localeLanguage) {
        this._localeLanguage = localeLanguage;
    }

    /**
     * Returns false only when validate throws ValidationException; the check never changes the
     * object itself.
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
     * The result is typed as Object, so the caller casts it to RefLocale to use the getters.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (RefLocale) org.exolab.castor.xml.Unmarshaller.unmarshal(RefLocale.class, reader);
    }

    /**
     * Builds a new Castor Validator per call and lets any ValidationException pass to the caller.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
