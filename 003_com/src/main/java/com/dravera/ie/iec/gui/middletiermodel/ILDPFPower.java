/*
 * Holds an x,y position and an on/off flag. It has no constructor, so a new instance is 0, 0,
 * false until the setters are called. toString writes one line ending in a newline.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ILDPFPower
{
    private int _x;
    private int _y;
    private boolean _isPowered;
    
    /** Accessors */
    public int getX()
    {
        return _x;
    }

    public int getY()
    {
        return _y;
    }

    public boolean getIsPowered()
    {
        return _isPowered;
    }

    /** Mutators */
    public void setX(int x)
    {
        this._x = x;
    }

    public void setY(int y)
    {
        this._y = y;
    }

    public void setIsPowered(boolean b)
    {
        this._isPowered = b;
    }

    /** To String */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        // For x=2, y=5 and powered, the output is "X= 2Y= 5ON/OFF = true" followed by a newline.
        buffer.append("X= ").append(this._x);
        buffer.append("Y= ").append(this._y);
        buffer.append("ON/OFF = ").append(this._isPowered);
        buffer.append("\n");

        return buffer.toString();
    }
    
}
