package com.dravera.ie.pssup.model.hanoverProject;

/**
 * XML-bound power settings. The int fields each have a has-flag because a primitive cannot show
 * that a value is absent.
 */
public class Power implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private com.dravera.ie.pssup.model.hanoverProject.BModuleHead _bModuleHead;

    /**
     * maxAmps and supply are object references, so null stands for "not set" and they need no
     * has-flag.
     */
    private java.math.BigDecimal _maxAmps;

    /**
     * The default of 0 cannot be told apart from an explicit 0 without checking hasRefresh().
     */
    private int _refresh;

    /**
     * keeps track of state for field: _refresh
     */
    private boolean _has_refresh;

    private int _maxTemp;

    /**
     * keeps track of state for field: _maxTemp
     */
    private boolean _has_maxTemp;

    private int _bufferingTime;

    /**
     * keeps track of state for field: _bufferingTime
     */
    private boolean _has_bufferingTime;

    private com.dravera.ie.pssup.model.hanoverProject.types.SupplyType _supply;


      //----------------/
     //- Constructors -/
    //----------------/

    public Power() {
        super();
    } //-- com.dravera.ie.pssup.model.hanoverProject.Power()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteBufferingTime
     * 
     */
    public void deleteBufferingTime(
    ) {
        // Clears only the flag; getBufferingTime() keeps returning the last value that was set.
        this._has_bufferingTime= false;
    } //-- void deleteBufferingTime() 

    /**
     * Returns the value of field 'BModuleHead'.
     * 
     * @return BModuleHead
     * @return the value of field 'BModuleHead'.
     */
    public com.dravera.ie.pssup.model.hanoverProject.BModuleHead getBModuleHead(
    ) {
        return this._bModuleHead;
    } //-- com.dravera.ie.pssup.model.hanoverProject.BModuleHead getBModuleHead() 

    /**
     * Returns the value of field 'bufferingTime'.
     * 
     * @return int
     * @return the value of field 'bufferingTime'.
     */
    public int getBufferingTime(
    ) {
        // Returns 0 when the value was never set; check hasBufferingTime() first.
        return this._bufferingTime;
    } //-- int getBufferingTime() 

    /**
     * Returns the value of field 'maxAmps'.
     * 
     * @return BigDecimal
     * @return the value of field 'maxAmps'.
     */
    public java.math.BigDecimal getMaxAmps(
    ) {
        // May be null if maxAmps was never set or was set to null.
        return this._maxAmps;
    } //-- java.math.BigDecimal getMaxAmps() 

    /**
     * Returns the value of field 'maxTemp'.
     * 
     * @return int
     * @return the value of field 'maxTemp'.
     */
    public int getMaxTemp(
    ) {
        return this._maxTemp;
    } //-- int getMaxTemp() 

    /**
     * Returns the value of field 'refresh'.
     * 
     * @return int
     * @return the value of field 'refresh'.
     */
    public int getRefresh(
    ) {
        return this._refresh;
    } //-- int getRefresh() 

    /**
     * Returns the value of field 'supply'.
     * 
     * @return SupplyType
     * @return the value of field 'supply'.
     */
    public com.dravera.ie.pssup.model.hanoverProject.types.SupplyType getSupply(
    ) {
        return this._supply;
    } //-- com.dravera.ie.pssup.model.hanoverProject.types.SupplyType getSupply() 

    /**
     * Method hasBufferingTime
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasBufferingTime(
    ) {
        return this._has_bufferingTime;
    } //-- boolean hasBufferingTime() 

    /**
     * Method hasMaxTemp
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasMaxTemp(
    ) {
        return this._has_maxTemp;
    } //-- boolean hasMaxTemp() 

    /**
     * Method hasRefresh
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasRefresh(
    ) {
        return this._has_refresh;
    } //-- boolean hasRefresh() 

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
            // The exception is swallowed and only its outcome is returned.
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
     * Sets the value of field 'BModuleHead'.
     * 
     * @param BModuleHead the value of field 'BModuleHead'.
     */
    public void setBModuleHead(
            final com.dravera.ie.pssup.model.hanoverProject.BModuleHead BModuleHead) {
        this._bModuleHead = BModuleHead;
    } //-- void setBModuleHead(com.dravera.ie.pssup.model.hanoverProject.BModuleHead) 

    /**
     * Sets the value of field 'bufferingTime'.
     * 
     * @param bufferingTime the value of field 'bufferingTime'.
     */
    public void setBufferingTime(
            final int bufferingTime) {
        this._bufferingTime = bufferingTime;
        // Any value, 0 included, marks bufferingTime as present.
        this._has_bufferingTime = true;
    } //-- void setBufferingTime(int) 

    /**
     * Sets the value of field 'maxAmps'.
     * 
     * @param maxAmps the value of field 'maxAmps'.
     */
    public void setMaxAmps(
            final java.math.BigDecimal maxAmps) {
        this._maxAmps = maxAmps;
    } //-- void setMaxAmps(java.math.BigDecimal) 

    /**
     * Sets the value of field 'maxTemp'.
     * 
     * @param maxTemp the value of field 'maxTemp'.
     */
    public void setMaxTemp(
            final int maxTemp) {
        this._maxTemp = maxTemp;
        // Any value, 0 included, marks maxTemp as present.
        this._has_maxTemp = true;
    } //-- void setMaxTemp(int) 

    /**
     * Sets the value of field 'refresh'.
     * 
     * @param refresh the value of field 'refresh'.
     */
    public void setRefresh(
            final int refresh) {
        this._refresh = refresh;
        // Any value, 0 included, marks refresh as present.
        this._has_refresh = true;
    } //-- void setRefresh(int) 

    /**
     * Sets the value of field 'supply'.
     * 
     * @param supply the value of field 'supply'.
     */
    public void setSupply(
            final com.dravera.ie.pssup.model.hanoverProject.types.SupplyType supply) {
        // Null is accepted and clears the supply; there is no flag to reset.
        this._supply = supply;
    } //-- void setSupply(com.dravera.ie.pssup.model.hanoverProject.types.SupplyType) 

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
        return (com.dravera.ie.pssup.model.hanoverProject.Power) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.model.hanoverProject.Power.class, reader);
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
