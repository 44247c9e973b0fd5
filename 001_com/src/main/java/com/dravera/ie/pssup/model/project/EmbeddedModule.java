/*
 * Holds one optional device id as a short, with a has-flag so that an id never set can be told
 * apart from 0; Castor reads and writes it through the accessors.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class EmbeddedModule implements java.io.Serializable {

    /**
     * A short holds -32768 to 32767, so a larger id must be narrowed by the caller before
     * setDeviceId is called.
     */
    private short _deviceId;
    private boolean _has_deviceId;

    public short getDeviceId() {
        return this._deviceId;
    }

    /**
     * Setting any value, 0 included, raises the has-flag.
     */
    public void setDeviceId(short deviceId) {
        this._deviceId = deviceId;
        this._has_deviceId = true;
    }

    public boolean hasDeviceId() {
        return this._has_deviceId;
    }

    /**
     * Lowers only the flag; getDeviceId still returns the last value stored.
     */
    public void deleteDeviceId() {
        this._has_deviceId = false;
    }

    /**
     * False only when validate throws a ValidationException.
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
     * The result is typed Object, so callers cast it to EmbeddedModule.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (EmbeddedModule) org.exolab.castor.xml.Unmarshaller.unmarshal(EmbeddedModule.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
