/*
 * Keeps an ordered list of Assignment objects in a Vector and exposes it through indexed and
 * whole-array accessors. The Vector synchronizes each single call, but a sequence of calls, such
 * as reading the count and then an element, is not atomic.
 */
package com.dravera.ie.diagnostic.winpro;

/**
 * Part of the diagnostic configuration (PVIS) of a project.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DefaultMbsDiagnosticList implements java.io.Serializable {

    private java.util.Vector<Assignment> _assignmentList = new java.util.Vector<Assignment>();

    public void addAssignment(Assignment vAssignment) {
        // Appends at the end; null and duplicates are accepted.
        _assignmentList.addElement(vAssignment);
    }

    public void addAssignment(int index, Assignment vAssignment) {
        // Inserts before the element now at index and shifts later ones up; index may equal the
        // count to append, and an index outside 0 to count throws ArrayIndexOutOfBoundsException.
        _assignmentList.insertElementAt(vAssignment, index);
    }

    public java.util.Enumeration<Assignment> enumerateAssignment() {
        // The Enumeration reads the live list, so changes made while enumerating show through.
        return _assignmentList.elements();
    }

    public Assignment getAssignment(int index) {
        return _assignmentList.elementAt(index);
    }

    public Assignment[] getAssignment() {
        // Returns a new array, so changing it leaves the list alone; the Assignment objects
        // themselves are shared.
        return _assignmentList.toArray(new Assignment[_assignmentList.size()]);
    }

    public int getAssignmentCount() {
        return _assignmentList.size();
    }

    public void removeAllAssignment() {
        _assignmentList.removeAllElements();
    }

    public Assignment removeAssignment(int index) {
        return _assignmentList.remove(index);
    }

    public boolean removeAssignment(Assignment vAssignment) {
        // Removes only the first element equal to the argument and reports whether one was found.
        return _assignmentList.removeElement(vAssignment);
    }

    public void setAssignment(int index, Assignment vAssignment) {
        // Replaces an existing element, so index must be below the count.
        _assignmentList.setElementAt(vAssignment, index);
    }

    public void setAssignment(Assignment[] assignmentArray) {
        // The old contents are dropped before the new ones are copied in, in array order.
        _assignmentList.removeAllElements();
        for (int i = 0; i < assignmentArray.length; i++) {
            _assignmentList.addElement(assignmentArray[i]);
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
        return (DefaultMbsDiagnosticList) org.exolab.castor.xml.Unmarshaller.unmarshal(DefaultMbsDiagnosticList.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
