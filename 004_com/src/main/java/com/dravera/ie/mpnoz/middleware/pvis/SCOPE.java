package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class SCOPE.
 */
public class SCOPE implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -
  // --------------------------/

  private java.lang.String idref;

  /**
   * Holds a single string attribute, which stays null until setIdref is called.
   */
  public SCOPE() {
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
      // Only ValidationException is turned into false; other exceptions propagate.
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
   * @return the unmarshaled SCOPE
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.SCOPE unmarshal(final java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // Unmarshal returns Object; the class passed in matches the cast.
    return (com.dravera.ie.mpnoz.middleware.pvis.SCOPE) org.exolab.castor.xml.Unmarshaller.unmarshal(
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE.class, reader);
  }

  /**
   * Method validate.
   * 
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    // A new Validator is used per call, so no state is shared between calls.
    final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
