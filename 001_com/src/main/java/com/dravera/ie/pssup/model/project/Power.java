/*
 * Stores the settings of a power part for Castor XML binding: four ints and a boolean each paired
 * with a presence flag, two head references, a decimal maximum, a text minimum and a supply type.
 * Primitive fields report absence through their has methods, since they cannot be null, while the
 * object fields use null. Setters write the value and raise its flag, and delete methods lower
 * only the flag.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Power implements java.io.Serializable {

    /**
     * Starts at 0 with its flag false; a real 0 and an unset value are told apart only by
     * hasBufferingTime.
     */
    private int _bufferingTime;
    private boolean _has_bufferingTime;
    private int _currentSupplied;
    private boolean _has_currentSupplied;
    private int _maxTemp;
    private boolean _has_maxTemp;
    private int _refresh;
    private boolean _has_refresh;
    private boolean _showStatus;
    private boolean _has_showStatus;
    private BModuleHeadClamp _bModuleHeadClamp;
    private BModuleHeadScrew _bModuleHeadScrew;
    private java.math.BigDecimal _maxAmps;
    private String _minimumAmpsUsed;
    private com.dravera.ie.pssup.model.project.types.SupplyType _supply;

    /**
     * Returns 0 before any set and the last value set after deleteBufferingTime, whatever the flag
     * says.
     */
    public int getBufferingTime() {
        return this._bufferingTime;
    }

    public void setBufferingTime(int bufferingTime) {
        this._bufferingTime = bufferingTime;
        // Raised on every set, so setBufferingTime(0) counts as present.
        this._has_bufferingTime = true;
    }

    public boolean hasBufferingTime() {
        return this._has_bufferingTime;
    }

    /**
     * Leaves the stored int in place; only presence is cleared.
     */
    public void deleteBufferingTime() {
        this._has_bufferingTime = false;
    }

    /**
     * Same pattern as buffering time: read the flag to tell an unset current from 0.
     */
    public int getCurrentSupplied() {
        return this._currentSupplied;
    }

    public void setCurrentSupplied(int currentSupplied) {
        this._currentSupplied = currentSupplied;
        this._has_currentSupplied = true;
    }

    public boolean hasCurrentSupplied() {
        return this._has_currentSupplied;
    }

    public void deleteCurrentSupplied() {
        this._has_currentSupplied = false;
    }

    /**
     * Returns 0 when never set; check hasMaxTemp first.
     */
    public int getMaxTemp() {
        return this._maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this._maxTemp = maxTemp;
        this._has_maxTemp = true;
    }

    public boolean hasMaxTemp() {
        return this._has_maxTemp;
    }

    public void deleteMaxTemp() {
        this._has_maxTemp = false;
    }

    /**
     * Reads the stored value regardless of the flag.
     */
    public int getRefresh() {
        return this._refresh;
    }

    public void setRefresh(int refresh) {
        this._refresh = refresh;
        this._has_refresh = true;
    }

    public boolean hasRefresh() {
        return this._has_refresh;
    }

    public void deleteRefresh() {
        this._has_refresh = false;
    }

    /**
     * False both when unset and when set to false; hasShowStatus distinguishes them.
     */
    public boolean getShowStatus() {
        return this._showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this._showStatus = showStatus;
        this._has_showStatus = true;
    }

    public boolean hasShowStatus() {
        return this._has_showStatus;
    }

    public void deleteShowStatus() {
        this._has_showStatus = false;
    }

    /**
     * Null until set; this and the screw head below are separate fields, and either, both or
     * neither may be set.
     */
    public BModuleHeadClamp getBModuleHeadClamp() {
        return this._bModuleHeadClamp;
    }

    public void setBModuleHeadClamp(BModuleHeadClamp bModuleHeadClamp) {
        this._bModuleHeadClamp = bModuleHeadClamp;
    }

    public BModuleHeadScrew getBModuleHeadScrew() {
        return this._bModuleHeadScrew;
    }

    public void setBModuleHeadScrew(BModuleHeadScrew bModuleHeadScrew) {
        this._bModuleHeadScrew = bModuleHeadScrew;
    }

    /**
     * Held as BigDecimal so the decimal value keeps its exact digits; null means unset, as there
     * is no has flag.
     */
    public java.math.BigDecimal getMaxAmps() {
        return this._maxAmps;
    }

    public void setMaxAmps(java.math.BigDecimal maxAmps) {
        this._maxAmps = maxAmps;
    }

    /**
     * Kept as text, not a number, so no parsing or range check happens here.
     */
    public String getMinimumAmpsUsed() {
        return this._minimumAmpsUsed;
    }

    public void setMinimumAmpsUsed(String minimumAmpsUsed) {
        this._minimumAmpsUsed = minimumAmpsUsed;
    }

    /**
     * An enumerated supply type, or null when unset.
     */
    public com.dravera.ie.pssup.model.project.types.SupplyType getSupply() {
        return this._supply;
    }

    public void setSupply(com.dravera.ie.pssup.model.project.types.SupplyType supply) {
        this._supply = supply;
    }

    /**
     * True only when validate returns normally; a ValidationException becomes false.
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
        // Castor builds a new Power from the reader; the caller casts the Object result.
        return (Power) org.exolab.castor.xml.Unmarshaller.unmarshal(Power.class, reader);
    }

    /**
     * Castor's Validator checks this object against its class descriptor and throws
     * ValidationException when a rule is broken.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
