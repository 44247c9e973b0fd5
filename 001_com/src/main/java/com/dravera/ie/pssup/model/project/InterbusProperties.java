/*
 * Holds five optional Interbus settings: four boolean switches (baudRate, diagnosis, readFSIn and
 * readFSOut) and a short paramSize. Every field has a has flag that its setter raises and its
 * delete method lowers, and each boolean offers both a get and an is reader of the same value. The
 * Castor methods at the end validate, marshal and unmarshal the object.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class InterbusProperties implements java.io.Serializable {

    /**
     * Stored as a boolean switch; hasBaudRate tells whether it was ever set.
     */
    private boolean _baudRate;
    private boolean _has_baudRate;
    private boolean _diagnosis;
    private boolean _has_diagnosis;
    /**
     * A short, so values range from -32768 to 32767; callers holding an int must cast, and casting
     * 40000 wraps to -25536.
     */
    private short _paramSize;
    private boolean _has_paramSize;
    private boolean _readFSIn;
    private boolean _has_readFSIn;
    private boolean _readFSOut;
    private boolean _has_readFSOut;

    public boolean getBaudRate() {
        return this._baudRate;
    }

    public void setBaudRate(boolean baudRate) {
        this._baudRate = baudRate;
        this._has_baudRate = true;
    }

    public boolean hasBaudRate() {
        return this._has_baudRate;
    }

    public void deleteBaudRate() {
        this._has_baudRate = false;
    }

    public boolean isBaudRate() {
        return this._baudRate;
    }

    public boolean getDiagnosis() {
        return this._diagnosis;
    }

    public void setDiagnosis(boolean diagnosis) {
        this._diagnosis = diagnosis;
        this._has_diagnosis = true;
    }

    public boolean hasDiagnosis() {
        return this._has_diagnosis;
    }

    public void deleteDiagnosis() {
        this._has_diagnosis = false;
    }

    public boolean isDiagnosis() {
        return this._diagnosis;
    }

    public short getParamSize() {
        return this._paramSize;
    }

    public void setParamSize(short paramSize) {
        this._paramSize = paramSize;
        // Raises the flag even for 0, so hasParamSize separates a stored 0 from an absent size.
        this._has_paramSize = true;
    }

    public boolean hasParamSize() {
        return this._has_paramSize;
    }

    public void deleteParamSize() {
        this._has_paramSize = false;
    }

    public boolean getReadFSIn() {
        return this._readFSIn;
    }

    public void setReadFSIn(boolean readFSIn) {
        this._readFSIn = readFSIn;
        this._has_readFSIn = true;
    }

    public boolean hasReadFSIn() {
        return this._has_readFSIn;
    }

    public void deleteReadFSIn() {
        // Only the flag drops; isReadFSIn and getReadFSIn still return the last value set.
        this._has_readFSIn = false;
    }

    public boolean isReadFSIn() {
        return this._readFSIn;
    }

    public boolean getReadFSOut() {
        return this._readFSOut;
    }

    public void setReadFSOut(boolean readFSOut) {
        this._readFSOut = readFSOut;
        this._has_readFSOut = true;
    }

    public boolean hasReadFSOut() {
        return this._has_readFSOut;
    }

    public void deleteReadFSOut() {
        this._has_readFSOut = false;
    }

    public boolean isReadFSOut() {
        return this._readFSOut;
    }

    public boolean isValid() {
        // validate reports a breach by throwing; this method turns that into false and lets other
        // exceptions pass.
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
     * Reads one InterbusProperties from the reader; the declared Object result must be cast back
     * by the caller.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (InterbusProperties) org.exolab.castor.xml.Unmarshaller.unmarshal(InterbusProperties.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
