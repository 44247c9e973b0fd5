package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Defines the default values used when a Module has null/default module configuration byte streams. 
 * <br>
 * This interface contains the defaults of the device configuration data and the offsets of its elements.
 *
 */
public interface ConfigurationDefaults extends ModuleConfiguration
{
	/* The following are the default values of the device configuration data elements */
	static final byte[] DEFAULT_DATA_LENGTH_BYTES			= new byte[] {0x01, 0x79};
	/**
	 * 0x0179 is 377, the CRC offset, so this length counts the bytes before the CRC. 0x017B is
	 * 379, which adds the 2 CRC bytes.
	 */
	static final byte[] DEFAULT_DATA_LENGTH_WITH_CRC_BYTES	= new byte[] {0x01, 0x7B};
	static final byte[] DEFAULT_HW_VERSION_BYTES			= new byte[] {0x01, 0x00};
	static final byte[] DEFAULT_FW_VERSION_BYTES			= new byte[] {0x01, 0x00};
	static final byte DEFAULT_NUMBER_OF_DEVICES 	   	= (byte) 0x00;
	static final byte[] DEFAULT_PDOS_SIGNATURE_BYTES 	= new byte[32];
	static final byte DEFAULT_BUSMASTER 		= (byte) 0x00;
	/**
	 * 5000 as four big-endian bytes fills the 4-byte gap from offset 40 to 44.
	 */
	static final byte[] DEFAULT_CYCLE_TIME_BYTES = ByteStreamUtils.intToBytesBigEndian(5000);
	/**
	 * These 12 bytes fill offsets 44 to 55, ending where SID_LIST_OFFSET starts at 56.
	 */
	public static final byte[] DEFAULT_BUSMASTER_CONFIG_BYTES		= new byte[] {0x00, 0x03, (byte) 0xD0, (byte) 0x90, 0x01, 0x2C, 0x00, (byte) 0x96, 0x03, (byte) 0xE8, 0x00, 0x01};
	static final byte[] DEFAULT_SID_LIST_BYTES			= new byte[32];
	public static final byte[] DEFAULT_CONNECTION_MAP_BYTES		= new byte[32];
	static final byte[] DEFAULT_BIT_CHOICE_BYTES			= new byte[256];
	static final byte     DEFAULT_OWN_DEVICE_NUMBER	= (byte) 0x00;
	static final byte[] DEFAULT_CONFIGURATION_CRC_BYTES	 	= new byte[] { 0x00, 0x00 };
	/* These are the starting offsets of the default data elements in the Module Configuration data used to set default values if Data is Null. */
	static final int DATA_LENGTH_OFFSET				= 0;
	static final int HW_VERSION_DEFAULT_OFFSET		= 2;
	static final int FW_VERSION_DEFAULT_OFFSET		= 4;
	static final int NUMBER_OF_DEVICES_OFFSET		= 6;
	static final int PDOS_SIGNATURE_OFFSET			= 7;
	/**
	 * Each offset is the previous offset plus the length of the previous default element. Changing
	 * the length of any default array shifts every later offset.
	 */
	static final int BUSMASTER_OFFSET				= 7+32; //39
	static final int CYCLE_TIME_OFFSET				= 1+BUSMASTER_OFFSET; // 40
	static final int BUSMASTER_CONFIG_OFFSET		= 4+CYCLE_TIME_OFFSET; // 44
	static final int SID_LIST_OFFSET				= 12+BUSMASTER_CONFIG_OFFSET; // 56
	static final int CONNECTION_MAP_OFFSET			= 32+SID_LIST_OFFSET; // 88
	static final int BIT_CHOICE_OFFSET				= 32+CONNECTION_MAP_OFFSET; // 120
	static final int OWN_DEVICE_NUMBER_OFFSET		= 256+BIT_CHOICE_OFFSET; // 376
	static final int CONFIGURATION_CRC_OFFSET		= 1+OWN_DEVICE_NUMBER_OFFSET; // 377

	/** Return the default configuration data of this module.
	 * @return The default configuration data
	 */
	byte[] createDefaultConfigurationData();

}
