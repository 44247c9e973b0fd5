package com.dravera.ie.iec.gui.compare.printing;

/**
 * This class is a helper class for the code compare printing.
 * ParameterData holds name, type, direction and row number of a
 * formal parameter.
 */
public class ParameterData
{
    /**
     * dir holds the table selector the row came from, and row is the running row number given by
     * createParameterTable.
     */
    public ParameterData(String name, short type, short dir, int row)
    {
        _name = name;
        _type = type;
        _dir = dir;
        _row = row;
    }
    public String getName()
    {
        return _name;
    }
    public short getType()
    {
        return _type;
    }
    public short getDir()
    {
        return _dir;
    }
    public int getRowNum()
    {
        return _row;
    }

    String _name;
    short _type, _dir;
    int _row;
}
