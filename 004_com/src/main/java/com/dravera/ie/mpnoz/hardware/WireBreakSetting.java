package com.dravera.ie.mpnoz.hardware;

/**
 * Possible settings of the wirebreak detection of an output
 *
 */
public enum WireBreakSetting
{
	/** The wirebreak-ON value */
	WIREBREAK_ON((byte)0x01),
	/** The wirebreak-OFF value */
	WIREBREAK_OFF((byte)0x00),
	/** The wirebreak-NOT_USED value */
	WIREBREAK_UNUSED((byte)0xFF);
		
	/**
	 * The byte written for this setting. 0xFF is the same value as
	 * InputModuleConfiguration.UNUSED_BYTE.
	 */
	final byte wirebreakValue;
		
	private WireBreakSetting(byte value)
	{
		this.wirebreakValue = value;
	}
		
	/**
	 * Gets the byte value representing this setting
	 * @return the byte value representing this setting
	 */
	public byte value()
	{
		return this.wirebreakValue;
	}
}
