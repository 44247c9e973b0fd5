package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;

/**
 * Class RESPONSIBILITY_TEXT.
 */
public class RESPONSIBILITY_TEXT implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -
  // --------------------------/

  private java.lang.String FILE_STRUCT_VERSION;

  private java.lang.String FILE_EXPORT_VERSION;

  private java.lang.String PROJECT_ID;

  private java.util.List<TEXT> TEXTList;

  public RESPONSIBILITY_TEXT() {
    super();
    // The list of TEXT elements is created once and never reassigned, so it is never null. The
    // three header strings start as null.
    this.TEXTList = new ArrayList<>();
  }

  public void addTEXT(final TEXT vTEXT) throws IndexOutOfBoundsException {
    this.TEXTList.add(vTEXT);
  }

  public void addTEXT(final int index, final TEXT vTEXT) throws IndexOutOfBoundsException {
    // Valid positions run from 0 to the current size inclusive. An index equal to the size adds at
    // the end; anything else throws IndexOutOfBoundsException.
    this.TEXTList.add(index, vTEXT);
  }

  /**
   * Method enumerateTEXT.
   * 
   * @return an Enumeration over all TEXT elements
   */
  public java.util.Enumeration<? extends TEXT> enumerateTEXT() {
    // Backed by the live list. Changing the list while this enumeration is in use can make it
    // throw ConcurrentModificationException.
    return java.util.Collections.enumeration(this.TEXTList);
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
   * Returns the value of field 'PROJECT_ID'.
   * 
   * @return the value of field 'PROJECT_ID'.
   */
  public java.lang.String getPROJECT_ID() {
    return this.PROJECT_ID;
  }

  /**
   * Method getTEXT.
   * 
   * @param index
   * @return the value of the TEXT at the given index
   */
  public TEXT getTEXT(final int index) throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= this.TEXTList.size()) {
      // The upper bound in the message is size minus one. With one element, index -1 reports
      // "[0..0]"; with none, it reports "[0..-1]".
      throw new IndexOutOfBoundsException("getTEXT: Index value '" + index + "' not in range [0.."
          + (this.TEXTList.size() - 1) + "]");
    }

    return this.TEXTList.get(index);
  }

  /**
   * Method getTEXT.Returns the contents of the collection in an
   * Array.
   * 
   * @return this collection as an Array
   */
  public TEXT[] getTEXT() {
    final TEXT[] array = new TEXT[0];
    // Each call returns a new array of exactly the list size. Changing that array does not change
    // this object, but the TEXT elements are shared.
    return this.TEXTList.toArray(array);
  }

  /**
   * Method getTEXTCount.
   * 
   * @return the size of this collection
   */
  public int getTEXTCount() {
    return this.TEXTList.size();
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
      // Only schema validation failures become false; other runtime exceptions pass through.
      return false;
    }
    return true;
  }

  /**
   * Method iterateTEXT.
   * 
   * @return an Iterator over all TEXT elements
   */
  public java.util.Iterator<? extends TEXT> iterateTEXT() {
    // Removing through this iterator edits the list directly.
    return this.TEXTList.iterator();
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

  public void removeAllTEXT() {
    this.TEXTList.clear();
  }

  /**
   * Method removeTEXT.
   * 
   * @param vTEXT
   * @return true if the object was removed from the collection.
   */
  public boolean removeTEXT(final TEXT vTEXT) {
    // Uses equals and removes only the first equal element.
    return this.TEXTList.remove(vTEXT);
  }

  /**
   * Method removeTEXTAt.
   * 
   * @param index
   * @return the element removed from the collection
   */
  public TEXT removeTEXTAt(final int index) {
    // The list throws IndexOutOfBoundsException for a bad index; later elements shift down.
    final java.lang.Object obj = this.TEXTList.remove(index);
    return (TEXT) obj;
  }

  /**
   * Sets the value of field 'FILE_EXPORT_VERSION'.
   * 
   * @param FILE_EXPORT_VERSION the value of field
   * 'FILE_EXPORT_VERSION'.
   */
  public void setFILE_EXPORT_VERSION(final java.lang.String FILE_EXPORT_VERSION) {
    this.FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
  }

  /**
   * Sets the value of field 'FILE_STRUCT_VERSION'.
   * 
   * @param FILE_STRUCT_VERSION the value of field
   * 'FILE_STRUCT_VERSION'.
   */
  public void setFILE_STRUCT_VERSION(final java.lang.String FILE_STRUCT_VERSION) {
    this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
  }

  /**
   * Sets the value of field 'PROJECT_ID'.
   * 
   * @param PROJECT_ID the value of field 'PROJECT_ID'.
   */
  public void setPROJECT_ID(final java.lang.String PROJECT_ID) {
    this.PROJECT_ID = PROJECT_ID;
  }

  public void setTEXT(final int index, final TEXT vTEXT) throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= this.TEXTList.size()) {
      throw new IndexOutOfBoundsException("setTEXT: Index value '" + index + "' not in range [0.."
          + (this.TEXTList.size() - 1) + "]");
    }

    // The bounds check above keeps this a replacement. It never appends, even at index equal to
    // size.
    this.TEXTList.set(index, vTEXT);
  }

  public void setTEXT(final TEXT[] vTEXTArray) {
    // -- copy array to list
    this.TEXTList.clear();
    // The earlier clear makes this a full replacement in array order. A zero-length array leaves
    // the list empty.
    for (int i = 0; i < vTEXTArray.length; i++) {
      this.TEXTList.add(vTEXTArray[i]);
    }
  }

  /**
   * Method unmarshal.
   * 
   * @param reader
   * @return the unmarshaled RESPONSIBILITY_TEXT
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_TEXT unmarshal(
      final java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // The class argument fixes the result type; the cast converts the Object that unmarshal
    // returns.
    return (com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_TEXT) org.exolab.castor.xml.Unmarshaller
        .unmarshal(com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_TEXT.class, reader);
  }

  /**
   * Method validate.
   * 
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    // Each call creates its own Validator.
    final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
