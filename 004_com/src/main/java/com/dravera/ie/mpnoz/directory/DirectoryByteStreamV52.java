/*
 * Computes where each section of a project byte stream starts and records those start offsets in a
 * main directory and a tool directory. generateDirectoryByteStream walks the sections in a fixed
 * order. It begins right after the directory itself and advances a running offset by each
 * section's length. getDirectoryByteStream asks the table manager and its sub-managers for the
 * current length of every section, in index order, and passes them in. Beyond what it inherits,
 * the class adds three analog sections whose offsets go into fixed two-byte slots of the tool
 * directory, and it places the end-of-file entry at index 58 and tool slot 86. Both directory
 * arrays are held by the superclass and are reset through clearDirectoryByteStream before each
 * layout.
 */
package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

public class DirectoryByteStreamV52 extends DirectoryStreamV3Minor
{

	private static final long serialVersionUID = 5754130109248987439L;
	/**
	 * 88 equals the end-of-file slot at 86 plus its two positions, so the four two-byte slots at
	 * 80, 82, 84 and 86 reach exactly to the end of the tool directory; adding a slot means
	 * changing this size and the offset getters together.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V5_3_0 = 88;
	/**
	 * Same value that getEndOfFileByteStreamOffset returns, but that method holds its own literal,
	 * so changing this constant alone does not move the end-of-file slot.
	 */
	public static final int END_OF_FILE_INDEX_V5_3_0 = 86;


	/**
	 * Delegates to the superclass with no existing byte stream.
	 */
	public DirectoryByteStreamV52(ProgramTableManager tableManager)
	{
		super(tableManager);
	}

	/**
	 * Hands both the table manager and the existing byte stream to the superclass; nothing else is
	 * done here.
	 */
	public DirectoryByteStreamV52(ProgramTableManager tableManager,
			byte[] byteStream)
	{
		
		super(tableManager,byteStream);
	}
	/**
	 * Takes one length per section, found at the position each get...Index method returns, and
	 * stores each section's start offset. A section of length 0 gets offset 0, or 65535 for
	 * configuration data, and takes no room, so the next section starts where the empty one would
	 * have. sizes must have an entry at every index used, up to 58, or an
	 * ArrayIndexOutOfBoundsException is thrown. The result has two rows: the main directory and
	 * then the tool directory.
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] sizes)
	{
		clearDirectoryByteStream();
		// Data starts right after the directory, so the first section begins at byte
		// getDirectoryByteStreamSize().
		int offset = getDirectoryByteStreamSize();
		// add additional information about header and tabels (start in byte and
		// number of bytes)
		int index = getHeaderByteStreamIndex();
		int sizeHeader = sizes[index];
		// The header offset is stored even when the header is empty, unlike every later section,
		// which gets 0 when its size is 0.
		setHeaderByteStreamOffset(offset);
		offset += sizeHeader;

		index = getTableByteStreamIndex();
		int sizeTable = sizes[index];
		// Example: with a directory size of 200, a 40-byte header, an empty table and 10 bytes of
		// hardware data, the header gets 200, the table gets 0 and the hardware section gets 240.
		setTableByteStreamOffset(sizeTable == 0 ? 0 : offset);
		offset += sizeTable;

		index = getHardwareByteStreamIndex();
		int sizeHardwareModule = sizes[index];
		setHardwareByteStreamOffset(sizeHardwareModule == 0 ? 0 : offset);
		offset += sizeHardwareModule;

		index = getClockByteStreamIndex();
		int sizeClock = sizes[index];
		setClockByteStreamOffset(sizeClock == 0 ? 0 : offset);
		offset += sizeClock;

		// the configuration data is placed directly after the clock data, before the CRC
		int configDataOffset = offset;

		// get the whole fieldbus configuration data byte stream size
		int sfModBytes = sizes[getDiagnosticModuleConfigurationDataIndex()];
		sfModBytes += sizes[getBaseModuleConfigurationDataIndex()];
		sfModBytes += sizes[getExp1ConfigurationDataIndex()];
		sfModBytes += sizes[getExp2ConfigurationDataIndex()];
		sfModBytes += sizes[getExp3ConfigurationDataIndex()];
		sfModBytes += sizes[getExp4ConfigurationDataIndex()];
		sfModBytes += sizes[getExp5ConfigurationDataIndex()];
		sfModBytes += sizes[getExp6ConfigurationDataIndex()];
		sfModBytes += sizes[getExp7ConfigurationDataIndex()];
		sfModBytes += sizes[getExp8ConfigurationDataIndex()];
		// The CRC goes after the whole configuration block, so the block's total length is added
		// to offset here. configDataOffset stays at the block start so that the ten configuration
		// entries below can be placed inside the block.
		offset += sfModBytes;
		
		index = getCRCByteStreamIndex();
		int sizeCRC = sizes[index];
		// Example: if the clock data ends at 300 and only the diagnostic (8 bytes) and Exp1 (6
		// bytes) configuration sections are non-empty, then sfModBytes is 14 and the CRC starts at
		// 314.
		setCRCByteStreamOffset(sizeCRC == 0 ? 0 : offset);
		offset += sizeCRC;

		index = getDiagnosticModuleConfigurationDataIndex();
		int sizeCfgModule = sizes[index];
		// Empty configuration sections are marked with 65535 instead of 0. Continuing the example,
		// the diagnostic section gets 300, the base module gets 65535, Exp1 gets 308, and Exp2 to
		// Exp8 get 65535.
		setDiagnosticModuleConfigurationDataOffset(sizeCfgModule == 0 ? 65535
				: configDataOffset);
		// configDataOffset advances by the same ten sizes that were summed into sfModBytes, so
		// after Exp8 it equals the value offset had just before the CRC length was added.
		configDataOffset += sizeCfgModule;

		index = getBaseModuleConfigurationDataIndex();
		int sizeBaseModule= sizes[index];
		setBaseModuleConfigurationDataOffset(sizeBaseModule == 0 ? 65535
				: configDataOffset);
		configDataOffset += sizeBaseModule;

		// fieldbus1
		index = getExp1ConfigurationDataIndex();
		int sizeFieldbus1Module = sizes[index];
		setExp1ConfigurationDataOffset(sizeFieldbus1Module == 0 ? 65535
				: configDataOffset);
		configDataOffset += sizeFieldbus1Module;

		// fieldbus2
		index = getExp2ConfigurationDataIndex();
		int sizeFieldbus2Module = sizes[index];
		setExp2ConfigurationDataOffset(sizeFieldbus2Module == 0 ? 65535
				: configDataOffset);
		configDataOffset += sizeFieldbus2Module;

		// fieldbus3
		index = getExp3ConfigurationDataIndex();
		int sizeFieldbus3Module = sizes[index];
		setExp3ConfigurationDataOffset(sizeFieldbus3Module == 0 ? 65535
				: configDataOffset);
		configDataOffset += sizeFieldbus3Module;

		// fieldbus4
		index = getExp4ConfigurationDataIndex();
		int sizeFieldbus4Module = sizes[index];
		setExp4ConfigurationDataOffset(sizeFieldbus4Module == 0 ? 65535
				: configDataOffset);
		configDataOffset += sizeFieldbus4Module;

		// fieldbus5
		index = getExp5ConfigurationDataIndex();
		int sizeFieldbus5Module = sizes[index];
		setExp5ConfigurationDataOffset(sizeFieldbus5Module == 0 ? 65535
				: configDataOffset);
		configDataOffset += sizeFieldbus5Module;

		// fieldbus6
		index = getExp6ConfigurationDataIndex();
		int sizeFieldbus6Module = sizes[index];
		setExp6ConfigurationDataOffset(sizeFieldbus6Module == 0 ? 65535
				: configDataOffset);
		configDataOffset += sizeFieldbus6Module;

		// fieldbus7
		index = getExp7ConfigurationDataIndex();
		int sizeFieldbus7Module = sizes[index];
		setExp7ConfigurationDataOffset(sizeFieldbus7Module == 0 ? 65535
				: configDataOffset);
		configDataOffset += sizeFieldbus7Module;

		// fieldbus8
		index = getExp8ConfigurationDataIndex();
		int sizeFieldbus8Module = sizes[index];
		setExp8ConfigurationDataOffset(sizeFieldbus8Module == 0 ? 65535
				: configDataOffset);
		configDataOffset += sizeFieldbus8Module;

		// the tool table follows the CRC
		int sizeFieldbus = toolDirectoryByteStream.length;
		setToolByteStreamOffset(sizeFieldbus == 0 ? 0 : offset);
		offset += sizeFieldbus;

		// From here on, each section directly follows the previous one in the order of these
		// blocks. Every offset depends on all the sizes before it, so reordering blocks changes
		// the file layout.
		index = getPositionByteStreamIndex();
		int sizePosition = sizes[index];
		setPositionByteStreamOffset(sizePosition == 0 ? 0 : offset);
		offset += sizePosition;

		index = getWorkspaceByteStreamIndex();
		int sizeWorkspaceSize = sizes[index];
		setWorkspaceSizeByteStreamOffset(sizeWorkspaceSize == 0 ? 0 : offset);
		offset += sizeWorkspaceSize;

		index = getPasswordByteStreamIndex();
		int sizePassword = sizes[index];
		setPasswordByteStreamOffset(sizePassword == 0 ? 0 : offset);
		offset += sizePassword;

		index = getSymbolicByteStreamIndex();
		int sizeSymbolic = sizes[index];
		setSymbolicInfoByteStreamOffset(sizeSymbolic == 0 ? 0 : offset);
		offset += sizeSymbolic;

		index = getIOUserTextByteStreamIndex();
		int sizeIOUserText = sizes[index];
		setIOUserTextByteStreamOffset(sizeIOUserText == 0 ? 0 : offset);
		offset += sizeIOUserText;

		index = getProfibusIOTextByteStreamIndex();
		int sizeProfibusIO = sizes[index];
		setProfibusIOTextByteStreamOffset(sizeProfibusIO == 0 ? 0 : offset);
		offset += sizeProfibusIO;

		index = getCascadingIOTextByteStreamIndex();
		int sizeCascadingIO = sizes[index];
		setCascadingIOTextByteStreamOffset(sizeCascadingIO == 0 ? 0 : offset);
		offset += sizeCascadingIO;

		index = getMotionControlByteStreamIndex();
		int sizeMotionControlIO = sizes[index];
		setMotionControlByteStreamOffset(sizeMotionControlIO == 0 ? 0 : offset);
		offset += sizeMotionControlIO;

		index = getCellUserTextByteStreamIndex();
		int sizeCellUserText = sizes[index];
		setCellUserTextByteStreamOffset(sizeCellUserText == 0 ? 0 : offset);
		offset += sizeCellUserText;

		index = getLabelByteStreamIndex();
		int sizeLabel = sizes[index];
		setLabelByteStreamOffset(sizeLabel == 0 ? 0 : offset);
		offset += sizeLabel;

		index = getCommentByteStreamIndex();
		int sizeComment = sizes[index];
		setCommentByteStreamOffset(sizeComment == 0 ? 0 : offset);
		offset += sizeComment;

		index = getPageCommentByteStreamIndex();
		int sizePageComment = sizes[index];
		setPageCommentByteStreamOffset(sizePageComment == 0 ? 0 : offset);
		offset += sizePageComment;

		index = getProjectDataByteStreamIndex();
		int sizeProjectData = sizes[index];
		setProjectDataByteStreamOffset(sizeProjectData == 0 ? 0 : offset);
		offset += sizeProjectData;

		index = getMotionControlFormulaDataByteStreamIndex();
		int sizeMotionControlFormulaData = sizes[index];
		setMotionControlFormulaDataByteStreamOffset(sizeMotionControlFormulaData == 0 ? 0 : offset);
		offset += sizeMotionControlFormulaData;
		
		index = getHarwareVersionByteStreamIndex();
		int sizeHardwareVersion = sizes[index];
		setHardwareVersionByteStreamOffset(sizeHardwareVersion == 0 ? 0 : offset);
		offset += sizeHardwareVersion;
		
		// the project fileformat
		index = getFileFormatByteStreamIndex();
		int sizeFileFormat = sizes[index];
		setFileFormatByteStreamOffset(sizeFileFormat==0?0:offset);
		offset+=sizeFileFormat;
		
		index = getPageByteStreamIndex();
		int sizePage = sizes[index];
		setPageByteStreamOffset(sizePage==0?0:offset);
		offset+=sizePage;

		index = getStandardInputByteStreamIndex();
		int sizeStandardInput = sizes[index];
		setStandardInputByteStreamOffset(sizeStandardInput == 0 ? 0 : offset);
		offset+=sizeStandardInput;
		
		index = getMotionControlCamshaftFormulaByteStreamIndex();
		int sizeMCCFByteStream = sizes[index];
		setMotionControlCamshaftFormulaByteStreamOffset(sizeMCCFByteStream == 0 ? 0 : offset);
		offset+=sizeMCCFByteStream;
		
		// date when the project was last saved
		index = getDateLastSavedByteStreamIndex();
		int sizeDateLastSavedByteStream = sizes[index];
		setDateLastSavedByteStreamOffset(sizeDateLastSavedByteStream == 0 ? 0: offset);
		offset += sizeDateLastSavedByteStream;
		
		// RLo data
		index = getRLoByteStreamIndex();
		int sizeRoByteStream = sizes[index];
		setRLoByteStreamOffset(sizeRoByteStream == 0 ? 0: offset);
		offset += sizeRoByteStream;
		
		// RLo user text
		index = getRLoUserTextByteStreamIndex();
		int sizeRoUserTextByteStream = sizes[index];
		setRLoUserTextByteStreamOffset(sizeRoUserTextByteStream == 0 ? 0: offset);
		offset += sizeRoUserTextByteStream;
		
		// Version and build of the project that was first saved
		index = getVersionAndBuildByteStreamIndex();
		int sizeVersionAndBuildByteStream = sizes[index];
		setVersionAndBuildByteStreamOffset(sizeVersionAndBuildByteStream == 0 ? 0: offset);
		offset += sizeVersionAndBuildByteStream;

		// Read Protection Data
		index = getReadProtectionByteStreamIndex();
		int sizeReadProtectionByteStream = sizes[index];
		setReadProtectionByteStreamOffset(sizeReadProtectionByteStream == 0 ? 0 : offset);
		offset+=sizeReadProtectionByteStream;

		// UserDefined Blocks Data
		index = getUserDefinedBlocksByteStreamIndex();
		int sizeUserDefinedBlocksPlacementsByteStream = sizes[index];
		setUserDefinedBlocksByteStreamOffset(sizeUserDefinedBlocksPlacementsByteStream == 0 ? 0 : offset);
		offset+=sizeUserDefinedBlocksPlacementsByteStream;
		
		// Version and build of the project that was last saved
		index = getLastSavedBuildNumberIndex();
		int sizeLastSavedVersionAndRev = sizes[index];
		setLastSavedBuildNumberByteStreamOffset(sizeLastSavedVersionAndRev == 0 ? 0 : offset);
		offset+=sizeLastSavedVersionAndRev;
		
		index = getUserDefinedBlockNameByteStreamIndex();
		int sizeUserDefinedBlockName = sizes[index];
		setUserDefinedBlockNameByteStreamOffset(sizeUserDefinedBlockName == 0 ? 0 : offset);
		offset+=sizeUserDefinedBlockName;
		
		index = getChoiceTableByteStreamIndex();
		int sizeChoiceTableByteStream = sizes[index];
		setChoiceTableByteStreamOffset(sizeChoiceTableByteStream == 0 ? 0 : offset);
		offset+=sizeChoiceTableByteStream;
		
		index = getDiagnosticPointBlockTableByteStreamIndex();
		int sizeDiagPointBlockTableByteStream = sizes[index];
		setDiagnosticPointBlockTableByteStreamOffset(sizeDiagPointBlockTableByteStream == 0 ? 0 : offset);
		offset+=sizeDiagPointBlockTableByteStream;

		index = getDiagnosticWordByteStreamIndex();
		int sizeDWTextDataByteStream = sizes[index];
		setDiagnosticWordTextByteStreamOffset(sizeDWTextDataByteStream == 0 ? 0 : offset);
		offset+=sizeDWTextDataByteStream;
		
		index = getDiagnosticPointDataByteStreamIndex();
		int sizeDiagPointDataByteStream = sizes[index];
		setDiagnosticPointDataByteStreamOffset(sizeDiagPointDataByteStream == 0 ? 0 : offset);
		offset+=sizeDiagPointDataByteStream;

		index = getDiagnosticPointBlockPositionByteStreamIndex();
		int sizeDiagPointPositionDataByteStream = sizes[index];
		setDiagnosticPointBlockPositionByteStreamOffset(sizeDiagPointPositionDataByteStream == 0 ? 0 : offset);
		offset+=sizeDiagPointPositionDataByteStream;
		
		index = getScopeByteStreamIndex();
		int sizeScopeDataByteStream = sizes[index];
		setScopeByteStreamOffset(sizeScopeDataByteStream == 0 ? 0 : offset);
		offset+=sizeScopeDataByteStream;
		
		index = getResponsibilityByteStreamIndex();
		int sizeResponsibilityDataByteStream = sizes[index];
		setResponsibilityByteStreamOffset(sizeResponsibilityDataByteStream == 0 ? 0 : offset);
		offset+=sizeResponsibilityDataByteStream;
		
		index = getPriorityByteStreamIndex();
		int sizePriorityDataByteStream = sizes[index];
		setPriorityByteStreamOffset(sizePriorityDataByteStream == 0 ? 0 : offset);
		offset+=sizePriorityDataByteStream;

		index = getBlockInstanceByteStreamIndex();
		int sizeBlockInstanceDataByteStream = sizes[index];
		setBlockInstanceByteStreamOffset(sizeBlockInstanceDataByteStream == 0 ? 0 : offset);
		offset+=sizeBlockInstanceDataByteStream;
		
		index = getHardwareModuleLocationDescriptionByteStreamIndex();
		int sizeHardwareLocationDescriptionByteStream = sizes[index];
		setHardwareModuleLocationDescriptionByteStreamOffset(sizeHardwareLocationDescriptionByteStream == 0 ? 0 : offset);
		offset+=sizeHardwareLocationDescriptionByteStream;
		
		index = getLanguageByteStreamIndex();
		int sizeLanguageByteStream = sizes[index];
		setLanguageByteStreamOffset(sizeLanguageByteStream == 0 ? 0 : offset);
		offset+=sizeLanguageByteStream;
		// add size of Speed monitor location description		
		int sizeSpeedMonitorLocationDescription = sizes[getSpeedMonitorLocationDescriptionByteStreamIndex()];
		setSpeedMonitorLocationDescriptionByteStreamOffset(sizeSpeedMonitorLocationDescription == 0 ? 0 : offset);
		offset+=sizeSpeedMonitorLocationDescription;
				
		// add PVIS data
		int sizePVISProjectData = sizes[getPVISByteStreamIndex()];
		setPVISByteStreamOffset(sizePVISProjectData == 0 ? 0 : offset);
		offset+=sizePVISProjectData;
		
		// add analogLimitValueMonitoring,analogOutputSignalsComments,analogRangeMonitoringComments and endOfFile data
		int sizeALVM = sizes[getAnalogLimitValueMonitoringByteStreamIndex()];
		// These three sections are declared at this level. Their index getters return 55 to 57,
		// and their setters hand the offset to setToolOffset at tool slots 80, 82 and 84.
		setAnalogLimitValueMonitoringByteStreamOffset(sizeALVM == 0 ? 0 : offset);
		offset+= sizeALVM;

		int sizeAOSC = sizes[getAnalogOutputSignalsCommentsByteStreamIndex()];
		setAnalogOutputSignalsCommentsByteStreamOffset(sizeAOSC == 0 ? 0 : offset);
		offset+= sizeAOSC;
		
		int sizeARMC = sizes[getAnalogRangeMonitoringCommentsByteStreamIndex()];
		setAnalogRangeMonitoringCommentsByteStreamOffset(sizeARMC == 0 ? 0 : offset);
		offset+= sizeARMC;
		
		
		int sizeEndOfFile = sizes[getEndOfFileByteStreamIndex()];
		// End of file is laid out last and uses the index 58 and tool slot 86 defined below.
		setEndOfFileByteStreamOffset(sizeEndOfFile == 0 ? 0 : offset);
		offset+=sizeEndOfFile;
				
		// return main table and tool table
		byte[][] finalBS = new byte[2][];
		// Both rows are the same arrays the setters filled, returned as this method holds them.
		finalBS[0] = directoryByteStream;
		finalBS[1] = toolDirectoryByteStream;
		return finalBS;
	}

	
	/**
	 * Index getters give each section's position in the sizes array, so getDirectoryByteStream
	 * must list the lengths in the same order. Its entries at positions 55 to 58 are the analog
	 * scaled info, analog output signal comments, analog range monitoring comments and end-of-file
	 * streams.
	 */
	protected int getAnalogLimitValueMonitoringByteStreamIndex()
	{
		return 55;
	}
	
	protected int getAnalogOutputSignalsCommentsByteStreamIndex()
	{
		// Position 56 in sizes, right after the analog limit value monitoring entry.
		return 56;
	}
	
	protected int getAnalogRangeMonitoringCommentsByteStreamIndex()
	{
		// Position 57, the last analog entry before end of file.
		return 57;
	}
	
	// End of File
	@Override
	protected int getEndOfFileByteStreamIndex()
	{
		// Comes after the three analog indices 55 to 57, so sizes needs 59 entries in all.
		return 58;
	}
	

	protected void setAnalogLimitValueMonitoringByteStreamOffset(int offset)
	{
		// Looks up this section's fixed two-byte slot, then passes the offset together with both
		// positions of that slot to setToolOffset; for slot 80 those positions are 80 and 81.
		int ofst = getAnalogLimitValueMonitoringByteStreamOffset();
		setToolOffset(offset, ofst, ofst+1);
	}
	
	protected void setAnalogOutputSignalsCommentsByteStreamOffset(int offset)
	{
		// Same scheme with slot 82, so positions 82 and 83 are passed.
		int ofst = getAnalogOutputSignalsCommentsByteStreamOffset();
		setToolOffset(offset, ofst, ofst+1);
	}
	/**
	 * set the Analog Range Monitoring Comments  byte stream offset
	 * @param offset the offset to store
	 */
	protected void setAnalogRangeMonitoringCommentsByteStreamOffset(int offset)
	{
		// Slot 84, so positions 84 and 85 are passed, which leaves 86 and 87 for the end-of-file
		// entry.
		int ofst = getAnalogRangeMonitoringCommentsByteStreamOffset();
		setToolOffset(offset, ofst, ofst+1);
	}
	
	
	public int getAnalogLimitValueMonitoringByteStreamOffset()
	{
		// Fixed positions in the tool directory, spaced two apart because each setter also passes
		// ofst+1. They do not depend on the section sizes.
		return 80;
	}

	public int getAnalogOutputSignalsCommentsByteStreamOffset()
	{
		// Second analog slot, two after 80.
		return 82;
	}

	public int getAnalogRangeMonitoringCommentsByteStreamOffset()
	{
		// Third analog slot, two after 82.
		return 84;
	}
	
	// End of File
	@Override
	public int getEndOfFileByteStreamOffset()
	{
		// Last two-byte slot; 86 + 2 = 88, which is TOOL_DIRECTORY_BYTESTREAM_SIZE_V5_3_0.
		return 86;
	}


	/**
	 * Collects the current length of every section, lays them out with
	 * generateDirectoryByteStream, and returns only the main directory row. downloadToDevice
	 * affects only the hardware entry.
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean downloadToDevice) 
	{
		ProgramTableManager manager = getTableManager();
		Header headerMgr = manager.getHeaderManager();
		BlockWorkspace blockMgr = manager.getBlockManager();
		HardwareConfigManager hardwareMgr = manager.getHardwareModuleManager();
		ClockStreamManager clockMgr = manager.getClockManager();
		// Each get...ByteStream call here is made only to read its length, and the entries follow
		// index order 0 to 58. When downloadToDevice is true, the third entry uses the download
		// form of the hardware stream. The eight getRHSExpConfigurationDataBS calls pass 0 to 7
		// and follow the base module entry. The choice table, diagnostic word text, scope,
		// responsibility and priority calls always pass true.
		byte[][] directoryData = generateDirectoryByteStream(new int[] {
				headerMgr.getHeaderByteStream().length,
				blockMgr.getBlockByteStream().length,
				downloadToDevice?getTableManager().getHardwareModuleManager().getHardwareByteStreamForDownload().length:getTableManager().getHardwareModuleManager().getHardwareByteStream().length,
				clockMgr.getClockByteStream().length,
				hardwareMgr.getSafeFieldbusModuleConfigDataByteStream().length,
				hardwareMgr.getBaseModuleConfigurationDataByteStream().length,
				hardwareMgr.getRHSExpConfigurationDataBS((byte) 0,true).length,
				hardwareMgr.getRHSExpConfigurationDataBS((byte) 1,true).length,
				hardwareMgr.getRHSExpConfigurationDataBS((byte) 2,true).length,
				hardwareMgr.getRHSExpConfigurationDataBS((byte) 3,true).length,	
				hardwareMgr.getRHSExpConfigurationDataBS((byte) 4,true).length,
				hardwareMgr.getRHSExpConfigurationDataBS((byte) 5,true).length,
				hardwareMgr.getRHSExpConfigurationDataBS((byte) 6,true).length,
				hardwareMgr.getRHSExpConfigurationDataBS((byte) 7,true).length,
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
				getTableManager().getHardwareModuleManager().getHardwareVersionByteStream().length,
				// this fileformat 
				getTableManager().getFileFormatManager().getFileFormatByteStream().length,
				getTableManager().getPageManager().getPageByteStream().length,
				getTableManager().getBlockManager().getStandardInputByteStream().length,
				getTableManager().getBlockManager().getMotionControlCamshaftFormulaByteStream().length,
				getTableManager().getHeaderManager().getDateLastSavedByteStream().length,
				getTableManager().getBlockManager().getRLoByteStream().length,
				getTableManager().getBlockManager().getRLoUserTextByteStream().length,
				getTableManager().getFirstSavedVersionAndBuildByteStream().length,
				getTableManager().getReadProtectionByteStream().length,
				getTableManager().getUserDefinedBlocksByteStream().length,
				getTableManager().getLastSavedVersionAndBuildByteStream().length,
				getTableManager().getUserDefinedBlockNameByteStream().length,
				getTableManager().getChoiceTableByteStream(true).length,
				getTableManager().getDiagnosticPointBlockTableByteStream().length,
				getTableManager().getDiagnosticWordTextByteStream(true).length,
				getTableManager().getDiagnosticPointDataByteStream().length,
				getTableManager().getDiagnosticPointPositionByteStream().length,
				ScopeFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true).length,
				ResponsibilityFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true).length,
				PrioFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true).length,
				getTableManager().getBlockInstanceByteStream().length,
				getTableManager().getHardwareModuleManager().getLocationDescriptionByteStream().length,
				getTableManager().getLanguageByteStream().length,
				getTableManager().getBlockManager().getSpeedMonitorLocationDescriptionByteStream().length,
				DiagnosticRegistryAccess.getHeaderBytes().length,
				getTableManager().getBlockManager().getAnalogScaledInfoByteStream().length,
				getTableManager().getBlockManager().getAnalogOutputSignalsCommentsByteStream().length,
				getTableManager().getBlockManager().getAnalogRangeMonitoringCommentsByteStream().length,
				getTableManager().getEndOfFileByteStream().length

		});
		// Row 0 is the main directory; the tool directory in row 1 is not returned from here.
		return directoryData[0];
	}

	@Override
	public int getToolDirectoryByteStreamSize() {
		// Gives the 88-byte tool directory size of this format, which covers the slots up to the
		// end-of-file entry at 86.
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V5_3_0;
	}

	
}
