/*
 * Lays out the version 6.4.0 project directory. Given the byte length of every section, it gives
 * each section a start offset from one running sum and writes those offsets into the directory and
 * tool-directory byte arrays inherited from the superclass. getDirectoryByteStream reads the
 * current bytes of every section from the program table manager and its sub-managers. It turns
 * them into a lengths array ordered by the section index getters and passes that array to
 * generateDirectoryByteStream. Only the lengths reach the layout step; the section bytes
 * themselves are dropped. An extra-information section sits just before end-of-file, and its
 * offset fits into the 90-byte tool directory.
 */
package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;

/**
 * Inherits the offset setters, index getters and byte arrays from DirectoryByteStreamV52, and
 * overrides the extra-information and end-of-file positions and the tool-directory size for this
 * layout.
 */
public class DirectoryByteStreamV6_4_0 extends DirectoryByteStreamV52 {

	/**
	 * Fixed serialization id, so serialized instances keep matching this class while its shape
	 * stays the same.
	 */
	private static final long serialVersionUID = -6784139727082788184L;

	/**
	 * Binds the directory to the table manager whose sub-managers getDirectoryByteStream reads
	 * section bytes from.
	 */
	public DirectoryByteStreamV6_4_0(ProgramTableManager programTableManager) {
		super(programTableManager);
	}

	/**
	 * Same binding, but also hands an existing directory byte array to the superclass constructor.
	 */
	public DirectoryByteStreamV6_4_0(ProgramTableManager programTableManager, byte[] directoryByteStream) {
		super(programTableManager, directoryByteStream);
	}

	/**
	 * Byte length of the tool directory, returned by getToolDirectoryByteStreamSize. Positions 86
	 * and 87, written by setExtraInformationByteStreamOffset, and position 88, returned by
	 * getEndOfFileByteStreamOffset, all lie within these 90 bytes.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V6_4_0 = 90;

	/**
	 * Same value that getEndOfFileByteStreamOffset returns: the tool-directory position of the
	 * end-of-file offset.
	 */
	public static final int END_OF_FILE_INDEX_V6_4_0 = 88;

	/**
	 * Computes every section's start offset from lengths, which must be ordered by the index
	 * getters (indices 0 to 59 here), and writes the offsets through the setters. Sections follow
	 * one another, starting right after the directory itself. A zero-length section gets offset 0,
	 * with two exceptions: the header always gets the first position, and empty module
	 * configuration blocks get 65535. Returns the directory array and the tool-directory array, in
	 * that order.
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] lengths) {
		// index and size are reused for every section: index picks the entry in lengths, and size
		// holds the running end of the data placed so far.
		int index = -1;
		int size = 0;
		// Clear the directory byte stream first
		clearDirectoryByteStream();
		// Now create the directory byte stream
		size = getDirectoryByteStreamSize();
		// The first section begins right after the directory. The header offset is set without a
		// zero check, so even an empty header gets this start position.
		index = getHeaderByteStreamIndex();
		setHeaderByteStreamOffset(size);
		size = size + lengths[index];
		index = getTableByteStreamIndex();
		// Example: if the directory size were 100 and the header 20 bytes long, the table would
		// start at 120. A table of length 0 is recorded as offset 0 and adds nothing to size, so
		// the next section would also start at 120.
		setTableByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getHardwareByteStreamIndex();
		setHardwareByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getClockByteStreamIndex();
		setClockByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		// The CRC follows all module configuration data; its offset is set before theirs
		int crcOffset = size + lengths[getDiagnosticModuleConfigurationDataIndex()]
				+ lengths[getBaseModuleConfigurationDataIndex()] + lengths[getExp1ConfigurationDataIndex()]
				+ lengths[getExp2ConfigurationDataIndex()] + lengths[getExp3ConfigurationDataIndex()]
				+ lengths[getExp4ConfigurationDataIndex()] + lengths[getExp5ConfigurationDataIndex()]
				+ lengths[getExp6ConfigurationDataIndex()] + lengths[getExp7ConfigurationDataIndex()]
				+ lengths[getExp8ConfigurationDataIndex()];
		// Continuing the example with header 20, table 30, hardware 0 and clock 10, size is 160
		// here. With base length 8, exp1 length 4 and the other module blocks empty, crcOffset is
		// 160+8+4 = 172, which is exactly where size will stand once the module blocks are placed.
		index = getCRCByteStreamIndex();
		setCRCByteStreamOffset(lengths[index] == 0 ? 0 : crcOffset);
		// Kept aside so that size can step over the CRC after the module blocks; without it, the
		// tool directory and every later section would start on top of the CRC bytes.
		int crcLength = lengths[index];
		// Missing module configuration data is marked with 0xFFFF
		index = getDiagnosticModuleConfigurationDataIndex();
		// An empty module block is written as 65535, unlike the 0 used for other sections, and
		// adds nothing to size. In the example, the empty diagnostic block gets 65535, base gets
		// 160, and exp1 gets 168.
		setDiagnosticModuleConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		index = getBaseModuleConfigurationDataIndex();
		setBaseModuleConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		index = getExp1ConfigurationDataIndex();
		setExp1ConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		index = getExp2ConfigurationDataIndex();
		setExp2ConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		index = getExp3ConfigurationDataIndex();
		setExp3ConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		index = getExp4ConfigurationDataIndex();
		setExp4ConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		index = getExp5ConfigurationDataIndex();
		setExp5ConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		index = getExp6ConfigurationDataIndex();
		setExp6ConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		index = getExp7ConfigurationDataIndex();
		setExp7ConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		index = getExp8ConfigurationDataIndex();
		setExp8ConfigurationDataOffset(lengths[index] == 0 ? 65535 : size);
		size = size + lengths[index];
		// Steps over the CRC whose offset was set earlier; with a 4-byte CRC in the example, size
		// moves from 172 to 176.
		size = size + crcLength;
		// The tool directory's length comes from the inherited array, not from lengths, so it has
		// no entry in the lengths array; its data is placed right after the CRC.
		setToolByteStreamOffset(toolDirectoryByteStream.length == 0 ? 0 : size);
		size += toolDirectoryByteStream.length;
		// From here on, each section follows the previous one in index order 15 to 59. Moving any
		// of these blocks would shift every later offset.
		index = getPositionByteStreamIndex();
		setPositionByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getWorkspaceByteStreamIndex();
		setWorkspaceSizeByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getPasswordByteStreamIndex();
		setPasswordByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getSymbolicByteStreamIndex();
		setSymbolicInfoByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getIOUserTextByteStreamIndex();
		setIOUserTextByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getProfibusIOTextByteStreamIndex();
		setProfibusIOTextByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getCascadingIOTextByteStreamIndex();
		setCascadingIOTextByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getMotionControlByteStreamIndex();
		setMotionControlByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getCellUserTextByteStreamIndex();
		setCellUserTextByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getLabelByteStreamIndex();
		setLabelByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getCommentByteStreamIndex();
		setCommentByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getPageCommentByteStreamIndex();
		setPageCommentByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getProjectDataByteStreamIndex();
		setProjectDataByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getMotionControlFormulaDataByteStreamIndex();
		setMotionControlFormulaDataByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getHarwareVersionByteStreamIndex();
		setHardwareVersionByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getFileFormatByteStreamIndex();
		setFileFormatByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getPageByteStreamIndex();
		setPageByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getStandardInputByteStreamIndex();
		setStandardInputByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getMotionControlCamshaftFormulaByteStreamIndex();
		setMotionControlCamshaftFormulaByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getDateLastSavedByteStreamIndex();
		setDateLastSavedByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getRLoByteStreamIndex();
		setRLoByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getRLoUserTextByteStreamIndex();
		setRLoUserTextByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getVersionAndBuildByteStreamIndex();
		setVersionAndBuildByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getReadProtectionByteStreamIndex();
		setReadProtectionByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getUserDefinedBlocksByteStreamIndex();
		setUserDefinedBlocksByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getLastSavedBuildNumberIndex();
		setLastSavedBuildNumberByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getUserDefinedBlockNameByteStreamIndex();
		setUserDefinedBlockNameByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getChoiceTableByteStreamIndex();
		setChoiceTableByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getDiagnosticPointBlockTableByteStreamIndex();
		setDiagnosticPointBlockTableByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getDiagnosticWordByteStreamIndex();
		setDiagnosticWordTextByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getDiagnosticPointDataByteStreamIndex();
		setDiagnosticPointDataByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getDiagnosticPointBlockPositionByteStreamIndex();
		setDiagnosticPointBlockPositionByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getScopeByteStreamIndex();
		setScopeByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getResponsibilityByteStreamIndex();
		setResponsibilityByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getPriorityByteStreamIndex();
		setPriorityByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getBlockInstanceByteStreamIndex();
		setBlockInstanceByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getHardwareModuleLocationDescriptionByteStreamIndex();
		setHardwareModuleLocationDescriptionByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getLanguageByteStreamIndex();
		setLanguageByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getSpeedMonitorLocationDescriptionByteStreamIndex();
		setSpeedMonitorLocationDescriptionByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getPVISByteStreamIndex();
		setPVISByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getAnalogLimitValueMonitoringByteStreamIndex();
		setAnalogLimitValueMonitoringByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getAnalogOutputSignalsCommentsByteStreamIndex();
		setAnalogOutputSignalsCommentsByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		index = getAnalogRangeMonitoringCommentsByteStreamIndex();
		setAnalogRangeMonitoringCommentsByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		// Extra information, at index 58, is placed just before end-of-file, at 59, matching their
		// order in the lengths array built by getDirectoryByteStream.
		index = getExtraInformationByteStreamIndex();
		setExtraInformationByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		// End-of-file is the last section. size after this step is the total stream length, but it
		// is neither returned nor stored.
		index = getEndOfFileByteStreamIndex();
		setEndOfFileByteStreamOffset(lengths[index] == 0 ? 0 : size);
		size = size + lengths[index];
		// Both elements are the inherited arrays the setters wrote into, returned as references
		// rather than copies: element 0 is the directory and element 1 the tool directory.
		byte[][] byteStreamArray = { this.directoryByteStream, this.toolDirectoryByteStream };
		return byteStreamArray;
	}

	/**
	 * Slot in the lengths array where getDirectoryByteStream puts the extra-information length,
	 * one before end-of-file.
	 */
	protected int getExtraInformationByteStreamIndex() {
		return 58;
	}

	/**
	 * 59 keeps end-of-file as the last of the 60 entries in the lengths array.
	 */
	@Override
	protected int getEndOfFileByteStreamIndex() {
		return 59;
	}

	
	/**
	 * Writes the extra-information offset into the tool directory through setToolOffset, passing
	 * positions 86 and 87 from getExtraInformationByteStreamOffset. An empty section arrives here
	 * as value 0.
	 */
	protected void setExtraInformationByteStreamOffset(int value) {
		int tableOffsetIndex = getExtraInformationByteStreamOffset();
		setToolOffset(value, tableOffsetIndex, tableOffsetIndex + 1);
	}

	/**
	 * Tool-directory position where the extra-information offset is stored, used as a position
	 * into the tool directory rather than as a data offset.
	 */
	@Override
	protected int getExtraInformationByteStreamOffset() {
		return 86;
	}

	/**
	 * Tool-directory position of the end-of-file offset, equal to END_OF_FILE_INDEX_V6_4_0 and
	 * just past the extra-information pair at 86 and 87.
	 */
	@Override
	public int getEndOfFileByteStreamOffset() {
		return 88;
	}

	/**
	 * Reports the 90-byte tool-directory size of this layout.
	 */
	@Override
	public int getToolDirectoryByteStreamSize() {
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V6_4_0;
	}

	/**
	 * Gathers each section's current bytes, takes their lengths and lays out the directory. v51b
	 * only changes which hardware stream is measured. A section returned as null would throw
	 * NullPointerException when its length is read below.
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean v51b) {
		ProgramTableManager tableManager = getTableManager();
		Header header = tableManager.getHeaderManager();
		BlockWorkspace blockManager = tableManager.getBlockManager();
		HardwareConfigManager hardwareConfigManager = tableManager.getHardwareModuleManager();
		ClockStreamManager clockStreamManager = tableManager.getClockManager();

		byte[] headerBytestream = header.getHeaderByteStream();
		byte[] blockBytestream = blockManager.getBlockByteStream();
		// With v51b set, the download form of the hardware stream is measured, so the hardware
		// offset and every later offset follow that stream's length.
		byte[] hardwareByteStream = v51b ? hardwareConfigManager.getHardwareByteStreamForDownload()
				: hardwareConfigManager.getHardwareByteStream();
		byte[] clockStreamBytestream = clockStreamManager.getClockByteStream();
		byte[] diagnosticModuleConfigurationDataBytestream = hardwareConfigManager
				.getSafeFieldbusModuleConfigDataByteStream();

		byte[] baseModuleConfigurationDataByteStream = hardwareConfigManager.getBaseModuleConfigurationDataByteStream();

		// Expansion blocks 1 to 8 are requested with indices 0x00 to 0x07 and the same flag; their
		// lengths fill positions 6 to 13 of the lengths array.
		byte[] exp1ConfigurationDataBytestream = hardwareConfigManager
				.getRHSExpConfigurationDataBS((byte) 0x00, true);
		byte[] exp2ConfigurationDataBytestream = hardwareConfigManager
				.getRHSExpConfigurationDataBS((byte) 0x01, true);
		byte[] exp3ConfigurationDataBytestream = hardwareConfigManager
				.getRHSExpConfigurationDataBS((byte) 0x02, true);
		byte[] exp4ConfigurationDataBytestream = hardwareConfigManager
				.getRHSExpConfigurationDataBS((byte) 0x03, true);
		byte[] exp5ConfigurationDataBytestream = hardwareConfigManager
				.getRHSExpConfigurationDataBS((byte) 0x04, true);
		byte[] exp6ConfigurationDataBytestream = hardwareConfigManager
				.getRHSExpConfigurationDataBS((byte) 0x05, true);
		byte[] exp7ConfigurationDataBytestream = hardwareConfigManager
				.getRHSExpConfigurationDataBS((byte) 0x06, true);
		byte[] exp8ConfigurationDataBytestream = hardwareConfigManager
				.getRHSExpConfigurationDataBS((byte) 0x07, true);

		// The CRC bytes are only measured here; where they go is decided by
		// generateDirectoryByteStream, after all module configuration blocks.
		byte[] crcByteStreamBytestream = this.getTableManager().getCRCManager().getCRCByteStream();
		byte[] positionByteStreamBytestream = blockManager.getPositionByteStream();
		byte[] workspaceByteStreamBytestream = this.getTableManager().getWorkspaceSizeManager()
				.getWorkspaceSizeByteStream();
		byte[] passwordByteStreamBytestream = this.getTableManager().getPasswordManager().getPasswordByteStream();
		byte[] symbolicInfoByteStreamBytestream = hardwareConfigManager.getSymbolicInformationByteStream();
		byte[] iOUserTextByteStreamBytestream = hardwareConfigManager.getIOUserTextByteStream();
		byte[] profibusIOTextByteStreamBytestream = hardwareConfigManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOTextByteStreamBytestream = hardwareConfigManager.getCascadingIOTextByteStream();
		byte[] motionControlByteStreamBytestream = blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextByteStreamBytestream = blockManager.getCellUserTextByteStream();
		byte[] labelByteStreamBytestream = blockManager.getLabelByteStream();
		byte[] commentByteStreamBytestream = this.getTableManager().getProgramDataManager().getCommentByteStream();
		byte[] pageCommentByteStreamBytestream = getTableManager().getPageManager().getPageCommentByteStream();
		byte[] programDataByteStreamBytestream = this.getTableManager().getProgramDataManager()
				.getProgramDataByteStream();
		byte[] motionControlFormulaDataByteStreamBytestream = blockManager.getMotionControlFormulaByteStream();
		byte[] hardwareVersionByteStreamBytestream = hardwareConfigManager.getHardwareVersionByteStream();
		byte[] fileFormatByteStreamBytestream = getTableManager().getFileFormatManager().getFileFormatByteStream();
		byte[] pageByteStreamBytestream = getTableManager().getPageByteStream();
		byte[] standardInputByteStreamBytestream = blockManager.getStandardInputByteStream();
		byte[] motionControlCamshaftFormulaByteStreamBytestream = blockManager
				.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStreamBytestream = header.getDateLastSavedByteStream();
		byte[] rloByteStreamBytestream = blockManager.getRLoByteStream();
		byte[] rLoUserTextByteStreamBytestream = blockManager.getRLoUserTextByteStream();
		byte[] versionAndBuildByteStreamBytestream = this.getTableManager().getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStreamBytestream = this.getTableManager().getReadProtectionByteStream();
		byte[] userDefinedBlocksByteStreamBytestream = this.getTableManager().getUserDefinedBlocksByteStream();
		byte[] lastSavedBuildNumberBytestream = this.getTableManager().getLastSavedVersionAndBuildByteStream();
		byte[] userDefinedBlockNameByteStreamBytestream = this.getTableManager().getUserDefinedBlockNameByteStream();
		byte[] choiceTableByteStreamBytestream = this.getTableManager().getChoiceTableByteStream(true);
		byte[] diagnosticPointBlockTableByteStreamBytestream = this.getTableManager()
				.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticWordTextByteStreamBytestream = this.getTableManager()
				.getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointDataByteStreamBytestream = this.getTableManager()
				.getDiagnosticPointDataByteStream();
		byte[] diagnosticPointBlockPositionByteStreamBytestream = this.getTableManager()
				.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority come from singleton factories rather than the table
		// manager's sub-managers, each given the text converter of mpnozTableManager.
		byte[] scopeByteStreamBytestream = ScopeFactory.instance()
				.getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
		byte[] responsibilityByteStreamBytestream = ResponsibilityFactory.instance()
				.getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
		byte[] priorityByteStreamBytestream = PrioFactory.instance()
				.getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
		byte[] blockInstanceByteStreamBytestream = this.getTableManager().getBlockInstanceByteStream();
		byte[] hardwareModuleLocationDescriptionByteStream = hardwareConfigManager.getLocationDescriptionByteStream();
		byte[] languageByteStreamBytestream = this.getTableManager().getLanguageByteStream();
		byte[] speedMonitorLocationDescriptionByteStreamBytestream = blockManager
				.getSpeedMonitorLocationDescriptionByteStream();
		// The PVIS length comes from a static call on DiagnosticRegistryAccess rather than from a
		// manager of this project.
		byte[] pvisByteStreamBytestream = DiagnosticRegistryAccess.getHeaderBytes();

		byte[] analogLimitValueMonitoringByteStreamBytestream = blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStreamBytestream = blockManager
				.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStreamBytestream = blockManager
				.getAnalogRangeMonitoringCommentsByteStream();
		byte[] endOfFileBytestream = this.getTableManager().getEndOfFileByteStream();
		// Fetched after end-of-file, but only the position in lengths matters: below,
		// extraInformation comes before endOfFile, at 58 and 59.
		byte[] extraInformationBytestream = this.getTableManager().getExtraInformationBytestream();

		// Entry order must match the index getters used by generateDirectoryByteStream. In this
		// array the header is at 0, the eight expansion blocks at 6 to 13, the CRC at 14, extra
		// information at 58 and end-of-file at 59. Swapping two entries would give each of those
		// sections the other's length and shift the offsets after them.
		int lengths[] = { headerBytestream.length, blockBytestream.length, hardwareByteStream.length,
				clockStreamBytestream.length, diagnosticModuleConfigurationDataBytestream.length,
				baseModuleConfigurationDataByteStream.length, exp1ConfigurationDataBytestream.length,
				exp2ConfigurationDataBytestream.length, exp3ConfigurationDataBytestream.length,
				exp4ConfigurationDataBytestream.length, exp5ConfigurationDataBytestream.length,
				exp6ConfigurationDataBytestream.length, exp7ConfigurationDataBytestream.length,
				exp8ConfigurationDataBytestream.length, crcByteStreamBytestream.length,
				positionByteStreamBytestream.length, workspaceByteStreamBytestream.length,
				passwordByteStreamBytestream.length, symbolicInfoByteStreamBytestream.length,
				iOUserTextByteStreamBytestream.length, profibusIOTextByteStreamBytestream.length,
				cascadingIOTextByteStreamBytestream.length, motionControlByteStreamBytestream.length,
				cellUserTextByteStreamBytestream.length, labelByteStreamBytestream.length,
				commentByteStreamBytestream.length, pageCommentByteStreamBytestream.length,
				programDataByteStreamBytestream.length, motionControlFormulaDataByteStreamBytestream.length,
				hardwareVersionByteStreamBytestream.length, fileFormatByteStreamBytestream.length,
				pageByteStreamBytestream.length, standardInputByteStreamBytestream.length,
				motionControlCamshaftFormulaByteStreamBytestream.length, dateLastSavedByteStreamBytestream.length,
				rloByteStreamBytestream.length, rLoUserTextByteStreamBytestream.length,
				versionAndBuildByteStreamBytestream.length, readProtectionByteStreamBytestream.length,
				userDefinedBlocksByteStreamBytestream.length, lastSavedBuildNumberBytestream.length,
				userDefinedBlockNameByteStreamBytestream.length, choiceTableByteStreamBytestream.length,
				diagnosticPointBlockTableByteStreamBytestream.length,
				diagnosticWordTextByteStreamBytestream.length, diagnosticPointDataByteStreamBytestream.length,
				diagnosticPointBlockPositionByteStreamBytestream.length, scopeByteStreamBytestream.length,
				responsibilityByteStreamBytestream.length, priorityByteStreamBytestream.length,
				blockInstanceByteStreamBytestream.length, hardwareModuleLocationDescriptionByteStream.length,
				languageByteStreamBytestream.length, speedMonitorLocationDescriptionByteStreamBytestream.length,
				pvisByteStreamBytestream.length, analogLimitValueMonitoringByteStreamBytestream.length,
				analogOutputSignalsCommentsByteStreamBytestream.length,
				analogRangeMonitoringCommentsByteStreamBytestream.length, extraInformationBytestream.length,
				endOfFileBytestream.length };

		// This call also fills the tool directory, but only element 0 is returned; the tool
		// directory can be read only through the inherited field.
		byte[][] result = generateDirectoryByteStream(lengths);
		return result[0];
	}

}
