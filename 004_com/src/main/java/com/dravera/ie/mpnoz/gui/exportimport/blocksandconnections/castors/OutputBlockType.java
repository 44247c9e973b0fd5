package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class OutputBlockType.
 * 
 */
@SuppressWarnings("serial")
public class OutputBlockType extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData implements java.io.Serializable
{
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field isRedundantOutput.
     */
    private boolean isRedundantOutput;

    /**
     * keeps track of state for field: isRedundantOutput
     */
    private boolean _hasisRedundantOutput;

    /**
     * Field isFeedbackLoopUsed.
     */
    private boolean isFeedbackLoopUsed;

    /**
     * keeps track of state for field: isFeedbackLoopUsed
     */
    private boolean _hasisFeedbackLoopUsed;

    /**
     * Field diagnosticNumber.
     */
    private java.lang.String diagnosticNumber;

    /**
     * Field outputBlockOutputs.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs outputBlockOutputs;

    // ----------/
    // - Methods -/
    // ----------/

    public void deleteIsFeedbackLoopUsed()
    {
        // Only the flag is cleared. isFeedbackLoopUsed keeps its last value and both getters still
        // return it, so check hasIsFeedbackLoopUsed before relying on it.
        this._hasisFeedbackLoopUsed = false;
    }

    public void deleteIsRedundantOutput()
    {
        // As with the feedback flag, the value is kept and only its presence is cleared.
        this._hasisRedundantOutput = false;
    }

    /**
     * Returns the value of field 'diagnosticNumber'.
     * 
     * @return the value of field 'DiagnosticNumber'.
     */
    public java.lang.String getDiagnosticNumber()
    {
        return this.diagnosticNumber;
    }

    /**
     * Returns the value of field 'isFeedbackLoopUsed'.
     * 
     * @return the value of field 'IsFeedbackLoopUsed'.
     */
    public boolean getIsFeedbackLoopUsed()
    {
        // This returns false when never set, which looks the same as an explicit false.
        // hasIsFeedbackLoopUsed tells the two apart.
        return this.isFeedbackLoopUsed;
    }

    /**
     * Returns the value of field 'isRedundantOutput'.
     * 
     * @return the value of field 'IsRedundantOutput'.
     */
    public boolean getIsRedundantOutput()
    {
        // This returns false before any set. hasIsRedundantOutput separates that case from a
        // stored false.
        return this.isRedundantOutput;
    }

    /**
     * Returns the value of field 'outputBlockOutputs'.
     * 
     * @return the value of field 'OutputBlockOutputs'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs getOutputBlockOutputs()
    {
        // This is null until set, because no empty OutputBlockOutputs is created by this class.
        return this.outputBlockOutputs;
    }

    /**
     * Method hasIsFeedbackLoopUsed.
     * 
     * @return true if IsFeedbackLoopUsed has been set
     */
    public boolean hasIsFeedbackLoopUsed()
    {
        return this._hasisFeedbackLoopUsed;
    }

    /**
     * Method hasIsRedundantOutput.
     * 
     * @return true if IsRedundantOutput has been set
     */
    public boolean hasIsRedundantOutput()
    {
        return this._hasisRedundantOutput;
    }

    /**
     * Returns the value of field 'isFeedbackLoopUsed'.
     * 
     * @return the value of field 'IsFeedbackLoopUsed'.
     */
    public boolean isIsFeedbackLoopUsed()
    {
        // This reads the same field as getIsFeedbackLoopUsed, so the two accessors must stay in
        // step if either is changed.
        return this.isFeedbackLoopUsed;
    }

    /**
     * Returns the value of field 'isRedundantOutput'.
     * 
     * @return the value of field 'IsRedundantOutput'.
     */
    public boolean isIsRedundantOutput()
    {
        // This reads the same field as getIsRedundantOutput.
        return this.isRedundantOutput;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    @Override
    public boolean isValid()
    {
        // Any validation failure becomes false, and the reason is not kept.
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

    @Override
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The runtime object is passed on, so a subclass such as OutputBlock is written as its own
        // class.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    @Override
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'diagnosticNumber'.
     * 
     * @param diagnosticNumber the value of field 'diagnosticNumber'.
     */
    public void setDiagnosticNumber(final java.lang.String diagnosticNumber)
    {
        this.diagnosticNumber = diagnosticNumber;
    }

    /**
     * Sets the value of field 'isFeedbackLoopUsed'.
     * 
     * @param isFeedbackLoopUsed the value of field 'isFeedbackLoopUsed'.
     */
    public void setIsFeedbackLoopUsed(final boolean isFeedbackLoopUsed)
    {
        // Setting false still marks the field present, unlike the default false.
        this.isFeedbackLoopUsed = isFeedbackLoopUsed;
        this._hasisFeedbackLoopUsed = true;
    }

    /**
     * Sets the value of field 'isRedundantOutput'.
     * 
     * @param isRedundantOutput the value of field 'isRedundantOutput'.
     */
    public void setIsRedundantOutput(final boolean isRedundantOutput)
    {
        this.isRedundantOutput = isRedundantOutput;
        this._hasisRedundantOutput = true;
    }

    /**
     * Sets the value of field 'outputBlockOutputs'.
     * 
     * @param outputBlockOutputs the value of field 'outputBlockOutputs'.
     */
    public void setOutputBlockOutputs(
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs outputBlockOutputs)
    {
        // The given reference is stored as is, so later changes to that collection show up through
        // this block.
        this.outputBlockOutputs = outputBlockOutputs;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the constructed object
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // This builds a plain OutputBlockType. OutputBlock.unmarshal is the way to get an
        // OutputBlock.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType.class, reader);
    }

    @Override
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator per call keeps validations independent.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
