/*
 * Supplies a fixed set of short numbers through getters of matching names, backed by private final
 * constant fields, so each instance always reports the same values. Field for field, every number
 * equals the one in FirmwareVersions312040, and only the order of two getters differs. A change
 * meant for both classes therefore has to be made in each.
 */
package com.dravera.ie.pssup;

public class FirmwareVersions312041 implements IPSSUP {


	/**
	 * The hardware entry is 3, as in the sibling classes. The firmware entries below are what set
	 * this class apart from FirmwareVersions312043 and FirmwareVersionsUSB.
	 */
	private final short HARDWARE_REQUIRED_FOR_ANALOG				= 3;

	private final short FIRMWARE_REQUIRED_FOR_ANALOG				= 1;
	private final short FIRMWARE_REQUIRED_FOR_READ_ANALOG 			= 1;
	private final short FIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG		= 2;
	private final short FIRMWARE_REQUIRED_FOR_WIRELESS				= 2;
	private final short FIRMWARE_REQUIRED_FOR_RTD_TC				= 2;
	private final short FIRMWARE_REQUIRED_FOR_DIAGNOSTICS			= 1;

	/**
	 * Its value 3 sits between the analog-related entries, which are 1 or 2, and the four entries
	 * below, which are all 4.
	 */
	private final short FIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D			= 3;

	
	private final short FIRMWARE_REQUIRED_FOR_SERIAL				= 4;
	private final short FIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES		= 4;
	private final short FIRMWARE_REQUIRED_FOR_INC24_MODULES			= 4;
	private final short FIRMWARE_REQUIRED_FOR_IP67_WR_MODULES		= 4;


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
		// Returns INC24_MODULES although the getter is spelled INC24V, the same naming mismatch as
		// in the sibling classes.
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
