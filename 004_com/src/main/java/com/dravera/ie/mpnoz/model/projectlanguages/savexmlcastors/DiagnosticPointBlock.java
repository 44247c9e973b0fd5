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

/**
 * Class DiagnosticPointBlock.
 * 
 */
@SuppressWarnings("serial")
public class DiagnosticPointBlock implements Serializable {


	// --------------------------/
	// - Instance Variables -/
	// --------------------------/

	private String deviceNameKey;

	private String locationDescKey;

	private String equipmentIdKey;

	/**
	 * operandId only counts while _hasoperandId is true. An unset int reads as 0, so a 0 here
	 * cannot tell "set to 0" from "never set".
	 */
	private int operandId;

	/**
	 * keeps track of state for field: operandId
	 */
	private boolean _hasoperandId;

    /**
     * Castor creates instances through this public no-argument constructor when unmarshalling, so
     * it has to stay. No serialVersionUID is declared, so adding or removing fields changes the
     * computed one and older serialized forms stop reading back.
     */
    public DiagnosticPointBlock() {
        super();
    }

    public void deleteOperandId()
    {
        // Only the flag is cleared. operandId keeps its last value and getOperandId still returns
        // it, so callers check hasOperandId first.
        this._hasoperandId= false;
    }

	/**
	 * Returns the value of field 'deviceNameKey'.
	 * 
	 * @return the value of field 'DeviceNameKey'.
	 */
	public String getDeviceNameKey() {
		return this.deviceNameKey;
	}

	/**
	 * Returns the value of field 'equipmentIdKey'.
	 * 
	 * @return the value of field 'EquipmentIdKey'.
	 */
	public String getEquipmentIdKey() {
		return this.equipmentIdKey;
	}

	/**
	 * Returns the value of field 'locationDescKey'.
	 * 
	 * @return the value of field 'LocationDescKey'.
	 */
	public String getLocationDescKey() {
		return this.locationDescKey;
	}

	/**
	 * Returns the value of field 'operandId'.
	 * 
	 * @return the value of field 'OperandId'.
	 */
	public int getOperandId() {
		return this.operandId;
	}

	/**
	 * Method hasOperandId.
	 * 
	 * @return true if the OperandId has been set
	 */
	public boolean hasOperandId() {
		return this._hasoperandId;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// A ValidationException becomes false here. Any other exception thrown during validation
		// still reaches the caller.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}



	
	/**
	 * Sets the value of field 'deviceNameKey'.
	 * 
	 * @param deviceNameKey
	 *            the value of field 'deviceNameKey'.
	 */
	public void setDeviceNameKey(final String deviceNameKey) {
		this.deviceNameKey = deviceNameKey;
	}

	/**
	 * Sets the value of field 'equipmentIdKey'.
	 * 
	 * @param equipmentIdKey
	 *            the value of field 'equipmentIdKey'.
	 */
	public void setEquipmentIdKey(final String equipmentIdKey) {
		this.equipmentIdKey = equipmentIdKey;
	}

	/**
	 * Sets the value of field 'locationDescKey'.
	 * 
	 * @param locationDescKey
	 *            the value of field 'locationDescKey'.
	 */
	public void setLocationDescKey(final String locationDescKey) {
		this.locationDescKey = locationDescKey;
	}

	/**
	 * Sets the value of field 'operandId'.
	 * 
	 * @param operandId
	 *            the value of field 'operandId'.
	 */
	public void setOperandId(final int operandId) {
		this.operandId = operandId;
		// The flag is what marks operandId as present. Any other code path that writes operandId
		// must set the flag as well.
		this._hasoperandId = true;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown
	 *             during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 * @return the unmarshaled
	 *         com.dravera.ie.mpnoz.model.projectlanguages.
	 *         com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock
	 */
	public static DiagnosticPointBlock unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		// The cast holds because Castor is asked for exactly this class.
		return (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock) Unmarshaller
				.unmarshal(
						com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock.class,
						reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 */
	public void validate() throws ValidationException {
		final Validator validator = new Validator();
		validator.validate(this);
	}



	/**
	 * Marshalling declares ValidationException, so an object that fails validate() can also fail
	 * here.
	 */
	public void marshal(final Writer out) throws MarshalException, ValidationException {

		Marshaller.marshal(this, out);

	}

	public void marshal(final ContentHandler handler)
			throws IOException, MarshalException, ValidationException {

		Marshaller.marshal(this, handler);

	}


}
