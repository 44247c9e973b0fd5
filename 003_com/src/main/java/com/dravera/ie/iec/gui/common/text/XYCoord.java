/*
 * Holds a fixed x/y integer pair and orders it against a ModelCoord row by row: y decides first,
 * and x only breaks ties on the same y.
 */
package com.dravera.ie.iec.gui.common.text;

public class XYCoord  {
 
    private int _xPos;
    private int _yPos;
 
    public XYCoord(int xPos, int yPos) {
        _xPos = xPos;
        _yPos = yPos;      
    }
 
    public int getX(){
        return _xPos;
    }
 
    public int getY() {
        return _yPos;
    }

    /**
     * For example, (x=9, y=2) is less than or equal to (x=1, y=3) because its y is smaller, while
     * (x=4, y=3) against (x=1, y=3) falls to the x test and returns false.
     */
    public boolean isLessThanOrEqualTo (ModelCoord in_other) {
        if ((getY() < in_other.getY())
                || ((getY() == in_other.getY()) && (getX() <= in_other.getX())))
        {
            return true;  
        }
        return false;  
    }

    public boolean isGreaterThan (ModelCoord in_other) 
    {
        if ((getY() > in_other.getY())
                || ((getY() == in_other.getY()) && (getX() > in_other.getX())))
        {
            return true;  
        }
        return false;  
    }

    public boolean isGreaterThanOrEqualTo (ModelCoord in_other) 
    {
        if ((getY() > in_other.getY())
                || ((getY() == in_other.getY()) && (getX() >= in_other.getX())))
        {
            return true;  
        }
        return false;  
    }

    /**
     * True when either coordinate is below zero; zero counts as non-negative.
     */
    public boolean isNegative () 
    {
        if ((_xPos < 0) || (_yPos < 0))
        { 
            return true;
        }
        return false;
    }
    
    @Override
    public String toString(){
        return " Y Coord = " + _yPos + " X Coord = " + _xPos;
    }

    /**
     * Takes a ModelCoord, so it overloads rather than overrides Object.equals.
     */
    public boolean equals (ModelCoord in_other) 
    {
        if (getY() == in_other.getY()
                && getX() == in_other.getX())
        {
            return true;  
        }
        return false;  
    }

}
