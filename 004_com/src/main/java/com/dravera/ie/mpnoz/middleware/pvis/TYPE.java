package com.dravera.ie.mpnoz.middleware.pvis;

import java.io.Reader;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Castor-bound holder for an id plus optional SYMBOL and CPBITS children. Each field has the same
 * name as its type. Inside this class a plain SYMBOL or CPBITS in an expression means the field,
 * so static members of those types need the qualified name.
 */
@SuppressWarnings("serial")
public class TYPE implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  /**
   * Field SYMBOL
   */
  private SYMBOL SYMBOL;

  /**
   * Field CPBITS
   */
  private CPBITS CPBITS;

  /**
   * Field id
   */
  private java.lang.String id;

  // ----------------/
  // - Constructors -/
  // ----------------/

  public TYPE() {
    super();
  }

  // -----------/
  // - Methods -/
  // -----------/

  /**
   * Returns the value of field 'CPBITS'.
   * 
   * @return the value of field 'CPBITS'.
   */
  public com.dravera.ie.mpnoz.middleware.pvis.CPBITS getCPBITS() {
    // The return type is written fully qualified, matching the other accessors that sit beside
    // same-named fields.
    return this.CPBITS;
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
   * Returns the value of field 'SYMBOL'.
   * 
   * @return the value of field 'SYMBOL'.
   */
  public com.dravera.ie.mpnoz.middleware.pvis.SYMBOL getSYMBOL() {
    return this.SYMBOL;
  }

  /**
   * Method isValid
   * 
   * @return boolean
   */
  @SuppressWarnings("deprecation")
  public boolean isValid() {
    try {
      // Any ValidationException becomes false, and its detail is lost.
      validate();
    } catch (final org.exolab.castor.xml.ValidationException vex) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("deprecation")
  public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    Marshaller.marshal(this, out);
  }

  @SuppressWarnings("deprecation")
  public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    Marshaller.marshal(this, handler);
  }

  /**
   * Sets the value of field 'CPBITS'.
   * 
   * @param CPBITS the value of field 'CPBITS'.
   */
  public void setCPBITS(final com.dravera.ie.mpnoz.middleware.pvis.CPBITS CPBITS) {
    // Stores the reference as given. Null clears the child.
    this.CPBITS = CPBITS;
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
   * Sets the value of field 'SYMBOL'.
   * 
   * @param SYMBOL the value of field 'SYMBOL'.
   */
  public void setSYMBOL(final com.dravera.ie.mpnoz.middleware.pvis.SYMBOL SYMBOL) {
    // Stores the reference as given. Null clears the child.
    this.SYMBOL = SYMBOL;
  }

  /**
   * Method unmarshal
   * 
   * @param reader
   * @return TYPE
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.TYPE unmarshal(final Reader reader) throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    // The cast is valid because Castor is asked for exactly this class.
    return (TYPE) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.TYPE.class, reader);
  }

  @SuppressWarnings("deprecation")
  public void validate() throws org.exolab.castor.xml.ValidationException {
    final Validator validator = new Validator();
    validator.validate(this);
  }
}
