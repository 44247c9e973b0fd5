package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;

/**
 * Class RESPONSIBILITY_LIST.
 */
public class RESPONSIBILITY_LIST implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -
  // --------------------------/

  private java.lang.String PROJECT_ID;

  private java.lang.String FILE_EXPORT_VERSION;

  private java.lang.String FILE_STRUCT_VERSION;

  private java.util.List<RESPONSIBILITY_ENTRY> RESPONSIBILITY_ENTRYList;

  /**
   * Holds three header strings and an ordered list of entries. The list is made here and never
   * replaced, so it is never null. The header strings stay null until their setters run.
   */
  public RESPONSIBILITY_LIST() {
    super();
    this.RESPONSIBILITY_ENTRYList = new ArrayList<>();
  }

  public void addRESPONSIBILITY_ENTRY(final RESPONSIBILITY_ENTRY vRESPONSIBILITY_ENTRY)
      throws IndexOutOfBoundsException {
    this.RESPONSIBILITY_ENTRYList.add(vRESPONSIBILITY_ENTRY);
  }

  public void addRESPONSIBILITY_ENTRY(final int index,
      final RESPONSIBILITY_ENTRY vRESPONSIBILITY_ENTRY) throws IndexOutOfBoundsException {
    // ArrayList takes any index from 0 up to the current size. An index equal to the size appends.
    // Any other index throws IndexOutOfBoundsException and leaves the list unchanged.
    this.RESPONSIBILITY_ENTRYList.add(index, vRESPONSIBILITY_ENTRY);
  }

  /**
   * Method enumerateRESPONSIBILITY_ENTRY.
   * 
   * @return an Enumeration over all RESPONSIBILITY_ENTRY elements
   */
  public java.util.Enumeration<? extends RESPONSIBILITY_ENTRY> enumerateRESPONSIBILITY_ENTRY() {
    // The enumeration reads the live list. If entries are added or removed while it is in use, the
    // next step can throw ConcurrentModificationException.
    return java.util.Collections.enumeration(this.RESPONSIBILITY_ENTRYList);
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
   * Method getRESPONSIBILITY_ENTRY.
   * 
   * @param index
   * @return the value of the RESPONSIBILITY_ENTRY at the given
   *         index
   */
  public RESPONSIBILITY_ENTRY getRESPONSIBILITY_ENTRY(final int index)
      throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= this.RESPONSIBILITY_ENTRYList.size()) {
      // The message names the valid range from the current size. An empty list reports "[0..-1]",
      // so every index fails. With three entries, index 3 reports "[0..2]".
      throw new IndexOutOfBoundsException("getRESPONSIBILITY_ENTRY: Index value '" + index
          + "' not in range [0.." + (this.RESPONSIBILITY_ENTRYList.size() - 1) + "]");
    }

    return this.RESPONSIBILITY_ENTRYList.get(index);
  }

  /**
   * Method getRESPONSIBILITY_ENTRY.Returns the contents of the
   * collection in an Array.
   * 
   * @return this collection as an Array
   */
  public RESPONSIBILITY_ENTRY[] getRESPONSIBILITY_ENTRY() {
    final RESPONSIBILITY_ENTRY[] array = new RESPONSIBILITY_ENTRY[0];
    // A zero-length array lets toArray allocate one of exactly the list size. The result is a new
    // array, so writing into it leaves the list unchanged. The entries themselves are shared, not
    // copied.
    return this.RESPONSIBILITY_ENTRYList.toArray(array);
  }

  /**
   * Method getRESPONSIBILITY_ENTRYCount.
   * 
   * @return the size of this collection
   */
  public int getRESPONSIBILITY_ENTRYCount() {
    return this.RESPONSIBILITY_ENTRYList.size();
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
      // Only ValidationException turns into false. Any other exception thrown while validating
      // still reaches the caller.
      return false;
    }
    return true;
  }

  /**
   * Method iterateRESPONSIBILITY_ENTRY.
   * 
   * @return an Iterator over all RESPONSIBILITY_ENTRY elements
   */
  public java.util.Iterator<? extends RESPONSIBILITY_ENTRY> iterateRESPONSIBILITY_ENTRY() {
    // This is the list's own iterator, so calling remove() on it deletes from the list.
    return this.RESPONSIBILITY_ENTRYList.iterator();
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

  public void removeAllRESPONSIBILITY_ENTRY() {
    this.RESPONSIBILITY_ENTRYList.clear();
  }

  /**
   * Method removeRESPONSIBILITY_ENTRY.
   * 
   * @param vRESPONSIBILITY_ENTRY
   * @return true if the object was removed from the collection.
   */
  public boolean removeRESPONSIBILITY_ENTRY(final RESPONSIBILITY_ENTRY vRESPONSIBILITY_ENTRY) {
    // Removal matches with equals and takes out only the first match. False means no entry matched
    // and the list is unchanged.
    return this.RESPONSIBILITY_ENTRYList.remove(vRESPONSIBILITY_ENTRY);
  }

  /**
   * Method removeRESPONSIBILITY_ENTRYAt.
   * 
   * @param index
   * @return the element removed from the collection
   */
  public RESPONSIBILITY_ENTRY removeRESPONSIBILITY_ENTRYAt(final int index) {
    // ArrayList.remove checks the index itself and throws IndexOutOfBoundsException outside 0 to
    // size minus one. Later entries move down one place.
    final java.lang.Object obj = this.RESPONSIBILITY_ENTRYList.remove(index);
    return (RESPONSIBILITY_ENTRY) obj;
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

  public void setRESPONSIBILITY_ENTRY(final int index,
      final RESPONSIBILITY_ENTRY vRESPONSIBILITY_ENTRY) throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= this.RESPONSIBILITY_ENTRYList.size()) {
      throw new IndexOutOfBoundsException("setRESPONSIBILITY_ENTRY: Index value '" + index
          + "' not in range [0.." + (this.RESPONSIBILITY_ENTRYList.size() - 1) + "]");
    }

    // Replaces in place; the size and the positions of other entries stay the same.
    this.RESPONSIBILITY_ENTRYList.set(index, vRESPONSIBILITY_ENTRY);
  }

  public void setRESPONSIBILITY_ENTRY(final RESPONSIBILITY_ENTRY[] vRESPONSIBILITY_ENTRyArray) {
    // -- copy array to list
    this.RESPONSIBILITY_ENTRYList.clear();
    // The old entries were cleared first, so this replaces the whole list rather than appending.
    // Entries keep the array's order, and null slots are copied as they are.
    for (int i = 0; i < vRESPONSIBILITY_ENTRyArray.length; i++) {
      this.RESPONSIBILITY_ENTRYList.add(vRESPONSIBILITY_ENTRyArray[i]);
    }
  }

  /**
   * Method unmarshal.
   * 
   * @param reader
   * @return the unmarshaled RESPONSIBILITY_LIST
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_LIST unmarshal(
      final java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // Unmarshaller.unmarshal returns Object, hence the cast to the class that was passed in.
    return (com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_LIST) org.exolab.castor.xml.Unmarshaller
        .unmarshal(com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_LIST.class, reader);
  }

  /**
   * Method validate.
   * 
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    // A new Validator is built on every call, so nothing carries over between validations.
    final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
