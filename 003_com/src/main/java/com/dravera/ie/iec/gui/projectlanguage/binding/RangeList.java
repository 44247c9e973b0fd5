/*
 * Wraps an ordered list of Range objects so they can be read and written as one XML element.
 * Ranges are appended, inserted, replaced or removed by index, or swapped out wholesale through
 * setRange(Range[]). marshal and unmarshal convert the list to and from XML.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class RangeList implements java.io.Serializable {

    /**
     * Initialised to an empty Vector, so getRangeCount returns 0 and getRange() a zero-length
     * array until ranges are added.
     */
    private java.util.Vector<Range> _rangeList = new java.util.Vector<Range>();

    public void addRange(Range vRange) {
        _rangeList.addElement(vRange);
    }

    public void addRange(int index, Range vRange) {
        _rangeList.insertElementAt(vRange, index);
    }

    public java.util.Enumeration<Range> enumerateRange() {
        return _rangeList.elements();
    }

    public Range getRange(int index) {
        return _rangeList.elementAt(index);
    }

    /**
     * Builds a fresh array of the current size on each call; changes to the array do not reach the
     * list, but the Range objects are shared.
     */
    public Range[] getRange() {
        return _rangeList.toArray(new Range[_rangeList.size()]);
    }

    public int getRangeCount() {
        return _rangeList.size();
    }

    public void removeAllRange() {
        _rangeList.removeAllElements();
    }

    /**
     * Shifts later ranges down by one and returns the removed range; an index at or past the count
     * throws ArrayIndexOutOfBoundsException.
     */
    public Range removeRange(int index) {
        return _rangeList.remove(index);
    }

    public boolean removeRange(Range vRange) {
        return _rangeList.removeElement(vRange);
    }

    public void setRange(int index, Range vRange) {
        _rangeList.setElementAt(vRange, index);
    }

    /**
     * Clears before copying, so after setRange with two ranges the count is exactly 2, whatever it
     * was before.
     */
    public void setRange(Range[] rangeArray) {
        _rangeList.removeAllElements();
        for (int i = 0; i < rangeArray.length; i++) {
            _rangeList.addElement(rangeArray[i]);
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
        return (RangeList) org.exolab.castor.xml.Unmarshaller.unmarshal(RangeList.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
