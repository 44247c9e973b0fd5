/*
 * Keeps an ordered, growable list of Clamp entries and reads or writes it as XML through Castor.
 * Entries are added, replaced or removed by index or by value, and the whole list can be swapped
 * in from an array or copied out as a new array.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file and module catalogue of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class WideBaseRHS implements java.io.Serializable {

    /**
     * Starts empty rather than null, so getClampCount on a new object returns 0 and enumerateClamp
     * yields nothing.
     */
    private java.util.Vector<Clamp> _clampList = new java.util.Vector<Clamp>();

    public void addClamp(Clamp vClamp) {
        _clampList.addElement(vClamp);
    }

    public void addClamp(int index, Clamp vClamp) {
        _clampList.insertElementAt(vClamp, index);
    }

    public java.util.Enumeration<Clamp> enumerateClamp() {
        return _clampList.elements();
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index at or beyond getClampCount, so loops must
     * be bounded by the count.
     */
    public Clamp getClamp(int index) {
        return _clampList.elementAt(index);
    }

    /**
     * The returned array is a new copy, so editing it leaves the list unchanged; the Clamp objects
     * inside are shared.
     */
    public Clamp[] getClamp() {
        return _clampList.toArray(new Clamp[_clampList.size()]);
    }

    public int getClampCount() {
        return _clampList.size();
    }

    public void removeAllClamp() {
        _clampList.removeAllElements();
    }

    public Clamp removeClamp(int index) {
        return _clampList.remove(index);
    }

    /**
     * Matches by equals, removes only the first hit, and returns whether anything was removed.
     */
    public boolean removeClamp(Clamp vClamp) {
        return _clampList.removeElement(vClamp);
    }

    public void setClamp(int index, Clamp vClamp) {
        _clampList.setElementAt(vClamp, index);
    }

    /**
     * Clears before copying, so an empty array leaves no clamps. A null array throws
     * NullPointerException after the clear has already run.
     */
    public void setClamp(Clamp[] clampArray) {
        _clampList.removeAllElements();
        for (int i = 0; i < clampArray.length; i++) {
            _clampList.addElement(clampArray[i]);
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
        return (WideBaseRHS) org.exolab.castor.xml.Unmarshaller.unmarshal(WideBaseRHS.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
