package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class LogicBlock.
 */
@SuppressWarnings("serial")
public class LogicBlock extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleLogicBlockType 
implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public LogicBlock() {
        // This class declares no fields of its own. All of its state lives in MiddleLogicBlockType
        // and its superclasses.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    @Override
    public boolean isValid()
    {
        // validate() is dispatched on the runtime type, so the result reflects the checks run by
        // LogicBlock.validate below.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException when
     * objects within the graph are not valid according to the
     * structure and schema or if any IO errors occur during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    @Override
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The runtime object passed here is a LogicBlock, so it is written with LogicBlock's
        // mapping rather than the superclass's.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException when
     * objects within the graph are not valid according to the
     * structure and schema or if any IO errors occur during
     * marshaling
     */
    @Override
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlock
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlock unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // This static method hides the superclass one rather than overriding it. Calling
        // MiddleLogicBlockType.unmarshal instead would not yield a LogicBlock.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlock) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlock.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    @Override
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // Overridden so that validation is run against this subclass and not only the superclass
        // type.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
