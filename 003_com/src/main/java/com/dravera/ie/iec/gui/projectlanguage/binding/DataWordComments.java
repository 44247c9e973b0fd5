/*
 * Binds the data word comment section of the project language file to XML through Castor as an
 * ordered list of DWBlock entries. The accessors wrap a single Vector and keep its order and index
 * rules. Castor's Validator checks the object in validate and isValid, and its Marshaller and
 * Unmarshaller write and read it.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DataWordComments implements java.io.Serializable {

    /**
     * Never null and starts empty.
     */
    private java.util.Vector<DWBlock> _dWBlockList = new java.util.Vector<DWBlock>();

    public void addDWBlock(DWBlock vDWBlock) {
        _dWBlockList.addElement(vDWBlock);
    }

    public void addDWBlock(int index, DWBlock vDWBlock) {
        // Inserting at an index equal to the count appends; for example, with two blocks, index 2
        // appends and index 3 throws ArrayIndexOutOfBoundsException.
        _dWBlockList.insertElementAt(vDWBlock, index);
    }

    public java.util.Enumeration<DWBlock> enumerateDWBlock() {
        return _dWBlockList.elements();
    }

    public DWBlock getDWBlock(int index) {
        return _dWBlockList.elementAt(index);
    }

    public DWBlock[] getDWBlock() {
        // Copies the references into a new array sized to the count, which is 0 long when the list
        // is empty.
        return _dWBlockList.toArray(new DWBlock[_dWBlockList.size()]);
    }

    public int getDWBlockCount() {
        return _dWBlockList.size();
    }

    public void removeAllDWBlock() {
        _dWBlockList.removeAllElements();
    }

    public DWBlock removeDWBlock(int index) {
        return _dWBlockList.remove(index);
    }

    public boolean removeDWBlock(DWBlock vDWBlock) {
        // Compares with equals and removes just the first match.
        return _dWBlockList.removeElement(vDWBlock);
    }

    public void setDWBlock(int index, DWBlock vDWBlock) {
        _dWBlockList.setElementAt(vDWBlock, index);
    }

    public void setDWBlock(DWBlock[] dWBlockArray) {
        // Clears before copying, so passing an empty array empties the list.
        _dWBlockList.removeAllElements();
        for (int i = 0; i < dWBlockArray.length; i++) {
            _dWBlockList.addElement(dWBlockArray[i]);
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
        // Writes this object as XML to the writer through Castor; a validation or marshalling
        // failure is thrown to the caller.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (DataWordComments) org.exolab.castor.xml.Unmarshaller.unmarshal(DataWordComments.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
