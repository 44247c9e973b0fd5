/*
 * Supplies a fixed set of short numbers through getters of matching names; the fields are private,
 * final and constant-initialized, so the values never change at run time. Compared with
 * FirmwareVersions312040 and 312041, almost every firmware entry here is 1. Only the INC24 and
 * IP67 entries rise to 2, which is the largest firmware value in this class.
 */
package com.dravera.ie.pssup;

public class FirmwareVersions312043 implements IPSSUP {

	/**
	 * The hardware entry keeps the value 3 shared with all sibling classes, even though the
	 * firmware entries here are lower.
	 */
	private final short HARDWARE_REQUIRED_FOR_ANALOG				= 3;

	private final short FIRMWARE_REQUIRED_FOR_ANALOG				= 1;
	private final short FIRMWARE_REQUIRED_FOR_READ_ANALOG 			= 1;
	private final short FIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG		= 1;
	private final short FIRMWARE_REQUIRED_FOR_WIRELESS				= 1;
	private final short FIRMWARE_REQUIRED_FOR_RTD_TC				= 1;
	private final short FIRMWARE_REQUIRED_FOR_DIAGNOSTICS			= 1;
	/**
	 * Serial and kompakt are 1 here, whereas in FirmwareVersions312040 they are 4 alongside INC24
	 * and IP67, so the way entries group together differs between classes.
	 */
	private final short FIRMWARE_REQUIRED_FOR_SERIAL				= 1;
	private final short FIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES		= 1;
	
	/**
	 * This entry equals the analog entries here at 1, while in FirmwareVersions312040 and 312041
	 * it is 3.
	 */
	private final short FIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D			= 1;


	private final short FIRMWARE_REQUIRED_FOR_INC24_MODULES			= 2;
	private final short FIRMWARE_REQUIRED_FOR_IP67_WR_MODULES		= 2;


	/**
	 * @return the fIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES
	 */
	public short getFIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES() {
		return FIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES;
	}

	/**
	 * @return the fIRMWARE_REQUIRED_FOR_SERIAL
	 */
	public short getFIRMWARE_REQUIRED_FOR_SERIAL() {
		return FIRMWARE_REQUIRED_FOR_SERIAL;
	}

	/**
	 * @return the hARDWARE_REQUIRED_FOR_ANALOG
	 */
	public short getHARDWARE_REQUIRED_FOR_ANALOG() {
		return HARDWARE_REQUIRED_FOR_ANALOG;
	}

	/**
	 * @return the fIRMWARE_REQUIRED_FOR_ANALOG
	 */
	public short getFIRMWARE_REQUIRED_FOR_ANALOG() {
		return FIRMWARE_REQUIRED_FOR_ANALOG;
	}

	/**
	 * @return the fIRMWARE_REQUIRED_FOR_READ_ANALOG
	 */
	public short getFIRMWARE_REQUIRED_FOR_READ_ANALOG() {
		return FIRMWARE_REQUIRED_FOR_READ_ANALOG;
	}

	/**
	 * @return the fIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG
	 */
	public short getFIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG() {
		return FIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG;
	}

	/**
	 * @return the fIRMWARE_REQUIRED_FOR_WIRELESS
	 */
	public short getFIRMWARE_REQUIRED_FOR_WIRELESS() {
		return FIRMWARE_REQUIRED_FOR_WIRELESS;
	}

	/**
	 * @return the fIRMWARE_REQUIRED_FOR_RTD_TC
	 */
	public short getFIRMWARE_REQUIRED_FOR_RTD_TC() {
		return FIRMWARE_REQUIRED_FOR_RTD_TC;
	}



	/**
	 * @return the fIRMWARE_REQUIRED_FOR_DIAGNOSTICS
	 */
	public short getFIRMWARE_REQUIRED_FOR_DIAGNOSTICS() {
		return FIRMWARE_REQUIRED_FOR_DIAGNOSTICS;
	}

	/**
	 * @return the FIRMWARE_REQUIRED_FOR_INC24V_MODULES
	 */
	public short getFIRMWARE_REQUIRED_FOR_INC24V_MODULES() {
		// The getter spelled INC24V returns the field spelled INC24_MODULES, whose value is 2.
		return FIRMWARE_REQUIRED_FOR_INC24_MODULES;
	}

	/**
	 * @return the FIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D
	 */
	public short getFIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D() {
		return FIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D;
	}

	/**
	 * @return the FIRMWARE_REQUIRED_FOR_IP67_WR_MODULES
	 */
	public short getFIRMWARE_REQUIRED_FOR_IP67_WR_MODULES() {
		return FIRMWARE_REQUIRED_FOR_IP67_WR_MODULES;
	}

}
