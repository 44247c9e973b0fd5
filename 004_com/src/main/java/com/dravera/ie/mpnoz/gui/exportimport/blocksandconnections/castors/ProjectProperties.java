package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class ProjectProperties.
 * 
 */
@SuppressWarnings("serial")
public class ProjectProperties implements java.io.Serializable
{
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field developer.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Developer developer;

    /**
     * Field customer.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Customer customer;

    /**
     * Field technicalDetails.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TechnicalDetails technicalDetails;

    // ----------/
    // - Methods -/
    // ----------/

    /**
     * Returns the value of field 'customer'.
     * 
     * @return the value of field 'Customer'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Customer getCustomer()
    {
        // This is null until set. The class creates none of its three nested parts.
        return this.customer;
    }

    /**
     * Returns the value of field 'developer'.
     * 
     * @return the value of field 'Developer'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Developer getDeveloper()
    {
        // This is null until setDeveloper is called.
        return this.developer;
    }

    /**
     * Returns the value of field 'technicalDetails'.
     * 
     * @return the value of field 'TechnicalDetails'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TechnicalDetails getTechnicalDetails()
    {
        // This is null until setTechnicalDetails is called.
        return this.technicalDetails;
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
            // A ValidationException becomes false, and its message is lost.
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
     * Sets the value of field 'customer'.
     * 
     * @param customer the value of field 'customer'.
     */
    public void setCustomer(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Customer customer)
    {
        // The reference is stored, not copied, so the customer object is shared with the caller.
        this.customer = customer;
    }

    /**
     * Sets the value of field 'developer'.
     * 
     * @param developer the value of field 'developer'.
     */
    public void setDeveloper(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Developer developer)
    {
        // The developer object is shared with the caller, not copied.
        this.developer = developer;
    }

    /**
     * Sets the value of field 'technicalDetails'.
     * 
     * @param technicalDetails the value of field 'technicalDetails'.
     */
    public void setTechnicalDetails(
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TechnicalDetails technicalDetails)
    {
        this.technicalDetails = technicalDetails;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the constructed object
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast matches the class handed to the unmarshaller. The reader remains open for the
        // caller to close.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator on every call means no state is shared between validations.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
