package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

/**
 * Class BaseBlockData.
 * 
 */
public class BaseBlockData implements java.io.Serializable {
	/** field storing item blockXPos */
	private byte blockXPos;

	/** keeps track of state for field: blockXPos */
	private boolean _hasblockXPos;

	/** field storing item blockYPos */
	private int blockYPos;

	/** keeps track of state for field: blockYPos */
	private boolean _hasblockYPos;

	/** field storing item blockPage */
	private int blockPage;

	/** keeps track of state for field: blockPage */
	private boolean _hasblockPage;

	/** field storing item blockType */
	private String blockType;

	/** field storing item locationDescription */
	private String locationDescription;

	/** field storing item equipmentId */
	private String equipmentId;

	/**
	 * Each primitive field has a _has flag because its default of 0 cannot be told apart from a
	 * value set to 0. The delete methods clear only the flag; the old value stays readable through
	 * the getter.
	 */
	public void deleteBlockPage() {
		this._hasblockPage = false;
	}

	public void deleteBlockXPos() {
		this._hasblockXPos = false;
	}

	public void deleteBlockYPos() {
		this._hasblockYPos = false;
	}

	/**
	 * Returns the value of field 'blockPage'.
	 * 
	 * @return the value of field 'BlockPage'.
	 */
	public int getBlockPage() {
		return this.blockPage;
	}

	/**
	 * Returns the value of field 'blockType'.
	 * 
	 * @return the value of field 'BlockType'.
	 */
	public String getBlockType() {
		return this.blockType;
	}

	/**
	 * Returns the value of field 'blockXPos'.
	 * 
	 * @return the value of field 'BlockXPos'.
	 */
	public byte getBlockXPos() {
		return this.blockXPos;
	}

	/**
	 * Returns the value of field 'blockYPos'.
	 * 
	 * @return the value of field 'BlockYPos'.
	 */
	public int getBlockYPos() {
		return this.blockYPos;
	}

	/**
	 * Returns the value of field 'equipmentId'.
	 * 
	 * @return the value of field 'EquipmentId'.
	 */
	public String getEquipmentId() {
		return this.equipmentId;
	}

	/**
	 * Returns the value of field 'locationDescription'.
	 * 
	 * @return the value of field 'LocationDescription'.
	 */
	public String getLocationDescription() {
		return this.locationDescription;
	}

	/**
	 * Method hasBlockPage.
	 * 
	 * @return true if BlockPage has been set
	 */
	public boolean hasBlockPage() {
		return this._hasblockPage;
	}

	/**
	 * Method hasBlockXPos.
	 * 
	 * @return true if BlockXPos has been set
	 */
	public boolean hasBlockXPos() {
		return this._hasblockXPos;
	}

	/**
	 * Method hasBlockYPos.
	 * 
	 * @return true if BlockYPos has been set
	 */
	public boolean hasBlockYPos() {
		return this._hasblockYPos;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Only ValidationException becomes false; any other exception thrown during validation
			// still propagates.
			this.validate();
		} catch (ValidationException vex) {
			return false;
		}

		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws MarshalException if object is null or if any SAXException is
	 * thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 */
	public void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// This uses Castor's static marshal, so settings applied in
		// BlocksAndConnectionsXMLMarshaller, such as suppressed xsi:type and the hand-written
		// header, do not apply here.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws MarshalException if object is null or if any SAXException is
	 * thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 */
	public void marshal(final ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'blockPage'.
	 * 
	 * @param blockPage the value of field 'blockPage'.
	 */
	public void setBlockPage(final int blockPage) {
		this.blockPage = blockPage;
		// The setter marks the field present, so hasBlockPage is true even when the page is 0.
		this._hasblockPage = true;
	}

	/**
	 * Sets the value of field 'blockType'.
	 * 
	 * @param blockType the value of field 'blockType'.
	 */
	public void setBlockType(final String blockType) {
		// String fields carry no _has flag; null is the only sign that a value is absent.
		this.blockType = blockType;
	}

	/**
	 * Sets the value of field 'blockXPos'.
	 * 
	 * @param blockXPos the value of field 'blockXPos'.
	 */
	public void setBlockXPos(final byte blockXPos) {
		// blockXPos is a byte, so it holds -128 to 127 while Y and page are ints. A caller must
		// cast an int; (byte) 200 is stored as -56.
		this.blockXPos = blockXPos;
		this._hasblockXPos = true;
	}

	/**
	 * Sets the value of field 'blockYPos'.
	 * 
	 * @param blockYPos the value of field 'blockYPos'.
	 */
	public void setBlockYPos(final int blockYPos) {
		this.blockYPos = blockYPos;
		this._hasblockYPos = true;
	}

	/**
	 * Sets the value of field 'equipmentId'.
	 * 
	 * @param equipmentId the value of field 'equipmentId'.
	 */
	public void setEquipmentId(final String equipmentId) {
		this.equipmentId = equipmentId;
	}

	/**
	 * Sets the value of field 'locationDescription'.
	 * 
	 * @param locationDescription the value of field 'locationDescription'.
	 */
	public void setLocationDescription(final String locationDescription) {
		this.locationDescription = locationDescription;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException if object is null or if any SAXException is
	 * thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 * @return the unmarshaled com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData
	 */
	public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData unmarshal(
			final java.io.Reader reader)
					throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor builds the object from the class passed here, which is why the cast matches the
		// result.
		return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData) org.exolab.castor.xml.Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData.class,
						reader);
	}

	/**
	 * 
	 * 
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is created on each call, so no state is shared between validations.
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
