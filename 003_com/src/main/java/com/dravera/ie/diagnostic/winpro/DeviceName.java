/*
 * Represents a device name as a subclass of LText that declares no fields of its own. Its methods
 * only pass the object to Castor, which writes it out as XML, reads it back from a reader, or
 * checks it against the rules Castor holds for the class.
 */
package com.dravera.ie.diagnostic.winpro;

/**
 * Part of the diagnostic configuration (PVIS) of a project.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DeviceName extends LText implements java.io.Serializable {


    /**
     * Turns validation into a flag. A ValidationException gives false, and any other exception
     * thrown while validating still propagates.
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

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast narrows Castor's result to DeviceName, but the method is declared to return
        // Object, so callers must cast again.
        return (DeviceName) org.exolab.castor.xml.Unmarshaller.unmarshal(DeviceName.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
