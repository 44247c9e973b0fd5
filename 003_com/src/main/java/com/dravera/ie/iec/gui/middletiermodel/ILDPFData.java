/*
 * Pairs an x,y position with an IPowerFlowDataList. The constructor creates an empty list, so
 * getPflowDataList returns a list unless setPflowDataList has stored null. toString prints both
 * coordinates and then the list.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ILDPFData
{
    private IPowerFlowDataList _powerflowList;
    private int _x;
    private int _y;

    /**
     * Constructor creates the IPowerFlowDataList
     */
    public ILDPFData()
    {
        _powerflowList = new IPowerFlowDataList();            
    }

    /** Accessors */
    public IPowerFlowDataList getPflowDataList()
    {
        return _powerflowList;
    }

    public int getX()
    {
        return _x;
    }

    public int getY()
    {
        return _y;
    }


    /** Mutators */
    public void setPflowDataList(IPowerFlowDataList list)
    {
        // Stores the given reference without copying it, so later changes to that list show
        // through this object.
        _powerflowList = list;
    }

    public void setX(int x)
    {
        this._x = x;
    }

    public void setY(int y)
    {
        this._y = y;
    }

    /** To String */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        // No separator is written between the values: x=3, y=4 gives "X= 3Y= 4POWERFLOW VALUES",
        // then a newline and the list's own text.
        buffer.append("X= ").append(this._x);
        buffer.append("Y= ").append(this._y);
        buffer.append("POWERFLOW VALUES ").append("\n");
        buffer.append(this._powerflowList);

        return buffer.toString();
    }


}
