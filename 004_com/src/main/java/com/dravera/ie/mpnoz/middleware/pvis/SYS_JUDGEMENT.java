/*
 * Holds a single string, idref, and converts it to and from XML through Castor's static Marshaller
 * and Unmarshaller. validate runs Castor's Validator over the object, and isValid wraps that call
 * as a boolean. No field is checked when set, so a null idref is only caught if Castor's rules for
 * this class reject it.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

import java.io.Reader;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings("serial")
public class SYS_JUDGEMENT implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  /**
   * Field idref
   */
  private java.lang.String idref;

  // ----------------/
  // - Constructors -/
  // ----------------/

  public SYS_JUDGEMENT() {
    super();
  }

  // -----------/
  // - Methods -/
  // -----------/

  /**
   * Returns the value of field 'idref'.
   * 
   * @return the value of field 'Idref'.
   */
  public java.lang.String getIdref() {
    return this.idref;
  }

  /**
   * Method isValid
   * 
   * @return boolean
   */
  @SuppressWarnings("deprecation")
  public boolean isValid() {
    // The outcome rests on validate alone: a ValidationException becomes false, and any other
    // exception passes through to the caller.
    try {
      validate();
    } catch (final org.exolab.castor.xml.ValidationException vex) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("deprecation")
  public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // Writes this object as XML to the given writer; the declared ValidationException comes from
    // Castor validating before it writes.
    Marshaller.marshal(this, out);
  }

  @SuppressWarnings("deprecation")
  public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    Marshaller.marshal(this, handler);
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
   * Method unmarshal
   * 
   * @param reader
   * @return SYS_JUDGEMENT
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.SYS_JUDGEMENT unmarshal(final Reader reader) throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    // Castor returns Object; the cast holds because the root is built as the class passed in.
    return (SYS_JUDGEMENT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SYS_JUDGEMENT.class, reader);
  }

  @SuppressWarnings("deprecation")
  public void validate() throws org.exolab.castor.xml.ValidationException {
    // A fresh Validator is made on each call; it throws ValidationException when a rule for this
    // class fails.
    final Validator validator = new Validator();
    validator.validate(this);
  }
}
