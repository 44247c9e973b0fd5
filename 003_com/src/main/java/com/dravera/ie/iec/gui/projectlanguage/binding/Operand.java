/*
 * Describes one operand: a string id, a reference-language text and an ordered list of
 * target-language texts. It is written to and read from XML through Castor. The id and RefText are
 * plain fields with no checks, while every TargetText accessor shares one Vector, keeping indexes
 * consistent. The array setter replaces that list entirely. validate applies Castor's rules, and
 * isValid converts their outcome into a boolean.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Operand implements java.io.Serializable {

    /**
     * Stored as given with no checks; null and duplicates across operands are accepted by this
     * class.
     */
    private String _id;
    private RefText _refText;
    /**
     * Begins empty, so counts and array reads work before any text is added; indexed access
     * outside 0 to count minus 1 throws ArrayIndexOutOfBoundsException.
     */
    private java.util.Vector<TargetText> _targetTextList = new java.util.Vector<TargetText>();

    public String getId() {
        return this._id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public RefText getRefText() {
        return this._refText;
    }

    public void setRefText(RefText refText) {
        this._refText = refText;
    }

    public void addTargetText(TargetText vTargetText) {
        _targetTextList.addElement(vTargetText);
    }

    public void addTargetText(int index, TargetText vTargetText) {
        _targetTextList.insertElementAt(vTargetText, index);
    }

    public java.util.Enumeration<TargetText> enumerateTargetText() {
        return _targetTextList.elements();
    }

    public TargetText getTargetText(int index) {
        return _targetTextList.elementAt(index);
    }

    public TargetText[] getTargetText() {
        // A new array each call, sized from the list; later list changes do not alter an array
        // already returned.
        return _targetTextList.toArray(new TargetText[_targetTextList.size()]);
    }

    public int getTargetTextCount() {
        return _targetTextList.size();
    }

    public void removeAllTargetText() {
        _targetTextList.removeAllElements();
    }

    public TargetText removeTargetText(int index) {
        return _targetTextList.remove(index);
    }

    public boolean removeTargetText(TargetText vTargetText) {
        // Removes the first text equal to the argument and returns whether one was found; later
        // duplicates remain.
        return _targetTextList.removeElement(vTargetText);
    }

    public void setTargetText(int index, TargetText vTargetText) {
        _targetTextList.setElementAt(vTargetText, index);
    }

    public void setTargetText(TargetText[] targetTextArray) {
        // The existing texts are cleared before the array is read, so a null argument empties the
        // list and then throws NullPointerException.
        _targetTextList.removeAllElements();
        for (int i = 0; i < targetTextArray.length; i++) {
            _targetTextList.addElement(targetTextArray[i]);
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
        // Declared to return Object, so callers need their own cast to Operand; a wrong type from
        // Castor fails here with ClassCastException.
        return (Operand) org.exolab.castor.xml.Unmarshaller.unmarshal(Operand.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
