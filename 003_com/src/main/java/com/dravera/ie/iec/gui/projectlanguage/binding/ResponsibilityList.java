/*
 * Keeps an ordered collection of Responsibility objects for XML binding, with list access by
 * index, by element and as a whole array. Callers populate it through addResponsibility or
 * setResponsibility and read it back through getResponsibility or enumerateResponsibility. They
 * then pass it to marshal or get a new one from unmarshal.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class ResponsibilityList implements java.io.Serializable {

    /**
     * Assigned only here, so it is never null; the setters clear and refill it rather than
     * replacing the Vector.
     */
    private java.util.Vector<Responsibility> _responsibilityList = new java.util.Vector<Responsibility>();

    public void addResponsibility(Responsibility vResponsibility) {
        _responsibilityList.addElement(vResponsibility);
    }

    /**
     * Inserts before the entry now at index; with 3 entries, index 0 puts the new one first and
     * index 3 appends it, while index 4 throws.
     */
    public void addResponsibility(int index, Responsibility vResponsibility) {
        _responsibilityList.insertElementAt(vResponsibility, index);
    }

    /**
     * Walks the live list, unlike getResponsibility(), which copies into a new array.
     */
    public java.util.Enumeration<Responsibility> enumerateResponsibility() {
        return _responsibilityList.elements();
    }

    public Responsibility getResponsibility(int index) {
        return _responsibilityList.elementAt(index);
    }

    public Responsibility[] getResponsibility() {
        return _responsibilityList.toArray(new Responsibility[_responsibilityList.size()]);
    }

    public int getResponsibilityCount() {
        return _responsibilityList.size();
    }

    public void removeAllResponsibility() {
        _responsibilityList.removeAllElements();
    }

    public Responsibility removeResponsibility(int index) {
        return _responsibilityList.remove(index);
    }

    /**
     * Removes the first entry equal to the argument and reports whether one was found; later
     * duplicates stay.
     */
    public boolean removeResponsibility(Responsibility vResponsibility) {
        return _responsibilityList.removeElement(vResponsibility);
    }

    public void setResponsibility(int index, Responsibility vResponsibility) {
        _responsibilityList.setElementAt(vResponsibility, index);
    }

    /**
     * Clears before copying, so the array's contents, in order and with any duplicates, become the
     * whole list.
     */
    public void setResponsibility(Responsibility[] responsibilityArray) {
        _responsibilityList.removeAllElements();
        for (int i = 0; i < responsibilityArray.length; i++) {
            _responsibilityList.addElement(responsibilityArray[i]);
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
        return (ResponsibilityList) org.exolab.castor.xml.Unmarshaller.unmarshal(ResponsibilityList.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
