/*
 * Holds the user settings document: a float version, two protection flags and an ordered list of
 * User entries, read and written through Castor. Each primitive field has a matching _has flag
 * that only its setter turns on. This lets callers tell a value that was read or set apart from
 * the default false or 0.0f. The user list is created once and never replaced, and getUser and
 * setUser copy between it and arrays.
 */
package com.dravera.ie.pmimicro.model.usersettings;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * The users of the display device (UserSettings.xml), read and written through Castor.
 */
public class UserSettings implements java.io.Serializable {

    /**
     * A version of 0.0f cannot tell "unset" from "set to zero" on its own, so check hasVersion.
     */
    private float version;

    /**
     * No method here clears a _has flag once a setter has turned it on.
     */
    private boolean _hasversion;

    private boolean logfileProtection;

    private boolean _haslogfileProtection;

    private boolean settingsProtection;

    private boolean _hassettingsProtection;

    /**
     * Created at declaration and never reassigned, so the list is never null and an empty object
     * returns a zero-length array.
     */
    private java.util.List<User> _userList = new java.util.ArrayList<User>();

    public boolean getLogfileProtection() {
        return this.logfileProtection;
    }

    public void setLogfileProtection(final boolean logfileProtection) {
        this.logfileProtection = logfileProtection;
        this._haslogfileProtection = true;
    }

    public boolean hasLogfileProtection() {
        return this._haslogfileProtection;
    }

    public boolean getSettingsProtection() {
        return this.settingsProtection;
    }

    public void setSettingsProtection(final boolean settingsProtection) {
        this.settingsProtection = settingsProtection;
        this._hassettingsProtection = true;
    }

    public boolean hasSettingsProtection() {
        return this._hassettingsProtection;
    }

    public float getVersion() {
        return this.version;
    }

    public void setVersion(final float version) {
        this.version = version;
        this._hasversion = true;
    }

    public boolean hasVersion() {
        return this._hasversion;
    }

    public void addUser(final User vUser) {
        // Appends at the end, and null entries and duplicates are stored as given.
        _userList.add(vUser);
    }

    public User[] getUser() {
        // Returns a new array on each call. Replacing its slots leaves the list unchanged, but the
        // User objects themselves are shared.
        return _userList.toArray(new User[0]);
    }

    public void setUser(final User[] vUserArray) {
        // The list is cleared before the array is read, so a null array throws
        // NullPointerException from Arrays.asList and leaves the list empty.
        _userList.clear();
        _userList.addAll(java.util.Arrays.asList(vUserArray));
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    public static UserSettings unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (UserSettings) Unmarshaller.unmarshal(UserSettings.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new Validator().validate(this);
    }
}
