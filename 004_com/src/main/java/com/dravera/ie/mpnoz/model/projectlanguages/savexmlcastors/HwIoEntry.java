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
 * Class HwIoEntry.
 * 
 */
@SuppressWarnings("serial")
public class HwIoEntry implements Serializable {


	// --------------------------------/
	// - Instance Variables -/
	// ------------------------------/

	private String type;

	/**
	 * The string fields have no has-flags. Each is null until set, and null is what marks it
	 * absent.
	 */
	private String locationDescKey;

	private String equipmentIdKey;


    /**
     * immutableElement is null until setImmutableElement is called.
     */
    private ImmutableElement immutableElement;

	/**
	 * Castor creates instances through this public no-argument constructor when unmarshalling. No
	 * serialVersionUID is declared, so adding a field changes the computed one.
	 */
	public HwIoEntry() {
		super();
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
	 * Returns the value of field 'immutableElement'.
	 * 
	 * @return the value of field 'ImmutableElement'.
	 */
	public ImmutableElement getImmutableElement() {
		return this.immutableElement;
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
	 * Returns the value of field 'type'.
	 * 
	 * @return the value of field 'Type'.
	 */
	public String getType() {
		return this.type;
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
	 * 
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 */
	public void marshal(final Writer out)
	throws MarshalException, ValidationException {
		// Marshalling declares ValidationException, so an entry that fails validate() can also
		// fail here.
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is
	 *             thrown during marshaling
	 */
	public void marshal(final ContentHandler handler)
			throws IOException, MarshalException, ValidationException {


		Marshaller.marshal(this, handler);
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
	 * Sets the value of field 'immutableElement'.
	 * 
	 * @param immutableElement
	 *            the value of field 'immutableElement'.
	 */
	public void setImmutableElement(final ImmutableElement immutableElement) {
		// The object is stored as given, so later changes to it are seen through this entry.
		this.immutableElement = immutableElement;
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
	 * Sets the value of field 'type'.
	 * 
	 * @param type
	 *            the value of field 'type'.
	 */
	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 * @return the unmarshaled
	 *         com.dravera.ie.mpnoz.model.projectlanguages.
	 *         com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry
	 */
	public static HwIoEntry unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		// The cast holds because Castor is asked for exactly this class.
		return (HwIoEntry) Unmarshaller.unmarshal(HwIoEntry.class, reader);
	}

	/**
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 */
	public void validate() throws ValidationException {
		// A new Validator is created on every call, so no state carries over between validations.
		final Validator validator = new Validator();
		validator.validate(this);
	}

}
