package com.dravera.ie.swt.printing;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * A line (or a set of line). These objects can serve as
 * containers for grouping functional elements.
 */
public class PrintableLine extends PrintableObject {

    /**
     * Constructor.
     */
    public PrintableLine() {
        // Each line takes exactly one row.
        super();
        _lineSpan = 1;
    }

    /** Prints itself and its children.
     *
     * @param gc The graphics context to print with.
     */   
    public void print(Graphics gc) {
        // The children are printed in the normal print font.
        Font font = PrintManager.getPrintFont();
        super.printChildren(gc,font);
    }
    
    public void print( GC gc ) {
        Font font = PrintManager.getPrintFont();
        super.printChildren(gc,font);
    }
}
