/*
 * Specializes CopyModuleType without adding state, so its data lives entirely in the inherited
 * members; it rebinds validation, marshalling and the static unmarshal to this class so Castor
 * reads and writes instances as OutputCopyModule.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class OutputCopyModule.
 * 
 */
@SuppressWarnings("serial")
public class OutputCopyModule extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.CopyModuleType implements java.io.Serializable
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
            // Validity is decided by whether validate throws; a ValidationException is swallowed
            // and reported as false.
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
        // Castor picks the descriptor from the runtime class of this, so the object is written as
        // OutputCopyModule even though its fields come from CopyModuleType.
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
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Static methods are hidden rather than overridden, so OutputCopyModule.unmarshal must be
        // called by this class name to get an OutputCopyModule from the Reader.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule.class, reader);
    }

    @Override
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Validation runs over the inherited field values and signals failure only by throwing
        // ValidationException.
        validator.validate(this);
    }

}
