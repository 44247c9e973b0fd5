package com.dravera.ie.mpnoz.middleware.pvis;

import java.io.Reader;
import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Castor-bound XML holder with an id and a list of arbitrary content objects. The list takes any
 * type, so callers must check the element type themselves.
 */
@SuppressWarnings("serial")
public class TEXT implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  /**
   * Field _anyObject
   */
  private java.util.List<java.lang.Object> _anyObject;

  /**
   * Field id
   */
  private java.lang.String id;

  // ----------------/
  // - Constructors -/
  // ----------------/

  public TEXT() {
    super();
    // Created once and never reassigned, so the list methods never see null.
    _anyObject = new ArrayList<>();
  }

  // -----------/
  // - Methods -/
  // -----------/

  /**
   * Method addAnyObject
   * 
   * @param val
   */
  public void addAnyObject(final java.lang.Object val) throws IndexOutOfBoundsException {
    _anyObject.add(val);
  }

  /**
   * Method addAnyObject
   * 
   * @param index
   * @param val
   */
  public void addAnyObject(final int index, final java.lang.Object val) throws IndexOutOfBoundsException {
    // index may equal the size, which appends. A larger or negative index throws
    // IndexOutOfBoundsException.
    _anyObject.add(index, val);
  }

  /**
   * Method enumerateAnyObject
   * 
   * @return Enumeration<java.lang.Object>
   */
  public java.util.Enumeration<? extends Object> enumerateAnyObject() {
    return java.util.Collections.enumeration(_anyObject);
  }

  /**
   * Method getAnyObject
   * 
   * @param index
   * @return Object
   */
  public java.lang.Object getAnyObject(final int index) throws IndexOutOfBoundsException {
    // -- check bounds for index
    if (index < 0 || index >= _anyObject.size()) {
      // On an empty list the range in the message reads [0..-1].
      throw new IndexOutOfBoundsException("getAnyObject: Index value '" + index + "' not in range [0.." + (_anyObject.size() - 1) + "]");
    }

    return _anyObject.get(index);
  }

  /**
   * Method getAnyObject
   * 
   * @return Object
   */
  public java.lang.Object[] getAnyObject() {
    final java.lang.Object[] array = new java.lang.Object[0];
    // Returns a new Object[] holding the same element references. Changing the array does not
    // change the list.
    return this._anyObject.toArray(array);
  }

  /**
   * Method getAnyObjectCount
   * 
   * @return int
   */
  public int getAnyObjectCount() {
    return _anyObject.size();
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
   * Method isValid
   * 
   * @return boolean
   */
  @SuppressWarnings("deprecation")
  public boolean isValid() {
    try {
      validate();
    } catch (final org.exolab.castor.xml.ValidationException vex) {
      // The ValidationException is swallowed, so only pass or fail is reported.
      return false;
    }
    return true;
  }

  /**
   * Method iterateAnyObject
   * 
   * @return Iterator<java.lang.Object>
   */
  public java.util.Iterator<? extends Object> iterateAnyObject() {
    return _anyObject.iterator();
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
   * Method removeAllAnyObject
   */
  public void removeAllAnyObject() {
    _anyObject.clear();
  }

  /**
   * Method removeAnyObject
   * 
   * @param obj
   * @return boolean
   */
  public boolean removeAnyObject(final java.lang.Object obj) {
    // Uses equals and removes only the first match.
    boolean removed = _anyObject.remove(obj);
    return removed;
  }

  /**
   * Method removeAnyObjectAt
   * 
   * @param index
   * @return Object
   */
  public java.lang.Object removeAnyObjectAt(final int index) {
    // Has no explicit range check. ArrayList throws IndexOutOfBoundsException itself.
    java.lang.Object obj = _anyObject.remove(index);
    return obj;
  }

  public void setAnyObject(final int index, final java.lang.Object val) throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= _anyObject.size()) {
      throw new IndexOutOfBoundsException("setAnyObject: Index value '" + index + "' not in range [0.." + (_anyObject.size() - 1) + "]");
    }

    // Only replaces an existing position and never appends.
    _anyObject.set(index, val);
  }

  public void setAnyObject(final java.lang.Object[] anyObjectArray) {
    // -- copy array
    _anyObject.clear();

    // Clearing happens first, so a null array leaves the list empty before the
    // NullPointerException. Elements are copied by reference.
    for (int i = 0; i < anyObjectArray.length; i++) {
      _anyObject.add(anyObjectArray[i]);
    }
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
   * Method unmarshal
   * 
   * @param reader
   * @return TEXT
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.TEXT unmarshal(final Reader reader) throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    // Castor builds a TEXT from the reader. The cast relies on the class passed in.
    return (TEXT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.TEXT.class, reader);
  }

  @SuppressWarnings("deprecation")
  public void validate() throws org.exolab.castor.xml.ValidationException {
    final Validator validator = new Validator();
    validator.validate(this);
  }
}
