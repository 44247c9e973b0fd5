/*
 * Holds one XML-bound record of two optional integer coordinates, two string keys and a nested
 * SaveTextEntry, read and written through Castor. Each int has a companion flag so an unset value
 * can be told apart from zero: setX and setY raise the flag, and deleteX and deleteY lower it.
 * marshal, unmarshal and validate hand the whole object to Castor.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class SpeedMonitorBlockEntry implements Serializable {
    private int x;
    /**
     * True only after setX; since an int field defaults to 0, this flag is what separates an
     * explicit 0 from no value.
     */
    private boolean _hasx;
    private int y;
    private boolean _hasy;
    private String locationDescKey;
    private String equipmentIdKey;
    private SaveTextEntry saveTextEntry;

    public void deleteX() {
        // Only the flag is cleared: after setX(5) then deleteX(), hasX() is false while getX()
        // still returns 5.
        this._hasx = false;
    }

    public void deleteY() {
        this._hasy = false;
    }

    public String getEquipmentIdKey() {
        return this.equipmentIdKey;
    }

    public String getLocationDescKey() {
        return this.locationDescKey;
    }

    public SaveTextEntry getSaveTextEntry() {
        return this.saveTextEntry;
    }

    /**
     * Returns the stored int regardless of hasX, so 0 may mean unset; check hasX first.
     */
    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public boolean hasX() {
        return this._hasx;
    }

    public boolean hasY() {
        return this._hasy;
    }

    public boolean isValid() {
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setEquipmentIdKey(String vEquipmentIdKey) {
        this.equipmentIdKey = vEquipmentIdKey;
    }

    public void setLocationDescKey(String vLocationDescKey) {
        this.locationDescKey = vLocationDescKey;
    }

    public void setSaveTextEntry(SaveTextEntry vSaveTextEntry) {
        this.saveTextEntry = vSaveTextEntry;
    }

    public void setX(int vX) {
        this.x = vX;
        // The flag is raised together with the value, so hasX reports true even after setX(0).
        this._hasx = true;
    }

    public void setY(int vY) {
        this.y = vY;
        this._hasy = true;
    }

    public static SpeedMonitorBlockEntry unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // Castor builds a new entry from the XML on the reader, including its nested
        // SaveTextEntry.
        return (SpeedMonitorBlockEntry) Unmarshaller.unmarshal(SpeedMonitorBlockEntry.class, reader);
    }

    public void validate()
            throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
