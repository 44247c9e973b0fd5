/*
 * Builds and parses the DPRG smart program stream for the smart program modules, and the user
 * defined unit stream for the motion monitoring blocks. A DPRG stream has a six-byte header: four
 * tag bytes, a format byte and the module count. Next comes one six-byte directory entry per
 * module, holding the right-hand side index, a zero byte and a four-byte big-endian start address.
 * Each module's configuration bytes follow in the same order. Parsing reads the directory back and
 * passes each slice to the motion monitoring module at that position. User defined unit entries
 * are split by the base class and attached to blocks by hardware position and axis.
 */
package com.dravera.ie.mpnoz.codegen.program.motion;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Smart program configuration and user defined units of the smart program modules.
 */
public class SmartProgramTable extends UserDefinedUnitsBase implements UserDefinedUnitsSource {

	private static final long serialVersionUID = -172418484481011212L;

	public static byte[] SMART_PROGRAM_HEADER = {'D', 'P', 'R', 'G'};
	public static final byte SMART_PROGRAM_FORMAT_MAJOR = 1;
	public static final byte SMART_PROGRAM_FORMAT_MINOR = 0;
	public static final byte SMART_PROGRAM_VERSION = 1;
	/**
	 * The header and each directory entry are both six bytes long, and the module count is the
	 * last header byte, at offset 5.
	 */
	public static final byte SMART_PROGRAM_HEADER_LENGTH = 6;
	public static final byte SMART_PROGRAM_ENTRY_LENGTH = 6;
	public static final byte SMART_PROGRAM_MODULE_COUNT_OFFSET = 5;

	public SmartProgramTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	/**
	 * Either stream may be null or empty, in which case its parser returns early and leaves its
	 * targets unchanged.
	 */
	public SmartProgramTable(ProgramTableManager tableMgr, byte[] sdpSourceBS, byte[] userDefinedUnitsSourceBS) {
		super(tableMgr);
		parseSmartProgramBS (sdpSourceBS);
		parseUserDefinedUnitDataBS (userDefinedUnitsSourceBS);
	}

	public SmartProgramTable(ProgramTableManager tableMgr, byte[] sourceBS) {
		super(tableMgr);
		parseSmartProgramBS (sourceBS);
	}

	@Override
	public void clearUserDefinedBS() {
		// This only sets each block's user defined unit configuration to null; the smart
		// configuration held by the modules is not touched.
		for (SmartMotionMonitorBlock block : getTableManager ().getBlockManager ().getAllMotionMonitoringBlocks ()) {
			block.setUserDefinedUnitConfiguration (null);
		}
	}

	@Override
	public byte[] getMB0SmartProgramConfigBS() {
		List<DeviceProgramModule> smartProgModules = getTableManager ().getHardwareModuleManager ().getSmartProgramModules ();
		int smartCount = smartProgModules.size ();
		// With no smart program modules, the result is an empty array rather than a bare header.
		if (smartCount == 0) {
			return ByteStreamUtils.EMPTY_BYTES;
		}
		// Configuration data starts right after the directory. For example, with 2 modules the
		// first start address is 2*6+6 = 18.
		int programStartAddress = smartCount * SMART_PROGRAM_ENTRY_LENGTH + SMART_PROGRAM_HEADER_LENGTH;
		// The initial capacity is only an estimate of 520 bytes per module; the stream grows if
		// more is written.
		ByteArrayOutputStream smartPrgBaos = new ByteArrayOutputStream (programStartAddress + smartCount * 520);
		smartPrgBaos.write (SMART_PROGRAM_HEADER, 0, SMART_PROGRAM_HEADER.length);
		smartPrgBaos.write (SMART_PROGRAM_FORMAT_MINOR); // format
		// ByteArrayOutputStream.write(int) keeps only the low eight bits, so the count is stored
		// in one byte.
		smartPrgBaos.write (smartCount); // The Number of modules here

		// LinkedHashMap keeps insertion order, so the configuration bytes are later written in
		// directory order and the start addresses stay correct.
		Map<DeviceProgramModule, byte[]> sdpModuleByteArrayMap = new LinkedHashMap<> ();
		for (DeviceProgramModule sdpModule : smartProgModules) {
			// Each directory entry is the right-hand side index, a zero pad byte and then the
			// four-byte address, which matches SMART_PROGRAM_ENTRY_LENGTH.
			smartPrgBaos.write (MBXHardwareConfiguration.toRHSModuleIndex (sdpModule.getRelativePosition ()));
			smartPrgBaos.write (0);

			byte[] startAddressBS = ByteStreamUtils.intToBytesBigEndian (programStartAddress);
			smartPrgBaos.write (startAddressBS, 0, startAddressBS.length);

			// Each configuration is generated once and reused below, so the addresses are computed
			// from exactly the bytes that get written.
			byte[] sdpSmartConfigBS = sdpModule.generateSmartConfigurationBS ();

			sdpModuleByteArrayMap.put (sdpModule, sdpSmartConfigBS);

			// The next address grows by this module's length. For example, lengths 40 and 30 after
			// an 18-byte directory give addresses 18 and 58.
			programStartAddress += sdpSmartConfigBS.length;
		}

		byte[] safeCRCBS = new byte[2]; // initialized with 0x0000
		byte deviceProgramIndex = 0;
		// the loop also assigns the device program index to each module
		for (Map.Entry<DeviceProgramModule, byte[]> sdpModuleBSEntry : sdpModuleByteArrayMap.entrySet ()) {
			DeviceProgramModule sdpModule = sdpModuleBSEntry.getKey ();
			byte[] sdpSmartConfigBS = sdpModuleBSEntry.getValue ();

			// the safe CRC is taken from bytes 12 and 13 of the smart configuration
			safeCRCBS[0] = sdpSmartConfigBS[12];
			safeCRCBS[1] = sdpSmartConfigBS[13];
			sdpModule.getSmartDeviceReferenceTable ().setSafeCRC (safeCRCBS);
			// Device program indexes 0, 1, 2 and so on are assigned in directory order only when
			// is_mB1BaseModuleFamily is false; otherwise the indexes are left as they are.
			if (!getTableManager ().is_mB1BaseModuleFamily ()) {
				sdpModule.getSmartDeviceReferenceTable ().setDeviceProgramIndex (deviceProgramIndex++);
			}

			// The configuration bytes follow the directory in map order, so each one lands at the
			// address written for it.
			smartPrgBaos.write (sdpSmartConfigBS, 0, sdpSmartConfigBS.length);
		}
		return smartPrgBaos.toByteArray ();
	}

	/**
	 * This method parses the smart configuration of every listed right-hand side module and hands it to the
	 * motion monitoring module at that position.
	 * 
	 * If bytes are null or empty, the method returns immediately.
	 * 
	 * @param bytes
	 *            in DPRG format
	 */
	private void parseSmartProgramBS(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return;
		}
		// The count is read as a signed byte, so a stored value above 127 reads as negative and
		// the loop does not run.
		byte smartCount = bytes[SMART_PROGRAM_MODULE_COUNT_OFFSET];
		for (int i = 0; i < smartCount; i++) {
			// The first byte of entry i, at 6 + i*6, is the right-hand side index, which is turned
			// back into a module position.
			byte moduleIndex = MBXHardwareConfiguration.fromRHSModuleIndex (bytes[SMART_PROGRAM_HEADER_LENGTH + i * SMART_PROGRAM_ENTRY_LENGTH]);
			ModulePosition pos = new ModulePosition (moduleIndex, ModuleCategory.RIGHT_HAND_SIDE);
			HardwareModule2 module = getTableManager ().getHardwareModuleFromPosition (pos);
			// A position with no module, or with a module that is not a motion monitoring module,
			// is skipped.
			if (module != null && module instanceof AbstractMotionMonitoringModule) {
				AbstractMotionMonitoringModule mmModule = (AbstractMotionMonitoringModule) module;
				byte[] smartModuleConfigBS = extractSmartModuleConfig (bytes, i);
				mmModule.parseSmartModuleConfigData (smartModuleConfigBS);
			}
		}
	}

	/**
	 * Returns the configuration slice for directory entry i, or an empty array when the input is
	 * null or the entry's start address is zero. It copies the directory bytes that follow the
	 * header and reads the address from the last four bytes of entry i. SubTable.sliceSubTable
	 * then cuts the module data out of the full stream.
	 */
	public static byte[] extractSmartModuleConfig(byte[] bytes, int i) {
		byte[] subTableBS = ByteStreamUtils.EMPTY_BYTES;
		if (bytes == null) {
			return subTableBS;
		}

		byte[] headerAndModules = Arrays.copyOfRange (bytes, SMART_PROGRAM_HEADER_LENGTH, SMART_PROGRAM_HEADER_LENGTH + bytes[SMART_PROGRAM_MODULE_COUNT_OFFSET]
				* SMART_PROGRAM_ENTRY_LENGTH);

		// Within the directory copy, the address of entry i starts at i*6+2. For example, i=1
		// gives index 8.
		int startAddressIndex = i * SMART_PROGRAM_ENTRY_LENGTH + SMART_PROGRAM_ENTRY_LENGTH - 4; // long int = 4 bytes - the last 4 bytes in the
		// section for one module

		int internalSubTableOffset = ByteStreamUtils.readIntAt (headerAndModules, startAddressIndex);
		if (internalSubTableOffset != 0) {
			int headerBSOffset = startAddressIndex + SMART_PROGRAM_ENTRY_LENGTH;
			subTableBS = SubTable.sliceSubTable (headerAndModules, headerBSOffset, bytes, internalSubTableOffset);
		}
		return subTableBS;
	}

	private void parseUserDefinedUnitDataBS(byte[] userDefinedUnitsBS) {
		if (userDefinedUnitsBS == null || userDefinedUnitsBS.length == 0) {
			return;
		}
		List<byte[]> userDefinedUnits = getUserDefinedUnits (userDefinedUnitsBS);
		for (byte[] userDefinedUnitBS : userDefinedUnits) {
			byte hwPosition = (byte) (userDefinedUnitBS[0] - 2); // stored position is offset by 2
			// Byte 1 of the entry is the axis; an entry with no matching block is ignored.
			SmartMotionMonitorBlock smartBlock = getTableManager ().getBlockManager ().getMotionMonitoringBlockByHWPositionAndAxis (hwPosition,
					userDefinedUnitBS[1]);
			if (smartBlock != null) {
				EncoderConfiguration encoderConfig = EncoderConfiguration.fromByteStream (userDefinedUnitBS);
				smartBlock.setUserDefinedUnitConfiguration (encoderConfig);
			}
		}
	}

	@Override
	public byte[] getUserDefinedUnitsBytestream() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream ();
		// Joins each motion monitoring block's user defined unit bytes in block-manager order,
		// which is the layout that getUserDefinedUnits splits back apart.
		for (SmartMotionMonitorBlock block : getTableManager ().getBlockManager ().getAllMotionMonitoringBlocks ()) {
			byte[] unitBS = block.getUserDefinedUnitsDataByteStreamForBlock ();
			baos.write (unitBS, 0, unitBS.length);
		}

		return baos.toByteArray ();
	}
}
