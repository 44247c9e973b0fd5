/*
 * Castor XML binding that holds two image elements, one of type Image1 and one of type Image2.
 * Each has a plain getter and setter. The object can be checked with validate or isValid, written
 * with marshal and read back with unmarshal.
 */
package com.dravera.ie.diagnostic.winpro;

/**
 * Part of the diagnostic configuration (PVIS) of a project.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class MMX implements java.io.Serializable {

    /**
     * Both image fields stay null until they are set or unmarshalled, and the setters accept null.
     */
    private Image1 _image1;
    private Image2 _image2;

    public Image1 getImage1() {
        return this._image1;
    }

    public void setImage1(Image1 image1) {
        this._image1 = image1;
    }

    public Image2 getImage2() {
        return this._image2;
    }

    public void setImage2(Image2 image2) {
        this._image2 = image2;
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
        // The declared return type is Object, so callers cast the result to MMX.
        return (MMX) org.exolab.castor.xml.Unmarshaller.unmarshal(MMX.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
