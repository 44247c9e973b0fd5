/*
 * Ordered, zero-based list of PrintablePage objects that make up one print job; pages are appended
 * with addPage and cleared with removeAll before a rebuild.
 */
package com.dravera.ie.swt.printing;

import java.util.Vector;

public class PrintBook {

    protected Vector _pages = new Vector();

    public PrintBook() {

    }

    /**
     * An index outside 0 to getLength()-1 makes Vector.get throw ArrayIndexOutOfBoundsException.
     */
    public PrintablePage getPage(int num) {
        // page 1 ==> num 0
        PrintablePage page = (PrintablePage) _pages.get(num);
        return page;
    }

    public void addPage(PrintablePage pg) {
        _pages.add(pg);
    }

    public int getLength() {
        return _pages.size();
    }

    public void removeAll() {
        _pages.removeAllElements();
    }

}
