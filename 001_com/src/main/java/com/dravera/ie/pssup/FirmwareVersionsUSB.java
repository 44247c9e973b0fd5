/*
 * Supplies a fixed set of short numbers through getters of matching names, backed by private final
 * constant fields, so every instance returns the same values. Its firmware numbers run much higher
 * than in the three numbered sibling classes, from 7 up to 19. The single hardware entry stays at
 * 3, as in those classes.
 */
package com.dravera.ie.pssup;

public class FirmwareVersionsUSB implements IPSSUP {

	
	private final short HARDWARE_REQUIRED_FOR_ANALOG			= 3;

	/**
	 * Read in declaration order, the firmware entries never decrease: 7, 11, 11, 12, 13, 13, 17,
	 * 17, 17, 18, 19.
	 */
	private final short FIRMWARE_REQUIRED_FOR_ANALOG			= 7;
	private final short FIRMWARE_REQUIRED_FOR_READ_ANALOG 		= 11;
	private final short FIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG	= 11;
	private final short FIRMWARE_REQUIRED_FOR_WIRELESS			= 12;
	private final short FIRMWARE_REQUIRED_FOR_RTD_TC			= 13;
	private final short FIRMWARE_REQUIRED_FOR_DIAGNOSTICS		= 13;
	
	/**
	 * PSSU_ES_4DI_D, serial and kompakt all share 17 here. In FirmwareVersions312040 and 312041,
	 * by contrast, PSSU_ES_4DI_D is 3 while serial and kompakt are 4.
	 */
	private final short FIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D		= 17;

	private final short FIRMWARE_REQUIRED_FOR_SERIAL			= 17;
	private final short FIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES	= 17;
	
	/**
	 * INC24 and IP67 differ here, 18 against 19, while in every numbered class the two are equal.
	 */
	private final short FIRMWARE_REQUIRED_FOR_INC24_MODULES		= 18;
	private final short FIRMWARE_REQUIRED_FOR_IP67_WR_MODULES	= 19;

	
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
		// The getter spelled INC24V returns the field spelled INC24_MODULES.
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
