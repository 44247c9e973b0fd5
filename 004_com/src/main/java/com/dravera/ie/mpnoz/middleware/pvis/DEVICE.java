package com.dravera.ie.mpnoz.middleware.pvis;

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
 * Class DEVICE.
 */

public class DEVICE implements Serializable
{
    // --------------------------/
    // - Member variables -/
    // --------------------------/

    /**
     * Field idref
     */
    private String idref;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public DEVICE()
    {
        super();
    }

    /**
     * Returns the value of field 'idref'.
     * 
     * @return the value of field 'idref'.
     */
    public String getIdref()
    {
        return this.idref;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try
        {
            // Only ValidationException becomes false; other exceptions from validation propagate.
            validate();
        }
        catch (ValidationException vex)
        {
            return false;
        }
        return true;
    }

    public void marshal(final Writer out) throws MarshalException, ValidationException
    {
        Marshaller.marshal(this, out);
    }

    public void marshal(final ContentHandler handler) throws java.io.IOException,
            MarshalException,
            ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'idref'.
     * 
     * @param idref
     *            the value of field 'idref'.
     */
    public void setIdref(final String idref)
    {
        // No check happens here, so null or any string is stored as given. Whether it passes is
        // decided only by validate or isValid.
        this.idref = idref;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.DEVICE
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.DEVICE unmarshal(final Reader reader)
            throws MarshalException,
            ValidationException
    {
        // The cast holds because the unmarshaller is asked for exactly this class.
        return (com.dravera.ie.mpnoz.middleware.pvis.DEVICE) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.DEVICE.class,
                reader);
    }

    /**
     * Method validate.
     */
    public void validate() throws ValidationException
    {
        // A fresh Validator is made on each call, so no state carries over between calls.
        Validator validator = new Validator();
        validator.validate(this);
    }

}
