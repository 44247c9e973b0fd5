package com.dravera.ie.iec.gui.undo;

/**
 * The transaction the undo manager opens with beginTransaction: a Transaction that carries the
 * handle it was opened with as its presentation name.
 */
public class NamedTransaction extends Transaction
{
    private final String _name;

    public NamedTransaction(String name)
    {
        _name = name;
    }

    public String getPresentationName()
    {
        return _name;
    }
}
