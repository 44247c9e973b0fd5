/*
 * Holds one device of the diagnostic configuration in plain fields with getters and setters, from
 * its address, data type and mode to nested name, equipment and MMX objects. The two int
 * properties, index and number, each have a flag beside them, because an int cannot be null: the
 * flag records whether a value was set. Validation, marshalling and unmarshalling work as in the
 * other binding classes, through Castor's static Marshaller and Unmarshaller and a new Validator.
 */
package com.dravera.ie.diagnostic.winpro;

/**
 * Part of the diagnostic configuration (PVIS) of a project.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Device implements java.io.Serializable {

    private String _address;
    private com.dravera.ie.diagnostic.winpro.types.DataType _dataType;
    private DeviceName _deviceName;
    private String _deviceTextId;
    private EquipDesc _equipDesc;
    private EquipId _equipId;
    /**
     * Stays 0 until setIndex is called; hasIndex tells that default apart from a 0 that was set.
     */
    private int _index;
    /**
     * Set only by setIndex and cleared only by deleteIndex.
     */
    private boolean _has_index;
    private com.dravera.ie.diagnostic.winpro.types.InputOutput _inputOutput;
    private MMX _mmx;
    private com.dravera.ie.diagnostic.winpro.types.Mode _mode;
    private int _number;
    private boolean _has_number;
    private String _type;

    public String getAddress() {
        return this._address;
    }

    public void setAddress(String address) {
        this._address = address;
    }

    public com.dravera.ie.diagnostic.winpro.types.DataType getDataType() {
        return this._dataType;
    }

    public void setDataType(com.dravera.ie.diagnostic.winpro.types.DataType dataType) {
        this._dataType = dataType;
    }

    public DeviceName getDeviceName() {
        return this._deviceName;
    }

    public void setDeviceName(DeviceName deviceName) {
        this._deviceName = deviceName;
    }

    public String getDeviceTextId() {
        return this._deviceTextId;
    }

    public void setDeviceTextId(String deviceTextId) {
        this._deviceTextId = deviceTextId;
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

    public int getIndex() {
        return this._index;
    }

    public void setIndex(int index) {
        this._index = index;
        // Any value, 0 included, marks the index as present.
        this._has_index = true;
    }

    public boolean hasIndex() {
        return this._has_index;
    }

    public void deleteIndex() {
        // Only the flag is cleared; getIndex keeps returning the last value set.
        this._has_index = false;
    }

    public com.dravera.ie.diagnostic.winpro.types.InputOutput getInputOutput() {
        return this._inputOutput;
    }

    public void setInputOutput(com.dravera.ie.diagnostic.winpro.types.InputOutput inputOutput) {
        this._inputOutput = inputOutput;
    }

    public MMX getMMX() {
        return this._mmx;
    }

    public void setMMX(MMX mmx) {
        this._mmx = mmx;
    }

    public com.dravera.ie.diagnostic.winpro.types.Mode getMode() {
        return this._mode;
    }

    public void setMode(com.dravera.ie.diagnostic.winpro.types.Mode mode) {
        this._mode = mode;
    }

    public int getNumber() {
        return this._number;
    }

    public void setNumber(int number) {
        this._number = number;
        // As with the index, any value marks the number as present, and deleteNumber clears only
        // the flag, so getNumber keeps the old value.
        this._has_number = true;
    }

    public boolean hasNumber() {
        return this._has_number;
    }

    public void deleteNumber() {
        this._has_number = false;
    }

    public String getType() {
        return this._type;
    }

    public void setType(String type) {
        this._type = type;
    }

    /**
     * Runs validate() and reports any ValidationException as false, dropping its message.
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
        // The result is cast to Device but returned as Object, so callers cast again.
        return (Device) org.exolab.castor.xml.Unmarshaller.unmarshal(Device.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
