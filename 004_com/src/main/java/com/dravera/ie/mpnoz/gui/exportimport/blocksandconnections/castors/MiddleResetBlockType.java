package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class MiddleResetBlockType.
 */
@SuppressWarnings("serial")
public class MiddleResetBlockType extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData 
implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _isStandard.
     */
    private boolean _isStandard;

    /**
     * keeps track of state for field: _isStandard
     */
    private boolean _has_isStandard;

    /**
     * Field _isResetModeMonitored.
     */
    private boolean _isResetModeMonitored;

    /**
     * keeps track of state for field: _isResetModeMonitored
     */
    private boolean _has_isResetModeMonitored;

    /**
     * Field _diagnosticNumber.
     */
    private java.lang.String _diagnosticNumber;


      //----------------/
     //- Constructors -/
    //----------------/

    public MiddleResetBlockType() {
        // Both booleans start false with their presence flags false, so both count as absent.
        // diagnosticNumber starts as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteIsResetModeMonitored()
    {
        // Clears only the presence flag. getIsResetModeMonitored keeps returning the last stored
        // value.
        this._has_isResetModeMonitored= false;
    }

    public void deleteIsStandard()
    {
        // After this, hasIsStandard is false but getIsStandard still returns whatever was last
        // set.
        this._has_isStandard= false;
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
     * Returns the value of field 'isResetModeMonitored'.
     * 
     * @return the value of field 'IsResetModeMonitored'.
     */
    public boolean getIsResetModeMonitored()
    {
        // Returns false when never set as well as when set to false. hasIsResetModeMonitored
        // distinguishes the two.
        return this._isResetModeMonitored;
    }

    /**
     * Returns the value of field 'isStandard'.
     * 
     * @return the value of field 'IsStandard'.
     */
    public boolean getIsStandard()
    {
        return this._isStandard;
    }

    /**
     * Method hasIsResetModeMonitored.
     * 
     * @return true if at least one IsResetModeMonitored has been
     * added
     */
    public boolean hasIsResetModeMonitored()
    {
        // True from the last setIsResetModeMonitored until deleteIsResetModeMonitored. It is a
        // single flag, not a count.
        return this._has_isResetModeMonitored;
    }

    /**
     * Method hasIsStandard.
     * 
     * @return true if at least one IsStandard has been added
     */
    public boolean hasIsStandard()
    {
        return this._has_isStandard;
    }

    /**
     * Returns the value of field 'isResetModeMonitored'.
     * 
     * @return the value of field 'IsResetModeMonitored'.
     */
    public boolean isIsResetModeMonitored()
    {
        // Reads the same field as getIsResetModeMonitored.
        return this._isResetModeMonitored;
    }

    /**
     * Returns the value of field 'isStandard'.
     * 
     * @return the value of field 'IsStandard'.
     */
    public boolean isIsStandard()
    {
        return this._isStandard;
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
            // Runs the runtime type's validate and maps ValidationException to false.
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
        // Marshals the object's runtime class, which may be a subclass.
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
        // Kept as a plain string, and null is accepted. No numeric check is made here.
        this._diagnosticNumber = diagnosticNumber;
    }

    /**
     * Sets the value of field 'isResetModeMonitored'.
     * 
     * @param isResetModeMonitored the value of field
     * 'isResetModeMonitored'.
     */
    public void setIsResetModeMonitored(final boolean isResetModeMonitored)
    {
        this._isResetModeMonitored = isResetModeMonitored;
        // Setting the flag marks the value as present. Without it, the value would be treated as
        // never set.
        this._has_isResetModeMonitored = true;
    }

    /**
     * Sets the value of field 'isStandard'.
     * 
     * @param isStandard the value of field 'isStandard'.
     */
    public void setIsStandard(final boolean isStandard)
    {
        this._isStandard = isStandard;
        // Even setting false marks the field as present, which differs from never calling the
        // setter.
        this._has_isStandard = true;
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
     * com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleResetBlockType
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleResetBlockType unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Static method, so a subclass cannot override it, only hide it. The cast is needed
        // because the library returns Object.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleResetBlockType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleResetBlockType.class, reader);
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
        // Constraint failures surface only as ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
