/*
 * Describes a base module: a name, a numeric part number, a recommended flag and two images kept
 * as byte arrays. The part number and the flag are optional primitives, each paired with a
 * has-flag that its setter raises and its delete method lowers. BModuleHeadClamp and
 * BModuleHeadScrew extend this class, and Castor reads and writes the fields through these
 * accessors.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class BModule implements java.io.Serializable {

    private String _name;
    private int _partNumber;
    /**
     * False until setPartNumber runs, so hasPartNumber can tell an absent part number from 0.
     */
    private boolean _has_partNumber;
    private boolean _recommended;
    private boolean _has_recommended;
    private byte[] _image;
    private byte[] _ruggedImage;

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public int getPartNumber() {
        return this._partNumber;
    }

    public void setPartNumber(int partNumber) {
        this._partNumber = partNumber;
        this._has_partNumber = true;
    }

    public boolean hasPartNumber() {
        return this._has_partNumber;
    }

    /**
     * Clears only the flag; getPartNumber keeps returning the last value stored.
     */
    public void deletePartNumber() {
        this._has_partNumber = false;
    }

    /**
     * Reads the same field as isRecommended; both accessor forms return the identical value.
     */
    public boolean getRecommended() {
        return this._recommended;
    }

    public void setRecommended(boolean recommended) {
        this._recommended = recommended;
        this._has_recommended = true;
    }

    public boolean hasRecommended() {
        return this._has_recommended;
    }

    /**
     * Lowers the flag only, so getRecommended and isRecommended still return the last value set.
     */
    public void deleteRecommended() {
        this._has_recommended = false;
    }

    public boolean isRecommended() {
        return this._recommended;
    }

    public byte[] getImage() {
        return this._image;
    }

    /**
     * Stores the caller's array reference as is, with no copy, so later changes to that array show
     * here; null is accepted.
     */
    public void setImage(byte[] image) {
        this._image = image;
    }

    public byte[] getRuggedImage() {
        return this._ruggedImage;
    }

    public void setRuggedImage(byte[] ruggedImage) {
        this._ruggedImage = ruggedImage;
    }

    /**
     * Returns false only on a ValidationException; other exceptions pass through.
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
        return (BModule) org.exolab.castor.xml.Unmarshaller.unmarshal(BModule.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // Castor's Validator checks the object against the descriptor that Castor finds for this
        // class.
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
