package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class MutingElementBlock.
 * 
 */
@SuppressWarnings("serial")
public class MutingElementBlock extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData implements java.io.Serializable
{
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field operatingMode.
     */
    private java.lang.String operatingMode;

    /**
     * Field simultaneityTime.
     */
    private float simultaneityTime;

    /**
     * keeps track of state for field: simultaneityTime
     */
    private boolean _hassimultaneityTime;

    /**
     * Field maxMutingTime.
     */
    private float maxMutingTime;

    /**
     * keeps track of state for field: maxMutingTime
     */
    private boolean _hasmaxMutingTime;

    /**
     * Field diagnosticNumber.
     */
    private java.lang.String diagnosticNumber;

    // ----------/
    // - Methods -/
    // ----------/

    public void deleteMaxMutingTime()
    {
        // Only the presence flag is cleared. The float keeps its last value, so getMaxMutingTime
        // still returns it, and callers must check hasMaxMutingTime before trusting the number.
        this._hasmaxMutingTime = false;
    }

    public void deleteSimultaneityTime()
    {
        // This follows the same rule as the maximum muting time: the stored value stays and only
        // the presence flag drops.
        this._hassimultaneityTime = false;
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
     * Returns the value of field 'maxMutingTime'.
     * 
     * @return the value of field 'MaxMutingTime'.
     */
    public float getMaxMutingTime()
    {
        // A primitive float cannot be null, so this returns 0.0 before any set. That is
        // indistinguishable from a real zero unless hasMaxMutingTime is checked.
        return this.maxMutingTime;
    }

    /**
     * Returns the value of field 'operatingMode'.
     * 
     * @return the value of field 'OperatingMode'.
     */
    public java.lang.String getOperatingMode()
    {
        return this.operatingMode;
    }

    /**
     * Returns the value of field 'simultaneityTime'.
     * 
     * @return the value of field 'SimultaneityTime'.
     */
    public float getSimultaneityTime()
    {
        // This returns 0.0 until set. Use hasSimultaneityTime to tell an unset time from a stored
        // zero.
        return this.simultaneityTime;
    }

    /**
     * Method hasMaxMutingTime.
     * 
     * @return true if MaxMutingTime has been set
     */
    public boolean hasMaxMutingTime()
    {
        return this._hasmaxMutingTime;
    }

    /**
     * Method hasSimultaneityTime.
     * 
     * @return true if SimultaneityTime has been set
     */
    public boolean hasSimultaneityTime()
    {
        return this._hassimultaneityTime;
    }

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
            // Any ValidationException becomes a plain false here and its message is lost. Call
            // validate directly to see why an object fails.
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
        // The declared ValidationException means an object that fails the schema can fail here
        // instead of being written.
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
     * Sets the value of field 'maxMutingTime'.
     * 
     * @param maxMutingTime the value of field 'maxMutingTime'.
     */
    public void setMaxMutingTime(final float maxMutingTime)
    {
        // The value and the flag are set together. A call with 0.0 still counts as present, unlike
        // the untouched default.
        this.maxMutingTime = maxMutingTime;
        this._hasmaxMutingTime = true;
    }

    /**
     * Sets the value of field 'operatingMode'.
     * 
     * @param operatingMode the value of field 'operatingMode'.
     */
    public void setOperatingMode(final java.lang.String operatingMode)
    {
        this.operatingMode = operatingMode;
    }

    /**
     * Sets the value of field 'simultaneityTime'.
     * 
     * @param simultaneityTime the value of field 'simultaneityTime'
     */
    public void setSimultaneityTime(final float simultaneityTime)
    {
        this.simultaneityTime = simultaneityTime;
        this._hassimultaneityTime = true;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the constructed object
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because this class is passed to the unmarshaller. The reader is left
        // open, and the caller still owns it.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock.class, reader);
    }

    @Override
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call, so no state carries over between validations.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
