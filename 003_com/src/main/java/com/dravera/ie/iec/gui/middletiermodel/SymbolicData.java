/*
 * Pairs an address string with a symbol string, both null until the protected setters run.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Holds an address together with its symbolic name.
 */
public class SymbolicData
{
    private String _address;
    private String _symbol;

    /**
     * Only package members or subclasses can fill the pair.
     */
    protected void setAddress( String address )
    {
        _address = address;
    }

    protected void setSymbol( String symbol )
    {
        _symbol = symbol;
    }

    public String getAddress()
    {
        return _address;
    }

    public String getSymbol()
    {
        return _symbol;
    }
}
