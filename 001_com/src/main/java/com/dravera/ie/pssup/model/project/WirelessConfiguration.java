/*
 * Holds a string country code, several optional numeric and boolean settings and a list of
 * CustomCountry entries, and reads or writes them as XML through Castor. Each primitive setting
 * pairs its value with a _has_ flag that the setter raises and the delete method lowers, so
 * callers can tell an explicit false or 0 from a value never set. The country code is a String, so
 * it needs no flag and null marks it absent. The list is a Vector that grows through add and can
 * be replaced from, or copied out to, an array.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class WirelessConfiguration implements java.io.Serializable {

    /**
     * There is no _has_ flag here, so setCountryCode(null) clears the value and marks it absent in
     * one step.
     */
    private String _countryCode;
    /**
     * Before setFreezeTime runs, getFreezeTime returns 0 and hasFreezeTime returns false. After
     * setFreezeTime(0) the value is the same, but hasFreezeTime returns true.
     */
    private int _freezeTime;
    private boolean _has_freezeTime;
    private boolean _infiniteTimeout;
    private boolean _has_infiniteTimeout;
    private boolean _isCustomCountry;
    private boolean _has_isCustomCountry;
    private int _locationID;
    private boolean _has_locationID;
    private boolean _remote1Optional;
    private boolean _has_remote1Optional;
    private boolean _remote2Optional;
    private boolean _has_remote2Optional;
    private boolean _remote3Optional;
    private boolean _has_remote3Optional;
    private boolean _remote4Optional;
    private boolean _has_remote4Optional;
    /**
     * Stored as a short, so the setter only takes values from -32768 to 32767. A larger int must
     * be cast by the caller, which wraps it; for example, 40000 becomes -25536.
     */
    private short _systemIDH;
    private boolean _has_systemIDH;
    private short _systemIDL;
    private boolean _has_systemIDL;
    private java.util.Vector<CustomCountry> _customCountryList = new java.util.Vector<CustomCountry>();

    public String getCountryCode() {
        return this._countryCode;
    }

    public void setCountryCode(String countryCode) {
        this._countryCode = countryCode;
    }

    public int getFreezeTime() {
        return this._freezeTime;
    }

    public void setFreezeTime(int freezeTime) {
        this._freezeTime = freezeTime;
        this._has_freezeTime = true;
    }

    public boolean hasFreezeTime() {
        return this._has_freezeTime;
    }

    /**
     * Lowers only the flag. The stored time stays, and getFreezeTime still returns it.
     */
    public void deleteFreezeTime() {
        this._has_freezeTime = false;
    }

    public boolean getInfiniteTimeout() {
        return this._infiniteTimeout;
    }

    public void setInfiniteTimeout(boolean infiniteTimeout) {
        this._infiniteTimeout = infiniteTimeout;
        this._has_infiniteTimeout = true;
    }

    public boolean hasInfiniteTimeout() {
        return this._has_infiniteTimeout;
    }

    public void deleteInfiniteTimeout() {
        this._has_infiniteTimeout = false;
    }

    /**
     * Reads the same field as getInfiniteTimeout, so the two are interchangeable.
     */
    public boolean isInfiniteTimeout() {
        return this._infiniteTimeout;
    }

    public boolean getIsCustomCountry() {
        return this._isCustomCountry;
    }

    public void setIsCustomCountry(boolean isCustomCountry) {
        this._isCustomCountry = isCustomCountry;
        this._has_isCustomCountry = true;
    }

    public boolean hasIsCustomCountry() {
        return this._has_isCustomCountry;
    }

    public void deleteIsCustomCountry() {
        this._has_isCustomCountry = false;
    }

    /**
     * Returns the same field as getIsCustomCountry.
     */
    public boolean isIsCustomCountry() {
        return this._isCustomCountry;
    }

    public int getLocationID() {
        return this._locationID;
    }

    public void setLocationID(int locationID) {
        this._locationID = locationID;
        this._has_locationID = true;
    }

    public boolean hasLocationID() {
        return this._has_locationID;
    }

    public void deleteLocationID() {
        this._has_locationID = false;
    }

    /**
     * The four remote flags are independent: setting one leaves the other three and their _has_
     * flags unchanged.
     */
    public boolean getRemote1Optional() {
        return this._remote1Optional;
    }

    public void setRemote1Optional(boolean remote1Optional) {
        this._remote1Optional = remote1Optional;
        this._has_remote1Optional = true;
    }

    public boolean hasRemote1Optional() {
        return this._has_remote1Optional;
    }

    public void deleteRemote1Optional() {
        this._has_remote1Optional = false;
    }

    public boolean isRemote1Optional() {
        return this._remote1Optional;
    }

    public boolean getRemote2Optional() {
        return this._remote2Optional;
    }

    public void setRemote2Optional(boolean remote2Optional) {
        this._remote2Optional = remote2Optional;
        this._has_remote2Optional = true;
    }

    public boolean hasRemote2Optional() {
        return this._has_remote2Optional;
    }

    public void deleteRemote2Optional() {
        this._has_remote2Optional = false;
    }

    public boolean isRemote2Optional() {
        return this._remote2Optional;
    }

    public boolean getRemote3Optional() {
        return this._remote3Optional;
    }

    public void setRemote3Optional(boolean remote3Optional) {
        this._remote3Optional = remote3Optional;
        this._has_remote3Optional = true;
    }

    public boolean hasRemote3Optional() {
        return this._has_remote3Optional;
    }

    public void deleteRemote3Optional() {
        this._has_remote3Optional = false;
    }

    public boolean isRemote3Optional() {
        return this._remote3Optional;
    }

    public boolean getRemote4Optional() {
        return this._remote4Optional;
    }

    public void setRemote4Optional(boolean remote4Optional) {
        this._remote4Optional = remote4Optional;
        this._has_remote4Optional = true;
    }

    public boolean hasRemote4Optional() {
        return this._has_remote4Optional;
    }

    public void deleteRemote4Optional() {
        this._has_remote4Optional = false;
    }

    public boolean isRemote4Optional() {
        return this._remote4Optional;
    }

    public short getSystemIDH() {
        return this._systemIDH;
    }

    /**
     * Setting systemIDH does not touch systemIDL. Each has its own _has_ flag, so one can be
     * present without the other.
     */
    public void setSystemIDH(short systemIDH) {
        this._systemIDH = systemIDH;
        this._has_systemIDH = true;
    }

    public boolean hasSystemIDH() {
        return this._has_systemIDH;
    }

    public void deleteSystemIDH() {
        this._has_systemIDH = false;
    }

    public short getSystemIDL() {
        return this._systemIDL;
    }

    public void setSystemIDL(short systemIDL) {
        this._systemIDL = systemIDL;
        this._has_systemIDL = true;
    }

    public boolean hasSystemIDL() {
        return this._has_systemIDL;
    }

    public void deleteSystemIDL() {
        this._has_systemIDL = false;
    }

    public void addCustomCountry(CustomCountry vCustomCountry) {
        _customCountryList.addElement(vCustomCountry);
    }

    /**
     * Inserts at the index and shifts later entries up. An index past getCustomCountryCount throws
     * ArrayIndexOutOfBoundsException, and an index equal to it appends.
     */
    public void addCustomCountry(int index, CustomCountry vCustomCountry) {
        _customCountryList.insertElementAt(vCustomCountry, index);
    }

    public java.util.Enumeration<CustomCountry> enumerateCustomCountry() {
        return _customCountryList.elements();
    }

    public CustomCountry getCustomCountry(int index) {
        return _customCountryList.elementAt(index);
    }

    /**
     * Returns a new array sized to the current count. Editing the array leaves the list unchanged,
     * though the CustomCountry objects are shared.
     */
    public CustomCountry[] getCustomCountry() {
        return _customCountryList.toArray(new CustomCountry[_customCountryList.size()]);
    }

    public int getCustomCountryCount() {
        return _customCountryList.size();
    }

    public void removeAllCustomCountry() {
        _customCountryList.removeAllElements();
    }

    /**
     * Removes by position and returns that entry. Later entries move down by one, so any indexes a
     * caller holds shift.
     */
    public CustomCountry removeCustomCountry(int index) {
        return _customCountryList.remove(index);
    }

    /**
     * Removes only the first entry equal to the argument and returns false when none matched.
     */
    public boolean removeCustomCountry(CustomCountry vCustomCountry) {
        return _customCountryList.removeElement(vCustomCountry);
    }

    /**
     * Replaces the slot at the index and cannot extend the list, so an index equal to the count
     * throws.
     */
    public void setCustomCountry(int index, CustomCountry vCustomCountry) {
        _customCountryList.setElementAt(vCustomCountry, index);
    }

    /**
     * Clears the list first, then copies the array in order. A null array throws
     * NullPointerException after the clear has already run.
     */
    public void setCustomCountry(CustomCountry[] customCountryArray) {
        _customCountryList.removeAllElements();
        for (int i = 0; i < customCountryArray.length; i++) {
            _customCountryList.addElement(customCountryArray[i]);
        }
    }

    /**
     * Returns false rather than throwing when Castor validation fails, and the failure reason is
     * not kept.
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
     * The result is typed Object, so callers cast it back to WirelessConfiguration.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (WirelessConfiguration) org.exolab.castor.xml.Unmarshaller.unmarshal(WirelessConfiguration.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
