/*
 * Holds four int sizes, each paired with a flag that records whether it was set, so an absent size
 * can be told apart from a size of 0. Each setter stores its value and raises its flag; each
 * delete method lowers only the flag. Validation, marshalling and unmarshalling are passed to
 * Castor's Validator, Marshaller and Unmarshaller for this object or class.
 */
package com.dravera.ie.pssup.catalog.processImage;

/**
 * The sizes of the process image of a unit in bytes: failsafe and standard inputs and outputs (modules/xml/process_image.xml).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class ProcessImage implements java.io.Serializable {

    /**
     * Each int field starts at 0 and its _has_ flag starts false until its setter runs.
     */
    private int _fSin;
    private boolean _has_fSin;
    private int _fSout;
    private boolean _has_fSout;
    private int _sTin;
    private boolean _has_sTin;
    private int _sTout;
    private boolean _has_sTout;

    public int getFSin() {
        return this._fSin;
    }

    /**
     * Setting 0 still raises the flag, so hasFSin then returns true.
     */
    public void setFSin(int fSin) {
        this._fSin = fSin;
        this._has_fSin = true;
    }

    public boolean hasFSin() {
        return this._has_fSin;
    }

    /**
     * Only the flag is cleared: after setFSin(12) and then deleteFSin(), getFSin still returns 12.
     */
    public void deleteFSin() {
        this._has_fSin = false;
    }

    public int getFSout() {
        return this._fSout;
    }

    public void setFSout(int fSout) {
        this._fSout = fSout;
        this._has_fSout = true;
    }

    public boolean hasFSout() {
        return this._has_fSout;
    }

    public void deleteFSout() {
        this._has_fSout = false;
    }

    public int getSTin() {
        return this._sTin;
    }

    public void setSTin(int sTin) {
        this._sTin = sTin;
        this._has_sTin = true;
    }

    public boolean hasSTin() {
        return this._has_sTin;
    }

    public void deleteSTin() {
        this._has_sTin = false;
    }

    public int getSTout() {
        return this._sTout;
    }

    public void setSTout(int sTout) {
        this._sTout = sTout;
        this._has_sTout = true;
    }

    public boolean hasSTout() {
        return this._has_sTout;
    }

    public void deleteSTout() {
        this._has_sTout = false;
    }

    /**
     * A ValidationException becomes false, but any other exception thrown during validation still
     * propagates.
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
     * The result is typed Object, so callers cast it back to ProcessImage.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (ProcessImage) org.exolab.castor.xml.Unmarshaller.unmarshal(ProcessImage.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
