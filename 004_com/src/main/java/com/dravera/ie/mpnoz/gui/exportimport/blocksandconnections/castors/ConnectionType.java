package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

/**
 * Class ConnectionType.
 * 
 */
public class ConnectionType implements java.io.Serializable {
	/** field storing item sourceBlockXPos */
	private byte sourceBlockXPos;

	/** keeps track of state for field: sourceBlockXPos */
	private boolean _hassourceBlockXPos;

	/** field storing item sourceBlockYPos */
	private int sourceBlockYPos;

	/** keeps track of state for field: sourceBlockYPos */
	private boolean _hassourceBlockYPos;

	/** field storing item sourceBlockPage */
	private int sourceBlockPage;

	/** keeps track of state for field: sourceBlockPage */
	private boolean _hassourceBlockPage;

	/** field storing item sourceOutputNumber */
	private int sourceOutputNumber;

	/** keeps track of state for field: sourceOutputNumber */
	private boolean _hassourceOutputNumber;

	/** field storing item targetBlockXPos */
	private byte targetBlockXPos;

	/** keeps track of state for field: targetBlockXPos */
	private boolean _hastargetBlockXPos;

	/** field storing item targetBlockYPos */
	private int targetBlockYPos;

	/** keeps track of state for field: targetBlockYPos */
	private boolean _hastargetBlockYPos;

	/** field storing item targetBlockPage */
	private int targetBlockPage;

	/** keeps track of state for field: targetBlockPage */
	private boolean _hastargetBlockPage;

	/** field storing item targetInputNumber */
	private int targetInputNumber;

	/** keeps track of state for field: targetInputNumber */
	private boolean _hastargetInputNumber;

	/**
	 * Each delete clears only its _has flag; the last stored value stays readable through its
	 * getter.
	 */
	public void deleteSourceBlockPage() {
		this._hassourceBlockPage = false;
	}

	public void deleteSourceBlockXPos() {
		this._hassourceBlockXPos = false;
	}

	public void deleteSourceBlockYPos() {
		this._hassourceBlockYPos = false;
	}

	/**
	 * A connection records the source block's page, X and Y position and output number, and the
	 * target block's page, X and Y position and input number.
	 */
	public void deleteSourceOutputNumber() {
		this._hassourceOutputNumber = false;
	}

	public void deleteTargetBlockPage() {
		this._hastargetBlockPage = false;
	}

	public void deleteTargetBlockXPos() {
		this._hastargetBlockXPos = false;
	}

	public void deleteTargetBlockYPos() {
		this._hastargetBlockYPos = false;
	}

	public void deleteTargetInputNumber() {
		this._hastargetInputNumber = false;
	}

	/**
	 * Returns the value of field 'sourceBlockPage'.
	 * 
	 * @return the value of field 'SourceBlockPage'.
	 */
	public int getSourceBlockPage() {
		return this.sourceBlockPage;
	}

	/**
	 * Returns the value of field 'sourceBlockXPos'.
	 * 
	 * @return the value of field 'SourceBlockXPos'.
	 */
	public byte getSourceBlockXPos() {
		// Both X positions are bytes limited to -128 to 127, while Y positions, pages and the two
		// numbers are ints.
		return this.sourceBlockXPos;
	}

	/**
	 * Returns the value of field 'sourceBlockYPos'.
	 * 
	 * @return the value of field 'SourceBlockYPos'.
	 */
	public int getSourceBlockYPos() {
		return this.sourceBlockYPos;
	}

	/**
	 * Returns the value of field 'sourceOutputNumber'.
	 * 
	 * @return the value of field 'SourceOutputNumber'.
	 */
	public int getSourceOutputNumber() {
		return this.sourceOutputNumber;
	}

	/**
	 * Returns the value of field 'targetBlockPage'.
	 * 
	 * @return the value of field 'TargetBlockPage'.
	 */
	public int getTargetBlockPage() {
		return this.targetBlockPage;
	}

	/**
	 * Returns the value of field 'targetBlockXPos'.
	 * 
	 * @return the value of field 'TargetBlockXPos'.
	 */
	public byte getTargetBlockXPos() {
		return this.targetBlockXPos;
	}

	/**
	 * Returns the value of field 'targetBlockYPos'.
	 * 
	 * @return the value of field 'TargetBlockYPos'.
	 */
	public int getTargetBlockYPos() {
		return this.targetBlockYPos;
	}

	/**
	 * Returns the value of field 'targetInputNumber'.
	 * 
	 * @return the value of field 'TargetInputNumber'.
	 */
	public int getTargetInputNumber() {
		return this.targetInputNumber;
	}

	/**
	 * Method hasSourceBlockPage.
	 * 
	 * @return true if SourceBlockPage has been set
	 */
	public boolean hasSourceBlockPage() {
		// Every getter returns 0 for a field that was never set. The has methods are the only way
		// to tell that case apart from a value set to 0.
		return this._hassourceBlockPage;
	}

	/**
	 * Method hasSourceBlockXPos.
	 * 
	 * @return true if SourceBlockXPos has been set
	 */
	public boolean hasSourceBlockXPos() {
		return this._hassourceBlockXPos;
	}

	/**
	 * Method hasSourceBlockYPos.
	 * 
	 * @return true if SourceBlockYPos has been set
	 */
	public boolean hasSourceBlockYPos() {
		return this._hassourceBlockYPos;
	}

	/**
	 * Method hasSourceOutputNumber.
	 * 
	 * @return true if SourceOutputNumber has been set
	 */
	public boolean hasSourceOutputNumber() {
		return this._hassourceOutputNumber;
	}

	/**
	 * Method hasTargetBlockPage.
	 * 
	 * @return true if TargetBlockPage has been set
	 */
	public boolean hasTargetBlockPage() {
		return this._hastargetBlockPage;
	}

	/**
	 * Method hasTargetBlockXPos.
	 * 
	 * @return true if TargetBlockXPos has been set
	 */
	public boolean hasTargetBlockXPos() {
		return this._hastargetBlockXPos;
	}

	/**
	 * Method hasTargetBlockYPos.
	 * 
	 * @return true if TargetBlockYPos has been set
	 */
	public boolean hasTargetBlockYPos() {
		return this._hastargetBlockYPos;
	}

	/**
	 * Method hasTargetInputNumber.
	 * 
	 * @return true if TargetInputNumber has been set
	 */
	public boolean hasTargetInputNumber() {
		return this._hastargetInputNumber;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Only ValidationException becomes false; any other exception thrown during validation
		// still propagates.
		try {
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
		// Castor's static marshal is used, so suppressed xsi:type and the hand-written header from
		// BlocksAndConnectionsXMLMarshaller do not apply here.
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
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'sourceBlockPage'.
	 * 
	 * @param sourceBlockPage the value of field 'sourceBlockPage'.
	 */
	public void setSourceBlockPage(final int sourceBlockPage) {
		// Each setter also marks its field present. No setter checks the sign or range of the
		// value it stores.
		this.sourceBlockPage = sourceBlockPage;
		this._hassourceBlockPage = true;
	}

	/**
	 * Sets the value of field 'sourceBlockXPos'.
	 * 
	 * @param sourceBlockXPos the value of field 'sourceBlockXPos'.
	 */
	public void setSourceBlockXPos(final byte sourceBlockXPos) {
		// A caller must cast an int to byte; (byte) 130 is stored as -126. The same applies to
		// setTargetBlockXPos.
		this.sourceBlockXPos = sourceBlockXPos;
		this._hassourceBlockXPos = true;
	}

	/**
	 * Sets the value of field 'sourceBlockYPos'.
	 * 
	 * @param sourceBlockYPos the value of field 'sourceBlockYPos'.
	 */
	public void setSourceBlockYPos(final int sourceBlockYPos) {
		this.sourceBlockYPos = sourceBlockYPos;
		this._hassourceBlockYPos = true;
	}

	/**
	 * Sets the value of field 'sourceOutputNumber'.
	 * 
	 * @param sourceOutputNumber the value of field 'sourceOutputNumber'.
	 */
	public void setSourceOutputNumber(final int sourceOutputNumber) {
		this.sourceOutputNumber = sourceOutputNumber;
		this._hassourceOutputNumber = true;
	}

	/**
	 * Sets the value of field 'targetBlockPage'.
	 * 
	 * @param targetBlockPage the value of field 'targetBlockPage'.
	 */
	public void setTargetBlockPage(final int targetBlockPage) {
		this.targetBlockPage = targetBlockPage;
		this._hastargetBlockPage = true;
	}

	/**
	 * Sets the value of field 'targetBlockXPos'.
	 * 
	 * @param targetBlockXPos the value of field 'targetBlockXPos'.
	 */
	public void setTargetBlockXPos(final byte targetBlockXPos) {
		this.targetBlockXPos = targetBlockXPos;
		this._hastargetBlockXPos = true;
	}

	/**
	 * Sets the value of field 'targetBlockYPos'.
	 * 
	 * @param targetBlockYPos the value of field 'targetBlockYPos'.
	 */
	public void setTargetBlockYPos(final int targetBlockYPos) {
		this.targetBlockYPos = targetBlockYPos;
		this._hastargetBlockYPos = true;
	}

	/**
	 * Sets the value of field 'targetInputNumber'.
	 * 
	 * @param targetInputNumber the value of field 'targetInputNumber'.
	 */
	public void setTargetInputNumber(final int targetInputNumber) {
		this.targetInputNumber = targetInputNumber;
		this._hastargetInputNumber = true;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException if object is null or if any SAXException is
	 * thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 * @return the unmarshaled com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ConnectionType
	 */
	public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ConnectionType unmarshal(
			final java.io.Reader reader)
					throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// This returns a ConnectionType; Connection hides this method with its own so that it gets
		// a Connection.
		return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ConnectionType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ConnectionType.class,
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
