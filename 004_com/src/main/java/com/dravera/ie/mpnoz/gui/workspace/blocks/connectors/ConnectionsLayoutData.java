/*
 * Holds a connector kind, INPUT (0) or OUTPUT (1), together with an index, as mutable layout data.
 * The constructor and setters store the values without any range check.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

/* 
 * Layout data holding the connection type and index
 */
public class ConnectionsLayoutData
{

	public static final int INPUT = 0;
	public static final int OUTPUT = 1;
	
	private int _connectionType;
	private int _index;
	
	public ConnectionsLayoutData(int type, int index)
	{
		_connectionType = type;
		_index = index;
	}

	public int getConnectionType()
	{
		return _connectionType;
	}

	public void setConnectionType(int type)
	{
		_connectionType = type;
	}

	public int getIndex()
	{
		return _index;
	}

	public void setIndex(int index)
	{
		_index = index;
	}
}
