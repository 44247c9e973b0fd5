/*
 * One slot holding its connections in a single IFBJNIConnList that package code extends; its text
 * form is that list's dump.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFBJNISlot
{

    public IFBJNISlot() { }

    public IFBJNIConnList getConnections() { return _iConnections; }

    protected void        addConnection(IFBJNIConn i) { this.getConnections().addFBConnection(i); }

    private IFBJNIConnList _iConnections = new IFBJNIConnList();

    public String toString()
    {
    	return getConnections().toString();
    }
}
