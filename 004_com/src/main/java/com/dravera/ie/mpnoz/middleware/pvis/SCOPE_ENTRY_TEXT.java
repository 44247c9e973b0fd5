package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class SCOPE_ENTRY_TEXT.
 */
public class SCOPE_ENTRY_TEXT implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -
  // --------------------------/

  private java.lang.String idref;

  /**
   * Holds one string attribute; it is null until setIdref runs.
   */
  public SCOPE_ENTRY_TEXT() {
    super();
  }

  /**
   * Returns the value of field 'idref'.
   * 
   * @return the value of field 'Idref'.
   */
  public java.lang.String getIdref() {
    // Null when never set.
    return this.idref;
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
      // Returns false only for a ValidationException; other runtime exceptions reach the caller.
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
   * Sets the value of field 'idref'.
   * 
   * @param idref the value of field 'idref'.
   */
  public void setIdref(final java.lang.String idref) {
    this.idref = idref;
  }

  /**
   * Method unmarshal.
   * 
   * @param reader
   * @return the unmarshaled SCOPE_ENTRY_TEXT
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT unmarshal(
      final java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // Unmarshal returns Object; the cast matches the class argument passed with the reader.
    return (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT) org.exolab.castor.xml.Unmarshaller
        .unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT.class, reader);
  }

  /**
   * Method validate.
   * 
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    // No Validator is kept between calls; each call builds its own.
    final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
