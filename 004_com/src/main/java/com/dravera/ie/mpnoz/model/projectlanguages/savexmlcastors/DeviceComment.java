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
 * Class DeviceComment.
 */
@SuppressWarnings("all")
public class DeviceComment implements Serializable {

    /** Field saveTextEntry. */
    private SaveTextEntry saveTextEntry;

    /**
	 * Returns the value of field 'saveTextEntry'.
	 *
	 * @return SaveTextEntry
	 */
    public SaveTextEntry getSaveTextEntry() {
        // Null until setSaveTextEntry is called; callers need to check before use.
        return this.saveTextEntry;
    }

    /**
	 * Method isValid.
	 *
	 * @return boolean
	 */
    public boolean isValid() {
        try {
            // Returns false on any validation failure and drops its cause.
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
	 * Sets the value of field 'saveTextEntry'.
	 *
	 * @param saveTextEntry the value of field 'saveTextEntry'.
	 */
    public void setSaveTextEntry(final SaveTextEntry saveTextEntry) {
        // Stores the given reference without copying it, and null is allowed.
        this.saveTextEntry = saveTextEntry;
    }

    /**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return DeviceComment
	 */
    public static DeviceComment unmarshal(final Reader reader) throws MarshalException, ValidationException {
        // Static, so it creates a new DeviceComment from the XML each time.
        return (DeviceComment) Unmarshaller.unmarshal(DeviceComment.class, reader);
    }

    /**
	 * Method validate.
	 */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
