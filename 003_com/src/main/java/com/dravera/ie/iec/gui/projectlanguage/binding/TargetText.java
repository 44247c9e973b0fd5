/*
 * Pairs a locale id with the text in that locale, giving one translated text of the project
 * language file; Castor fills and reads it through the accessors, and the marshal, unmarshal and
 * validate methods hand the whole object to Castor.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class TargetText implements java.io.Serializable {

    /**
     * Both fields start as null and stay so until a setter or unmarshalling fills them.
     */
    private String _localeId;
    private String _localeText;

    public String getLocaleId() {
        return this._localeId;
    }

    public void setLocaleId(String localeId) {
        this._localeId = localeId;
    }

    public String getLocaleText() {
        return this._localeText;
    }

    public void setLocaleText(String localeText) {
        this._localeText = localeText;
    }

    /**
     * Reports a failed validation as false instead of an exception, for checks that do not need
     * the reason.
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

    /**
     * This overload sends the XML to the handler as SAX events instead of text, and can also throw
     * IOException.
     */
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (TargetText) org.exolab.castor.xml.Unmarshaller.unmarshal(TargetText.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
