package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class SBBIT.
 */
public class SBBIT implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -
  // --------------------------/

  private int mask;

  /**
   * keeps track of state for field: mask
   */
  private boolean _hasmask;

  private int value;

  /**
   * keeps track of state for field: value
   */
  private boolean _hasvalue;

  private ERR_TEXT ERR_TEXT;

  private PRIO PRIO;

  private SCOPE SCOPE;

  private LOCATION LOCATION;

  private int STATUS;

  /**
   * keeps track of state for field: STATUS
   */
  private boolean _hasSTATUS;

  private APK APK;

  /**
   * Each int field (mask, value, STATUS) is paired with a has-flag, because an int cannot be null.
   * The flag tells an explicit 0 apart from never set. The object fields use null for unset.
   */
  public SBBIT() {
    super();
  }

  public void deleteMask() {
    // Only the flag is cleared. After setMask(5) then deleteMask(), hasMask() is false but
    // getMask() still returns 5.
    this._hasmask = false;
  }

  public void deleteSTATUS() {
    // Clears only the flag; STATUS keeps its last number.
    this._hasSTATUS = false;
  }

  public void deleteValue() {
    // Clears only the flag; value keeps its last number.
    this._hasvalue = false;
  }

  /**
   * Returns the value of field 'APK'.
   * 
   * @return the value of field 'APK'.
   */
  public APK getAPK() {
    return this.APK;
  }

  /**
   * Returns the value of field 'ERR_TEXT'.
   * 
   * @return the value of field 'ERR_TEXT'.
   */
  public ERR_TEXT getERR_TEXT() {
    return this.ERR_TEXT;
  }

  /**
   * Returns the value of field 'LOCATION'.
   * 
   * @return the value of field 'LOCATION'.
   */
  public LOCATION getLOCATION() {
    return this.LOCATION;
  }

  /**
   * Returns the value of field 'mask'.
   * 
   * @return the value of field 'mask'.
   */
  public int getMask() {
    // Returns 0 before any set, so check hasMask() to tell that from a real 0.
    return this.mask;
  }

  /**
   * Returns the value of field 'PRIO'.
   * 
   * @return the value of field 'PRIO'.
   */
  public PRIO getPRIO() {
    return this.PRIO;
  }

  /**
   * Returns the value of field 'SCOPE'.
   * 
   * @return the value of field 'SCOPE'.
   */
  public SCOPE getSCOPE() {
    return this.SCOPE;
  }

  /**
   * Returns the value of field 'STATUS'.
   * 
   * @return the value of field 'STATUS'.
   */
  public int getSTATUS() {
    // Returns 0 if never set; hasSTATUS() tells the two apart.
    return this.STATUS;
  }

  /**
   * Returns the value of field 'value'.
   * 
   * @return the value of field 'value'.
   */
  public int getValue() {
    // Returns 0 if never set; hasValue() tells the two apart.
    return this.value;
  }

  /**
   * Method hasMask.
   * 
   * @return true if the field 'mask' has been set
   */
  public boolean hasMask() {
    return this._hasmask;
  }

  /**
   * Method hasSTATUS.
   * 
   * @return true if the field 'STATUS' has been set
   */
  public boolean hasSTATUS() {
    return this._hasSTATUS;
  }

  /**
   * Method hasValue.
   * 
   * @return true if the field 'value' has been set
   */
  public boolean hasValue() {
    return this._hasvalue;
  }

  /**
   * Method isValid.
   * 
   * @return true if this object is valid according to the schema
   */
  public boolean isValid() {
    try {
      this.validate();
    } catch (final org.exolab.castor.xml.ValidationException vex) {
      // A validation failure becomes false; other exceptions are not caught.
      return false;
    }
    return true;
  }

  /**
   * Method marshal.
   * 
   * @param out
   */
  public void marshal(final java.io.Writer out)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, out);
  }

  /**
   * Method marshal.
   * 
   * @param handler
   */
  public void marshal(final org.xml.sax.ContentHandler handler)
      throws java.io.IOException, org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, handler);
  }

  /**
   * Sets the value of field 'APK'.
   * 
   * @param APK the value of field 'APK'.
   */
  public void setAPK(final APK APK) {
    this.APK = APK;
  }

  /**
   * Sets the value of field 'ERR_TEXT'.
   * 
   * @param ERR_TEXT the value of field 'ERR_TEXT'.
   */
  public void setERR_TEXT(final ERR_TEXT ERR_TEXT) {
    this.ERR_TEXT = ERR_TEXT;
  }

  /**
   * Sets the value of field 'LOCATION'.
   * 
   * @param LOCATION the value of field 'LOCATION'.
   */
  public void setLOCATION(final LOCATION LOCATION) {
    this.LOCATION = LOCATION;
  }

  /**
   * Sets the value of field 'mask'.
   * 
   * @param mask the value of field 'mask'.
   */
  public void setMask(final int mask) {
    this.mask = mask;
    // The flag is set together with the value. Writing the field any other way would leave
    // hasMask() false.
    this._hasmask = true;
  }

  /**
   * Sets the value of field 'PRIO'.
   * 
   * @param PRIO the value of field 'PRIO'.
   */
  public void setPRIO(final PRIO PRIO) {
    this.PRIO = PRIO;
  }

  /**
   * Sets the value of field 'SCOPE'.
   * 
   * @param SCOPE the value of field 'SCOPE'.
   */
  public void setSCOPE(final SCOPE SCOPE) {
    this.SCOPE = SCOPE;
  }

  /**
   * Sets the value of field 'STATUS'.
   * 
   * @param STATUS the value of field 'STATUS'.
   */
  public void setSTATUS(final int STATUS) {
    this.STATUS = STATUS;
    // Keeps hasSTATUS() in step with the stored number.
    this._hasSTATUS = true;
  }

  /**
   * Sets the value of field 'value'.
   * 
   * @param value the value of field 'value'.
   */
  public void setValue(final int value) {
    this.value = value;
    // Keeps hasValue() in step with the stored number.
    this._hasvalue = true;
  }

  /**
   * Method unmarshal.
   * 
   * @param reader
   * @return the unmarshaled SBBIT
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.SBBIT unmarshal(final java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // Unmarshal returns Object; the cast matches the class passed in.
    return (com.dravera.ie.mpnoz.middleware.pvis.SBBIT) org.exolab.castor.xml.Unmarshaller
        .unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SBBIT.class, reader);
  }

  /**
   * Method validate.
   * 
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
