package com.dravera.ie.mpnoz.gui.online.powerflow;

/**
 * The powerflow state of one block, read from the device while online: the block's grid
 * position, its active inputs/outputs (IO data) and its set flags (flag data), each with the
 * number of entries that count, and for analog blocks the values at their two inputs.
 */
public class PowerflowData
{
	private int _gridX;

	private int _gridY;

	private byte[] _ioData;

	private byte[] _flagData;

	private int _ioLength;

	private int _flagLength;

	private double _inputZeroPowerFlowValue;

	private double _inputOnePowerFlowValue;

	public PowerflowData(int gridX, int gridY, byte[] ioData, byte[] flagData, int ioLength, int flagLength)
	{
		_gridX = gridX;
		_gridY = gridY;
		setIOData(ioData, ioLength);
		setFlagData(flagData, flagLength);
	}

	public int getGridX()
	{
		return _gridX;
	}

	public void setGridX(int gridX)
	{
		_gridX = gridX;
	}

	public int getGridY()
	{
		return _gridY;
	}

	public void setGridY(int gridY)
	{
		_gridY = gridY;
	}

	public byte[] getIOData()
	{
		return _ioData;
	}

	public int getIoLength()
	{
		return _ioLength;
	}

	public void setIOData(byte[] ioData, int ioLength)
	{
		_ioData = ioData;
		_ioLength = ioLength;
	}

	public byte[] getFlagData()
	{
		return _flagData;
	}

	public int getFlagLength()
	{
		return _flagLength;
	}

	public void setFlagData(byte[] flagData, int flagLength)
	{
		_flagData = flagData;
		_flagLength = flagLength;
	}

	public double getInputZeroPowerFlowValue()
	{
		return _inputZeroPowerFlowValue;
	}

	public void setInputZeroPowerFlowValue(double value)
	{
		_inputZeroPowerFlowValue = value;
	}

	public double getInputOnePowerFlowValue()
	{
		return _inputOnePowerFlowValue;
	}

	public void setInputOnePowerFlowValue(double value)
	{
		_inputOnePowerFlowValue = value;
	}
}
