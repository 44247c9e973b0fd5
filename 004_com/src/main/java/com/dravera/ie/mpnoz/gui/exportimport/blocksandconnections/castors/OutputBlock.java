/*
 * Specializes OutputBlockType without adding fields, so all data comes through the inherited
 * accessors; it only rebinds validation, marshalling and unmarshalling to this class so Castor
 * handles instances as OutputBlock.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class OutputBlock.
 * 
 */
@SuppressWarnings("serial")
public class OutputBlock extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType implements java.io.Serializable
{
    // ----------/
    // - Methods -/
    // ----------/

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    @Override
    public boolean isValid()
    {
        try
        {
            // A ValidationException from validate becomes false, letting callers test an instance
            // without a try block.
            this.validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex)
        {
            return false;
        }
        return true;
    }

    @Override
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor looks up the descriptor for the runtime class of this, so an OutputBlock is
        // written as itself even though its fields are declared in OutputBlockType.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    @Override
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the constructed object
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // This static method hides OutputBlockType.unmarshal rather than overriding it, so the
        // class named at the call site decides which type is built from the Reader.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock.class, reader);
    }

    @Override
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Validation covers the inherited field values; failure is reported only through the
        // thrown exception.
        validator.validate(this);
    }

}
