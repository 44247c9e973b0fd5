/*
 * Groups a DeviceName, EquipDesc and EquipId with a type string, a short device type and an int
 * slot. Each of the two numeric members has a presence flag, raised by its setter and lowered by
 * its delete method, so an unset value can be told from 0. The object references and the type
 * string are null until set. marshal and unmarshal move the whole entry to and from XML.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class SBDevice implements java.io.Serializable {

    private DeviceName _deviceName;
    private short _deviceType;
    /**
     * False until setDeviceType is called, so a new object reports hasDeviceType false while
     * getDeviceType returns 0.
     */
    private boolean _has_deviceType;
    private EquipDesc _equipDesc;
    private EquipId _equipId;
    private int _slot;
    private boolean _has_slot;
    private String _type;

    public DeviceName getDeviceName() {
        return this._deviceName;
    }

    public void setDeviceName(DeviceName deviceName) {
        this._deviceName = deviceName;
    }

    public short getDeviceType() {
        return this._deviceType;
    }

    public void setDeviceType(short deviceType) {
        this._deviceType = deviceType;
        this._has_deviceType = true;
    }

    public boolean hasDeviceType() {
        return this._has_deviceType;
    }

    /**
     * Clears the flag only; after setDeviceType((short) 2) and deleteDeviceType(), getDeviceType
     * still returns 2.
     */
    public void deleteDeviceType() {
        this._has_deviceType = false;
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

    public int getSlot() {
        return this._slot;
    }

    /**
     * Stores the slot and marks it present, so setSlot(0) counts as a set slot.
     */
    public void setSlot(int slot) {
        this._slot = slot;
        this._has_slot = true;
    }

    public boolean hasSlot() {
        return this._has_slot;
    }

    public void deleteSlot() {
        this._has_slot = false;
    }

    public String getType() {
        return this._type;
    }

    public void setType(String type) {
        this._type = type;
    }

    /**
     * Only ValidationException is mapped to false; other exceptions from validate propagate.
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
        return (SBDevice) org.exolab.castor.xml.Unmarshaller.unmarshal(SBDevice.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
