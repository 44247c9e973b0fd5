/*
 * Carries a single byte array for the wizard image, together with the Castor validate, marshal and
 * unmarshal entry points.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file and module catalogue of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class HeadModuleChoice implements java.io.Serializable {

    /**
     * Stored and returned by reference: the getter hands out the very array the setter received,
     * so writing into it changes this object's content.
     */
    private byte[] _wizardImage;

    public byte[] getWizardImage() {
        return this._wizardImage;
    }

    public void setWizardImage(byte[] wizardImage) {
        this._wizardImage = wizardImage;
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

    /**
     * Reads one HeadModuleChoice from the reader with Castor and returns it typed as Object;
     * errors Castor reports surface as the declared MarshalException or ValidationException.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (HeadModuleChoice) org.exolab.castor.xml.Unmarshaller.unmarshal(HeadModuleChoice.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
