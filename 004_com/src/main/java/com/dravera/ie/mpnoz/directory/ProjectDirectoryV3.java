/*
 * Computes where each section of a saved or downloaded project image begins, and writes those
 * start positions into a main directory and a 30-byte tool directory. getDirectoryByteStream
 * gathers the current length of every section from the managers reachable through the
 * ProgramTableManager into one size array. generateDirectoryByteStream then walks that array,
 * adding up lengths to give each section its start position. The directory and tool directory it
 * fills are inherited state, and each run clears the directory first. The offset and index getters
 * fix the slot each value is written to and the position of each size in the array, so the three
 * must stay in step.
 */
package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;

/**
 * Only replaces the layout tables and the size-gathering order. Storage, the constructors' parsing
 * and the setter bodies come from ProjectDirectoryV2.
 */
public class ProjectDirectoryV3 extends ProjectDirectoryV2 {

	private static final long serialVersionUID = -7182726889697915069L;

	/**
	 * Same value as getSymbolicByteStreamOffset().
	 */
	public static final int SYMBOLIC_BYTESTREAM_OFFSET = 6;

	/**
	 * Same value as getToolDirectoryByteStreamSize(): 15 two-byte slots at tool directory
	 * positions 0 to 28.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V3_0_0 = 30;

	/**
	 * Same value as getFileFormatByteStreamOffset(), the last two-byte slot in the tool directory.
	 */
	public static final int FILE_FORMAT_INDEX_V3_0_0 = 28;

	public ProjectDirectoryV3(ProgramTableManager tableManager) {
		super(tableManager);
	}

	/**
	 * Passes the existing directory bytes to the superclass together with the manager.
	 */
	public ProjectDirectoryV3(ProgramTableManager tableManager, byte[] byteStream) {
		super(tableManager, byteStream);
	}

	protected void setMotionControlByteStreamOffset(int offset) {
		setToolOffset(offset, getMotionControlByteStreamOffset(), getMotionControlByteStreamOffset() + 1);
	}

	/**
	 * Sections are placed back to back in this order: header, table, hardware, clock, the ten
	 * module configuration blocks, CRC, the tool directory itself, then position through file
	 * format. An absent section gets offset 0, or 0xFFFF for a configuration block, and adds no
	 * length. For example, with a directory of size D, a 10-byte header, an empty table and 20
	 * bytes of hardware: header at D, table 0, hardware at D+10.
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] toolSize) {
		// Runs first so nothing from an earlier layout is left behind.
		clearDirectoryByteStream();
		// The first section starts right after the directory, so the directory length is counted
		// into every offset.
		int index = getDirectoryByteStreamSize();
		int headerIndex = getHeaderByteStreamIndex();
		// The header is the only section always given its real position, even when its length is
		// zero.
		this.setHeaderByteStreamOffset(index);
		index += toolSize[headerIndex];

		int tableIndex = getTableByteStreamIndex();
		// An empty table is marked 0 but still adds its zero length. The index therefore stays
		// correct for the sections after it.
		this.setTableByteStreamOffset(toolSize[tableIndex] == 0 ? 0 : index);
		index += toolSize[tableIndex];

		int hardwareModuleIndex = getHardwareByteStreamIndex();
		this.setHardwareByteStreamOffset(toolSize[hardwareModuleIndex] == 0 ? 0 : index);
		index += toolSize[hardwareModuleIndex];

		int clockIndex = getClockByteStreamIndex();
		this.setClockByteStreamOffset(toolSize[clockIndex] == 0 ? 0 : index);
		index += toolSize[clockIndex];

		// module configuration data follows the clock data, the CRC comes after all of it
		int configIndex = index;
		// Reserves one region for all ten configuration blocks, so the CRC offset can be known
		// before each block's own offset is set.
		index += toolSize[getDiagnosticModuleConfigurationDataIndex()]
				+ toolSize[getBaseModuleConfigurationDataIndex()] + toolSize[getExp1ConfigurationDataIndex()]
				+ toolSize[getExp2ConfigurationDataIndex()] + toolSize[getExp3ConfigurationDataIndex()]
				+ toolSize[getExp4ConfigurationDataIndex()] + toolSize[getExp5ConfigurationDataIndex()]
				+ toolSize[getExp6ConfigurationDataIndex()] + toolSize[getExp7ConfigurationDataIndex()]
				+ toolSize[getExp8ConfigurationDataIndex()];
		int crcIndex = getCRCByteStreamIndex();
		// Example: diagnostic 8 bytes, base 0, exp1 4, the rest 0, with the region starting at C.
		// The CRC lands at C+12.
		this.setCRCByteStreamOffset(toolSize[crcIndex] == 0 ? 0 : index);
		index += toolSize[crcIndex];

		int diagnosticModuleIndex = getDiagnosticModuleConfigurationDataIndex();
		// Configuration blocks use 0xFFFF as the absent marker, not 0. Continuing the example:
		// diagnostic at C, base 0xFFFF, exp1 at C+8.
		this.setDiagnosticModuleConfigurationDataOffset(toolSize[diagnosticModuleIndex] == 0 ? 0xFFFF : configIndex);
		configIndex += toolSize[diagnosticModuleIndex];
		int baseModuleIndex = getBaseModuleConfigurationDataIndex();
		this.setBaseModuleConfigurationDataOffset(toolSize[baseModuleIndex] == 0 ? 0xFFFF : configIndex);
		configIndex += toolSize[baseModuleIndex];
		int exp1Index = getExp1ConfigurationDataIndex();
		this.setExp1ConfigurationDataOffset(toolSize[exp1Index] == 0 ? 0xFFFF : configIndex);
		configIndex += toolSize[exp1Index];
		int exp2Index = getExp2ConfigurationDataIndex();
		this.setExp2ConfigurationDataOffset(toolSize[exp2Index] == 0 ? 0xFFFF : configIndex);
		configIndex += toolSize[exp2Index];
		int exp3Index = getExp3ConfigurationDataIndex();
		this.setExp3ConfigurationDataOffset(toolSize[exp3Index] == 0 ? 0xFFFF : configIndex);
		configIndex += toolSize[exp3Index];
		int exp4Index = getExp4ConfigurationDataIndex();
		this.setExp4ConfigurationDataOffset(toolSize[exp4Index] == 0 ? 0xFFFF : configIndex);
		configIndex += toolSize[exp4Index];
		int exp5Index = getExp5ConfigurationDataIndex();
		this.setExp5ConfigurationDataOffset(toolSize[exp5Index] == 0 ? 0xFFFF : configIndex);
		configIndex += toolSize[exp5Index];
		int exp6Index = getExp6ConfigurationDataIndex();
		this.setExp6ConfigurationDataOffset(toolSize[exp6Index] == 0 ? 0xFFFF : configIndex);
		configIndex += toolSize[exp6Index];
		int exp7Index = getExp7ConfigurationDataIndex();
		this.setExp7ConfigurationDataOffset(toolSize[exp7Index] == 0 ? 0xFFFF : configIndex);
		configIndex += toolSize[exp7Index];
		int exp8Index = getExp8ConfigurationDataIndex();
		// configIndex is not advanced after the last block, since no further block is placed from
		// it.
		this.setExp8ConfigurationDataOffset(toolSize[exp8Index] == 0 ? 0xFFFF : configIndex);

		// The tool directory sits after the CRC, and its length comes from the array itself rather
		// than from toolSize. So toolSize[29] is the only entry that is never read.
		this.setToolByteStreamOffset(toolDirectoryByteStream.length == 0 ? 0 : index);
		index += toolDirectoryByteStream.length;

		// From here on, the setters write into the tool directory through setToolOffset, at the
		// positions returned by the tool offset getters.
		int positionIndex = getPositionByteStreamIndex();
		this.setPositionByteStreamOffset(toolSize[positionIndex] == 0 ? 0 : index);
		index += toolSize[positionIndex];

		int workspaceIndex = getWorkspaceByteStreamIndex();
		this.setWorkspaceSizeByteStreamOffset(toolSize[workspaceIndex] == 0 ? 0 : index);
		index += toolSize[workspaceIndex];

		int passwordIndex = getPasswordByteStreamIndex();
		this.setPasswordByteStreamOffset(toolSize[passwordIndex] == 0 ? 0 : index);
		index += toolSize[passwordIndex];

		int symbolicIndex = getSymbolicByteStreamIndex();
		this.setSymbolicInfoByteStreamOffset(toolSize[symbolicIndex] == 0 ? 0 : index);
		index += toolSize[symbolicIndex];

		int ioUserTextIndex = getIOUserTextByteStreamIndex();
		this.setIOUserTextByteStreamOffset(toolSize[ioUserTextIndex] == 0 ? 0 : index);
		index += toolSize[ioUserTextIndex];

		int profibusIOtextIndex = getProfibusIOTextByteStreamIndex();
		this.setProfibusIOTextByteStreamOffset(toolSize[profibusIOtextIndex] == 0 ? 0 : index);
		index += toolSize[profibusIOtextIndex];

		int cascadingIOtextIndex = getCascadingIOTextByteStreamIndex();
		this.setCascadingIOTextByteStreamOffset(toolSize[cascadingIOtextIndex] == 0 ? 0 : index);
		index += toolSize[cascadingIOtextIndex];

		int motionControlIndex = getMotionControlByteStreamIndex();
		// Goes through this class's own setter, which targets tool directory positions 14 and 15.
		this.setMotionControlByteStreamOffset(toolSize[motionControlIndex] == 0 ? 0 : index);
		index += toolSize[motionControlIndex];

		int cellUserTextIndex = getCellUserTextByteStreamIndex();
		this.setCellUserTextByteStreamOffset(toolSize[cellUserTextIndex] == 0 ? 0 : index);
		index += toolSize[cellUserTextIndex];

		int labelIndex = getLabelByteStreamIndex();
		this.setLabelByteStreamOffset(toolSize[labelIndex] == 0 ? 0 : index);
		index += toolSize[labelIndex];

		int commentIndex = getCommentByteStreamIndex();
		this.setCommentByteStreamOffset(toolSize[commentIndex] == 0 ? 0 : index);
		index += toolSize[commentIndex];

		int pageCommentIndex = getPageCommentByteStreamIndex();
		this.setPageCommentByteStreamOffset(toolSize[pageCommentIndex] == 0 ? 0 : index);
		index += toolSize[pageCommentIndex];

		int programDataIndex = getProjectDataByteStreamIndex();
		this.setProjectDataByteStreamOffset(toolSize[programDataIndex] == 0 ? 0 : index);
		index += toolSize[programDataIndex];

		int motionControlFormulaDataIndex = getMotionControlFormulaDataByteStreamIndex();
		// Called without "this." but refers to the same instance method, which writes positions 26
		// and 27.
		setMotionControlFormulaDataByteStreamOffset(toolSize[motionControlFormulaDataIndex] == 0 ? 0 : index);
		index += toolSize[motionControlFormulaDataIndex];

		int fileFormatIndex = getFileFormatByteStreamIndex();
		// File format is the last section, so index is not advanced after it.
		this.setFileFormatByteStreamOffset(toolSize[fileFormatIndex] == 0 ? 0 : index);

		// The directory goes first and the tool directory second. Callers pick them out by this
		// position.
		byte[][] directoryStream = { directoryByteStream, toolDirectoryByteStream };

		return directoryStream;
	}

	/**
	 * The download flag only changes which hardware stream length is measured. The tool directory
	 * half of the result is dropped here.
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean download) {
		ProgramTableManager tableManager = getTableManager();
		Header headerManager = tableManager.getHeaderManager();
		BlockWorkspace blockManager = tableManager.getBlockManager();
		HardwareConfigManager hardwareModuleManager = tableManager.getHardwareModuleManager();
		ClockStreamManager clockManager = tableManager.getClockManager();
		// The entries must follow the index getters in order, 0 (header) through 29 (file format).
		// Reordering them moves every section that follows. Expansion blocks 1 to 8 are measured
		// by passing 0 to 7 to getRHSExpConfigurationDataBS.
		int[] size = {
				headerManager.getHeaderByteStream().length,
				blockManager.getBlockByteStream().length,
				download ? getTableManager().getHardwareModuleManager().getHardwareByteStreamForDownload().length
						: getTableManager().getHardwareModuleManager().getHardwareByteStream().length,
				clockManager.getClockByteStream().length,
				hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream().length,
				hardwareModuleManager.getBaseModuleConfigurationDataByteStream().length,
				hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true).length,
				hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true).length,
				hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true).length,
				hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true).length,
				hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true).length,
				hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true).length,
				hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true).length,
				hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true).length,
				getTableManager().getCRCManager().getCRCByteStream().length,
				getTableManager().getBlockManager().getPositionByteStream().length,
				getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream().length,
				getTableManager().getPasswordManager().getPasswordByteStream().length,
				getTableManager().getHardwareModuleManager().getSymbolicInformationByteStream().length,
				getTableManager().getHardwareModuleManager().getIOUserTextByteStream().length,
				getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS().length,
				getTableManager().getHardwareModuleManager().getCascadingIOTextByteStream().length,
				getTableManager().getBlockManager().getMotionControlIOByteStream().length,
				getTableManager().getBlockManager().getCellUserTextByteStream().length,
				getTableManager().getBlockManager().getLabelByteStream().length,
				getTableManager().getProgramDataManager().getCommentByteStream().length,
				getTableManager().getPageManager().getPageCommentByteStream().length,
				getTableManager().getProgramDataManager().getProgramDataByteStream().length,
				getTableManager().getBlockManager().getMotionControlFormulaByteStream().length,
				getTableManager().getFileFormatManager().getFileFormatByteStream().length };
		// Each call builds every section stream only to measure its length, so the directory
		// reflects the managers' state at that moment.
		return this.generateDirectoryByteStream(size)[0];
	}

	/**
	 * Writes the formula section start into tool directory positions 26 and 27.
	 */
	protected void setMotionControlFormulaDataByteStreamOffset(int offset) {
		setToolOffset(offset, getMotionControlFormulaByteStreamOffset(),
				getMotionControlFormulaByteStreamOffset() + 1);
	}

	/**
	 * Slots for the ten configuration block offsets run from 12 to 30 in steps of two. Each one is
	 * paired with index getters 4 to 13.
	 */
	@Override
	protected int getDiagnosticModuleConfigurationDataOffset() {
		return 12;
	}

	@Override
	protected int getBaseModuleConfigurationDataOffset() {
		return 14;
	}

	@Override
	protected int getExp1ConfigurationDataOffset() {
		return 16;
	}

	@Override
	protected int getExp2ConfigurationDataOffset() {
		return 18;
	}

	@Override
	protected int getExp3ConfigurationDataOffset() {
		return 20;
	}

	@Override
	protected int getExp4ConfigurationDataOffset() {
		return 22;
	}

	@Override
	protected int getExp5ConfigurationDataOffset() {
		return 24;
	}

	@Override
	protected int getExp6ConfigurationDataOffset() {
		return 26;
	}

	@Override
	protected int getExp7ConfigurationDataOffset() {
		return 28;
	}

	@Override
	protected int getExp8ConfigurationDataOffset() {
		return 30;
	}

	/**
	 * Tool directory slots, two bytes each, from 0 (position) to 28 (file format). Together they
	 * fill the 30 bytes given by getToolDirectoryByteStreamSize().
	 */
	@Override
	protected int getPositionByteStreamOffset() {
		return 0;
	}

	@Override
	protected int getWorkspaceByteStreamOffset() {
		return 2;
	}

	@Override
	protected int getPasswordByteStreamOffset() {
		return 4;
	}

	@Override
	protected int getSymbolicByteStreamOffset() {
		return 6;
	}

	@Override
	protected int getIOUserTextByteStreamOffset() {
		return 8;
	}

	@Override
	protected int getProfibusIOTextByteStreamOffset() {
		return 10;
	}

	@Override
	protected int getCascadingIOTextByteStreamOffset() {
		return 12;
	}

	protected int getMotionControlByteStreamOffset() {
		return 14;
	}

	@Override
	protected int getCellUserTextByteStreamOffset() {
		return 16;
	}

	@Override
	protected int getLabelByteStreamOffset() {
		return 18;
	}

	@Override
	protected int getCommentByteStreamOffset() {
		return 20;
	}

	@Override
	protected int getPageCommentByteStreamOffset() {
		return 22;
	}

	@Override
	protected int getProjectDataByteStreamOffset() {
		return 24;
	}

	public int getMotionControlFormulaByteStreamOffset() {
		return 26;
	}

	@Override
	public int getFileFormatByteStreamOffset() {
		return 28;
	}

	/**
	 * Index getters give each section's position in the size array, from 0 to 29. They must match
	 * the entry order in getDirectoryByteStream.
	 */
	@Override
	protected int getHeaderByteStreamIndex() {
		return 0;
	}

	@Override
	protected int getTableByteStreamIndex() {
		return 1;
	}

	@Override
	protected int getHardwareByteStreamIndex() {
		return 2;
	}

	@Override
	protected int getClockByteStreamIndex() {
		return 3;
	}

	@Override
	protected int getDiagnosticModuleConfigurationDataIndex() {
		return 4;
	}

	@Override
	protected int getBaseModuleConfigurationDataIndex() {
		return 5;
	}

	@Override
	protected int getExp1ConfigurationDataIndex() {
		return 6;
	}

	@Override
	protected int getExp2ConfigurationDataIndex() {
		return 7;
	}

	@Override
	protected int getExp3ConfigurationDataIndex() {
		return 8;
	}

	@Override
	protected int getExp4ConfigurationDataIndex() {
		return 9;
	}

	@Override
	protected int getExp5ConfigurationDataIndex() {
		return 10;
	}

	@Override
	protected int getExp6ConfigurationDataIndex() {
		return 11;
	}

	@Override
	protected int getExp7ConfigurationDataIndex() {
		return 12;
	}

	@Override
	protected int getExp8ConfigurationDataIndex() {
		return 13;
	}

	@Override
	protected int getCRCByteStreamIndex() {
		return 14;
	}

	@Override
	protected int getPositionByteStreamIndex() {
		return 15;
	}

	@Override
	protected int getWorkspaceByteStreamIndex() {
		return 16;
	}

	@Override
	protected int getPasswordByteStreamIndex() {
		return 17;
	}

	@Override
	protected int getSymbolicByteStreamIndex() {
		return 18;
	}

	@Override
	protected int getIOUserTextByteStreamIndex() {
		return 19;
	}

	@Override
	protected int getProfibusIOTextByteStreamIndex() {
		return 20;
	}

	@Override
	protected int getCascadingIOTextByteStreamIndex() {
		return 21;
	}

	/**
	 * Motion control I/O sits at index 22, between cascading I/O text (21) and cell user text
	 * (23).
	 */
	protected int getMotionControlByteStreamIndex() {
		return 22;
	}

	@Override
	protected int getCellUserTextByteStreamIndex() {
		return 23;
	}

	@Override
	protected int getLabelByteStreamIndex() {
		return 24;
	}

	@Override
	protected int getCommentByteStreamIndex() {
		return 25;
	}

	@Override
	protected int getPageCommentByteStreamIndex() {
		return 26;
	}

	@Override
	protected int getProjectDataByteStreamIndex() {
		return 27;
	}

	/**
	 * Public and declared at this level. Index 28 reads the motion control formula length from the
	 * size array.
	 */
	public int getMotionControlFormulaDataByteStreamIndex() {
		return 28;
	}

	@Override
	protected int getFileFormatByteStreamIndex() {
		return 29;
	}

	/**
	 * Used as the tool directory's length, which pushes every section after the CRC 30 bytes
	 * further on once the tool directory array has been sized.
	 */
	@Override
	public int getToolDirectoryByteStreamSize() {
		return 30;
	}
}
