package com.dravera.ie.iec.gui.undo;

/**
 * A transaction of edits that undo and redo take as one step, named by its handle; the name is
 * its presentation name.
 */
public class NamedTransaction extends Transaction {

    private final String _name;

    public NamedTransaction(String name) {
        _name = name;
    }

    public String getPresentationName() {
        return _name;
    }
}
