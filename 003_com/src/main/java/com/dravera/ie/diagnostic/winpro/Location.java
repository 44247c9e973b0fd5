/*
 * Castor XML binding for a location entry: parameter and placeholder strings, an optional
 * UserDefDevice and a userDefined flag. The flag is a primitive boolean, so a second field records
 * whether it was ever set. That lets a false value that was set be told apart from the default
 * false that was never set.
 */
package com.dravera.ie.diagnostic.winpro;

/**
 * Part of the diagnostic configuration (PVIS) of a project.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Location implements java.io.Serializable {

    private String _parameter;
    private String _placeholder;
    /**
     * The device stays null until it is set, so callers of getUserDefDevice must handle null.
     */
    private UserDefDevice _userDefDevice;
    private boolean _userDefined;
    /**
     * This field only records presence: setUserDefined sets it to true and deleteUserDefined
     * clears it, while the value in _userDefined is left as it is.
     */
    private boolean _has_userDefined;

    public String getParameter() {
        return this._parameter;
    }

    public void setParameter(String parameter) {
        this._parameter = parameter;
    }

    public String getPlaceholder() {
        return this._placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this._placeholder = placeholder;
    }

    public UserDefDevice getUserDefDevice() {
        return this._userDefDevice;
    }

    public void setUserDefDevice(UserDefDevice userDefDevice) {
        this._userDefDevice = userDefDevice;
    }

    public boolean getUserDefined() {
        return this._userDefined;
    }

    public void setUserDefined(boolean userDefined) {
        this._userDefined = userDefined;
        // Any call marks the flag as present, even with false. For example, setUserDefined(false)
        // makes hasUserDefined() true while getUserDefined() stays false.
        this._has_userDefined = true;
    }

    public boolean hasUserDefined() {
        return this._has_userDefined;
    }

    public void deleteUserDefined() {
        // Only the presence marker is cleared. After setUserDefined(true) and then
        // deleteUserDefined(), hasUserDefined() is false but getUserDefined() still returns true.
        this._has_userDefined = false;
    }

    /**
     * This returns the same field as getUserDefined and ignores hasUserDefined.
     */
    public boolean isUserDefined() {
        return this._userDefined;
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
        return (Location) org.exolab.castor.xml.Unmarshaller.unmarshal(Location.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
