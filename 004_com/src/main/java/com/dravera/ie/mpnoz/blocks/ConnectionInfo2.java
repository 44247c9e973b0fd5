/*
 * Mutable pair of a connection type and an integer connection id, set through the constructor or
 * the setters.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

public class ConnectionInfo2
{

	private ConnectionType2 _connectionType;
	private int _connectionId;

	public ConnectionInfo2(ConnectionType2 type, int id)
	{
		this.setConnectionType(type);
		this.setConnectionId(id);
	}

	public ConnectionType2 getConnectionType()
	{
		return _connectionType;
	}

	public void setConnectionType(ConnectionType2 _connectionType)
	{
		this._connectionType = _connectionType;
	}

	public int getConnectionId()
	{
		return _connectionId;
	}

	public void setConnectionId(int _connectionId)
	{
		this._connectionId = _connectionId;
	}

}
