package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

/**
 * Class Connection.
 * 
 */
public class Connection extends ConnectionType implements java.io.Serializable {
	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	@Override
	public boolean isValid() {
		// Connection declares no fields; all its data and has/delete behaviour come from
		// ConnectionType.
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
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException if object is null or if any SAXException is
	 * thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 * @return the unmarshaled com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connection
	 */
	public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connection unmarshal(
			final java.io.Reader reader)
					throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Static methods are hidden, not overridden. Without this method, Connection.unmarshal
		// would resolve to ConnectionType's and produce a ConnectionType.
		return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connection) org.exolab.castor.xml.Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connection.class,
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
