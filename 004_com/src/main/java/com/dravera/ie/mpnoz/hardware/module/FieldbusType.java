package com.dravera.ie.mpnoz.hardware.module;

/**
 * Enumeration of different fieldbus types.
 */
public enum FieldbusType {

	/**
	 * First constant, so ordinal 0; reordering the constants changes every ordinal().
	 */
	GENERIC,
	/** Profibus fieldbus interface. */
	PROFIBUS,

	/** CC_Link fieldbus interface. */
	CC_LINK,

	/** EtherCAT fieldbus interface. */
	ETHERCAT,

	/** ProfiNet fieldbus interface. */
	PROFINET,

	/** CANOpen fieldbus interface. */
	CANOPEN,

	/** Ethernet/IP fieldbus interface. */
	ETHERNET_IP,

	/** POWERLINK fieldbus interface. */
	POWERLINK;

}
