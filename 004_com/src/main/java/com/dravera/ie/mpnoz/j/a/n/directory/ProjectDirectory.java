/*
 * Parses a main program directory byte stream back into the sub tables this directory already
 * holds, reading the layout that the inherited generator writes. After a skipped prefix come the
 * file format bytes, four zero bytes, a table count and one six-byte entry per sub table. Each
 * entry points at a length-prefixed slice that the matching node parses itself, and device program
 * nodes are then linked to the main program table or to a hardware module.
 */
package com.dravera.ie.mpnoz.j.a.n.directory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;
import com.dravera.ie.mpnoz.directory2.OverallProgramContainer;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

/**
 * 
 * Directory Entry for Main Program Directories
 * 
 * 
 */
public class ProjectDirectory extends SubTableDirectory {

	private static final long serialVersionUID = 1415909814163867340L;

	public ProjectDirectory(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	/**
	 * The sum is computed in long so a large start plus length cannot wrap past the size check,
	 * and start is clamped to int only for the exception message.
	 */
	private static void checkRange(byte[] bs, long start, long length) {
		if (start < 0 || length < 0 || start + length > bs.length)
			throw new ByteStreamOffsetException("Corrupted Data Exception offset out of range: ", (int) Math.max(Math.min(start, Integer.MAX_VALUE), Integer.MIN_VALUE), bs.length);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		return super.generateOverallSubTableBS();
	}

	@Override
	public void parseOverallSubTableBS(byte[] overallSubTableBS) {
		byte fileFormatSize = _tableMgr.getFileFormatManager().getFileFormatSize();
		int indexPointer = 0;
		byte[] testFL;
		byte[] entryToolDirectoryBS;
		List<SubTableNode> subTableList;

		checkRange(overallSubTableBS, OverallProgramContainer.FORMAT_SIGNATURE.length, 4);
		// Skips the signature, the number of bytes given by the int stored right after it, and
		// four more bytes, so the copy below starts at the directory's file format header.
		indexPointer = OverallProgramContainer.FORMAT_SIGNATURE.length + ByteStreamUtils.readIntAt(overallSubTableBS, OverallProgramContainer.FORMAT_SIGNATURE.length)
		+ ProjectDirectory.FOUR_ZERO_BYTES.length;
		checkRange(overallSubTableBS, indexPointer, (long) overallSubTableBS.length - indexPointer);
		entryToolDirectoryBS = ByteStreamUtils.subByteStream(overallSubTableBS, indexPointer, indexPointer + (overallSubTableBS.length - indexPointer));

		// With a file format size of 2, the count byte sits at index 6 and the first entry starts
		// at index 7.
		indexPointer = fileFormatSize + 4;

		checkRange(entryToolDirectoryBS, indexPointer, 1);
		final byte numOfTables = entryToolDirectoryBS[indexPointer];
		subTableList = getSubTableList();
		assert subTableList.size() == numOfTables;
		// Entries are read in list order and each is handed to the node at the same position, so
		// the stored count must equal the list size.
		if (subTableList.size() != numOfTables)
			throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ", subTableList.size(), numOfTables);

		indexPointer++; // incrementing the index to fetch the offset bits

		ProgramTableManager mainPrTableMgr = null;
		byte hwConfig;
		byte majorFmtPrg;

		for (SubTableNode node : subTableList) {

			if (node.getProgramFormat() == ConfigFormat.MAIN_PROG_FS.getFormatId()){
				mainPrTableMgr = node.getTableManager();
			}

			checkRange(entryToolDirectoryBS, indexPointer, 6);
			int offset = ByteStreamUtils.readIntAt(entryToolDirectoryBS, indexPointer);
			indexPointer = indexPointer + 4;
			hwConfig = entryToolDirectoryBS[indexPointer++];
			hwConfig = MBXHardwareConfiguration.fromRHSModuleIndex(hwConfig);
			majorFmtPrg = entryToolDirectoryBS[indexPointer++];

			checkRange(entryToolDirectoryBS, offset, 4);
			int endIndex = ByteStreamUtils.readIntAt(entryToolDirectoryBS, offset);
			// The slice covers the four-byte length prefix plus the length it holds, so a stored
			// length of 10 at offset 40 yields bytes 40 to 53.
			checkRange(entryToolDirectoryBS, offset, (long) endIndex + 4);
			testFL = ByteStreamUtils.subByteStream(entryToolDirectoryBS, offset, (offset + endIndex + 4));
			assert (majorFmtPrg == node.getProgramFormat());
			// programmable device
			node.setHWModuleLocation(hwConfig);
			node.parseOverallSubTableBS(testFL);

			if (node.getProgramFormat() == ConfigFormat.DEVICE_PROG.getFormatId()) {
				// With several tables, the device table is registered in the main program table
				// manager under its module location. A lone device table instead gets its
				// right-hand-side module from the project's main program, unless the location is
				// -1.
				if (numOfTables>1){
					mainPrTableMgr.setDeviceProgramTableMgrToMap(hwConfig, (DeviceProgramTable) node.getTableManager());
				}
				else if (numOfTables == 1 && hwConfig != -1){
					ModulePosition position = new ModulePosition(hwConfig, ModuleCategory.RIGHT_HAND_SIDE);
					HardwareModule2 hardwareModule = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getHardwareModuleFromPosition(position);
					((DeviceProgramTable)node.getTableManager()).setAssociatedHWModule(hardwareModule);
				}
			} 

		}

	}
}
