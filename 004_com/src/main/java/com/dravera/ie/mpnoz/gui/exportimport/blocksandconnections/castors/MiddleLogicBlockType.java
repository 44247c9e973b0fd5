package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class MiddleLogicBlockType.
 */
@SuppressWarnings("serial")
public class MiddleLogicBlockType extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData 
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
     * Field _numberOfInputs.
     */
    private int _numberOfInputs;

    /**
     * keeps track of state for field: _numberOfInputs
     */
    private boolean _has_numberOfInputs;

    /**
     * Field _inputNegations.
     */
    private java.lang.String _inputNegations;

    /**
     * Field _diagnosticNumber.
     */
    private java.lang.String _diagnosticNumber;

    /**
     * Field _resetType.
     */
    private java.lang.String _resetType;

    /**
     * Field _outputNegations.
     */
    private java.lang.String _outputNegations;

    /**
     * Field _diagnosticSource.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.DiagnosticSource _diagnosticSource;


      //----------------/
     //- Constructors -/
    //----------------/

    public MiddleLogicBlockType() {
        // Both primitive fields start at their defaults (false and 0) with their presence flags
        // false, so they count as absent. All String fields start as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteIsStandard()
    {
        // Clears only the presence flag. _isStandard keeps its last value, so getIsStandard still
        // returns it; check hasIsStandard first.
        this._has_isStandard= false;
    }

    public void deleteNumberOfInputs()
    {
        // After this, getNumberOfInputs still returns the old count, for example 3, while
        // hasNumberOfInputs returns false.
        this._has_numberOfInputs= false;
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
     * Returns the value of field 'diagnosticSource'.
     * 
     * @return the value of field 'DiagnosticSource'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.DiagnosticSource getDiagnosticSource()
    {
        return this._diagnosticSource;
    }

    /**
     * Returns the value of field 'inputNegations'.
     * 
     * @return the value of field 'InputNegations'.
     */
    public java.lang.String getInputNegations()
    {
        // Returned as stored. No parsing or length check against numberOfInputs is made here.
        return this._inputNegations;
    }

    /**
     * Returns the value of field 'isStandard'.
     * 
     * @return the value of field 'IsStandard'.
     */
    public boolean getIsStandard()
    {
        // Returns false both when the value was never set and when it was set to false. Only
        // hasIsStandard tells these apart.
        return this._isStandard;
    }

    /**
     * Returns the value of field 'numberOfInputs'.
     * 
     * @return the value of field 'NumberOfInputs'.
     */
    public int getNumberOfInputs()
    {
        // Returns 0 when the value was never set. Use hasNumberOfInputs to tell that apart from an
        // explicit 0.
        return this._numberOfInputs;
    }

    /**
     * Returns the value of field 'outputNegations'.
     * 
     * @return the value of field 'OutputNegations'.
     */
    public java.lang.String getOutputNegations()
    {
        return this._outputNegations;
    }

    /**
     * Returns the value of field 'resetType'.
     * 
     * @return the value of field 'ResetType'.
     */
    public java.lang.String getResetType()
    {
        return this._resetType;
    }

    /**
     * Method hasIsStandard.
     * 
     * @return true if at least one IsStandard has been added
     */
    public boolean hasIsStandard()
    {
        // True from the last setIsStandard call until deleteIsStandard. It is a single flag, not a
        // count.
        return this._has_isStandard;
    }

    /**
     * Method hasNumberOfInputs.
     * 
     * @return true if at least one NumberOfInputs has been added
     */
    public boolean hasNumberOfInputs()
    {
        return this._has_numberOfInputs;
    }

    /**
     * Returns the value of field 'isStandard'.
     * 
     * @return the value of field 'IsStandard'.
     */
    public boolean isIsStandard()
    {
        // Returns the same field as getIsStandard. Both accessor names read one value.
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
            // Dispatches to the runtime type's validate. For a LogicBlock, this runs LogicBlock's
            // override.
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
        // Marshals the runtime object, so a subclass instance is written with its own mapping.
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
     * Sets the value of field 'diagnosticSource'.
     * 
     * @param diagnosticSource the value of field 'diagnosticSource'
     */
    public void setDiagnosticSource(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.DiagnosticSource diagnosticSource)
    {
        this._diagnosticSource = diagnosticSource;
    }

    /**
     * Sets the value of field 'inputNegations'.
     * 
     * @param inputNegations the value of field 'inputNegations'.
     */
    public void setInputNegations(final java.lang.String inputNegations)
    {
        this._inputNegations = inputNegations;
    }

    /**
     * Sets the value of field 'isStandard'.
     * 
     * @param isStandard the value of field 'isStandard'.
     */
    public void setIsStandard(final boolean isStandard)
    {
        this._isStandard = isStandard;
        // The flag must be set together with the value. Without it the field would still count as
        // absent despite holding a value.
        this._has_isStandard = true;
    }

    /**
     * Sets the value of field 'numberOfInputs'.
     * 
     * @param numberOfInputs the value of field 'numberOfInputs'.
     */
    public void setNumberOfInputs(final int numberOfInputs)
    {
        this._numberOfInputs = numberOfInputs;
        // Any int is accepted, including 0 and negatives. No range check is made here.
        this._has_numberOfInputs = true;
    }

    /**
     * Sets the value of field 'outputNegations'.
     * 
     * @param outputNegations the value of field 'outputNegations'.
     */
    public void setOutputNegations(final java.lang.String outputNegations)
    {
        // Stored unchanged. No check against the block's output count is made here.
        this._outputNegations = outputNegations;
    }

    /**
     * Sets the value of field 'resetType'.
     * 
     * @param resetType the value of field 'resetType'.
     */
    public void setResetType(final java.lang.String resetType)
    {
        this._resetType = resetType;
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
     * com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleLogicBlockType
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleLogicBlockType unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Static, so subclasses hide rather than override it. This always asks for a
        // MiddleLogicBlockType.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleLogicBlockType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleLogicBlockType.class, reader);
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
        // Failures are reported only by ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
