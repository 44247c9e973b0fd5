package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class OutputBlockOutput.
 * 
 */
@SuppressWarnings("serial")
public class OutputBlockOutput implements java.io.Serializable
{
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field ioName.
     */
    private java.lang.Object ioName;

    /**
     * Field ioUserText.
     */
    private java.lang.Object ioUserText;

    /**
     * Field ioLocationDescription.
     */
    private java.lang.String ioLocationDescription;

    // ----------/
    // - Methods -/
    // ----------/

    /**
     * Returns the value of field 'ioLocationDescription'.
     * 
     * @return the value of field 'IoLocationDescription'.
     */
    public java.lang.String getIoLocationDescription()
    {
        // This is null until set. The field has no presence flag, so null is the only sign that it
        // is absent.
        return this.ioLocationDescription;
    }

    /**
     * Returns the value of field 'ioName'.
     * 
     * @return the value of field 'IoName'.
     */
    public java.lang.Object getIoName()
    {
        // The field is typed as Object, so whatever was set comes back unchanged, and callers must
        // check its type before casting.
        return this.ioName;
    }

    /**
     * Returns the value of field 'ioUserText'.
     * 
     * @return the value of field 'IoUserText'.
     */
    public java.lang.Object getIoUserText()
    {
        // Like ioName, this is an Object that may be null or of any type the setter was given.
        return this.ioUserText;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        // A ValidationException turns into false here, and its detail is discarded.
        try
        {
            this.validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex)
        {
            return false;
        }
        return true;
    }

    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // An object that fails the schema can raise ValidationException here instead of being
        // written.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'ioLocationDescription'.
     * 
     * @param ioLocationDescription the value of field
     *        'ioLocationDescription'.
     */
    public void setIoLocationDescription(final java.lang.String ioLocationDescription)
    {
        this.ioLocationDescription = ioLocationDescription;
    }

    /**
     * Sets the value of field 'ioName'.
     * 
     * @param ioName the value of field 'ioName'.
     */
    public void setIoName(final java.lang.Object ioName)
    {
        this.ioName = ioName;
    }

    /**
     * Sets the value of field 'ioUserText'.
     * 
     * @param ioUserText the value of field 'ioUserText'.
     */
    public void setIoUserText(final java.lang.Object ioUserText)
    {
        this.ioUserText = ioUserText;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the constructed object
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because this class is passed to the unmarshaller. The reader stays open
        // for the caller to close.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator per call means results do not depend on earlier validations.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
