/*
 * Binds one diagnostic action of the project language file to XML through Castor: an int action
 * code with a flag that tells whether it was set, an action text and a location. validate,
 * isValid, marshal and unmarshal hand the whole object to Castor.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DiagAction implements java.io.Serializable {

    private int _actionCode;
    /**
     * An int cannot be null, so this flag tells an unset code from a real 0.
     */
    private boolean _has_actionCode;
    private ActionText _actionText;
    private Location _location;

    public int getActionCode() {
        return this._actionCode;
    }

    public void setActionCode(int actionCode) {
        this._actionCode = actionCode;
        this._has_actionCode = true;
    }

    public boolean hasActionCode() {
        return this._has_actionCode;
    }

    public void deleteActionCode() {
        // Clears only the flag; getActionCode still returns the last value, for example 7 after
        // setActionCode(7) and then deleteActionCode.
        this._has_actionCode = false;
    }

    public ActionText getActionText() {
        return this._actionText;
    }

    public void setActionText(ActionText actionText) {
        this._actionText = actionText;
    }

    public Location getLocation() {
        return this._location;
    }

    public void setLocation(Location location) {
        this._location = location;
    }

    public boolean isValid() {
        // Any ValidationException becomes false, so this method never throws it.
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
        // Returns Object holding a DiagAction, so callers cast.
        return (DiagAction) org.exolab.castor.xml.Unmarshaller.unmarshal(DiagAction.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
