/*
 * Holds one selection request: a block ID, a selection type, a line number and a highlight color,
 * set once in the constructor and read back only through the getters, since there are no setters.
 */
package com.dravera.ie.iec.gui.editor;

import java.awt.Color;

public class SelectionParam implements ISelectionParam {

    private short _blockID;
    private short _selType;
    private int _lineNumber;
    private Color _color;

    /**
     * Stores the values as given, without range or null checks.
     */
    public SelectionParam(short blockID, short selType, int lineNumber, Color color) {
       _blockID = blockID;
       _selType = selType;
       _lineNumber = lineNumber;
       _color = color;
    }
    public short getBlockID() {
        return _blockID;
    }
    public short getSelectionType() {
        return _selType;
    }
    public int getLineNumber() {
        return _lineNumber;
    }
    public Color getHighlightColor() {
        return _color;
    }

}
