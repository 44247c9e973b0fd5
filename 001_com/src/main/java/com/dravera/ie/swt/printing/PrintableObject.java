package com.dravera.ie.swt.printing;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * A part of a printed page: it prints itself at its line number and holds the parts printed with
 * it (a line holds its strings, the content of a page its lines). Giving an object its line number
 * gives it to the parts it holds, too.
 */
public abstract class PrintableObject {

    /** The number of lines the object takes. */
    protected int _lineSpan = 0;

    /** The line the object is printed at. */
    protected int _lineNumber = 0;

    private final List<PrintableObject> _children = new ArrayList<PrintableObject>();

    public abstract void print(Graphics gc);

    public abstract void print(GC gc);

    public void addPrintableObject(PrintableObject printableObject) {
        _children.add(printableObject);
    }

    public int getLineSpan() {
        return _lineSpan;
    }

    public int getLineNumber() {
        return _lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        _lineNumber = lineNumber;
        for (PrintableObject child : _children) {
            child.setLineNumber(lineNumber);
        }
    }

    /** Prints the held parts in the font. */
    protected void printChildren(Graphics gc, Font font) {
        gc.setFont(font);
        for (PrintableObject child : _children) {
            child.print(gc);
        }
    }

    /**
     * Prints the held parts on a printer. The font belongs to the display, so the printer keeps the
     * page font that the print job set; each part draws in its own copy made on the printer.
     */
    protected void printChildren(GC gc, Font font) {
        for (PrintableObject child : _children) {
            child.print(gc);
        }
    }
}
