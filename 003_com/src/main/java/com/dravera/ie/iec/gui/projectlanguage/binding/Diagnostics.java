/*
 * Holds two separate ordered lists of diagnostics, MbsDiag entries and UserDiag entries, and
 * converts the whole set to and from XML through Castor. Each list has its own add, insert, get,
 * set, remove and enumerate methods backed by its own Vector. Changes to one list never shift
 * indexes in the other, and each array setter replaces only its own list. MbsDiag extends
 * DiagnosticType, so each of its entries carries an id, an optional instance, a name and events.
 * validate and isValid check the object as a whole, and marshal and unmarshal move it to and from
 * XML.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Diagnostics implements java.io.Serializable {

    /**
     * Both lists start empty, so their counts are 0 and their array getters return empty arrays on
     * a new object.
     */
    private java.util.Vector<MbsDiag> _mbsDiagList = new java.util.Vector<MbsDiag>();
    private java.util.Vector<UserDiag> _userDiagList = new java.util.Vector<UserDiag>();

    public void addMbsDiag(MbsDiag vMbsDiag) {
        _mbsDiagList.addElement(vMbsDiag);
    }

    public void addMbsDiag(int index, MbsDiag vMbsDiag) {
        // Index may range from 0 to the current MbsDiag count inclusive. Inserting at 1 into [a,
        // b] gives [a, new, b]; index 3 would throw ArrayIndexOutOfBoundsException.
        _mbsDiagList.insertElementAt(vMbsDiag, index);
    }

    public java.util.Enumeration<MbsDiag> enumerateMbsDiag() {
        return _mbsDiagList.elements();
    }

    public MbsDiag getMbsDiag(int index) {
        return _mbsDiagList.elementAt(index);
    }

    /**
     * Copies references into a new array of exactly the list's size; later list changes do not
     * alter a returned array.
     */
    public MbsDiag[] getMbsDiag() {
        return _mbsDiagList.toArray(new MbsDiag[_mbsDiagList.size()]);
    }

    public int getMbsDiagCount() {
        return _mbsDiagList.size();
    }

    public void removeAllMbsDiag() {
        _mbsDiagList.removeAllElements();
    }

    public MbsDiag removeMbsDiag(int index) {
        return _mbsDiagList.remove(index);
    }

    public boolean removeMbsDiag(MbsDiag vMbsDiag) {
        // Matches by equals and removes just the first match, returning false when nothing
        // matched.
        return _mbsDiagList.removeElement(vMbsDiag);
    }

    public void setMbsDiag(int index, MbsDiag vMbsDiag) {
        _mbsDiagList.setElementAt(vMbsDiag, index);
    }

    public void setMbsDiag(MbsDiag[] mbsDiagArray) {
        // Cleared first, so passing null empties the MbsDiag list before the NullPointerException
        // from reading length.
        _mbsDiagList.removeAllElements();
        for (int i = 0; i < mbsDiagArray.length; i++) {
            _mbsDiagList.addElement(mbsDiagArray[i]);
        }
    }

    public void addUserDiag(UserDiag vUserDiag) {
        _userDiagList.addElement(vUserDiag);
    }

    public void addUserDiag(int index, UserDiag vUserDiag) {
        _userDiagList.insertElementAt(vUserDiag, index);
    }

    public java.util.Enumeration<UserDiag> enumerateUserDiag() {
        return _userDiagList.elements();
    }

    public UserDiag getUserDiag(int index) {
        return _userDiagList.elementAt(index);
    }

    public UserDiag[] getUserDiag() {
        return _userDiagList.toArray(new UserDiag[_userDiagList.size()]);
    }

    public int getUserDiagCount() {
        return _userDiagList.size();
    }

    public void removeAllUserDiag() {
        _userDiagList.removeAllElements();
    }

    public UserDiag removeUserDiag(int index) {
        // Returns the removed entry and moves every later UserDiag down one index; removing 0 from
        // [a, b, c] returns a and leaves b at 0.
        return _userDiagList.remove(index);
    }

    public boolean removeUserDiag(UserDiag vUserDiag) {
        return _userDiagList.removeElement(vUserDiag);
    }

    public void setUserDiag(int index, UserDiag vUserDiag) {
        _userDiagList.setElementAt(vUserDiag, index);
    }

    public void setUserDiag(UserDiag[] userDiagArray) {
        // Same order as the MbsDiag setter: clear, then copy each element, nulls included.
        _userDiagList.removeAllElements();
        for (int i = 0; i < userDiagArray.length; i++) {
            _userDiagList.addElement(userDiagArray[i]);
        }
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Declared as Object, so callers cast the result to Diagnostics themselves.
        return (Diagnostics) org.exolab.castor.xml.Unmarshaller.unmarshal(Diagnostics.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
