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
 * Class DeviceTexts.
 */
@SuppressWarnings("all")
public class DeviceTexts implements Serializable {

    /** Field pages. */
    private Pages pages;

    /** Field deviceComment. */
    private DeviceComment deviceComment;

    /**
	 * Returns the value of field 'deviceComment'.
	 *
	 * @return DeviceComment
	 */
    public DeviceComment getDeviceComment() {
        // Null until setDeviceComment is called; nothing here supplies a default.
        return this.deviceComment;
    }

    /**
	 * Returns the value of field 'pages'.
	 *
	 * @return Pages
	 */
    public Pages getPages() {
        // May be null, like deviceComment; there is no flag to test.
        return this.pages;
    }

    /**
	 * Method isValid.
	 *
	 * @return boolean
	 */
    public boolean isValid() {
        try {
            // Any validation failure becomes false without its reason.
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
	 * Sets the value of field 'deviceComment'.
	 *
	 * @param deviceComment the value of field 'deviceComment'.
	 */
    public void setDeviceComment(final DeviceComment deviceComment) {
        this.deviceComment = deviceComment;
    }

    /**
	 * Sets the value of field 'pages'.
	 *
	 * @param pages the value of field 'pages'.
	 */
    public void setPages(final Pages pages) {
        // Keeps the given reference as is; null clears the field.
        this.pages = pages;
    }

    /**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return DeviceTexts
	 */
    public static DeviceTexts unmarshal(final Reader reader) throws MarshalException, ValidationException {
        // Static, so it returns a new DeviceTexts instead of filling this one.
        return (DeviceTexts) Unmarshaller.unmarshal(DeviceTexts.class, reader);
    }

    /**
	 * Method validate.
	 */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
