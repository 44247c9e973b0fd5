/*
 * Holds one user entry with a name, a password and a numeric rights value, written and read as XML
 * through Castor. unmarshal builds a new instance from a reader, marshal writes the fields, and
 * isValid reports a validation failure as false.
 */
package com.dravera.ie.pmimicro.model.usersettings;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * A user of the display device: name, password and rights level (1 CONFIG, 2 LOGFILE, 3 ADMIN),
 * stored in UserSettings.xml through Castor.
 */
public class User implements java.io.Serializable {

    private java.lang.String name;

    /**
     * The password is kept and returned exactly as given, and nothing here encodes or checks it.
     */
    private java.lang.String pwd;

    /**
     * As a primitive long, rights reads 0 until it is set, and setRights accepts any value,
     * including values outside 1..3.
     */
    private long rights;

    public java.lang.String getName() {
        return this.name;
    }

    public java.lang.String getPwd() {
        return this.pwd;
    }

    public long getRights() {
        return this.rights;
    }

    public void setName(final java.lang.String name) {
        this.name = name;
    }

    public void setPwd(final java.lang.String pwd) {
        this.pwd = pwd;
    }

    public void setRights(final long rights) {
        this.rights = rights;
    }

    public boolean isValid() {
        // Only a ValidationException becomes false, and any runtime exception from validation
        // still reaches the caller.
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

    public static User unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (User) Unmarshaller.unmarshal(User.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new Validator().validate(this);
    }
}
