package com.dravera.ie.mpnoz.middleware.pvis;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class SYS_ERROR_TEXT.
 */
@SuppressWarnings("serial")
public class SYS_ERROR_TEXT implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  /**
   * Field FILE_STRUCT_VERSION
   */
  private java.lang.String FILE_STRUCT_VERSION;

  /**
   * Field FILE_EXPORT_VERSION
   */
  private java.lang.String FILE_EXPORT_VERSION;

  /**
   * Field TEXTList
   */
  private java.util.List<TEXT> TEXTList;

  // ----------------/
  // - Constructors -/
  // ----------------/

  public SYS_ERROR_TEXT() {
    super();
    // The list is created here and never replaced, so the count, get, iterate and remove methods
    // never see a null list. An empty list means no TEXT entries.
    TEXTList = new ArrayList<TEXT>();
  }

  // -----------/
  // - Methods -/
  // -----------/

  /**
   * Method addTEXT
   * 
   * @param vTEXT
   */
  public void addTEXT(final TEXT vTEXT) throws IndexOutOfBoundsException {
    // Null entries are accepted and stored like any other element.
    TEXTList.add(vTEXT);
  }

  /**
   * Method addTEXT
   * 
   * @param index
   * @param vTEXT
   */
  public void addTEXT(final int index, final TEXT vTEXT) throws IndexOutOfBoundsException {
    // index may equal the current size, which appends. Any larger or negative index makes the list
    // throw IndexOutOfBoundsException.
    TEXTList.add(index, vTEXT);
  }

  /**
   * Method enumerateTEXT
   * 
   * @return Enumeration<TEXT>
   */
  public java.util.Enumeration<? extends TEXT> enumerateTEXT() {
    // The enumeration reads the live list. Adding or removing entries while it is in use makes
    // nextElement throw ConcurrentModificationException.
    return Collections.enumeration(TEXTList);
  }

  /**
   * Returns the value of field 'FILE_EXPORT_VERSION'.
   * 
   * @return the value of field 'FILE_EXPORT_VERSION'.
   */
  public java.lang.String getFILE_EXPORT_VERSION() {
    return this.FILE_EXPORT_VERSION;
  }

  /**
   * Returns the value of field 'FILE_STRUCT_VERSION'.
   * 
   * @return the value of field 'FILE_STRUCT_VERSION'.
   */
  public java.lang.String getFILE_STRUCT_VERSION() {
    return this.FILE_STRUCT_VERSION;
  }

  /**
   * Method getTEXT
   * 
   * @param index
   * @return TEXT
   */
  public TEXT getTEXT(final int index) throws IndexOutOfBoundsException {
    // -- check bounds for index
    if (index < 0 || index >= TEXTList.size()) {
      // On an empty list the message shows the range as [0..-1].
      throw new IndexOutOfBoundsException("getTEXT: Index value '" + index + "' not in range [0.." + (TEXTList.size() - 1) + "]");
    }

    return TEXTList.get(index);
  }

  /**
   * Method getTEXT
   * 
   * @return TEXT
   */
  public TEXT[] getTEXT() {
    final TEXT[] array = new TEXT[0];
    // The zero-length array only supplies the element type. A new array of the right size is
    // returned, so changing the array does not change the list.
    return this.TEXTList.toArray(array);
  }

  /**
   * Method getTEXTCount
   * 
   * @return int
   */
  public int getTEXTCount() {
    return TEXTList.size();
  }

  /**
   * Method isValid
   * 
   * @return boolean
   */
  @SuppressWarnings("deprecation")
  public boolean isValid() {
    try {
      // Only the outcome is kept. The ValidationException and its message are dropped.
      validate();
    } catch (final org.exolab.castor.xml.ValidationException vex) {
      return false;
    }
    return true;
  }

  /**
   * Method iterateTEXT
   * 
   * @return Iterator<TEXT>
   */
  public java.util.Iterator<? extends TEXT> iterateTEXT() {
    return TEXTList.iterator();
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
   * Method removeAllTEXT
   */
  public void removeAllTEXT() {
    TEXTList.clear();
  }

  /**
   * Method removeTEXT
   * 
   * @param vTEXT
   * @return boolean
   */
  public boolean removeTEXT(final TEXT vTEXT) {
    // Matches by equals and removes only the first matching entry.
    boolean removed = TEXTList.remove(vTEXT);
    return removed;
  }

  /**
   * Method removeTEXTAt
   * 
   * @param index
   * @return TEXT
   */
  public TEXT removeTEXTAt(final int index) {
    // There is no explicit range check here. ArrayList itself throws IndexOutOfBoundsException for
    // an out-of-range index.
    java.lang.Object obj = TEXTList.remove(index);
    return (TEXT) obj;
  }

  /**
   * Sets the value of field 'FILE_EXPORT_VERSION'.
   * 
   * @param FILE_EXPORT_VERSION the value of field
   *          'FILE_EXPORT_VERSION'.
   */
  public void setFILE_EXPORT_VERSION(final java.lang.String FILE_EXPORT_VERSION) {
    this.FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
  }

  /**
   * Sets the value of field 'FILE_STRUCT_VERSION'.
   * 
   * @param FILE_STRUCT_VERSION the value of field
   *          'FILE_STRUCT_VERSION'.
   */
  public void setFILE_STRUCT_VERSION(final java.lang.String FILE_STRUCT_VERSION) {
    this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
  }

  public void setTEXT(final int index, final TEXT vTEXT) throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= TEXTList.size()) {
      // setTEXT only replaces an existing slot. To grow the list, use addTEXT.
      throw new IndexOutOfBoundsException("setTEXT: Index value '" + index + "' not in range [0.." + (TEXTList.size() - 1) + "]");
    }

    TEXTList.set(index, vTEXT);
  }

  public void setTEXT(final TEXT[] vTEXTArray) {
    // -- copy array
    TEXTList.clear();

    // The list is cleared before the array is read, so a null array leaves the list empty before
    // the NullPointerException. Entries are copied by reference.
    for (int i = 0; i < vTEXTArray.length; i++) {
      TEXTList.add(vTEXTArray[i]);
    }
  }

  /**
   * Method unmarshal
   * 
   * @param reader
   * @return SYS_ERROR_TEXT
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_TEXT unmarshal(final Reader reader) throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    // Castor builds the object from the reader using the class's descriptor. The cast matches the
    // class passed in.
    return (SYS_ERROR_TEXT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_TEXT.class, reader);
  }

  @SuppressWarnings("deprecation")
  public void validate() throws org.exolab.castor.xml.ValidationException {
    final Validator validator = new Validator();
    // Checks this object against the rules in its Castor descriptor, such as required fields and
    // minimum occurrences.
    validator.validate(this);
  }
}
