package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Class BlockEntry.
 */
@SuppressWarnings("all")
public class BlockEntry implements Serializable {

    /** Field x. */
    private int x;

    /** keeps track of state for field: x. */
    private boolean _hasx;

    /** Field y. */
    private int y;

    /** keeps track of state for field: y. */
    private boolean _hasy;

    /** Field locationDescKey. */
    private String locationDescKey;

    /** Field equipmentIdKey. */
    private String equipmentIdKey;

    /**
	 * Method deleteX.
	 */
    public void deleteX() {
        // Clears only the flag. x keeps its last value, so getX still returns it after this call.
        this._hasx = false;
    }

    /**
	 * Method deleteY.
	 */
    public void deleteY() {
        // As with deleteX, y keeps its old value and only hasY changes.
        this._hasy = false;
    }

    /**
	 * Returns the value of field 'equipmentIdKey'.
	 *
	 * @return String
	 */
    public String getEquipmentIdKey() {
        return this.equipmentIdKey;
    }

    /**
	 * Returns the value of field 'locationDescKey'.
	 *
	 * @return String
	 */
    public String getLocationDescKey() {
        return this.locationDescKey;
    }

    /**
	 * Returns the value of field 'x'.
	 *
	 * @return int
	 */
    public int getX() {
        // Reads 0 when x was never set, so only hasX can tell an unset x from a real 0.
        return this.x;
    }

    /**
	 * Returns the value of field 'y'.
	 *
	 * @return int
	 */
    public int getY() {
        return this.y;
    }

    /**
	 * Method hasX.
	 *
	 * @return boolean
	 */
    public boolean hasX() {
        // True only after setX and until the next deleteX.
        return this._hasx;
    }

    /**
	 * Method hasY.
	 *
	 * @return boolean
	 */
    public boolean hasY() {
        return this._hasy;
    }

    /**
	 * Method isValid.
	 *
	 * @return boolean
	 */
    public boolean isValid() {
        try {
            // A failed validation gives false here and its exception is discarded.
            validate();
            return true;
        }catch (ValidationException e) {
            return false;
        }
    }

    /**
	 * Method marshal.
	 *
	 * @param out
	 */
    public void marshal(final Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
	 * Method marshal.
	 *
	 * @param handler
	 */
    public void marshal(final ContentHandler handler) throws MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
	 * Sets the value of field 'equipmentIdKey'.
	 *
	 * @param equipmentIdKey the value of field 'equipmentIdKey'.
	 */
    public void setEquipmentIdKey(final String equipmentIdKey) {
        this.equipmentIdKey = equipmentIdKey;
    }

    /**
	 * Sets the value of field 'locationDescKey'.
	 *
	 * @param locationDescKey the value of field 'locationDescKey'.
	 */
    public void setLocationDescKey(final String locationDescKey) {
        this.locationDescKey = locationDescKey;
    }

    /**
	 * Sets the value of field 'x'.
	 *
	 * @param x the value of field 'x'.
	 */
    public void setX(final int x) {
        this.x = x;
        // The flag is set on every call, so setX(0) marks x as present just like any other value.
        this._hasx = true;
    }

    /**
	 * Sets the value of field 'y'.
	 *
	 * @param y the value of field 'y'.
	 */
    public void setY(final int y) {
        this.y = y;
        // Same pairing as setX: every call, including setY(0), marks y as present.
        this._hasy = true;
    }

    /**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return BlockEntry
	 */
    public static BlockEntry unmarshal(final Reader reader) throws MarshalException, ValidationException {
        // Static, so it returns a new entry and never changes an existing one.
        return (BlockEntry) Unmarshaller.unmarshal(BlockEntry.class, reader);
    }

    /**
	 * Method validate.
	 */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
