/*
 * Stores seven boolean options of a module, four diagnostics outputs, open circuit, read and
 * temperature monitoring, each paired with a flag recording whether it was ever set, for Castor
 * XML binding. A setter writes the value and raises its flag, a delete method lowers only the
 * flag, and the get and is forms read the same field. Callers who must tell an unset option from
 * one set to false check the has method before reading the value.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class ModuleSTConfig implements java.io.Serializable {

    /**
     * Starts false with its flag false; a primitive cannot be null, so the paired has field is
     * what carries absence.
     */
    private boolean _enabledDiagnosticsOutput0;
    private boolean _has_enabledDiagnosticsOutput0;
    private boolean _enabledDiagnosticsOutput1;
    private boolean _has_enabledDiagnosticsOutput1;
    private boolean _enabledDiagnosticsOutput2;
    private boolean _has_enabledDiagnosticsOutput2;
    private boolean _enabledDiagnosticsOutput3;
    private boolean _has_enabledDiagnosticsOutput3;
    private boolean _openCircuit;
    private boolean _has_openCircuit;
    private boolean _sTRead;
    private boolean _has_sTRead;
    private boolean _temperatureMonitoring;
    private boolean _has_temperatureMonitoring;

    /**
     * Returns the stored value whether or not it was set: false before any set, and still the last
     * value set after deleteEnabledDiagnosticsOutput0.
     */
    public boolean getEnabledDiagnosticsOutput0() {
        return this._enabledDiagnosticsOutput0;
    }

    public void setEnabledDiagnosticsOutput0(boolean enabledDiagnosticsOutput0) {
        this._enabledDiagnosticsOutput0 = enabledDiagnosticsOutput0;
        // Raised on every set, including a set to false, so hasEnabledDiagnosticsOutput0 then
        // returns true.
        this._has_enabledDiagnosticsOutput0 = true;
    }

    public boolean hasEnabledDiagnosticsOutput0() {
        return this._has_enabledDiagnosticsOutput0;
    }

    /**
     * Lowers only the flag and leaves the value: set true, then delete, and has returns false
     * while get still returns true; a later set raises the flag again.
     */
    public void deleteEnabledDiagnosticsOutput0() {
        this._has_enabledDiagnosticsOutput0 = false;
    }

    /**
     * Reads the same field as getEnabledDiagnosticsOutput0, so both forms always agree.
     */
    public boolean isEnabledDiagnosticsOutput0() {
        return this._enabledDiagnosticsOutput0;
    }

    public boolean getEnabledDiagnosticsOutput1() {
        return this._enabledDiagnosticsOutput1;
    }

    public void setEnabledDiagnosticsOutput1(boolean enabledDiagnosticsOutput1) {
        this._enabledDiagnosticsOutput1 = enabledDiagnosticsOutput1;
        // As with output 0, value and flag are written together so they cannot disagree after a
        // set.
        this._has_enabledDiagnosticsOutput1 = true;
    }

    public boolean hasEnabledDiagnosticsOutput1() {
        return this._has_enabledDiagnosticsOutput1;
    }

    /**
     * Clears the flag only; getEnabledDiagnosticsOutput1 keeps returning the last value set.
     */
    public void deleteEnabledDiagnosticsOutput1() {
        this._has_enabledDiagnosticsOutput1 = false;
    }

    public boolean isEnabledDiagnosticsOutput1() {
        return this._enabledDiagnosticsOutput1;
    }

    public boolean getEnabledDiagnosticsOutput2() {
        return this._enabledDiagnosticsOutput2;
    }

    public void setEnabledDiagnosticsOutput2(boolean enabledDiagnosticsOutput2) {
        this._enabledDiagnosticsOutput2 = enabledDiagnosticsOutput2;
        // Writing the flag in the same call as the value means a set to false still counts as
        // present.
        this._has_enabledDiagnosticsOutput2 = true;
    }

    public boolean hasEnabledDiagnosticsOutput2() {
        return this._has_enabledDiagnosticsOutput2;
    }

    /**
     * Flag only; the stored boolean is untouched.
     */
    public void deleteEnabledDiagnosticsOutput2() {
        this._has_enabledDiagnosticsOutput2 = false;
    }

    public boolean isEnabledDiagnosticsOutput2() {
        return this._enabledDiagnosticsOutput2;
    }

    public boolean getEnabledDiagnosticsOutput3() {
        return this._enabledDiagnosticsOutput3;
    }

    public void setEnabledDiagnosticsOutput3(boolean enabledDiagnosticsOutput3) {
        this._enabledDiagnosticsOutput3 = enabledDiagnosticsOutput3;
        // Value and flag are written together here as for the other outputs.
        this._has_enabledDiagnosticsOutput3 = true;
    }

    public boolean hasEnabledDiagnosticsOutput3() {
        return this._has_enabledDiagnosticsOutput3;
    }

    /**
     * Leaves the value in place, so check hasEnabledDiagnosticsOutput3 before trusting the getter.
     */
    public void deleteEnabledDiagnosticsOutput3() {
        this._has_enabledDiagnosticsOutput3 = false;
    }

    public boolean isEnabledDiagnosticsOutput3() {
        return this._enabledDiagnosticsOutput3;
    }

    public boolean getOpenCircuit() {
        return this._openCircuit;
    }

    public void setOpenCircuit(boolean openCircuit) {
        this._openCircuit = openCircuit;
        // Marks open circuit as set even when the value given is false.
        this._has_openCircuit = true;
    }

    public boolean hasOpenCircuit() {
        return this._has_openCircuit;
    }

    /**
     * After this, hasOpenCircuit is false though getOpenCircuit still returns the old value.
     */
    public void deleteOpenCircuit() {
        this._has_openCircuit = false;
    }

    public boolean isOpenCircuit() {
        return this._openCircuit;
    }

    public boolean getSTRead() {
        return this._sTRead;
    }

    public void setSTRead(boolean sTRead) {
        this._sTRead = sTRead;
        // Flag raised on every call, whatever the value.
        this._has_sTRead = true;
    }

    public boolean hasSTRead() {
        return this._has_sTRead;
    }

    /**
     * Only the presence flag changes here.
     */
    public void deleteSTRead() {
        this._has_sTRead = false;
    }

    public boolean isSTRead() {
        return this._sTRead;
    }

    public boolean getTemperatureMonitoring() {
        return this._temperatureMonitoring;
    }

    public void setTemperatureMonitoring(boolean temperatureMonitoring) {
        this._temperatureMonitoring = temperatureMonitoring;
        // Same pairing: value first, then the flag.
        this._has_temperatureMonitoring = true;
    }

    public boolean hasTemperatureMonitoring() {
        return this._has_temperatureMonitoring;
    }

    public void deleteTemperatureMonitoring() {
        // Clears presence only; isTemperatureMonitoring still returns the last value.
        this._has_temperatureMonitoring = false;
    }

    public boolean isTemperatureMonitoring() {
        return this._temperatureMonitoring;
    }

    /**
     * Returns false only for a ValidationException; other failures from validate propagate.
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
        // Returned as Object; cast to ModuleSTConfig.
        return (ModuleSTConfig) org.exolab.castor.xml.Unmarshaller.unmarshal(ModuleSTConfig.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
