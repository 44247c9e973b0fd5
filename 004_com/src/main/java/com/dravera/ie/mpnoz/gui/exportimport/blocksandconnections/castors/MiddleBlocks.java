package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class MiddleBlocks.
 */
@SuppressWarnings("serial")
public class MiddleBlocks implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _logicBlocks.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlocks _logicBlocks;

    /**
     * Field _resetBlocks.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlocks _resetBlocks;

    /**
     * Field _timeElementBlocks.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TimeElementBlocks _timeElementBlocks;

    /**
     * Field _eventCounterBlocks.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.EventCounterBlocks _eventCounterBlocks;

    /**
     * Field _mutingElementBlocks.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlocks _mutingElementBlocks;


      //----------------/
     //- Constructors -/
    //----------------/

    public MiddleBlocks() {
        // All five block groups start as null. A group that is never set stays null, so getters
        // must be null-checked.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'eventCounterBlocks'.
     * 
     * @return the value of field 'EventCounterBlocks'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.EventCounterBlocks getEventCounterBlocks()
    {
        // Returns the stored object, not a copy. Edits through it change this MiddleBlocks.
        return this._eventCounterBlocks;
    }

    /**
     * Returns the value of field 'logicBlocks'.
     * 
     * @return the value of field 'LogicBlocks'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlocks getLogicBlocks()
    {
        // Null until setLogicBlocks is called or unmarshal fills it.
        return this._logicBlocks;
    }

    /**
     * Returns the value of field 'mutingElementBlocks'.
     * 
     * @return the value of field 'MutingElementBlocks'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlocks getMutingElementBlocks()
    {
        // Null when no muting element blocks were set.
        return this._mutingElementBlocks;
    }

    /**
     * Returns the value of field 'resetBlocks'.
     * 
     * @return the value of field 'ResetBlocks'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlocks getResetBlocks()
    {
        return this._resetBlocks;
    }

    /**
     * Returns the value of field 'timeElementBlocks'.
     * 
     * @return the value of field 'TimeElementBlocks'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TimeElementBlocks getTimeElementBlocks()
    {
        return this._timeElementBlocks;
    }

    /**
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // validate only throws on failure. This converts that into a boolean result.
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
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Writes this object and every block group it references. Validation during marshalling
        // can reject it with ValidationException.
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
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // SAX variant of marshal. Handler errors can add IOException.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'eventCounterBlocks'.
     * 
     * @param eventCounterBlocks the value of field
     * 'eventCounterBlocks'.
     */
    public void setEventCounterBlocks(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.EventCounterBlocks eventCounterBlocks)
    {
        // Keeps the caller's reference, and null removes the group.
        this._eventCounterBlocks = eventCounterBlocks;
    }

    /**
     * Sets the value of field 'logicBlocks'.
     * 
     * @param logicBlocks the value of field 'logicBlocks'.
     */
    public void setLogicBlocks(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlocks logicBlocks)
    {
        // The same LogicBlocks instance is then shared between the caller and this object.
        this._logicBlocks = logicBlocks;
    }

    /**
     * Sets the value of field 'mutingElementBlocks'.
     * 
     * @param mutingElementBlocks the value of field
     * 'mutingElementBlocks'.
     */
    public void setMutingElementBlocks(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlocks mutingElementBlocks)
    {
        this._mutingElementBlocks = mutingElementBlocks;
    }

    /**
     * Sets the value of field 'resetBlocks'.
     * 
     * @param resetBlocks the value of field 'resetBlocks'.
     */
    public void setResetBlocks(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlocks resetBlocks)
    {
        // Null is accepted here. Only validate decides whether a missing group is allowed.
        this._resetBlocks = resetBlocks;
    }

    /**
     * Sets the value of field 'timeElementBlocks'.
     * 
     * @param timeElementBlocks the value of field
     * 'timeElementBlocks'.
     */
    public void setTimeElementBlocks(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TimeElementBlocks timeElementBlocks)
    {
        this._timeElementBlocks = timeElementBlocks;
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
     * com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new instance from the reader. The cast is needed because the library returns
        // Object.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // Constraint failures are reported only as ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
