package com.dravera.ie.swt.cutcopypaste;

/**
 * A view whose selection can be cut, copied, pasted over and deleted; the can* methods tell the
 * edit commands whether they apply now.
 */
public interface ICutCopyPaste {

    boolean canCut();

    boolean canCopy();

    boolean canPaste();

    boolean canDelete();

    void cut();

    void copy();

    void paste();

    void delete();
}
