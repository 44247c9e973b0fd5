/*
 * Builds and reads a firmware directory byte stream. Generation takes the directory stream built
 * by SubTableDirectory and puts in front of it a 124-byte zero block and an equip-id block.
 * Parsing first follows two chained 2-byte pointers from the table manager's program tool index to
 * find the directory. It slices the directory out and checks its table count, then reads a 6-byte
 * entry per sub-table node and hands each node its slice. Device-program nodes use the table
 * manager and smart config captured from a main-program node earlier in the list. They are paired
 * in order with the device-program module positions scanned from the device program reference
 * stream.
 */
package com.dravera.ie.mpnoz.j.a.n.directory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProjectFileByteStreams;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.codegen.program.motion.SmartProgramTable;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;
import com.dravera.ie.mpnoz.j.a.n.program.ProgramTreeBuilder;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * Directory Entry for Firmware Directories
 * 
 */
public class FirmwareDirectory extends SubTableDirectory {

	private static final long serialVersionUID = -4873750204181457145L;

	public FirmwareDirectory(ProgramTableManager tableMgr) {
		super(tableMgr);
	}
	
	/**
	 * Stride between module entries in the device program reference stream, so module type bytes
	 * are read at offsets 5, 17, 29 and so on.
	 */
	private static final int ENTRY_LENGTH = 12;
	private static final int FIRST_ENTRY_OFFSET = 5;

	/**
	 * Uses long arithmetic so start + length cannot overflow; the reported offset is clamped into
	 * int range before the cast.
	 */
	private static void checkRange(byte[] bs, long start, long length) {
		if (start < 0 || length < 0 || start + length > bs.length)
			throw new ByteStreamOffsetException("Corrupted Data Exception offset out of range: ", (int) Math.max(Math.min(start, Integer.MAX_VALUE), Integer.MIN_VALUE), bs.length);
	}
	
	
	
	/**
	 * Result is 124 zero bytes, then the equip-id block, then the given stream; a 300-byte stream
	 * with an N-byte prefix yields 424 + N bytes.
	 */
	private byte[] addDirectoryFascadeForFirmware(byte [] programAfterDirectory) {
		byte[] previous_directory_facade = new byte[124];
		Arrays.fill(previous_directory_facade, (byte) 0);
		byte [] initPrefix = this.getBaseModuleEquipIdFascadeForFirmware();
		byte[] startForFirmware = new byte[previous_directory_facade.length+initPrefix.length+programAfterDirectory.length];
		System.arraycopy(previous_directory_facade, 0, startForFirmware, 0, previous_directory_facade.length);
		System.arraycopy(initPrefix, 0, startForFirmware, previous_directory_facade.length, initPrefix.length);
		System.arraycopy(programAfterDirectory, 0, startForFirmware, previous_directory_facade.length+initPrefix.length, programAfterDirectory.length);
		return startForFirmware;
	}

	/**
	 * The zero block is always present; the base module name and two 0xFF bytes are added only
	 * when the symbolic information stream is non-empty.
	 */
	private byte[] getBaseModuleEquipIdFascadeForFirmware() {

		byte[] previous_directory_facade = new byte[ProjectFileByteStreams.NUMBER_OF_OVERFLOW_BYTES_FOR_PREVIOUS_BYTESTREAMS];
		Arrays.fill(previous_directory_facade, (byte) 0);
		ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
		dataBuffer.write(previous_directory_facade, 0, previous_directory_facade.length);

		// append the equip id bytes
		String r = "";
		if (_tableMgr.getSymbolicInformationByteStream().length>0){	
			r = _tableMgr.getBaseModuleName();
			final byte[] equipIdBS = _tableMgr.getTextConverter().convertStringToBytes(r);
			dataBuffer.write(equipIdBS, 0, equipIdBS.length);
			dataBuffer.write((byte)0xFF);
			dataBuffer.write((byte)0xFF);
		}
		return dataBuffer.toByteArray();
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		// The base call sets the first tool directory's CRC before the facade is added, so that
		// CRC does not cover the prefix.
		return addDirectoryFascadeForFirmware(super.generateOverallSubTableBS());
	}

	@Override
	public void parseOverallSubTableBS(byte[] overall) {
		byte fileFormatSize = _tableMgr.getFileFormatManager().getFileFormatSize();
		int indexPointer = 0;
		byte[] entryToolDirectoryBS;
		byte[] testFL;
		List<SubTableNode> subTableList;

		// The value stored at the program tool index is the position of a second 2-byte field,
		// whose value is where the directory starts.
		indexPointer = _tableMgr.getProgramToolBSIndex();
		checkRange(overall, indexPointer, 2);
		indexPointer = ByteStreamUtils.bytesToUnsignedShort(overall[indexPointer], overall[indexPointer+1]);
		checkRange(overall, indexPointer, 2);
		indexPointer = ByteStreamUtils.bytesToUnsignedShort(overall[indexPointer], overall[indexPointer+1]);
		// The 4-byte field after the file format block is read as an absolute end index into
		// overall, and the directory slice runs from the directory start up to it.
		checkRange(overall, (long) indexPointer + fileFormatSize, 4);
		int directoryEnd = ByteStreamUtils.readIntAt(overall, indexPointer+fileFormatSize);
		checkRange(overall, 0, directoryEnd);
		entryToolDirectoryBS = ByteStreamUtils.subByteStream(overall, indexPointer, directoryEnd);

		// Inside the slice the table count byte follows the file format block and the 4-byte
		// field, matching the header layout that SubTableDirectory writes.
		indexPointer = fileFormatSize + 4;

		
		checkRange(entryToolDirectoryBS, indexPointer, 1);
		// The count is a signed byte and must equal the number of configured sub-table nodes,
		// otherwise parsing aborts.
		final byte TOTAL_NUMBER_OF_TABLES = entryToolDirectoryBS[indexPointer];
		subTableList = getSubTableList();
		if (subTableList.size() != TOTAL_NUMBER_OF_TABLES)
			throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ", subTableList.size(), TOTAL_NUMBER_OF_TABLES);

		indexPointer++; // incrementing the index to fetch the offset bits
		/**
		 * read program directory for device programs
		 */
		List<Integer> indexes = Lists.newArrayList();

		// Byte 3 holds the module count. Positions of modules whose type byte equals the
		// DEVICE_PROG id are collected: with types DEVICE_PROG, other, DEVICE_PROG the list
		// becomes [0, 2].
		byte [] devProgDirectory =  _tableMgr.getDeviceProgramRefBS();
		if (devProgDirectory!=null && devProgDirectory.length>0){
			checkRange(devProgDirectory, 3, 1);
			// Being a signed byte, a count of 128 or more reads as negative and the loop does not
			// run.
			final byte module_count = devProgDirectory[3];
			int index = 0;
			int module_type;
			int storage_location_offset = FIRST_ENTRY_OFFSET;
			for (int module_iterator = 0; module_iterator<module_count; module_iterator++){
				checkRange(devProgDirectory, storage_location_offset, 1);
				module_type = devProgDirectory[storage_location_offset];
				if (module_type == ConfigFormat.DEVICE_PROG.getFormatId()){
					indexes.add(index);
				}
				index++;
				storage_location_offset+=ENTRY_LENGTH;
			}
		}

		ProgramTableManager mainPrTableMgr = null;
		// Stays empty when no main-program node is met before a device-program node.
		byte[] smartModuleConfig = ByteStreamUtils.EMPTY_BYTES;
		byte rhsLHSConfig;
		byte hwConfig;
		byte majorFmtPrg;
		
		int current_module_index = 0;

		for (SubTableNode node : subTableList) {

			// Each entry is 6 bytes: a 4-byte offset relative to the directory slice, a hardware
			// location byte and a major format byte.
			checkRange(entryToolDirectoryBS, indexPointer, 6);
			int offset = ByteStreamUtils.readIntAt(entryToolDirectoryBS, indexPointer);
			indexPointer = indexPointer + 4;
			rhsLHSConfig = entryToolDirectoryBS[indexPointer++];
			hwConfig = MBXHardwareConfiguration.fromRHSModuleIndex(rhsLHSConfig);
			majorFmtPrg = entryToolDirectoryBS[indexPointer++];

			checkRange(entryToolDirectoryBS, offset, 4);
			// Each sub-table starts with a 4-byte length that excludes itself; offset 40 and
			// length 100 give a slice ending at 144.
			int endIndex = ByteStreamUtils.readIntAt(entryToolDirectoryBS, offset);
			checkRange(entryToolDirectoryBS, offset, (long) endIndex + 4);
			testFL = ByteStreamUtils.subByteStream(entryToolDirectoryBS, offset, (offset + endIndex + 4));
			// Checked only when assertions are enabled; a mismatch otherwise goes unnoticed.
			assert (majorFmtPrg == node.getProgramFormat());
			
			
			// The location is set before parsing so the node's parse sees the decoded module
			// position.
			node.setHWModuleLocation(hwConfig);
			node.parseOverallSubTableBS(testFL);

			if (node.getProgramFormat() == ConfigFormat.MAIN_PROG_FS.getFormatId()) {
				mainPrTableMgr = node.getTableManager();
				smartModuleConfig = mainPrTableMgr.getSmartConfigBS();
			}
			
			else if (node.getProgramFormat() == ConfigFormat.DEVICE_PROG.getFormatId()) {

				/* zero indexing */
				if (current_module_index >= indexes.size())
					throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ", indexes.size(), current_module_index + 1);
				// The n-th device-program node takes the n-th collected position, which selects
				// its part of the smart module config; with [0, 2] the second node uses 2.
				int policySetIndex = indexes.get(current_module_index++);
				
				byte[] sup = SmartProgramTable.extractSmartModuleConfig(smartModuleConfig, policySetIndex);
				// A separate device-program tree is built on the node's table manager from the raw
				// location byte and filled with the extracted smart config.
				SubTable deviceProgram = new ProgramTreeBuilder().getProgramTree(node.getTableManager(), ConfigFormat.DEVICE_PROG, (byte) -1, rhsLHSConfig, false);
				deviceProgram.parseOverallSubTableBS(sup);
				// Registers the device table under the decoded hardware location on the main
				// program's manager.
				mainPrTableMgr.setDeviceProgramTableMgrToMap(hwConfig, (DeviceProgramTable) node.getTableManager());
				
			} 
		}
	}

}
