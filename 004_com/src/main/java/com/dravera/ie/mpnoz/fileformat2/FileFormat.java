/*
 * Declares the operations that format-version objects such as ModuleVersion45Manager implement,
 * along with the shared numeric and text identifiers those objects use. The BASE_ int constants
 * number base-module table versions in one ascending sequence. The TABLE_VERSION_ and
 * DEVICE_PROGRAM_ groups reuse small numbers from separate schemes. The String constants hold the
 * version label for each base module. The abstract methods let a caller convert a
 * ProgramTableManager to another format version and check whether that conversion, or a hardware
 * module update, is possible. They also rewrite raw base configuration bytes during an upgrade.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * Implementers must also satisfy FeatureVersions. Fields in an interface are implicitly public,
 * static and final, so the explicit modifiers below change nothing.
 */
public interface FileFormat extends FeatureVersions {
	/**
	 * Values 1 through 117 are each taken by exactly one BASE_ or RESERVED_ constant, with no
	 * gaps, and the sequence resumes at 130 for the last block. A new base version needs a number
	 * not already used in that sequence.
	 */
	public static final int BASE_M1P_V1_1 = 1;
	/**
	 * TABLE_VERSION_ constants run 0 to 3 and overlap the BASE_ values 1 to 3; for example,
	 * TABLE_VERSION_2_BM_3_0 and BASE_M1P_V2_0 both equal 2. A bare int therefore doesn't tell
	 * which scheme it belongs to. TABLE_VERSION_0_BM_1_1 is the only constant here with value 0.
	 */
	public static final int TABLE_VERSION_0_BM_1_1 = 0;
	public static final int TABLE_VERSION_1_BM_2_0 = 1;

	public static final int BASE_M1P_V2_0 = 2;
	public static final int TABLE_VERSION_2_BM_3_0 = 2;

	public static final int BASE_M1P_V3_0 = 3;
	public static final int TABLE_VERSION_3_BM_3_0 = 3;

	public static final int BASE_M1P_V4_0 = 4;
	/**
	 * From here on, one release step is numbered across several module families in one block. For
	 * example, 4, 5 and 6 go to M1P v4.0, M0P v1.0 and M2P v1.0.
	 */
	public static final int BASE_M0P_V1_0 = 5;
	public static final int BASE_M2P_V1_0 = 6;

	public static final int BASE_M1P_V4_5 = 7;
	public static final int BASE_M0P_V1_5 = 8;
	public static final int BASE_M2P_V1_5 = 9;

	public static final int BASE_M1P_V5_0 = 10;
	public static final int BASE_M0P_V2_0 = 11;
	public static final int BASE_M2P_V2_0 = 12;

	public static final int BASE_M1P_V5_2 = 13;
	public static final int BASE_M0P_V2_2 = 14;
	public static final int BASE_M2P_V2_2 = 15;

	public static final int BASE_M1P_V5_3 = 16;
	public static final int BASE_M0P_V2_3 = 17;
	public static final int BASE_M2P_V2_3 = 18;

	public static final int BASE_M1P_V5_6 = 19;
	public static final int BASE_M0P_V2_6 = 20;
	public static final int BASE_M2P_V2_6 = 21;

	public static final int BASE_M1P_V5_7 = 22;
	public static final int BASE_M0P_V2_7 = 23;
	public static final int BASE_M2P_V2_7 = 24;

	public static final int BASE_M1P_V5_8 = 25;
	public static final int BASE_M0P_V2_8 = 26;
	public static final int BASE_M2P_V2_8 = 27;

	/**
	 * M3P and MM0P enter the sequence as single values 28 and 29 before joining the later
	 * per-release blocks.
	 */
	public static final int BASE_M3P_V1_0 = 28;
	public static final int BASE_MM0P_V1_0 = 29;

	public static final int BASE_M1P_V5_9 = 30;
	public static final int BASE_M0P_V2_9 = 31;
	public static final int BASE_M2P_V2_9 = 32;

	public static final int BASE_M3P_V1_1 = 33;
	public static final int BASE_M1P_ETH_V1_0 = 34;

	public static final int BASE_M1P_V6_0 = 35;
	public static final int BASE_M0P_V3_0 = 36;
	public static final int BASE_M2P_V3_0 = 37;
	public static final int BASE_M3P_V2_0 = 38;
	public static final int BASE_M1P_ETH_V2_0 = 39;

	public static final int BASE_M1P_V6_1 = 40;
	public static final int BASE_M0P_V3_1 = 41;
	public static final int BASE_M2P_V3_1 = 42;
	public static final int BASE_M3P_V2_1 = 43;
	public static final int BASE_M1P_ETH_V2_1 = 44;

	public static final int BASE_M0P_ETH_V1_0 = 45;
	public static final int BASE_M2P_ETH_V1_0 = 46;
	public static final int BASE_M3P_ETH_V1_0 = 47;

	public static final int BASE_MM0P_V2_0 = 48;
	public static final int BASE_MM0_1P_V1_0 = 49;

	/**
	 * This block of eleven values, 50 to 60, is the first to give ETH variants of all four M*P
	 * families together with three MM0 variants.
	 */
	public static final int BASE_M1P_V6_2 = 50;
	public static final int BASE_M0P_V6_2 = 51;
	public static final int BASE_M2P_V6_2 = 52;
	public static final int BASE_M3P_V6_2 = 53;
	public static final int BASE_M1P_ETH_V6_2 = 54;
	public static final int BASE_M0P_ETH_V6_2 = 55;
	public static final int BASE_M2P_ETH_V6_2 = 56;
	public static final int BASE_M3P_ETH_V6_2 = 57;
	public static final int BASE_MM0P_V2_1 = 58;
	public static final int BASE_MM0_1P_V2_1 = 59;
	public static final int BASE_MM0_2P_V2_1 = 60;

	public static final int BASE_M1P_V6_3 = 61;
	public static final int BASE_M0P_V6_3 = 62;
	public static final int BASE_M2P_V6_3 = 63;
	public static final int BASE_M3P_V6_3 = 64;
	public static final int BASE_M1P_ETH_V6_3 = 65;
	public static final int BASE_M0P_ETH_V6_3 = 66;
	public static final int BASE_M2P_ETH_V6_3 = 67;
	public static final int BASE_M3P_ETH_V6_3 = 68;
	public static final int BASE_MM0P_V2_2 = 69;
	public static final int BASE_MM0_1P_V2_2 = 70;
	public static final int BASE_MM0_2P_V2_2 = 71;
	public static final int BASE_M1P_V6_4 = 72;
	public static final int BASE_M0P_V6_4 = 73;
	public static final int BASE_M2P_V6_4 = 74;
	public static final int BASE_M3P_V6_4 = 75;
	public static final int BASE_M1P_ETH_V6_4 = 76;
	public static final int BASE_M0P_ETH_V6_4 = 77;
	public static final int BASE_M2P_ETH_V6_4 = 78;
	public static final int BASE_M3P_ETH_V6_4 = 79;
	public static final int BASE_MM0P_V2_3 = 80;
	public static final int BASE_MM0_1P_V2_3 = 81;
	public static final int BASE_MM0_2P_V2_3 = 82;
	/**
	 * MB0 constants start at 83; from 102 onward MB0 and MB1 values alternate.
	 */
	public static final int BASE_MB0_V1_0 = 83;
	public static final int BASE_MB0_V1_1 = 84;
	public static final int BASE_MM0P_T_V2_4 = 85;
	public static final int BASE_M1P_V6_6 = 86;
	public static final int BASE_M0P_V6_6 = 87;
	public static final int BASE_M2P_V6_6 = 88;
	public static final int BASE_M3P_V6_6 = 89;
	public static final int BASE_M1P_ETH_V6_6 = 90;
	public static final int BASE_M0P_ETH_V6_6 = 91;
	public static final int BASE_M2P_ETH_V6_6 = 92;
	public static final int BASE_M3P_ETH_V6_6 = 93;

	public static final int BASE_M1P_ETH_V6_7 = 94;
	public static final int BASE_M0P_ETH_V6_7 = 95;
	public static final int BASE_M2P_ETH_V6_7 = 96;
	public static final int BASE_M3P_ETH_V6_7 = 97;
	public static final int BASE_MB0_V1_2 = 98;
	public static final int BASE_MB0_V1_3 = 99;
	public static final int BASE_MB0_V1_4 = 100;
	public static final int BASE_MB0_V2_0 = 101;
	public static final int BASE_MB1_V1_0 = 102;
	public static final int BASE_MB0_V2_2 = 103;
	public static final int BASE_MB1_V1_1 = 104;
	
	public static final int BASE_MB0_V2_3 = 105;
	public static final int BASE_MB1_V1_2 = 106;

	/**
	 * DEVICE_PROGRAM_ values 1 to 5 repeat the BASE_ numbers 1 to 5. A value of 3 means
	 * DEVICE_PROGRAM_DUALPOLE or BASE_M1P_V3_0 depending only on context, so the two groups must
	 * not be compared with each other.
	 */
	public static final int DEVICE_PROGRAM_V1_0 = 1;
	public static final int DEVICE_PROGRAM_MOTION_MONITOR_STEP4 = 2;
	public static final int DEVICE_PROGRAM_DUALPOLE = 3;
	public static final int DEVICE_PROGRAM_ANALOG = 4;
	public static final int DEVICE_PROGRAM_1MM2DO = 5;
	
	/**
	 * BASE_ numbering picks up at 107, directly after BASE_MB1_V1_2 at 106.
	 */
	public static final int BASE_MB0_DUALPOLE = 107;
	public static final int BASE_MB1_DUALPOLE = 108;
	
	public static final int BASE_MB0_Analog = 109;
	public static final int BASE_MB1_Analog = 110;
	
	public static final int BASE_MB1_V1_5 = 111;
	
	public static final int BASE_MB1_V1_6 = 112;
	public static final int BASE_MB1b_V1_6 = 113;
	
	/**
	 * Fills 114, between BASE_MB1b_V1_6 at 113 and BASE_MB0_V2_6 at 115, so the run up to 117
	 * stays contiguous.
	 */
	public static final int RESERVED_114 = 114;
	public static final int BASE_MB0_V2_6 = 115;
	public static final int BASE_MB1_V1_7 = 116;
	public static final int BASE_MB1b_V1_7 = 117;


	/**
	 * The sequence jumps from 117 to 130; no constant here uses 118 to 129.
	 */
	public static final int BASE_M1P_V6_7 = 130;
	public static final int BASE_M0P_V6_7 = 131;
	public static final int BASE_M2P_V6_7 = 132;
	public static final int BASE_M3P_V6_7 = 133;

	/**
	 * Labels carry only a version, not a module family, and many repeat; "v1.0" alone is used by
	 * M0P, M2P, M3P, MM0P and more. A label identifies a version only together with its module
	 * type, which is why VersionLimits keys its map as type + ":" + label.
	 */
	public static final String BASE_M1P_V1_1_STRING = "v1.1";
	public static final String BASE_M1P_V2_0_STRING = "v2.0";
	public static final String BASE_M1P_V3_0_STRING = "v3.0";
	/**
	 * Has the same text as BASE_M1P_V3_0_STRING, so the two can't be told apart as labels.
	 */
	public static final String BASE_M1P_V3_0_B_STRING = "v3.0";
	public static final String BASE_M1P_V4_0_STRING = "v4.0";

	public static final String BASE_M0P_V1_0_STRING = "v1.0";
	public static final String BASE_M2P_V1_0_STRING = "v1.0";

	public static final String BASE_M1P_V4_5_STRING = "v4.5";

	public static final String BASE_M0P_V1_5_STRING = "v1.5";
	public static final String BASE_M2P_V1_5_STRING = "v1.5";

	public static final String BASE_M1P_V5_0_STRING = "v5.0";
	public static final String BASE_M0P_V2_0_STRING = "v2.0";
	public static final String BASE_M2P_V2_0_STRING = "v2.0";

	public static final String BASE_M1P_V5_2_STRING = "v5.2";
	public static final String BASE_M0P_V2_2_STRING = "v2.2";
	public static final String BASE_M2P_V2_2_STRING = "v2.2";

	public static final String BASE_M1P_V5_3_STRING = "v5.3";
	public static final String BASE_M0P_V2_3_STRING = "v2.3";
	public static final String BASE_M2P_V2_3_STRING = "v2.3";

	public static final String BASE_M1P_V5_6_STRING = "v5.6";
	public static final String BASE_M0P_V2_6_STRING = "v2.6";
	public static final String BASE_M2P_V2_6_STRING = "v2.6";

	public static final String BASE_M1P_V5_7_STRING = "v5.7";
	public static final String BASE_M0P_V2_7_STRING = "v2.7";
	public static final String BASE_M2P_V2_7_STRING = "v2.7";

	public static final String BASE_M1P_V5_8_STRING = "v5.8";
	public static final String BASE_M0P_V2_8_STRING = "v2.8";
	public static final String BASE_M2P_V2_8_STRING = "v2.8";

	public static final String BASE_M3P_V1_0_STRING = "v1.0";
	public static final String BASE_MM0P_V1_0_STRING = "v1.0";

	public static final String BASE_M1P_V5_9_STRING = "v5.9";
	public static final String BASE_M0P_V2_9_STRING = "v2.9";
	public static final String BASE_M2P_V2_9_STRING = "v2.9";

	public static final String BASE_M3P_V1_1_STRING = "v1.1";
	public static final String BASE_M1P_ETH_V1_1_STRING = "v1.0";

	public static final String BASE_M1P_V6_0_STRING = "v6.0";
	public static final String BASE_M0P_V3_0_STRING = "v3.0";
	public static final String BASE_M2P_V3_0_STRING = "v3.0";
	public static final String BASE_M3P_V2_0_STRING = "v2.0";
	public static final String BASE_M1P_ETH_V2_0_STRING = "v2.0";

	public static final String BASE_M1P_V6_1_STRING = "v6.1";
	public static final String BASE_M0P_V3_1_STRING = "v3.1";
	public static final String BASE_M2P_V3_1_STRING = "v3.1";
	public static final String BASE_M3P_V2_1_STRING = "v2.1";
	public static final String BASE_M1P_ETH_V2_1_STRING = "v2.1";

	public static final String BASE_M0P_ETH_V1_0_STRING = "v1.0";
	public static final String BASE_M2P_ETH_V1_0_STRING = "v1.0";
	public static final String BASE_M3P_ETH_V1_0_STRING = "v1.0";

	public static final String BASE_MM0P_V2_0_STRING = "v2.0";
	public static final String BASE_MM0_1P_V1_0_STRING = "v1.0";
	
	/**
	 * From here, one MXP or MINIMULTI label per release is used in place of a separate label for
	 * each module family.
	 */
	public static final String BASE_MXP_V6_2_STRING = "v6.2";
	public static final String BASE_MXP_V6_3_STRING = "v6.3";
	public static final String BASE_MINIMULTI_V2_1_STRING = "v2.1";
	public static final String BASE_MINIMULTI_V2_2_STRING = "v2.2";
	public static final String BASE_MXP_V6_4_STRING = "v6.4";
	public static final String BASE_MINIMULTI_V2_3_STRING = "v2.3";
	public static final String BASE_M_B0_V1_0_STRING = "v1.0";
	public static final String BASE_M_B0_V1_1_STRING = "v1.1";
	public static final String BASE_MINIMULTI_V2_4_STRING = "v2.4";
	public static final String BASE_MXP_V6_6_STRING = "v6.6";
	public static final String BASE_MXP_V6_7_STRING = "v6.7";
	public static final String BASE_M_B0_V1_2_STRING = "v1.2";
	public static final String BASE_M_B0_V1_3_STRING = "v1.3";
	public static final String BASE_M_B0_V1_4_STRING = "v1.4";
	public static final String BASE_M_B0_V2_0_STRING = "v2.0";
	public static final String BASE_M_B0_V2_2_STRING = "v2.2";
	public static final String BASE_M_B0_v2_3_STRING = "v2.3";
	/**
	 * The DUALPOLE and ANALOG labels continue the MB0 label series after v2.3 as v2.4 and v2.5;
	 * the MB1 series does the same with v1.3 and v1.4.
	 */
	public static final String BASE_M_B0_DUALPOLE_STRING = "v2.4";
	public static final String BASE_M_B0_ANALOG_V2_5_STRING = "v2.5";
	
	public static final String BASE_M_B1_V1_0_STRING = "v1.0";
	public static final String BASE_M_B1_V1_1_STRING = "v1.1";
	public static final String BASE_M_B1_V1_2_STRING = "v1.2";
	
	public static final String BASE_M_B1_DUALPOLE_STRING = "v1.3";
	
	public static final String BASE_M_B1_ANALOG_V1_4_STRING = "v1.4";
	public static final String BASE_M_B1_PIT_MODE_V1_5_STRING = "v1.5";
	public static final String BASE_M_B1_V1_6_STRING = "v1.6";
	public static final String BASE_M_B1b_V1_6_STRING = "v1.6";
	
	public static final String BASE_M_B0_V2_6_STRING = "v2.6";
	
	public static final String BASE_M_B1_V1_7_STRING = "v1.7";
	public static final String BASE_M_B1b_V1_7_STRING = "v1.7";


	/**
	 * Plain text rather than a "v" label, so it can't equal any version label above.
	 */
	public static final String INVALID_TABLE_VERSION_STRING = "Invalid Table Version";

	/**
	 * Returns a short, so implementations are limited to the range -32768 to 32767, as is the
	 * precision below.
	 */
	public short getMaximumLeadScrewPitch();

	public short getLeadScrewPitchPrecision();

	public boolean mustConvertToHyphens();

	/**
	 * Overload that takes a version number to check against, in place of the implementer's own.
	 */
	public boolean mustConvertToHyphens(int forVersion);

	/**
	 * ModuleVersion45Manager implements this by converting to version 44 through
	 * genericUpgradeDowngradeToSameTableVersion; upgrade does the same toward 46.
	 */
	public ProgramTableManager downgrade(ProgramTableManager tableManager);

	public ProgramTableManager upgrade(ProgramTableManager tableManager);

	/**
	 * Pairs with canDowngradeTo, letting a caller test a target table before calling upgrade or
	 * downgrade.
	 */
	public boolean canUpgradeTo(ProgramTableManager tableManager);

	public boolean canDowngradeTo(ProgramTableManager tableManager);

	/**
	 * Decides for one module position whether the given hardware can be carried into the update
	 * target table.
	 */
	public boolean canUpdateHardwareModule(HardwareModule2 hardware, ProgramTableManager updateTableManager,
			ModulePosition hardwareModulePosition);
	
	/**
	 * Takes the current base configuration bytes and the target table, and returns the byte array
	 * to use after the upgrade.
	 */
	public byte[] upgradeBaseConfigData(byte[] baseConfigData, ProgramTableManager updateTableManager);

	public byte[] addBaseModuleMacroDataOnUpgrade(byte[] currentConfigData);

	/**
	 * The size is returned as a byte, so it is limited to -128 to 127.
	 */
	public byte getFileFormatSize();
}
