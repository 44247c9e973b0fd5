/*
 * Keeps an ordered list of Block entries and nothing else, exposing it through index-based add,
 * get, set and remove calls plus whole-array get and set. marshal and unmarshal move the list to
 * and from XML, and validate or isValid check it through Castor's Validator.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class ParamComments implements java.io.Serializable {

    private java.util.Vector<Block> _blockList = new java.util.Vector<Block>();

    public void addBlock(Block vBlock) {
        _blockList.addElement(vBlock);
    }

    public void addBlock(int index, Block vBlock) {
        _blockList.insertElementAt(vBlock, index);
    }

    public java.util.Enumeration<Block> enumerateBlock() {
        return _blockList.elements();
    }

    /**
     * Index must run from 0 to count minus 1; outside that range Vector throws
     * ArrayIndexOutOfBoundsException instead of returning null.
     */
    public Block getBlock(int index) {
        return _blockList.elementAt(index);
    }

    public Block[] getBlock() {
        return _blockList.toArray(new Block[_blockList.size()]);
    }

    public int getBlockCount() {
        return _blockList.size();
    }

    public void removeAllBlock() {
        _blockList.removeAllElements();
    }

    public Block removeBlock(int index) {
        return _blockList.remove(index);
    }

    public boolean removeBlock(Block vBlock) {
        return _blockList.removeElement(vBlock);
    }

    /**
     * Replaces the entry at index without changing the count; unlike addBlock(int, Block) it
     * cannot append, so an index equal to the count throws.
     */
    public void setBlock(int index, Block vBlock) {
        _blockList.setElementAt(vBlock, index);
    }

    /**
     * Empties the list first, then appends in array order; with a null array the list ends up
     * empty and the loop throws NullPointerException.
     */
    public void setBlock(Block[] blockArray) {
        _blockList.removeAllElements();
        for (int i = 0; i < blockArray.length; i++) {
            _blockList.addElement(blockArray[i]);
        }
    }

    /**
     * Only a ValidationException is turned into false; any other exception from validate still
     * reaches the caller.
     */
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
        return (ParamComments) org.exolab.castor.xml.Unmarshaller.unmarshal(ParamComments.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
