/*
 * Pairs a block ID with its name and orders blocks by the sequence in which they were constructed,
 * using one counter shared by every instance.
 */
package com.dravera.ie.iec.gui.asciiexport;

public class ExportBlock implements Comparable {

    private short _id;
    private String _name;
    private static short BEFORE = -1;
    private static short EQUAL = 0;
    private static short AFTER = 1;

    private static int ID = 0;
    private int _blockNumber = 0;

    public ExportBlock(short id, String name) {

        // The first block built gets number 0, the next 1, and so on.
        this._blockNumber = ID;
        ID++;
        this._id = id;
        this._name = name;
    }

    public String getName() {

        return _name;
    }

    public short getBlockID() {

        return _id;
    }

    @Override
    public int compareTo(Object obj) {

        ExportBlock exportBlock = (ExportBlock) obj;

        // Name and ID are ignored; a non-ExportBlock argument throws ClassCastException.
        if (_blockNumber < exportBlock._blockNumber) {
            return BEFORE;
        }
        else if (_blockNumber > exportBlock._blockNumber) {
            return AFTER;
        }
        else {
            return EQUAL;
        }
    }
}
