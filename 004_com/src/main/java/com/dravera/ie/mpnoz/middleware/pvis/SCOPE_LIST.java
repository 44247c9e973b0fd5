package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;

/**
 * Class SCOPE_LIST.
 */
public class SCOPE_LIST implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -
  // --------------------------/

  private java.lang.String PROJECT_ID;

  private java.lang.String FILE_EXPORT_VERSION;

  private java.lang.String FILE_STRUCT_VERSION;

  private java.util.List<SCOPE_ENTRY> SCOPE_ENTRYList;

  /**
   * Holds three header strings and an ordered list of SCOPE_ENTRY elements. The list is made once,
   * never reassigned and never null. The strings remain null until set.
   */
  public SCOPE_LIST() {
    super();
    this.SCOPE_ENTRYList = new ArrayList<>();
  }

  public void addSCOPE_ENTRY(final SCOPE_ENTRY vSCOPE_ENTRY) throws IndexOutOfBoundsException {
    this.SCOPE_ENTRYList.add(vSCOPE_ENTRY);
  }

  public void addSCOPE_ENTRY(final int index, final SCOPE_ENTRY vSCOPE_ENTRY)
      throws IndexOutOfBoundsException {
    // Positions 0 through size inclusive are accepted, and size means append. Other values throw
    // IndexOutOfBoundsException and leave the list as it was.
    this.SCOPE_ENTRYList.add(index, vSCOPE_ENTRY);
  }

  /**
   * Method enumerateSCOPE_ENTRY.
   * 
   * @return an Enumeration over all SCOPE_ENTRY elements
   */
  public java.util.Enumeration<? extends SCOPE_ENTRY> enumerateSCOPE_ENTRY() {
    // Wraps the live list. Adding or removing entries while enumerating can throw
    // ConcurrentModificationException.
    return java.util.Collections.enumeration(this.SCOPE_ENTRYList);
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
   * Method getSCOPE_ENTRY.
   * 
   * @param index
   * @return the value of the SCOPE_ENTRY at the given index
   */
  public SCOPE_ENTRY getSCOPE_ENTRY(final int index) throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= this.SCOPE_ENTRYList.size()) {
      // The reported upper bound is size minus one. An empty list reports "[0..-1]"; with five
      // entries, index 5 reports "[0..4]".
      throw new IndexOutOfBoundsException("getSCOPE_ENTRY: Index value '" + index
          + "' not in range [0.." + (this.SCOPE_ENTRYList.size() - 1) + "]");
    }

    return this.SCOPE_ENTRYList.get(index);
  }

  /**
   * Method getSCOPE_ENTRY.Returns the contents of the
   * collection in an Array.
   * 
   * @return this collection as an Array
   */
  public SCOPE_ENTRY[] getSCOPE_ENTRY() {
    final SCOPE_ENTRY[] array = new SCOPE_ENTRY[0];
    // toArray with an empty array allocates a new one of the list size. Edits to that array do not
    // reach the list, though the entries are the same objects.
    return this.SCOPE_ENTRYList.toArray(array);
  }

  /**
   * Method getSCOPE_ENTRYCount.
   * 
   * @return the size of this collection
   */
  public int getSCOPE_ENTRYCount() {
    return this.SCOPE_ENTRYList.size();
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
      // Turns only ValidationException into false.
      return false;
    }
    return true;
  }

  /**
   * Method iterateSCOPE_ENTRY.
   * 
   * @return an Iterator over all SCOPE_ENTRY elements
   */
  public java.util.Iterator<? extends SCOPE_ENTRY> iterateSCOPE_ENTRY() {
    // Removing through this iterator removes from the list.
    return this.SCOPE_ENTRYList.iterator();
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

  public void removeAllSCOPE_ENTRY() {
    this.SCOPE_ENTRYList.clear();
  }

  /**
   * Method removeSCOPE_ENTRY.
   * 
   * @param vSCOPE_ENTRY
   * @return true if the object was removed from the collection.
   */
  public boolean removeSCOPE_ENTRY(final SCOPE_ENTRY vSCOPE_ENTRY) {
    // Uses equals, removes at most the first matching entry, and returns false when none matched.
    return this.SCOPE_ENTRYList.remove(vSCOPE_ENTRY);
  }

  /**
   * Method removeSCOPE_ENTRYAt.
   * 
   * @param index
   * @return the element removed from the collection
   */
  public SCOPE_ENTRY removeSCOPE_ENTRYAt(final int index) {
    // The list throws IndexOutOfBoundsException for an index outside 0 to size minus one. Later
    // entries move down one place.
    final java.lang.Object obj = this.SCOPE_ENTRYList.remove(index);
    return (SCOPE_ENTRY) obj;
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

  public void setSCOPE_ENTRY(final int index, final SCOPE_ENTRY vSCOPE_ENTRY)
      throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= this.SCOPE_ENTRYList.size()) {
      throw new IndexOutOfBoundsException("setSCOPE_ENTRY: Index value '" + index
          + "' not in range [0.." + (this.SCOPE_ENTRYList.size() - 1) + "]");
    }

    // The check above means this only replaces, never appends. The size stays the same.
    this.SCOPE_ENTRYList.set(index, vSCOPE_ENTRY);
  }

  public void setSCOPE_ENTRY(final SCOPE_ENTRY[] vSCOPE_ENTRYArray) {
    // -- copy array to list
    this.SCOPE_ENTRYList.clear();
    // The list was emptied first, so it ends up holding exactly the array's entries in order. Null
    // slots are kept as null entries.
    for (int i = 0; i < vSCOPE_ENTRYArray.length; i++) {
      this.SCOPE_ENTRYList.add(vSCOPE_ENTRYArray[i]);
    }
  }

  /**
   * Method unmarshal.
   * 
   * @param reader
   * @return the unmarshaled SCOPE_LIST
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST unmarshal(final java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // The cast converts the Object from unmarshal; the class argument fixes its type.
    return (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST) org.exolab.castor.xml.Unmarshaller
        .unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST.class, reader);
  }

  /**
   * Method validate.
   * 
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    // A new Validator is created per call and checks this object as it stands.
    validator.validate(this);
  }

}
