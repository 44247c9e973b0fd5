/*
 * Describes a connector by name, part number and two images held as raw byte arrays, for Castor
 * XML binding. Object fields stay null until set, while the int part number uses a has flag
 * because a primitive cannot be null.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class NarrowConnector implements java.io.Serializable {

    /**
     * Holds the array passed to setImage itself, not a copy, so later changes to that array show
     * through getImage.
     */
    private byte[] _image;
    private String _name;
    /**
     * Kept separately from _image and set on its own; either may be null while the other is
     * present.
     */
    private byte[] _ruggedImage;
    private int _partNumber;
    private boolean _has_partNumber;

    public byte[] getImage() {
        return this._image;
    }

    public void setImage(byte[] image) {
        this._image = image;
    }

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public byte[] getRuggedImage() {
        return this._ruggedImage;
    }

    public void setRuggedImage(byte[] ruggedImage) {
        this._ruggedImage = ruggedImage;
    }

    /**
     * Returns 0 before any set; use hasPartNumber to tell an unset number from a real 0.
     */
    public int getPartNumber() {
        return this._partNumber;
    }

    public void setPartNumber(int partNumber) {
        this._partNumber = partNumber;
        // Raised on every set, so a part number of 0 set explicitly still counts as present.
        this._has_partNumber = true;
    }

    public boolean hasPartNumber() {
        return this._has_partNumber;
    }

    /**
     * Clears presence only; getPartNumber keeps returning the last value set.
     */
    public void deletePartNumber() {
        this._has_partNumber = false;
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
        // The Object result must be cast to NarrowConnector.
        return (NarrowConnector) org.exolab.castor.xml.Unmarshaller.unmarshal(NarrowConnector.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
