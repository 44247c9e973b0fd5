/*
 * Holds a fixed 130-byte connector flag table. Byte 0 is set to 0x01 and byte 1 to 32, and each
 * connector then owns two flag bytes starting at index 2. Callers read and write flags by
 * connector number, and two scans report the connectors whose two flag bytes are both non-zero.
 */
package com.dravera.ie.mpnoz.j.a.n.connectorflags;

import java.util.ArrayList;
import java.util.List;

public class ConnectorFlagTable
{

	private static final int TABLE_LENGTH = 130;
	private static final byte FLAG_SET = 0x01;
	private static final byte CONNECTOR_COUNT = 32;
	private final byte[] _progamConnectorsBS = new byte[TABLE_LENGTH];

	public ConnectorFlagTable()
	{
		_progamConnectorsBS[0] = FLAG_SET;
		_progamConnectorsBS[1] = CONNECTOR_COUNT;
	}

	public void setConnectionFlagToProgConnectorBS(byte[] connectorNumberBS, byte[] connectionFlagBS)
	{
		// Only the second byte of the connector number is used: connector 5 maps to indices 12 and
		// 13, and numbers 0 to 63 stay inside the array.
		int connectorNumberIndex = (connectorNumberBS[1] * 2) + 2;
		_progamConnectorsBS[connectorNumberIndex] = connectionFlagBS[0];
		_progamConnectorsBS[connectorNumberIndex + 1] = connectionFlagBS[1];
	}

	public byte[] getConnectionFlagOfProgConnector(byte[] connectorNumberBS)
	{
		int connectorNumberIndex = (connectorNumberBS[1] * 2) + 2;
		byte[] connectorFlagBS = new byte[2];
		connectorFlagBS[0] = _progamConnectorsBS[connectorNumberIndex];
		connectorFlagBS[1] = _progamConnectorsBS[connectorNumberIndex + 1];
		return connectorFlagBS;
	}

	/**
	 * Returns the backing array itself, so any write by the caller changes this table.
	 */
	public byte[] generateDPConnectors()
	{
		return _progamConnectorsBS;
	}

	/**
	 * Gives "i" plus the index of the first of the 32 connectors with both flag bytes non-zero, or
	 * an empty string if there is none.
	 */
	public String getConnectedInput()
	{
		byte inputFlag;
		byte outputFlag;
		for (int connectorIndex = 0; connectorIndex < CONNECTOR_COUNT; connectorIndex++)
		{
			int currentConnectorIndex = (connectorIndex * 2) + 2;
			inputFlag = _progamConnectorsBS[currentConnectorIndex];
			outputFlag = _progamConnectorsBS[currentConnectorIndex + 1];
			if (inputFlag != 0 && outputFlag != 0)
			{
				return "i" + connectorIndex;
			}
		}
		return "";
	}

	/**
	 * Uses the same test but collects every match, such as "o3"; the list is empty when nothing
	 * matches.
	 */
	public List<String> getConnectedOutputs()
	{
		byte inputFlag;
		byte outputFlag;

		List<String> connectedOutputs = new ArrayList<>();
		for (int id = 0; id < CONNECTOR_COUNT; id++)
		{
			int currentConnectorIndex = (id * 2) + 2;
			inputFlag = _progamConnectorsBS[currentConnectorIndex];
			outputFlag = _progamConnectorsBS[currentConnectorIndex + 1];
			if (inputFlag != 0 && outputFlag != 0)
			{
				connectedOutputs.add("o" + id);
			}
		}
		return connectedOutputs;
	}

}
