/*
 * Binds the code comment section of the project language file to XML through Castor as an ordered
 * list of code blocks. All list methods wrap one Vector, so indexes, shifting and out-of-range
 * errors follow Vector. validate, isValid, marshal and unmarshal give the whole object to Castor's
 * Validator, Marshaller and Unmarshaller.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class CodeComments implements java.io.Serializable {

    /**
     * Created empty with the object, so on a new instance the count is 0 rather than an error.
     */
    private java.util.Vector<CodeBlock> _codeBlockList = new java.util.Vector<CodeBlock>();

    public void addCodeBlock(CodeBlock vCodeBlock) {
        _codeBlockList.addElement(vCodeBlock);
    }

    public void addCodeBlock(int index, CodeBlock vCodeBlock) {
        _codeBlockList.insertElementAt(vCodeBlock, index);
    }

    public java.util.Enumeration<CodeBlock> enumerateCodeBlock() {
        // Walks the live list rather than a copy, so changes made while enumerating show through.
        return _codeBlockList.elements();
    }

    public CodeBlock getCodeBlock(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index below 0 or not below the count.
        return _codeBlockList.elementAt(index);
    }

    public CodeBlock[] getCodeBlock() {
        return _codeBlockList.toArray(new CodeBlock[_codeBlockList.size()]);
    }

    public int getCodeBlockCount() {
        return _codeBlockList.size();
    }

    public void removeAllCodeBlock() {
        _codeBlockList.removeAllElements();
    }

    public CodeBlock removeCodeBlock(int index) {
        return _codeBlockList.remove(index);
    }

    public boolean removeCodeBlock(CodeBlock vCodeBlock) {
        return _codeBlockList.removeElement(vCodeBlock);
    }

    public void setCodeBlock(int index, CodeBlock vCodeBlock) {
        _codeBlockList.setElementAt(vCodeBlock, index);
    }

    public void setCodeBlock(CodeBlock[] codeBlockArray) {
        // The old blocks go first, so the result holds only the array's blocks; a block listed
        // twice in the array is kept twice.
        _codeBlockList.removeAllElements();
        for (int i = 0; i < codeBlockArray.length; i++) {
            _codeBlockList.addElement(codeBlockArray[i]);
        }
    }

    public boolean isValid() {
        try {
            // Turns a validation failure into false, so callers can test without a try block.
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
        return (CodeComments) org.exolab.castor.xml.Unmarshaller.unmarshal(CodeComments.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
