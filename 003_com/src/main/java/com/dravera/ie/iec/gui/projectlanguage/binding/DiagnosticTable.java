/*
 * Keeps an ordered list of Operand entries and reads and writes it as XML through Castor. Every
 * list method delegates to one Vector, so positions seen by get, set, insert and remove match, and
 * the array setter replaces the whole list. validate, isValid, marshal and unmarshal work on the
 * table as a whole.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DiagnosticTable implements java.io.Serializable {

    /**
     * Initialised empty, so a new table reports a count of 0 and an empty array instead of failing
     * on null.
     */
    private java.util.Vector<Operand> _operandList = new java.util.Vector<Operand>();

    public void addOperand(Operand vOperand) {
        _operandList.addElement(vOperand);
    }

    public void addOperand(int index, Operand vOperand) {
        // The index may equal the current count, which appends. With two operands, index 2 appends
        // and index 3 throws ArrayIndexOutOfBoundsException; lower indexes shift later entries up
        // by one.
        _operandList.insertElementAt(vOperand, index);
    }

    public java.util.Enumeration<Operand> enumerateOperand() {
        return _operandList.elements();
    }

    public Operand getOperand(int index) {
        return _operandList.elementAt(index);
    }

    public Operand[] getOperand() {
        return _operandList.toArray(new Operand[_operandList.size()]);
    }

    public int getOperandCount() {
        return _operandList.size();
    }

    public void removeAllOperand() {
        _operandList.removeAllElements();
    }

    public Operand removeOperand(int index) {
        return _operandList.remove(index);
    }

    public boolean removeOperand(Operand vOperand) {
        // Removes only the first entry equal to the argument by equals and returns false when none
        // matches, so a duplicate further down stays in the list.
        return _operandList.removeElement(vOperand);
    }

    public void setOperand(int index, Operand vOperand) {
        _operandList.setElementAt(vOperand, index);
    }

    public void setOperand(Operand[] operandArray) {
        // Clearing comes before the length is read, so a null array empties the table and then
        // throws NullPointerException.
        _operandList.removeAllElements();
        for (int i = 0; i < operandArray.length; i++) {
            _operandList.addElement(operandArray[i]);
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
        // Returns Object despite the cast, so the caller still needs its own cast to
        // DiagnosticTable.
        return (DiagnosticTable) org.exolab.castor.xml.Unmarshaller.unmarshal(DiagnosticTable.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
