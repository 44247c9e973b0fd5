/*
 * Stores three boolean settings, activation, anding and deactivation, each with a flag that
 * records whether it was ever set, for Castor XML binding. A setter writes the value and raises
 * its flag, delete lowers only the flag, and get and is read the same field.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class OutputFSConfig implements java.io.Serializable {

    /**
     * Defaults to false with _has_activation false; a primitive cannot be null, so the flag
     * carries absence.
     */
    private boolean _activation;
    private boolean _has_activation;
    private boolean _anding;
    private boolean _has_anding;
    private boolean _deactivation;
    private boolean _has_deactivation;

    /**
     * Returns false before any set and the last value set after deleteActivation, so check
     * hasActivation first when absence matters.
     */
    public boolean getActivation() {
        return this._activation;
    }

    public void setActivation(boolean activation) {
        this._activation = activation;
        // Raised even for a set to false, which then counts as present.
        this._has_activation = true;
    }

    public boolean hasActivation() {
        return this._has_activation;
    }

    /**
     * Only the flag changes: set true, delete, and hasActivation is false while isActivation still
     * returns true.
     */
    public void deleteActivation() {
        this._has_activation = false;
    }

    public boolean isActivation() {
        return this._activation;
    }

    public boolean getAnding() {
        return this._anding;
    }

    public void setAnding(boolean anding) {
        this._anding = anding;
        // Written in the same call as the value so a set always leaves both consistent.
        this._has_anding = true;
    }

    public boolean hasAnding() {
        return this._has_anding;
    }

    /**
     * The stored value survives; only presence is cleared.
     */
    public void deleteAnding() {
        this._has_anding = false;
    }

    public boolean isAnding() {
        return this._anding;
    }

    public boolean getDeactivation() {
        return this._deactivation;
    }

    public void setDeactivation(boolean deactivation) {
        this._deactivation = deactivation;
        // Same pairing as the other two settings.
        this._has_deactivation = true;
    }

    public boolean hasDeactivation() {
        return this._has_deactivation;
    }

    /**
     * After this, hasDeactivation returns false until the next set.
     */
    public void deleteDeactivation() {
        this._has_deactivation = false;
    }

    public boolean isDeactivation() {
        return this._deactivation;
    }

    /**
     * Any ValidationException becomes false; other exceptions pass out.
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
        // Returned as Object; cast to OutputFSConfig.
        return (OutputFSConfig) org.exolab.castor.xml.Unmarshaller.unmarshal(OutputFSConfig.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
