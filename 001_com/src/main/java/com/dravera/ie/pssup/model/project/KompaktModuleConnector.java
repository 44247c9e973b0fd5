/*
 * Describes a connector choice: a flag tells whether the narrow connector is selected, and
 * NarrowConnector and WideConnector references hold the settings of each kind. Both references can
 * be set at once, and nothing here ties the flag to which reference is null. The Castor methods
 * validate, marshal and unmarshal the object.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class KompaktModuleConnector implements java.io.Serializable {

    private boolean _isNarrowConnectorSelected;
    /**
     * Raised by setIsNarrowConnectorSelected and lowered by deleteIsNarrowConnectorSelected; while
     * it is false the getter returns the stored value, or false if none was ever set.
     */
    private boolean _has_isNarrowConnectorSelected;
    private NarrowConnector _narrowConnector;
    private WideConnector _wideConnector;

    public boolean getIsNarrowConnectorSelected() {
        return this._isNarrowConnectorSelected;
    }

    public void setIsNarrowConnectorSelected(boolean isNarrowConnectorSelected) {
        this._isNarrowConnectorSelected = isNarrowConnectorSelected;
        this._has_isNarrowConnectorSelected = true;
    }

    public boolean hasIsNarrowConnectorSelected() {
        return this._has_isNarrowConnectorSelected;
    }

    public void deleteIsNarrowConnectorSelected() {
        this._has_isNarrowConnectorSelected = false;
    }

    public boolean isIsNarrowConnectorSelected() {
        // Same field as getIsNarrowConnectorSelected, reached through the is prefix, which yields
        // the doubled name.
        return this._isNarrowConnectorSelected;
    }

    public NarrowConnector getNarrowConnector() {
        return this._narrowConnector;
    }

    public void setNarrowConnector(NarrowConnector narrowConnector) {
        // Touches neither the flag nor the wide connector, so setting this alone leaves the
        // selection unchanged.
        this._narrowConnector = narrowConnector;
    }

    public WideConnector getWideConnector() {
        return this._wideConnector;
    }

    public void setWideConnector(WideConnector wideConnector) {
        this._wideConnector = wideConnector;
    }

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
        // Returns the unmarshalled object typed as Object; cast it back to use it.
        return (KompaktModuleConnector) org.exolab.castor.xml.Unmarshaller.unmarshal(KompaktModuleConnector.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
