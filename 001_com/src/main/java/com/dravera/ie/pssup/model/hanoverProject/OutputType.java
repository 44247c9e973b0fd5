package com.dravera.ie.pssup.model.hanoverProject;

/**
 * XML-bound type that holds the values for an output. Every value except relay is kept as a raw
 * String with no parsing or range check done here.
 */
public class OutputType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _numOutputs;

    /**
     * Amps is stored as text, so a value such as "2.5" is never checked as a number at this point.
     */
    private java.lang.String _amps;

    private java.lang.String _currentUsed;

    /**
     * A primitive boolean cannot hold "absent", so _has_relay records whether relay was ever set.
     */
    private boolean _relay;

    /**
     * keeps track of state for field: _relay
     */
    private boolean _has_relay;


      //----------------/
     //- Constructors -/
    //----------------/

    public OutputType() {
        super();
    } //-- com.dravera.ie.pssup.model.hanoverProject.OutputType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteRelay
     * 
     */
    public void deleteRelay(
    ) {
        // Only the presence flag is cleared; _relay keeps its old value, and getRelay still
        // returns it.
        this._has_relay= false;
    } //-- void deleteRelay() 

    /**
     * Returns the value of field 'amps'.
     * 
     * @return String
     * @return the value of field 'amps'.
     */
    public java.lang.String getAmps(
    ) {
        return this._amps;
    } //-- java.lang.String getAmps() 

    /**
     * Returns the value of field 'currentUsed'.
     * 
     * @return String
     * @return the value of field 'currentUsed'.
     */
    public java.lang.String getCurrentUsed(
    ) {
        return this._currentUsed;
    } //-- java.lang.String getCurrentUsed() 

    /**
     * Returns the value of field 'numOutputs'.
     * 
     * @return String
     * @return the value of field 'numOutputs'.
     */
    public java.lang.String getNumOutputs(
    ) {
        return this._numOutputs;
    } //-- java.lang.String getNumOutputs() 

    /**
     * Returns the value of field 'relay'.
     * 
     * @return boolean
     * @return the value of field 'relay'.
     */
    public boolean getRelay(
    ) {
        // Returns false both when relay is unset and when it is set to false; check hasRelay() to
        // tell the two apart.
        return this._relay;
    } //-- boolean getRelay() 

    /**
     * Method hasRelay
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasRelay(
    ) {
        return this._has_relay;
    } //-- boolean hasRelay() 

    /**
     * Method isValid
     * 
     * 
     * 
     * @return boolean
     */
    public boolean isValid(
    ) {
        try {
            // A validation failure is returned as false and the exception is dropped.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * 
     * 
     * @param out
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * 
     * 
     * @param handler
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'amps'.
     * 
     * @param amps the value of field 'amps'.
     */
    public void setAmps(
            final java.lang.String amps) {
        this._amps = amps;
    } //-- void setAmps(java.lang.String) 

    /**
     * Sets the value of field 'currentUsed'.
     * 
     * @param currentUsed the value of field 'currentUsed'.
     */
    public void setCurrentUsed(
            final java.lang.String currentUsed) {
        this._currentUsed = currentUsed;
    } //-- void setCurrentUsed(java.lang.String) 

    /**
     * Sets the value of field 'numOutputs'.
     * 
     * @param numOutputs the value of field 'numOutputs'.
     */
    public void setNumOutputs(
            final java.lang.String numOutputs) {
        this._numOutputs = numOutputs;
    } //-- void setNumOutputs(java.lang.String) 

    /**
     * Sets the value of field 'relay'.
     * 
     * @param relay the value of field 'relay'.
     */
    public void setRelay(
            final boolean relay) {
        this._relay = relay;
        // Setting the value, false included, marks the field as present, so it gets written out on
        // marshal.
        this._has_relay = true;
    } //-- void setRelay(boolean) 

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return Object
     */
    public static java.lang.Object unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Creates an OutputType and not an Output, because the class passed in decides which
        // descriptor is used.
        return (com.dravera.ie.pssup.model.hanoverProject.OutputType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.model.hanoverProject.OutputType.class, reader);
    } //-- java.lang.Object unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
