/*
 * Groups the three parts of a user device in the project language file, each a binding of its own
 * held by reference and exchanged with XML through Castor. The marshal methods write the object
 * out, unmarshal reads a new one, and validate and isValid check it with Castor's validator.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class UserDevice implements java.io.Serializable {

    /**
     * All three start as null; the getters return null until a setter or unmarshalling fills them.
     */
    private DeviceName _deviceName;
    private EquipDesc _equipDesc;
    private EquipId _equipId;

    public DeviceName getDeviceName() {
        return this._deviceName;
    }

    /**
     * Stores the reference without copying, so later changes to that DeviceName show through here.
     */
    public void setDeviceName(DeviceName deviceName) {
        this._deviceName = deviceName;
    }

    public EquipDesc getEquipDesc() {
        return this._equipDesc;
    }

    public void setEquipDesc(EquipDesc equipDesc) {
        this._equipDesc = equipDesc;
    }

    public EquipId getEquipId() {
        return this._equipId;
    }

    public void setEquipId(EquipId equipId) {
        this._equipId = equipId;
    }

    /**
     * Returns false only when validate throws ValidationException, and true otherwise.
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
     * A static factory: it does not change an existing object but returns a new one typed as
     * Object.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (UserDevice) org.exolab.castor.xml.Unmarshaller.unmarshal(UserDevice.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
