/*
 * Holds one row of a block's input or output parameter table: name, symbol, direction, type code
 * and comment, plus flags that mark the name or symbol as doubled and the name as empty. The
 * constructor sets all eight fields through their setters. A new entry therefore has empty
 * strings, false flags, direction 0 and BIT_TYPE. IFormParamsDummy.InsertRow builds this default
 * entry when it is passed null. toString lists the fields and ends with the readable label from
 * typeToString.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFormParamData
{
    private String _pwcName;           
    private boolean _boNameDouble;     
    private boolean _boNameEmpty;      
    private String _pwcSymbol;         
    private boolean _boSymbolDouble;   
    /**
     * Holds a direction code; IFormParams defines INPUT_PARAM as 1 and OUTPUT_PARAM as 2.
     */
    private short _eDirection;         
    /**
     * Holds one of the IFormParams type codes, each a single distinct bit from 0x0001 to 0x0010;
     * typeToString compares exact values, so a combined value such as 0x0003 maps to "Undefined".
     */
    private short _eType;              
    private String _pwcComment;        

	public IFormParamData()
	{
        setName("");
        setNameDouble(false);
        setNameEmpty(false);
        setSymbol("");
        setSymbolDouble(false);
        // A direction of 0 matches neither INPUT_PARAM (1) nor OUTPUT_PARAM (2), so a new entry
        // counts as neither until setDirection is called.
        setDirection((short)0);
        setType(IFormParams.BIT_TYPE);
        setComment("");
	}

    //====================================================
    public String getName()
    {
        return _pwcName;
    }

    public void setName(String pwcName)
    {
        _pwcName = pwcName;
    }

    //====================================================
    public boolean isNameDouble()
    {
        return _boNameDouble;
    }

    public void setNameDouble(boolean boNameDouble)
    {
        _boNameDouble = boNameDouble;
    }

    //====================================================
    public boolean isNameEmpty()
    {
        return _boNameEmpty;
    }

    public void setNameEmpty(boolean boNameEmpty)
    {
        _boNameEmpty = boNameEmpty;
    }

    //====================================================
    public String getSymbol()
    {
        return _pwcSymbol;
    }

    public void setSymbol(String pwcSymbol)
    {
        _pwcSymbol = pwcSymbol;
    }

    //====================================================
    public boolean isSymbolDouble()
    {
        return _boSymbolDouble;
    }

    public void setSymbolDouble(boolean boSymbolDouble)
    {
        _boSymbolDouble = boSymbolDouble;
    }

    //====================================================
    public short getDirection()
    {
        return _eDirection;
    }
    
    public void setDirection(short eDirection)
    {
        _eDirection = eDirection;
    }
    
    //====================================================
    public short getType()
    {
        return _eType;
    }
    
    public void setType(short eType)
    {
        _eType = eType;
    }
    
    //====================================================
    public String getComment()
    {
        return _pwcComment;
    }

    public void setComment(String pwcComment)
    {
        _pwcComment = pwcComment;
    }

    //====================================================
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Every line begins with a newline, so the result starts with a line break; direction is
        // not printed.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\nParam Name:           ").append(getName());
        buffer.append("\nParam Name Doubled:   ").append(isNameDouble());
        buffer.append("\nParam Name Empty:     ").append(isNameEmpty());
        buffer.append("\nParam Symbol:         ").append(getSymbol());
        buffer.append("\nParam Symbol Doubled: ").append(isSymbolDouble());
        buffer.append("\nParam Type:           ").append(getType());
        buffer.append("\nParam Comment:        ").append(getComment());
        // The type appears twice: once as the raw short above and once as its label here, e.g. 4
        // and then "Word".
        buffer.append("\nParam Type:             ").append(typeToString());

        return buffer.toString();
    }
    //====================================================

    public String typeToString()
    {
        // The case labels compile because the IFormParams constants are compile-time short
        // constants; any value not listed, including 0, falls to "Undefined".
        switch(getType())
        {
            case IFormParams.BIT_TYPE:          return "Bit";
            case IFormParams.BYTE_TYPE:         return "Byte";
            case IFormParams.WORD_TYPE:         return "Word";
            case IFormParams.TIMER_COUNTER_TYPE:return "Timer/Counter";
            case IFormParams.DATABLOCK_TYPE:    return "Data Block";
            default:                            return "Undefined";
        }
    }

}
