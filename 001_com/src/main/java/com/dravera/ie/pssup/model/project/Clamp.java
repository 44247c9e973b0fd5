/*
 * Carries two text values for one clamp, the terminal info and the clamp number, with the getters
 * and setters that Castor uses to read and write them.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Clamp implements java.io.Serializable {

    private String _terminalInfo;
    /**
     * Kept as a String, so leading zeros and non-digit characters pass through unchanged.
     */
    private String _clampNumber;

    public String getTerminalInfo() {
        return this._terminalInfo;
    }

    public void setTerminalInfo(String terminalInfo) {
        this._terminalInfo = terminalInfo;
    }

    public String getClampNumber() {
        return this._clampNumber;
    }

    public void setClampNumber(String clampNumber) {
        this._clampNumber = clampNumber;
    }

    /**
     * Returns false when validate throws a ValidationException and true otherwise; other
     * exceptions are not caught.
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
     * Reads one Clamp from the reader; the result is typed Object, so callers cast it.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Clamp) org.exolab.castor.xml.Unmarshaller.unmarshal(Clamp.class, reader);
    }

    /**
     * Castor's Validator checks the fields against the descriptor that Castor finds for Clamp.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
