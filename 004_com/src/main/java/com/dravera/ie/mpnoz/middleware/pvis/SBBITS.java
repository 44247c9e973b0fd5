package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;

/**
 * Class SBBITS.
 */
public class SBBITS implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -
  // --------------------------/

  private java.util.List<SBBIT> SBBITList;

  public SBBITS() {
    super();
    // Holds only an ordered list of SBBIT elements. It is created here and never reassigned, so it
    // is never null.
    this.SBBITList = new ArrayList<>();
  }

  public void addSBBIT(final SBBIT vSBBIT) throws IndexOutOfBoundsException {
    this.SBBITList.add(vSBBIT);
  }

  public void addSBBIT(final int index, final SBBIT vSBBIT) throws IndexOutOfBoundsException {
    // Index may be 0 through the current size. Equal to the size appends; anything else throws
    // IndexOutOfBoundsException without changing the list.
    this.SBBITList.add(index, vSBBIT);
  }

  /**
   * Method enumerateSBBIT.
   * 
   * @return an Enumeration over all SBBIT elements
   */
  public java.util.Enumeration<? extends SBBIT> enumerateSBBIT() {
    // Reads the live list; changing it during use can throw ConcurrentModificationException.
    return java.util.Collections.enumeration(this.SBBITList);
  }

  /**
   * Method getSBBIT.
   * 
   * @param index
   * @return the value of the SBBIT at the given index
   */
  public SBBIT getSBBIT(final int index) throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= this.SBBITList.size()) {
      // The range in the message comes from the current size. An empty list gives "[0..-1]", and
      // two elements give "[0..1]".
      throw new IndexOutOfBoundsException("getSBBIT: Index value '" + index + "' not in range [0.."
          + (this.SBBITList.size() - 1) + "]");
    }

    return this.SBBITList.get(index);
  }

  /**
   * Method getSBBIT.Returns the contents of the collection in
   * an Array.
   * 
   * @return this collection as an Array
   */
  public SBBIT[] getSBBIT() {
    final SBBIT[] array = new SBBIT[0];
    // Returns a fresh array sized to the list. The SBBIT objects inside are the same instances the
    // list holds.
    return this.SBBITList.toArray(array);
  }

  /**
   * Method getSBBITCount.
   * 
   * @return the size of this collection
   */
  public int getSBBITCount() {
    return this.SBBITList.size();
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
      return false;
    }
    return true;
  }

  /**
   * Method iterateSBBIT.
   * 
   * @return an Iterator over all SBBIT elements
   */
  public java.util.Iterator<? extends SBBIT> iterateSBBIT() {
    // Calling remove() on this iterator removes from the list itself.
    return this.SBBITList.iterator();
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

  public void removeAllSBBIT() {
    this.SBBITList.clear();
  }

  /**
   * Method removeSBBIT.
   * 
   * @param vSBBIT
   * @return true if the object was removed from the collection.
   */
  public boolean removeSBBIT(final SBBIT vSBBIT) {
    // Matches by equals and drops only the first match.
    return this.SBBITList.remove(vSBBIT);
  }

  /**
   * Method removeSBBITAt.
   * 
   * @param index
   * @return the element removed from the collection
   */
  public SBBIT removeSBBITAt(final int index) {
    // An index outside 0 to size minus one throws IndexOutOfBoundsException from the list. Later
    // elements shift down.
    final java.lang.Object obj = this.SBBITList.remove(index);
    return (SBBIT) obj;
  }

  public void setSBBIT(final int index, final SBBIT vSBBIT) throws IndexOutOfBoundsException {
    // check bounds for index
    if (index < 0 || index >= this.SBBITList.size()) {
      throw new IndexOutOfBoundsException("setSBBIT: Index value '" + index + "' not in range [0.."
          + (this.SBBITList.size() - 1) + "]");
    }

    // Overwrites one slot; the size does not change.
    this.SBBITList.set(index, vSBBIT);
  }

  public void setSBBIT(final SBBIT[] vSBBITArray) {
    // -- copy array to list
    this.SBBITList.clear();
    // The list was cleared first, so the array's contents replace it entirely, in order.
    for (int i = 0; i < vSBBITArray.length; i++) {
      this.SBBITList.add(vSBBITArray[i]);
    }
  }

  /**
   * Method unmarshal.
   * 
   * @param reader
   * @return the unmarshaled SBBITS
   */
  public static com.dravera.ie.mpnoz.middleware.pvis.SBBITS unmarshal(final java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // The requested class decides the result type; the cast converts the Object returned.
    return (com.dravera.ie.mpnoz.middleware.pvis.SBBITS) org.exolab.castor.xml.Unmarshaller.unmarshal(
        com.dravera.ie.mpnoz.middleware.pvis.SBBITS.class, reader);
  }

  /**
   * Method validate.
   * 
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
