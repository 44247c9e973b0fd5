/*
 * Works out where each table of a program table lands in the saved stream and records those
 * positions in two directories, a file directory and a 104-byte tool directory.
 * getDirectoryByteStream pulls every table's byte stream from the program table manager and its
 * sub-managers and keeps only their lengths, in a fixed order, in an int array. It hands that
 * array to generateDirectoryByteStream, which walks it once with a running offset that starts just
 * past the directory itself and writes each table's offset through inherited setters. The order of
 * the size array must match the index getters, because each offset depends on the sizes of the
 * tables placed before it.
 */
package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

/**
 * Generates the file directory and the tool directory of a program table.
 * Every table gets an offset that follows the tables before it; a table of
 * size 0 gets offset 0 (0xFFFF for the module configuration data).
 */
public class DirectoryBuilder extends DirectoryStreamV1 {

	/**
	 * Fixes the serialized form of this class; changing it makes instances serialized with the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = -8450027900078231560L;

	/**
	 * Length of the tool directory. The end-of-file slot begins at END_OF_FILE_INDEX (102), and
	 * this length ends two bytes after it, so that slot is the last entry.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_2_0_mm0_2p = 104;

	/**
	 * Position of the end-of-file offset inside the tool directory; it is the same value that
	 * getEndOfFileByteStreamOffset returns as a literal.
	 */
	public static final int END_OF_FILE_INDEX_V7_2_0_mm0_2p = 102;

	/**
	 * Hands the manager to the superclass, which the getters later use through getTableManager
	 * when collecting the table streams.
	 */
	public DirectoryBuilder(ProgramTableManager programTable) {
		super(programTable);
	}

	/**
	 * @param theProgramTable
	 * @param directory
	 */
	public DirectoryBuilder(ProgramTableManager theProgramTable, byte[] directory) {
		// Passes existing directory bytes on to the superclass; this class adds no state of its
		// own in either constructor.
		super(theProgramTable, directory);
	}

	/**
	 * Sizes are read only by position, using the index getters, so anArrayOfSizes must hold at
	 * least 67 entries (the end-of-file index is 66). Otherwise an ArrayIndexOutOfBoundsException
	 * is thrown before anything is returned. The method returns the directory stream at [0] and
	 * the tool directory stream at [1].
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] anArrayOfSizes) {
		byte[][] byteWrapper;
		// Runs before any setter, so that every offset written below comes from this call's sizes
		// and not from an earlier generation.
		clearDirectoryByteStream();
		// The tables follow the directory, so the first offset equals the directory's own size
		// rather than 0.
		int initialIndex = getDirectoryByteStreamSize();
		int index = initialIndex;
		int headerByteStreamIndex = getHeaderByteStreamIndex();
		// The header offset is written without a zero-size check, so the header always gets the
		// current position, even when its size is 0.
		setHeaderByteStreamOffset(index);
		index += anArrayOfSizes[headerByteStreamIndex];
		int tableByteStreamIndex = getTableByteStreamIndex();
		// A zero-size table gets offset 0, and index does not move. For example, with a directory
		// size of 200, a 30-byte header, an empty block table and a 50-byte hardware table, the
		// offsets are header 200, table 0 and hardware 230, and index reaches 280.
		setTableByteStreamOffset(anArrayOfSizes[tableByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[tableByteStreamIndex];
		int hardwareByteStreamIndex = getHardwareByteStreamIndex();
		setHardwareByteStreamOffset(anArrayOfSizes[hardwareByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[hardwareByteStreamIndex];
		int clockByteStreamIndex = getClockByteStreamIndex();
		setClockByteStreamOffset(anArrayOfSizes[clockByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[clockByteStreamIndex];
		// The configuration data offsets start here; the CRC and the tool tables follow all of the configuration data
		int configurationDataOffset = index;
		// This first pass only adds up the ten configuration sizes so that index skips past all of
		// them. Their individual offsets are assigned later from configurationDataOffset, after
		// the CRC has been placed behind the whole block.
		index += anArrayOfSizes[getDiagnosticModuleConfigurationDataIndex()];
		index += anArrayOfSizes[getBaseModuleConfigurationDataIndex()];
		index += anArrayOfSizes[getExp1ConfigurationDataIndex()];
		index += anArrayOfSizes[getExp2ConfigurationDataIndex()];
		index += anArrayOfSizes[getExp3ConfigurationDataIndex()];
		index += anArrayOfSizes[getExp4ConfigurationDataIndex()];
		index += anArrayOfSizes[getExp5ConfigurationDataIndex()];
		index += anArrayOfSizes[getExp6ConfigurationDataIndex()];
		index += anArrayOfSizes[getExp7ConfigurationDataIndex()];
		index += anArrayOfSizes[getExp8ConfigurationDataIndex()];

		int crcByteStreamIndex = getCRCByteStreamIndex();
		// The CRC goes after all the configuration data. For example, if the configuration data
		// starts at 300 and its sizes add up to 60, the CRC offset is 360.
		setCRCByteStreamOffset(anArrayOfSizes[crcByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[crcByteStreamIndex];

		int diagnosticModuleConfigurationDataIndex = getDiagnosticModuleConfigurationDataIndex();
		// Unlike the other tables, an empty configuration block is marked with 0xFFFF, not 0.
		// Continuing the example with a start of 300, an empty diagnostic block, a 40-byte base
		// block and a 20-byte first expansion, the offsets are diagnostic 0xFFFF, base 300 and
		// exp1 340.
		setDiagnosticModuleConfigurationDataOffset(anArrayOfSizes[diagnosticModuleConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[diagnosticModuleConfigurationDataIndex];

		int baseModuleConfigurationDataIndex = getBaseModuleConfigurationDataIndex();
		// configurationDataOffset moves only by the sizes already placed, so each block starts
		// where the previous non-empty one ended.
		setBaseModuleConfigurationDataOffset(anArrayOfSizes[baseModuleConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[baseModuleConfigurationDataIndex];

		int exp1ConfigurationDataIndex = getExp1ConfigurationDataIndex();
		setExp1ConfigurationDataOffset(anArrayOfSizes[exp1ConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[exp1ConfigurationDataIndex];

		int exp2ConfigurationDataIndex = getExp2ConfigurationDataIndex();
		setExp2ConfigurationDataOffset(anArrayOfSizes[exp2ConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[exp2ConfigurationDataIndex];

		int exp3ConfigurationDataIndex = getExp3ConfigurationDataIndex();
		setExp3ConfigurationDataOffset(anArrayOfSizes[exp3ConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[exp3ConfigurationDataIndex];

		int exp4ConfigurationDataIndex = getExp4ConfigurationDataIndex();
		setExp4ConfigurationDataOffset(anArrayOfSizes[exp4ConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[exp4ConfigurationDataIndex];

		int exp5ConfigurationDataIndex = getExp5ConfigurationDataIndex();
		setExp5ConfigurationDataOffset(anArrayOfSizes[exp5ConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[exp5ConfigurationDataIndex];

		int exp6ConfigurationDataIndex = getExp6ConfigurationDataIndex();
		setExp6ConfigurationDataOffset(anArrayOfSizes[exp6ConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[exp6ConfigurationDataIndex];

		int exp7ConfigurationDataIndex = getExp7ConfigurationDataIndex();
		setExp7ConfigurationDataOffset(anArrayOfSizes[exp7ConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[exp7ConfigurationDataIndex];

		int exp8ConfigurationDataIndex = getExp8ConfigurationDataIndex();
		// After the last expansion block, configurationDataOffset equals the CRC offset computed
		// earlier when the CRC is non-empty, because both add up the same ten sizes from the same
		// start.
		setExp8ConfigurationDataOffset(anArrayOfSizes[exp8ConfigurationDataIndex] == 0 ? 0xFFFF : configurationDataOffset);
		configurationDataOffset += anArrayOfSizes[exp8ConfigurationDataIndex];

		// The tool table's size comes from the length of the toolDirectoryByteStream field, not
		// from anArrayOfSizes, so its slot in the layout does not depend on the caller's array. It
		// sits right after the CRC.
		setToolByteStreamOffset(toolDirectoryByteStream.length == 0 ? 0 : index);
		index += toolDirectoryByteStream.length;

		// From here on each table follows the previous one in the same order as the size array,
		// and each empty table gets offset 0 without moving index.
		int positionByteStreamIndex = getPositionByteStreamIndex();
		setPositionByteStreamOffset(anArrayOfSizes[positionByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[positionByteStreamIndex];

		int workspaceByteStreamIndex = getWorkspaceByteStreamIndex();
		setWorkspaceSizeByteStreamOffset(anArrayOfSizes[workspaceByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[workspaceByteStreamIndex];

		int passwordByteStreamIndex = getPasswordByteStreamIndex();
		setPasswordByteStreamOffset(anArrayOfSizes[passwordByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[passwordByteStreamIndex];

		int symbolicByteStreamIndex = getSymbolicByteStreamIndex();
		setSymbolicInfoByteStreamOffset(anArrayOfSizes[symbolicByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[symbolicByteStreamIndex];

		int ioUserTextByteStreamIndex = getIOUserTextByteStreamIndex();
		setIOUserTextByteStreamOffset(anArrayOfSizes[ioUserTextByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[ioUserTextByteStreamIndex];

		int profibusIOTextByteStreamIndex = getProfibusIOTextByteStreamIndex();
		setProfibusIOTextByteStreamOffset(anArrayOfSizes[profibusIOTextByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[profibusIOTextByteStreamIndex];

		int cascadingIOTextByteStreamIndex = getCascadingIOTextByteStreamIndex();
		setCascadingIOTextByteStreamOffset(anArrayOfSizes[cascadingIOTextByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[cascadingIOTextByteStreamIndex];

		int motionControlByteStreamIndex = getMotionControlByteStreamIndex();
		setMotionControlByteStreamOffset(anArrayOfSizes[motionControlByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[motionControlByteStreamIndex];
		int cellUserTextByteStreamIndex = getCellUserTextByteStreamIndex();
		setCellUserTextByteStreamOffset(anArrayOfSizes[cellUserTextByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[cellUserTextByteStreamIndex];
		int labelByteStreamIndex = getLabelByteStreamIndex();
		setLabelByteStreamOffset(anArrayOfSizes[labelByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[labelByteStreamIndex];
		int commentByteStreamIndex = getCommentByteStreamIndex();
		setCommentByteStreamOffset(anArrayOfSizes[commentByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[commentByteStreamIndex];
		int pageCommentByteStreamIndex = getPageCommentByteStreamIndex();
		setPageCommentByteStreamOffset(anArrayOfSizes[pageCommentByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[pageCommentByteStreamIndex];
		int projectDataByteStreamIndex = getProjectDataByteStreamIndex();
		setProjectDataByteStreamOffset(anArrayOfSizes[projectDataByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[projectDataByteStreamIndex];
		int motionControlFormulaDataByteStreamIndex = getMotionControlFormulaDataByteStreamIndex();
		setMotionControlFormulaDataByteStreamOffset(anArrayOfSizes[motionControlFormulaDataByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[motionControlFormulaDataByteStreamIndex];
		// The getter and setter names are spelled differently here; both refer to the hardware
		// version table.
		int harwareVersionByteStreamIndex = getHarwareVersionByteStreamIndex();
		setHardwareVersionByteStreamOffset(anArrayOfSizes[harwareVersionByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[harwareVersionByteStreamIndex];
		int fileFormatByteStreamIndex = getFileFormatByteStreamIndex();
		setFileFormatByteStreamOffset(anArrayOfSizes[fileFormatByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[fileFormatByteStreamIndex];
		int pageByteStreamIndex = getPageByteStreamIndex();
		setPageByteStreamOffset(anArrayOfSizes[pageByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[pageByteStreamIndex];
		int standardInputByteStreamIndex = getStandardInputByteStreamIndex();
		setStandardInputByteStreamOffset(anArrayOfSizes[standardInputByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[standardInputByteStreamIndex];
		int motionControlCamshaftFormulaByteStreamIndex = getMotionControlCamshaftFormulaByteStreamIndex();
		setMotionControlCamshaftFormulaByteStreamOffset(anArrayOfSizes[motionControlCamshaftFormulaByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[motionControlCamshaftFormulaByteStreamIndex];
		int dateLastSavedByteStreamIndex = getDateLastSavedByteStreamIndex();
		setDateLastSavedByteStreamOffset(anArrayOfSizes[dateLastSavedByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[dateLastSavedByteStreamIndex];
		// The rLo table and its user text follow each other, so growing the rLo table moves every
		// offset that comes after it, the user text offset included.
		int rLoByteStreamIndex = getRLoByteStreamIndex();
		setRLoByteStreamOffset(anArrayOfSizes[rLoByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[rLoByteStreamIndex];
		int rLoUserTextByteStreamIndex = getRLoUserTextByteStreamIndex();
		setRLoUserTextByteStreamOffset(anArrayOfSizes[rLoUserTextByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[rLoUserTextByteStreamIndex];
		int versionAndBuildByteStreamIndex = getVersionAndBuildByteStreamIndex();
		setVersionAndBuildByteStreamOffset(anArrayOfSizes[versionAndBuildByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[versionAndBuildByteStreamIndex];
		int readProtectionByteStreamIndex = getReadProtectionByteStreamIndex();
		setReadProtectionByteStreamOffset(anArrayOfSizes[readProtectionByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[readProtectionByteStreamIndex];

		// These four entries come from the table manager; each gets 0 when its stream is empty,
		// just like the tables before them.
		int userDefinedBlocksByteStreamIndex = getUserDefinedBlocksByteStreamIndex();
		setUserDefinedBlocksByteStreamOffset(anArrayOfSizes[userDefinedBlocksByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[userDefinedBlocksByteStreamIndex];
		int lastSavedBuildNumberIndex = getLastSavedBuildNumberIndex();
		setLastSavedBuildNumberByteStreamOffset(anArrayOfSizes[lastSavedBuildNumberIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[lastSavedBuildNumberIndex];
		int userDefinedBlockNameByteStreamIndex = getUserDefinedBlockNameByteStreamIndex();
		setUserDefinedBlockNameByteStreamOffset(anArrayOfSizes[userDefinedBlockNameByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[userDefinedBlockNameByteStreamIndex];
		int choiceTableByteStreamIndex = getChoiceTableByteStreamIndex();
		setChoiceTableByteStreamOffset(anArrayOfSizes[choiceTableByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[choiceTableByteStreamIndex];

		// The four diagnosis tables follow one another in the same order in which
		// getDirectoryByteStream reads them.
		int diagnosticPointBlockTableByteStreamIndex = getDiagnosticPointBlockTableByteStreamIndex();
		setDiagnosticPointBlockTableByteStreamOffset(anArrayOfSizes[diagnosticPointBlockTableByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[diagnosticPointBlockTableByteStreamIndex];
		int diagnosticWordByteStreamIndex = getDiagnosticWordByteStreamIndex();
		setDiagnosticWordTextByteStreamOffset(anArrayOfSizes[diagnosticWordByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[diagnosticWordByteStreamIndex];

		int diagnosticPointDataByteStreamIndex = getDiagnosticPointDataByteStreamIndex();
		setDiagnosticPointDataByteStreamOffset(anArrayOfSizes[diagnosticPointDataByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[diagnosticPointDataByteStreamIndex];
		int diagnosticPointBlockPositionByteStreamIndex = getDiagnosticPointBlockPositionByteStreamIndex();
		setDiagnosticPointBlockPositionByteStreamOffset(anArrayOfSizes[diagnosticPointBlockPositionByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[diagnosticPointBlockPositionByteStreamIndex];

		// The scope, responsibility and priority tables take their sizes from the streams produced
		// by the three parser factories in getDirectoryByteStream.
		int scopeByteStreamIndex = getScopeByteStreamIndex();
		setScopeByteStreamOffset(anArrayOfSizes[scopeByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[scopeByteStreamIndex];
		int responsibilityByteStreamIndex = getResponsibilityByteStreamIndex();
		setResponsibilityByteStreamOffset(anArrayOfSizes[responsibilityByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[responsibilityByteStreamIndex];
		int priorityByteStreamIndex = getPriorityByteStreamIndex();
		setPriorityByteStreamOffset(anArrayOfSizes[priorityByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[priorityByteStreamIndex];

		int blockInstanceByteStreamIndex = getBlockInstanceByteStreamIndex();
		setBlockInstanceByteStreamOffset(anArrayOfSizes[blockInstanceByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[blockInstanceByteStreamIndex];

		int hardwareModuleLocationDescriptionByteStreamIndex = getHardwareModuleLocationDescriptionByteStreamIndex();
		setHardwareModuleLocationDescriptionByteStreamOffset(anArrayOfSizes[hardwareModuleLocationDescriptionByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[hardwareModuleLocationDescriptionByteStreamIndex];

		int languageByteStreamIndex = getLanguageByteStreamIndex();
		setLanguageByteStreamOffset(anArrayOfSizes[languageByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[languageByteStreamIndex];

		int speedMonitorLocationDescriptionByteStreamIndex = getSpeedMonitorLocationDescriptionByteStreamIndex();
		setSpeedMonitorLocationDescriptionByteStreamOffset(anArrayOfSizes[speedMonitorLocationDescriptionByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[speedMonitorLocationDescriptionByteStreamIndex];

		// The positions of these sizes inside anArrayOfSizes come from inherited index getters.
		int pvisByteStreamIndex = getPVISByteStreamIndex();
		setPVISByteStreamOffset(anArrayOfSizes[pvisByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[pvisByteStreamIndex];

		int analogLimitValueMonitoringByteStreamIndex = getAnalogLimitValueMonitoringByteStreamIndex();
		setAnalogLimitValueMonitoringByteStreamOffset(anArrayOfSizes[analogLimitValueMonitoringByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[analogLimitValueMonitoringByteStreamIndex];

		int analogOutputSignalsCommentsByteStreamIndex = getAnalogOutputSignalsCommentsByteStreamIndex();
		setAnalogOutputSignalsCommentsByteStreamOffset(anArrayOfSizes[analogOutputSignalsCommentsByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[analogOutputSignalsCommentsByteStreamIndex];

		int analogRangeMonitoringCommentsByteStreamIndex = getAnalogRangeMonitoringCommentsByteStreamIndex();
		setAnalogRangeMonitoringCommentsByteStreamOffset(anArrayOfSizes[analogRangeMonitoringCommentsByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[analogRangeMonitoringCommentsByteStreamIndex];

		// The peripheral-module equipment IDs and location descriptions are placed one after the
		// other, both taken from the hardware manager's streams.
		int equipmentIdsForPeripheralModulesByteStreamIndex = getEquipmentIdsForPeripheralModulesByteStreamIndex();
		setEquipmentIdsForPeripheralModulesByteStreamOffset(anArrayOfSizes[equipmentIdsForPeripheralModulesByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[equipmentIdsForPeripheralModulesByteStreamIndex];

		int locationDescriptionsForPeripheralModulesByteStreamIndex = getLocationDescriptionsForPeripheralModulesByteStreamIndex();
		setLocationDescriptionsForPeripheralModulesByteStreamOffset(anArrayOfSizes[locationDescriptionsForPeripheralModulesByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[locationDescriptionsForPeripheralModulesByteStreamIndex];

		int powerSupplyByteStreamIndex = getPowerSupplyByteStreamIndex();
		setPowerSupplyByteStreamOffset(anArrayOfSizes[powerSupplyByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[powerSupplyByteStreamIndex];

		int extendedVirtualIOsByteStreamIndex = getExtendedVirtualIOsByteStreamIndex();
		setExtendedVirtualIOsByteStreamOffset(anArrayOfSizes[extendedVirtualIOsByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[extendedVirtualIOsByteStreamIndex];

		int userMessagesByteStreamIndex = getUserMessagesByteStreamIndex();
		setUserMessagesByteStreamOffset(anArrayOfSizes[userMessagesByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[userMessagesByteStreamIndex];

		int integeratedLinkEquipmentIdByteStreamIndex = getIntegeratedLinkEquipmentIdByteStreamIndex();
		// Uses the setter defined below, which writes into tool-directory positions 98 and 99
		// taken from getintegratedLinkEquipIdByteStreamOffset.
		setintegratedLinkEquipIdByteStreamOffset(anArrayOfSizes[integeratedLinkEquipmentIdByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[integeratedLinkEquipmentIdByteStreamIndex];

		int getintegratedLinkLocationDescByteStreamIndex = getintegratedLinkLocationDescByteStreamIndex();
		// getDirectoryByteStream passes ByteStreamUtils.EMPTY_BYTES for this table. When that
		// array is empty, its size is 0 and the offset written is 0.
		setIntegeratedLinkLocDescByteStreamOffset(anArrayOfSizes[getintegratedLinkLocationDescByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[getintegratedLinkLocationDescByteStreamIndex];

		int endOfFileByteStreamIndex = getEndOfFileByteStreamIndex();
		// End of file is the last table, so its offset equals the sum of all sizes laid out before
		// it, counted from the directory size.
		setEndOfFileByteStreamOffset(anArrayOfSizes[endOfFileByteStreamIndex] == 0 ? 0 : index);
		index += anArrayOfSizes[endOfFileByteStreamIndex];

		// The wrapper holds the two stream fields themselves, not copies, so a caller that changes
		// them changes this builder's state.
		byteWrapper = new byte[2][];
		byteWrapper[0] = directoryByteStream;
		byteWrapper[1] = toolDirectoryByteStream;

		return byteWrapper;
	}

	/**
	 * Position in the size array; getDirectoryByteStream's sizeArray puts the integrated link
	 * equipment ID length at entry 64.
	 */
	protected int getIntegeratedLinkEquipmentIdByteStreamIndex() {
		return 64;
	}

	/**
	 * Entry 65 of sizeArray holds the integrated link location description length.
	 */
	protected int getintegratedLinkLocationDescByteStreamIndex() {
		return 65;
	}

	/**
	 * Entry 66 is the last entry of sizeArray, which therefore has 67 elements; any new table
	 * inserted before it shifts this index.
	 */
	@Override
	protected int getEndOfFileByteStreamIndex() {
		return 66;
	}

	/**
	 * @param byteStreamOffset
	 */
	protected void setintegratedLinkEquipIdByteStreamOffset(int byteStreamOffset) {
		// Looks up the table's position in the tool directory and passes setToolOffset that
		// position and the next one.
		int index = getintegratedLinkEquipIdByteStreamOffset();
		setToolOffset(byteStreamOffset, index, index + 1);
	}

	/**
	 * @return int
	 */
	public int getintegratedLinkEquipIdByteStreamOffset() {
		// Returns a position inside the tool directory, not a stream offset, despite the method
		// name.
		return 98;// 0x62;
	}

	/**
	 * @param byteStreamOffset
	 */
	protected void setIntegeratedLinkLocDescByteStreamOffset(int byteStreamOffset) {
		// Same pattern as the equipment ID setter, writing to tool-directory positions 100 and
		// 101.
		int index = getIntegeratedLinkLocDescByteStreamOffset();
		setToolOffset(byteStreamOffset, index, index + 1);
	}

	/**
	 * @return int
	 */
	public int getIntegeratedLinkLocDescByteStreamOffset() {
		// Sits directly after the equipment ID pair at 98 and 99 and before the end-of-file
		// position at 102.
		return 100;// 0x64;
	}

	@Override
	public int getEndOfFileByteStreamOffset() {
		// Matches END_OF_FILE_INDEX_V7_2_0_mm0_2p; changing one without the other makes the two
		// disagree.
		return 102;// 0x66;
	}

	@Override
	public int getToolDirectoryByteStreamSize() {
		// Overrides the superclass size with the 104-byte layout whose last entry is the
		// end-of-file slot.
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_2_0_mm0_2p;
	}

	/**
	 * Collects the byte streams of all tables of the table manager and
	 * generates the directory byte stream from their sizes.
	 * 
	 * @param forFullDL
	 *            whether the hardware byte stream for download is used
	 * 
	 * @return byte[]
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean forFullDL) {
		// Every stream below must be non-null; reading .length on a null stream throws a
		// NullPointerException before any offset is written.
		ProgramTableManager programTable = getTableManager();
		Header headerTable = programTable.getHeaderManager();
		BlockWorkspace blockTable = programTable.getBlockManager();
		HardwareConfigManager hardwareTable = programTable.getHardwareModuleManager();
		ClockStreamManager clockTable = programTable.getClockManager();

		byte[] headerByteStream = headerTable.getHeaderByteStream();
		byte[] blockByteStream = blockTable.getBlockByteStream();
		// A full download uses the hardware manager's download stream, so the hardware size, and
		// every offset after it, can differ from a normal save.
		byte[] hardwareByteStream = forFullDL ? hardwareTable.getHardwareByteStreamForDownload() : hardwareTable.getHardwareByteStream();
		byte[] clockByteStream = clockTable.getClockByteStream();
		// This stream's length fills the fifth entry of sizeArray, right after the clock, ahead of
		// the base-module and expansion configuration data.
		byte[] profiConfigByteStream = hardwareTable.getSafeFieldbusModuleConfigDataByteStream();

		byte[] baseModuleConfigByteStream = hardwareTable.getBaseModuleConfigurationDataByteStream();
		// The byte arguments 0 to 7 select the eight expansion configuration streams, in the same
		// order as the Exp1 to Exp8 index getters.
		byte[] exp1ModuleConfigByteStream = hardwareTable.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] exp2ModuleConfigByteStream = hardwareTable.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] exp3ModuleConfigByteStream = hardwareTable.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] exp4ModuleConfigByteStream = hardwareTable.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] exp5ModuleConfigByteStream = hardwareTable.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] exp6ModuleConfigByteStream = hardwareTable.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] exp7ModuleConfigByteStream = hardwareTable.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] exp8ModuleConfigByteStream = hardwareTable.getRHSExpConfigurationDataBS((byte) 7, true);
		// These streams are used only for their lengths; their contents are not copied anywhere by
		// this method.
		byte[] crcByteStream = getTableManager().getCRCManager().getCRCByteStream();

		byte[] positionByteStream = blockTable.getPositionByteStream();
		byte[] workspaceByteStream = getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream = getTableManager().getPasswordManager().getPasswordByteStream();
		byte[] symbolicByteStream = hardwareTable.getSymbolicInformationByteStream();
		byte[] ioUserTextByteStream = hardwareTable.getIOUserTextByteStream();
		byte[] profibusIOUserTextByteStream = hardwareTable.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOUserTextByteStream = hardwareTable.getCascadingIOTextByteStream();
		byte[] motionControlByteStream = blockTable.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = blockTable.getCellUserTextByteStream();
		byte[] labelByteStream = blockTable.getLabelByteStream();
		byte[] commentByteStream = getTableManager().getProgramDataManager().getCommentByteStream();
		byte[] pageCommentByteStream = getTableManager().getPageManager().getPageCommentByteStream();
		byte[] protectionByteStream = getTableManager().getProgramDataManager().getProgramDataByteStream();
		byte[] MotionControlFormulaByteStream = blockTable.getMotionControlFormulaByteStream();
		byte[] hardwareVersionByteStream = hardwareTable.getHardwareVersionByteStream();
		byte[] fileVersionByteStream = getTableManager().getFileFormatManager().getFileFormatByteStream();
		byte[] pageByteStream = getTableManager().getPageByteStream();
		byte[] standardInputByteStream = blockTable.getStandardInputByteStream();
		byte[] motionControlCamshaftFormulaByteStream = blockTable.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream = headerTable.getDateLastSavedByteStream();
		byte[] rLoByteStream = blockTable.getRLoByteStream();
		byte[] rLoUserTextByteStream = blockTable.getRLoUserTextByteStream();
		byte[] firstSavedVersionAndBuildByteStream = getTableManager().getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = getTableManager().getReadProtectionByteStream();
		byte[] userDefinedBlocksByteStream = getTableManager().getUserDefinedBlocksByteStream();
		byte[] lastSavedBuildNumberByteStream = getTableManager().getLastSavedVersionAndBuildByteStream();
		byte[] userDefinedBlockNameByteStream = getTableManager().getUserDefinedBlockNameByteStream();
		// The true flag is passed to getChoiceTableByteStream, and its effect on the stream is
		// decided in the table manager.
		byte[] choiceByteStream = getTableManager().getChoiceTableByteStream(true);

		// Diagnosis Tables
		byte[] diagnosticPointBlockTableByteSteam = getTableManager().getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticWordTextByteStream = getTableManager().getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointDataByteStream = getTableManager().getDiagnosticPointDataByteStream();
		byte[] diagnosticPointPositionByteStream = getTableManager().getDiagnosticPointPositionByteStream();

		// The three factories are reached through their singleton instance, and each builds its
		// stream with the manager's text converter. Their sizes therefore reflect state shared
		// across the program.
		byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
		byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
		byte[] prioByteStream = PrioFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);

		byte[] blockInstanceByteStream = getTableManager().getBlockInstanceByteStream();
		byte[] locationDescriptionByteStream = hardwareTable.getLocationDescriptionByteStream();
		byte[] languageByteStream = getTableManager().getLanguageByteStream();
		byte[] speedMonitorLocationDescriptionByteStream = blockTable.getSpeedMonitorLocationDescriptionByteStream();
		// Fetched through a static accessor rather than the table manager; its length fills entry
		// 54 of sizeArray.
		byte[] diagnosticHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogScaledInfoByteStream = blockTable.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = blockTable.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStream = blockTable.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIdsByteStreamForPeripheralModules = hardwareTable.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsByteStreamForPeripheralModules = hardwareTable.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] powerSupplyByteStream = blockTable.getPowerSupplyByteStream();
		byte[] extendedVirtualIO = hardwareTable.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesByteStream = blockTable.getUserMessagesByteStream();

		// A new sub-table is built on each call, so the equipment ID size always reflects the
		// current program table.
		IntegratedLinkEquipIdSubTable integratedLinkEquipmentId = new IntegratedLinkEquipIdSubTable(programTable);
		byte[] integratedLinkEquipmentIdByteStream = integratedLinkEquipmentId.generateOverallSubTableBS();
		byte[] integratedLinkLocDesByteStream = ByteStreamUtils.EMPTY_BYTES;
		byte[] endOfFileByteStream = getTableManager().getEndOfFileByteStream();

		// The size of this stream sits at entry 58, between the analog range monitoring comments
		// and the peripheral equipment IDs.
		byte[] extraInformationBytestream = getTableManager().getExtraInformationBytestream();

		// The entry order must match the index getters used by generateDirectoryByteStream. Moving
		// or dropping one entry shifts every later index, for example so that 64 no longer points
		// at the integrated link equipment ID.
		int[] sizeArray = { headerByteStream.length, blockByteStream.length, hardwareByteStream.length, clockByteStream.length, profiConfigByteStream.length, baseModuleConfigByteStream.length,
				exp1ModuleConfigByteStream.length, exp2ModuleConfigByteStream.length, exp3ModuleConfigByteStream.length, exp4ModuleConfigByteStream.length, exp5ModuleConfigByteStream.length,
				exp6ModuleConfigByteStream.length, exp7ModuleConfigByteStream.length, exp8ModuleConfigByteStream.length, crcByteStream.length, positionByteStream.length, workspaceByteStream.length,
				passwordByteStream.length, symbolicByteStream.length, ioUserTextByteStream.length, profibusIOUserTextByteStream.length, cascadingIOUserTextByteStream.length,
				motionControlByteStream.length, cellUserTextByteStream.length, labelByteStream.length, commentByteStream.length, pageCommentByteStream.length, protectionByteStream.length,
				MotionControlFormulaByteStream.length, hardwareVersionByteStream.length, fileVersionByteStream.length, pageByteStream.length, standardInputByteStream.length,
				motionControlCamshaftFormulaByteStream.length, dateLastSavedByteStream.length, rLoByteStream.length, rLoUserTextByteStream.length, firstSavedVersionAndBuildByteStream.length,
				readProtectionByteStream.length, userDefinedBlocksByteStream.length, lastSavedBuildNumberByteStream.length, userDefinedBlockNameByteStream.length, choiceByteStream.length,
				diagnosticPointBlockTableByteSteam.length, diagnosticWordTextByteStream.length, diagnosticPointDataByteStream.length, diagnosticPointPositionByteStream.length,
				scopeByteStream.length, responsibilityByteStream.length, prioByteStream.length, blockInstanceByteStream.length, locationDescriptionByteStream.length, languageByteStream.length,
				speedMonitorLocationDescriptionByteStream.length, diagnosticHeaderByteStream.length, analogScaledInfoByteStream.length, analogOutputSignalsCommentsByteStream.length,
				analogRangeMonitoringCommentsByteStream.length, extraInformationBytestream.length, equipmentIdsByteStreamForPeripheralModules.length,
				locationDescriptionsByteStreamForPeripheralModules.length, powerSupplyByteStream.length, extendedVirtualIO.length, userMessagesByteStream.length,
				integratedLinkEquipmentIdByteStream.length, integratedLinkLocDesByteStream.length, endOfFileByteStream.length };

		// Only the file directory is returned; the tool directory built by the same call stays in
		// the toolDirectoryByteStream field.
		return (generateDirectoryByteStream(sizeArray))[0];

	}

}
