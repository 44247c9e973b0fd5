package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

/**
 * Class CopyModuleType.
 * 
 */
public class CopyModuleType extends BaseBlockData implements java.io.Serializable {
	/** field storing item blockModule */
	private String blockModule;

	/** field storing item blockIO */
	private String blockIO;

	/** field storing item inputTestPulses */
	private String inputTestPulses;

	/**
	 * Returns the value of field 'blockIO'.
	 * 
	 * @return the value of field 'BlockIO'.
	 */
	public String getBlockIO() {
		// The three String fields have no _has flags, so null means absent. Page, position, type,
		// location and equipment data come from BaseBlockData.
		return this.blockIO;
	}

	/**
	 * Returns the value of field 'blockModule'.
	 * 
	 * @return the value of field 'BlockModule'.
	 */
	public String getBlockModule() {
		return this.blockModule;
	}

	/**
	 * Returns the value of field 'inputTestPulses'.
	 * 
	 * @return the value of field 'InputTestPulses'.
	 */
	public String getInputTestPulses() {
		return this.inputTestPulses;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	@Override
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
	@Override
	public void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor's static marshal is used, so the settings of BlocksAndConnectionsXMLMarshaller do
		// not apply here.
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
	@Override
	public void marshal(final ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'blockIO'.
	 * 
	 * @param blockIO the value of field 'blockIO'.
	 */
	public void setBlockIO(final String blockIO) {
		this.blockIO = blockIO;
	}

	/**
	 * Sets the value of field 'blockModule'.
	 * 
	 * @param blockModule the value of field 'blockModule'.
	 */
	public void setBlockModule(final String blockModule) {
		this.blockModule = blockModule;
	}

	/**
	 * Sets the value of field 'inputTestPulses'.
	 * 
	 * @param inputTestPulses the value of field 'inputTestPulses'.
	 */
	public void setInputTestPulses(final String inputTestPulses) {
		this.inputTestPulses = inputTestPulses;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException if object is null or if any SAXException is
	 * thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 * @return the unmarshaled com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.CopyModuleType
	 */
	public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.CopyModuleType unmarshal(
			final java.io.Reader reader)
					throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Static methods are hidden, not overridden. Without this method, CopyModuleType.unmarshal
		// would resolve to BaseBlockData's and build a BaseBlockData.
		return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.CopyModuleType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.CopyModuleType.class,
						reader);
	}

	/**
	 * 
	 * 
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 */
	@Override
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is created on each call, so no state is shared between validations.
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
