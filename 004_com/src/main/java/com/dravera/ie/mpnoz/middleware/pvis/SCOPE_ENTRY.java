package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class SCOPE_ENTRY.
 */
public class SCOPE_ENTRY implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -
  // --------------------------/

  private java.lang.String id;

  private SCOPE_ENTRY_TEXT SCOPE_ENTRY_TEXT;

  private int SCOPE_ENTRY_VALUE;

  /**
   * keeps track of state for field: SCOPE_ENTRY_VALUE
   */
  private boolean _hasSCOPE_ENTRY_VALUE;

  /**
   * The int SCOPE_ENTRY_VALUE has a separate has-flag, since an int cannot show it was never set.
   * The id and the SCOPE_ENTRY_TEXT reference use null for that.
   */
  public SCOPE_ENTRY() {
    super();
  }

  public void deleteSCOPE_ENTRY_VALUE() {
    // Only the flag is cleared. After setting 7 and deleting, hasSCOPE_ENTRY_VALUE() is false but
    // the getter still returns 7.
    this._hasSCOPE_ENTRY_VALUE = false;
  }

  /**
   * Returns the value of field 'id'.
   * 
   * @return the value of field 'Id'.
   */
  public java.lang.String getId() {
    return this.id;
  }

  /**
   * Returns the value of field 'SCOPE_ENTRY_TEXT'.
   * 
   * @return the value of field 'SCOPE_ENTRY_TEXT'.
   */
  public SCOPE_ENTRY_TEXT getSCOPE_ENTRY_TEXT() {
    return this.SCOPE_ENTRY_TEXT;
  }

  /**
   * Returns the value of field 'SCOPE_ENTRY_VALUE'.
   * 
   * @return the value of field 'SCOPE_ENTRY_VALUE'.
   */
  public int getSCOPE_ENTRY_VALUE() {
    // Returns 0 before any set. Check hasSCOPE_ENTRY_VALUE() to tell that apart from an explicit
    // 0.
    return this.SCOPE_ENTRY_VALUE;
  }

  /**
   * Method hasSCOPE_ENTRY_VALUE.
   * 
   * @return true if the field 'SCOPE_ENTRY_VALUE' has been set
   */
  public boolean hasSCOPE_ENTRY_VALUE() {
    return this._hasSCOPE_ENTRY_VALUE;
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
      // Validation failure maps to false; nothing else is caught.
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
   * Sets the value of field 'id'.
   * 
   * @param id the value of field 'id'.
   */
  public void setId(final java.lang.String id) {
    this.id = id;
  }

  /**
   * Sets the value of field 'SCOPE_ENTRY_TEXT'.
   * 
   * @param SCOPE_ENTRY_TEXT the value of field
   * 'SCOPE_ENTRY_TEXT'.
   */
  public void setSCOPE_ENTRY_TEXT(final SCOPE_ENTRY_TEXT SCOPE_ENTRY_TEXT) {
    this.SCOPE_ENTRY_TEXT = SCOPE_ENTRY_TEXT;
  }

  /**
   * Sets the value of field 'SCOPE_ENTRY_VALUE'.
   * 
   * @param SCOPE_ENTRY_VALUE the value of field
   * 'SCOPE_ENTRY_VALUE'.
   */
  public void setSCOPE_ENTRY_VALUE(final int SCOPE_ENTRY_VALUE) {
    this.SCOPE_ENTRY_VALUE = SCOPE_ENTRY_VALUE;
    // The flag is raised with every set, including a set to 0.
    this._hasSCOPE_ENTRY_VALUE = true;
  }

  /**
   * Method unmarshal.
   * 
   * @param reader
   * @return the unmarshaled SCOPE_ENTRY
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY unmarshal(
      final java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // The cast converts the Object from unmarshal to the class that was requested.
    return (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY) org.exolab.castor.xml.Unmarshaller
        .unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY.class, reader);
  }

  /**
   * Method validate.
   * 
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    // Builds a fresh Validator each time.
    validator.validate(this);
  }

}
