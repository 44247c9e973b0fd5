/*
 * Line/column position tied to a document, so it can be moved by a number of characters across
 * line boundaries, with each line break counting as one character. Moving stops at the document's
 * origin or its end. compareTo orders positions by line, then column.
 */
package com.dravera.ie.iec.gui.common.text;

/**
 * An expansion of {@link XYCoord}, 
 * used to denote a X/Y relationship to the document model.
 */
public class ModelCoord extends XYCoord {

	private IDocument _doc;
	
    public ModelCoord(IDocument doc) {
        this(0, 0, doc);
    }

    public ModelCoord(int x, int y, IDocument doc) {
        super(x, y);
        _doc = doc;
    }
 
    /**
     * Moves back by length characters and stops at the origin. With line lengths 3 and 5, (1,1)
     * minus 3 gives (2,0): crossing the line break uses 2 steps, and one more step moves back from
     * column 3.
     */
    public ModelCoord substract(int length) {
        int remaining = length;
        int lineNumber = getY();
        int columnNumber = getX();

        while (remaining > 0) {
            if (remaining <= columnNumber) {
                columnNumber -= remaining;
                remaining = 0;
            } else if (lineNumber == 0) {
                columnNumber = 0;
                remaining = 0;
            } else {
                remaining -= columnNumber + 1;
                --lineNumber;
                columnNumber = _doc.getLineLen(lineNumber);
            }
        }
        return new ModelCoord(columnNumber, lineNumber, _doc);
    }

    public ModelCoord add(int length) {
        int remaining = length;
        int lineNumber = getY();
        int columnNumber = getX();

        while (remaining > 0) {
            // When the rest of the current line can absorb the remainder, only the column moves;
            // otherwise the walk crosses the break, which counts as one character.
            if (remaining <= _doc.getLineLen(lineNumber) - columnNumber) {
                columnNumber += remaining;
                remaining = 0;
            } else if (lineNumber == _doc.getLineCount() - 1) { // last line
                // On the last line any remainder is dropped and the position stops at that line's
                // end.
                columnNumber = _doc.getLineLen(lineNumber);
                remaining = 0;
            } else {
                remaining -= (_doc.getLineLen(lineNumber) - columnNumber + 1);
                columnNumber = 0;
                ++lineNumber;
            }
        }
        return new ModelCoord(columnNumber, lineNumber, _doc);
    }

    public ModelCoord getEndPosition() {
        // Both values are kept at zero or above, so an empty document gives the origin.
        int y = Math.max(0, _doc.getLineCount() - 1);
        int x = Math.max(0, _doc.getLineLen(y));
        return new ModelCoord(x, y, _doc);
    }

    public ModelCoord getOrigin() {
        return new ModelCoord(0, 0, _doc);
    }

    /** Orders by line first, then by column. */
    public int compareTo(Object obj) {
        int result = 0;
        ModelCoord other = (ModelCoord) obj;
        if (getY() < other.getY()) {
            result = -1;
        } else if (other.getY() < getY()) {
            result = 1;
        } else if (getX() > other.getX()) {
            result = 1;
        } else if (getX() < other.getX()) {
            result = -1;
        }
        return result;
    }
}
