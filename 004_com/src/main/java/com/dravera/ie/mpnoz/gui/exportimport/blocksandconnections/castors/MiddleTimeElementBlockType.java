package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class MiddleTimeElementBlockType.
 */
@SuppressWarnings("serial")
public class MiddleTimeElementBlockType extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData 
implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _isPulseType.
     */
    private boolean _isPulseType;

    /**
     * keeps track of state for field: _isPulseType
     */
    private boolean _has_isPulseType;

    /**
     * Field _isSwitchOnDelayTime.
     */
    private boolean _isSwitchOnDelayTime;

    /**
     * keeps track of state for field: _isSwitchOnDelayTime
     */
    private boolean _has_isSwitchOnDelayTime;

    /**
     * Field _isRetriggerable.
     */
    private boolean _isRetriggerable;

    /**
     * keeps track of state for field: _isRetriggerable
     */
    private boolean _has_isRetriggerable;

    /**
     * Field _period.
     */
    private int _period;

    /**
     * keeps track of state for field: _period
     */
    private boolean _has_period;

    /**
     * Field _unit.
     */
    private java.lang.String _unit;

    /**
     * Field _diagnosticNumber.
     */
    private java.lang.String _diagnosticNumber;


      //----------------/
     //- Constructors -/
    //----------------/

    public MiddleTimeElementBlockType() {
        // All three booleans start false and period starts at 0, each with its presence flag
        // false, so all count as absent. unit and diagnosticNumber start as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteIsPulseType()
    {
        // Clears only the presence flag. The stored _isPulseType is left as it was.
        this._has_isPulseType= false;
    }

    public void deleteIsRetriggerable()
    {
        // After this, hasIsRetriggerable is false but getIsRetriggerable still returns the last
        // value set.
        this._has_isRetriggerable= false;
    }

    public void deleteIsSwitchOnDelayTime()
    {
        // Only the flag is cleared. getIsSwitchOnDelayTime keeps returning the earlier value.
        this._has_isSwitchOnDelayTime= false;
    }

    public void deletePeriod()
    {
        // The period value is kept. For example, after setPeriod(500) then deletePeriod, getPeriod
        // still returns 500 while hasPeriod returns false.
        this._has_period= false;
    }

    /**
     * Returns the value of field 'diagnosticNumber'.
     * 
     * @return the value of field 'DiagnosticNumber'.
     */
    public java.lang.String getDiagnosticNumber()
    {
        return this._diagnosticNumber;
    }

    /**
     * Returns the value of field 'isPulseType'.
     * 
     * @return the value of field 'IsPulseType'.
     */
    public boolean getIsPulseType()
    {
        // False both when unset and when set to false. Check hasIsPulseType to tell them apart.
        return this._isPulseType;
    }

    /**
     * Returns the value of field 'isRetriggerable'.
     * 
     * @return the value of field 'IsRetriggerable'.
     */
    public boolean getIsRetriggerable()
    {
        return this._isRetriggerable;
    }

    /**
     * Returns the value of field 'isSwitchOnDelayTime'.
     * 
     * @return the value of field 'IsSwitchOnDelayTime'.
     */
    public boolean getIsSwitchOnDelayTime()
    {
        return this._isSwitchOnDelayTime;
    }

    /**
     * Returns the value of field 'period'.
     * 
     * @return the value of field 'Period'.
     */
    public int getPeriod()
    {
        // Returns 0 when never set. The number is read together with the separate unit string, and
        // no conversion between them is made here.
        return this._period;
    }

    /**
     * Returns the value of field 'unit'.
     * 
     * @return the value of field 'Unit'.
     */
    public java.lang.String getUnit()
    {
        // Null when never set. It is independent of the period presence flag.
        return this._unit;
    }

    /**
     * Method hasIsPulseType.
     * 
     * @return true if at least one IsPulseType has been added
     */
    public boolean hasIsPulseType()
    {
        return this._has_isPulseType;
    }

    /**
     * Method hasIsRetriggerable.
     * 
     * @return true if at least one IsRetriggerable has been added
     */
    public boolean hasIsRetriggerable()
    {
        return this._has_isRetriggerable;
    }

    /**
     * Method hasIsSwitchOnDelayTime.
     * 
     * @return true if at least one IsSwitchOnDelayTime has been
     * added
     */
    public boolean hasIsSwitchOnDelayTime()
    {
        return this._has_isSwitchOnDelayTime;
    }

    /**
     * Method hasPeriod.
     * 
     * @return true if at least one Period has been added
     */
    public boolean hasPeriod()
    {
        // True from the last setPeriod until deletePeriod, including after setPeriod(0).
        return this._has_period;
    }

    /**
     * Returns the value of field 'isPulseType'.
     * 
     * @return the value of field 'IsPulseType'.
     */
    public boolean isIsPulseType()
    {
        // Reads the same field as getIsPulseType.
        return this._isPulseType;
    }

    /**
     * Returns the value of field 'isRetriggerable'.
     * 
     * @return the value of field 'IsRetriggerable'.
     */
    public boolean isIsRetriggerable()
    {
        return this._isRetriggerable;
    }

    /**
     * Returns the value of field 'isSwitchOnDelayTime'.
     * 
     * @return the value of field 'IsSwitchOnDelayTime'.
     */
    public boolean isIsSwitchOnDelayTime()
    {
        return this._isSwitchOnDelayTime;
    }

    /**
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    @Override
    public boolean isValid()
    {
        try {
            // Converts the ValidationException from the runtime type's validate into false.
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
        // Marshals using the runtime class of this object.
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
     * Sets the value of field 'diagnosticNumber'.
     * 
     * @param diagnosticNumber the value of field
     * 'diagnosticNumber'.
     */
    public void setDiagnosticNumber(final java.lang.String diagnosticNumber)
    {
        this._diagnosticNumber = diagnosticNumber;
    }

    /**
     * Sets the value of field 'isPulseType'.
     * 
     * @param isPulseType the value of field 'isPulseType'.
     */
    public void setIsPulseType(final boolean isPulseType)
    {
        this._isPulseType = isPulseType;
        // The flag is set together with the value. Without it, the pulse type would count as
        // absent even after this call.
        this._has_isPulseType = true;
    }

    /**
     * Sets the value of field 'isRetriggerable'.
     * 
     * @param isRetriggerable the value of field 'isRetriggerable'.
     */
    public void setIsRetriggerable(final boolean isRetriggerable)
    {
        this._isRetriggerable = isRetriggerable;
        // Setting false still marks the field present, unlike never calling this setter.
        this._has_isRetriggerable = true;
    }

    /**
     * Sets the value of field 'isSwitchOnDelayTime'.
     * 
     * @param isSwitchOnDelayTime the value of field
     * 'isSwitchOnDelayTime'.
     */
    public void setIsSwitchOnDelayTime(final boolean isSwitchOnDelayTime)
    {
        this._isSwitchOnDelayTime = isSwitchOnDelayTime;
        // Marks the value present. deleteIsSwitchOnDelayTime is the only way to clear that flag
        // again.
        this._has_isSwitchOnDelayTime = true;
    }

    /**
     * Sets the value of field 'period'.
     * 
     * @param period the value of field 'period'.
     */
    public void setPeriod(final int period)
    {
        this._period = period;
        // Any int, including 0 and negatives, is accepted, and the unit is not consulted. Range
        // rules are left to validate.
        this._has_period = true;
    }

    /**
     * Sets the value of field 'unit'.
     * 
     * @param unit the value of field 'unit'.
     */
    public void setUnit(final java.lang.String unit)
    {
        // Stored as given, and null is accepted. The value is not checked against known units
        // here.
        this._unit = unit;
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
     * com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Static, so subclasses only hide it. The cast is needed because the library returns
        // Object.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType.class, reader);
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
        // A new Validator per call. Failures are signalled only by ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
