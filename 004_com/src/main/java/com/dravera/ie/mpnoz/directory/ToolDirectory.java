/*
 * Computes where each byte section of a saved program file begins and records those start offsets
 * in a directory. getDirectoryByteStream collects the bytes of every section from the table
 * manager, its sub-managers, the scope, responsibility and priority factories and the diagnostic
 * registry. It passes only their lengths, as one 64-entry array in index order, to
 * generateDirectoryByteStream. That method walks the lengths with a running offset and writes each
 * section's start through a setter: 0 for an empty section, 65535 for an empty configuration
 * block. This class adds four entries to the superclass layout and places the end-of-file entry
 * last, at tool directory positions 0x58 to 0x60, which makes the tool directory 98 bytes long.
 */
package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;

/**
 * Builds on the superclass layout. It adds index and position pairs for equipment ids, peripheral
 * location descriptions, power supply and extended virtual IOs, and overrides the end-of-file
 * index and position so that entry comes after them.
 */
public class ToolDirectory extends DirectoryByteStreamV6_4_0 {
	private static final long serialVersionUID = 2401076708476943906L;

	/**
	 * Each tool directory entry takes two bytes, and the last one starts at 0x60, so the stream
	 * needs 0x60 + 2 = 0x62 bytes.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_0_0 = 0x62; //98
	/**
	 *  index of last entry in version V7.0.0
	 */
	public static final int END_OF_FILE_INDEX_V7_0_0 = 0x60;

	/**
	 * Creates a directory with no existing stream. The superclass keeps the table manager, which
	 * getDirectoryByteStream later queries for every section.
	 */
	public ToolDirectory(ProgramTableManager tableManager) {
		super(tableManager);
	}

	/**
	 * Creates a directory from an existing tool directory byte stream, which is handed to the
	 * superclass together with the table manager.
	 */
	public ToolDirectory(ProgramTableManager tableManager, byte[] toolDirectoryByteStream) {
		super(tableManager, toolDirectoryByteStream);
	}

	/**
	 * Turns section lengths into start offsets. lengthArray must hold one length per section at
	 * the position returned by that section's get...Index method; its values are only read. Every
	 * section starts where the running offset stands, and then the offset moves on by that
	 * section's length. Moving a step therefore moves every later section. The configuration
	 * blocks and the tool directory stream are the two places where this simple pattern is broken.
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] lengthArray) {

		// Clears the directory stream first, so every entry is written fresh by the setters below.
		clearDirectoryByteStream();
		// The first section follows the directory itself, so the running offset starts at the
		// directory size rather than at 0.
		int offsetToNextMemoryLocation = getDirectoryByteStreamSize();
		// set start locations for all entries
		// *******************************************************************************************************************************

		int index = getHeaderByteStreamIndex();

		// The header offset is written even when its length is 0. Every later section checks for
		// an empty length first.
		setHeaderByteStreamOffset(offsetToNextMemoryLocation);
		// Example: with a directory size of 200 and a 40-byte header, the header starts at 200 and
		// the running offset becomes 240.
		offsetToNextMemoryLocation += lengthArray[index];

		// -----------------------------------------------------------------------------------------------------------------------------
		index = getTableByteStreamIndex();
		// if table is empty we have to set the offset to zero to indicate that we have no table
		setTableByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		// An empty section still runs this addition, but it adds 0. The next section then takes
		// the same start: in the example, an empty table leaves the offset at 240.
		offsetToNextMemoryLocation += lengthArray[index];

		// -----------------------------------------------------------------------------------------------------------------------------
		index = getHardwareByteStreamIndex();
		// if there is no hardware we have to set the offset to zero to indicate that we
		// don't have any
		setHardwareByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		// Continuing the example, a 30-byte hardware stream starts at 240 and moves the running
		// offset to 270.
		offsetToNextMemoryLocation += lengthArray[index];

		// -----------------------------------------------------------------------------------------------------------------------------
		index = getClockByteStreamIndex();
		// store offset of CLOCK-data
		setClockByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		// The offset after the clock data is where the configuration block begins; it is saved
		// just below before being moved on.
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------------------------
		// the configuration data follows the CLOCK-data, the CRC-data follows the configuration data
		int configurationDataOffset = offsetToNextMemoryLocation;

		// Reserves space for all ten configuration blocks in one step so that the CRC section
		// lands after them. Their individual offsets are assigned only after the CRC offset is
		// set, using the saved start. These ten indices must stay in step with the ten setter
		// steps further down, or the CRC start and the configuration offsets will disagree.
		offsetToNextMemoryLocation += lengthArray[getDiagnosticModuleConfigurationDataIndex()]
				+ lengthArray[getBaseModuleConfigurationDataIndex()] + lengthArray[getExp1ConfigurationDataIndex()]
				+ lengthArray[getExp2ConfigurationDataIndex()] + lengthArray[getExp3ConfigurationDataIndex()]
				+ lengthArray[getExp4ConfigurationDataIndex()] + lengthArray[getExp5ConfigurationDataIndex()]
				+ lengthArray[getExp6ConfigurationDataIndex()] + lengthArray[getExp7ConfigurationDataIndex()]
				+ lengthArray[getExp8ConfigurationDataIndex()];

		// -----------------------------------------------------------------------------------------------------------------------------

		index = getCRCByteStreamIndex();
		// store offset of CRC-data
		setCRCByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		// From here on the running offset serves the CRC, the tool directory and every later
		// section. configurationDataOffset alone walks through the reserved configuration space.
		offsetToNextMemoryLocation += lengthArray[index];
		// ---------------------------------------------------------------------------------------------------------------------------------
		// Store offsets of the configuration data; missing data is marked with 65535
		index = getDiagnosticModuleConfigurationDataIndex();
		// An empty configuration block is marked with 65535, the largest 16-bit unsigned value,
		// not with 0 as the other sections are. Example: clock data ends at 300, diagnostic length
		// 0, base 16, exp1 8 and the rest 0. Diagnostic gets 65535, base 300, exp1 316, exp2 to
		// exp8 65535, and the CRC starts at 300 + 24 = 324.
		setDiagnosticModuleConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		// The second counter moves only by the lengths that were summed into the reserved block,
		// so the blocks stay contiguous in the same order as in that sum.
		configurationDataOffset += lengthArray[index];
	
		index = getBaseModuleConfigurationDataIndex();
		// The base module block follows the diagnostic block directly. If the diagnostic block is
		// empty, the base block takes the block's start.
		setBaseModuleConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		// Empty blocks add 0 here too, so the next non-empty block starts where the last non-empty
		// one ended.
		configurationDataOffset += lengthArray[index];
		
		// Exp1 to Exp8 follow in numeric order. getDirectoryByteStream fills them from expansion
		// slots 0 to 7.
		index = getExp1ConfigurationDataIndex();
		setExp1ConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		// Continuing the example, after exp1 the counter stands at 324, and the remaining empty
		// blocks leave it there.
		configurationDataOffset += lengthArray[index];
		
		index = getExp2ConfigurationDataIndex();
		setExp2ConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		configurationDataOffset += lengthArray[index];
		
		index = getExp3ConfigurationDataIndex();
		setExp3ConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		configurationDataOffset += lengthArray[index];
		
		index = getExp4ConfigurationDataIndex();
		setExp4ConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		configurationDataOffset += lengthArray[index];
		
		index = getExp5ConfigurationDataIndex();
		setExp5ConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		configurationDataOffset += lengthArray[index];
		
		index = getExp6ConfigurationDataIndex();
		setExp6ConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		configurationDataOffset += lengthArray[index];
		
		index = getExp7ConfigurationDataIndex();
		setExp7ConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		configurationDataOffset += lengthArray[index];
		
		index = getExp8ConfigurationDataIndex();
		setExp8ConfigurationDataOffset(
				((lengthArray[index] == 0) ? 65535 : configurationDataOffset));
		// After the Exp8 step the counter equals the CRC start computed earlier, because both
		// walks add the same ten lengths.
		configurationDataOffset += lengthArray[index];
		
		// -----------------------------------------------------------------------------------------------------------------------------
		// if toolDirectoryByteStream is empty we have to set the offset to zero to
		// indicate that we have no Tools
		setToolByteStreamOffset((toolDirectoryByteStream.length == 0) ? 0 : offsetToNextMemoryLocation);

		// The tool directory stream is itself a section of the file, placed after the CRC data.
		// Its length comes from the stored stream and not from lengthArray, which has no position
		// for it.
		offsetToNextMemoryLocation += toolDirectoryByteStream.length;

		// -----------------------------------------------------------------------------------------------------------------------------
		// Position information
		// if table is empty we have to set the offset to zero to indicate that we have
		// no table
		index = getPositionByteStreamIndex();
		// Position data follows the tool directory section. From here to the end-of-file entry
		// every section reads its length from lengthArray again and gets 0 when empty.
		setPositionByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// -----------------------------------------------------------------------------------------------------------------------------
		// workspacesize information if it is necessary
		index = getWorkspaceByteStreamIndex();
		// The workspace size section is often empty. It then gets offset 0 and the password
		// section starts at the same place.
		setWorkspaceSizeByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// Password
		// if table is empty we have to set the offset to zero to indicate that we have
		// no table
		index = getPasswordByteStreamIndex();
		// Password, symbolic, I/O user text, fieldbus I/O text and cascading I/O text sections
		// follow one after another in this order.
		setPasswordByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// Symbolic information
		// if table is empty we have to set the offset to zero to indicate that we have
		// no table
		index = getSymbolicByteStreamIndex();
		setSymbolicInfoByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// I/O user texts
		// if table is empty we have to set the offset to zero to indicate that we have
		// no table
		index = getIOUserTextByteStreamIndex();
		setIOUserTextByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];

		// -----------------------------------------------------------------------------------------------------------------------------
		// Profibus I/O texts
		// if table is empty we have to set the offset to zero to indicate that we have
		// no table
		index = getProfibusIOTextByteStreamIndex();
		setProfibusIOTextByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];

		// -----------------------------------------------------------------------------------------------------------------------------
		// Cascading I/O texts
		// if table is empty we have to set the offset to zero to indicate that we have
		// no table
		index = getCascadingIOTextByteStreamIndex();
		setCascadingIOTextByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// MOTION CONTROL I/O DATA
		index = getMotionControlByteStreamIndex();
		// The motion control I/O section follows the cascading I/O texts. The lengths read here
		// are fixed by the array built in getDirectoryByteStream, so the array order and these
		// steps must agree.
		setMotionControlByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// USER TEXTS
		index = getCellUserTextByteStreamIndex();
		setCellUserTextByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// LABEL DATA
		index = getLabelByteStreamIndex();
		setLabelByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// COMMENT DATA
		index = getCommentByteStreamIndex();
		setCommentByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// PAGE COMMENT DATA
		index = getPageCommentByteStreamIndex();
		setPageCommentByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// PROJECT DATA
		index = getProjectDataByteStreamIndex();
		setProjectDataByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------

		// MOTION CONTROL FORMULA DATA
		index = getMotionControlFormulaDataByteStreamIndex();
		// Formula data, hardware version, file format, page, standard input and camshaft formula
		// sections follow in this order, each with the same empty-means-0 rule.
		setMotionControlFormulaDataByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];
		// -----------------------------------------------------------------------------------------------------------------------------
		// HARDWARE VERSION DATA
		index = getHarwareVersionByteStreamIndex();
		setHardwareVersionByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];
		// ---------------------------------------------------------------------------------------------------------------
		// Fileformat DATA
		// ---------------------------------------------------------------------------------------------------------------
		index = getFileFormatByteStreamIndex();
		setFileFormatByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];

		// PAGE SIZE/LAYOUT INFORMATION
		// ---------------------------------------------------------------------------------------------------------------
		index = getPageByteStreamIndex();
		setPageByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// MOTION CONTROL I/O INFORMATION ABOUT ADDITIONAL STANDARD INPUTS
		// ---------------------------------------------------------------------------------------------------------------
		index = getStandardInputByteStreamIndex();
		setStandardInputByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// MOTION CONTROL FORMULA CAMSHAFT ENTRIES
		// ---------------------------------------------------------------------------------------------------------------
		index = getMotionControlCamshaftFormulaByteStreamIndex();
		setMotionControlCamshaftFormulaByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// DATE LAST SAVED
		// ---------------------------------------------------------------------------------------------------------------
		index = getDateLastSavedByteStreamIndex();
		// The date last saved comes from the header manager, but it is laid out here, far after
		// the header section itself.
		setDateLastSavedByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// RLO VALUE PER PROGRAMMABLE BLOCK/PARAMETERBLOCK
		// ---------------------------------------------------------------------------------------------------------------
		index = getRLoByteStreamIndex();
		setRLoByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// RLO USER TEXTS
		// ---------------------------------------------------------------------------------------------------------------
		index = getRLoUserTextByteStreamIndex();
		setRLoUserTextByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// Version and BuildNumber of the ProgramTool that was used to create the file
		// for the first time
		// ---------------------------------------------------------------------------------------------------------------
		index = getVersionAndBuildByteStreamIndex();
		// The version and build number section and the last saved build number section further
		// down are separate sections, each with its own length.
		setVersionAndBuildByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// ReadProtectionTable
		// ---------------------------------------------------------------------------------------------------------------
		index = getReadProtectionByteStreamIndex();
		setReadProtectionByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// UserDefinedBlock Inforamtion
		// ---------------------------------------------------------------------------------------------------------------
		index = getUserDefinedBlocksByteStreamIndex();
		setUserDefinedBlocksByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// LastSavedBuildNumber
		// ---------------------------------------------------------------------------------------------------------------
		index = getLastSavedBuildNumberIndex();
		setLastSavedBuildNumberByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// User defined block Name
		// ---------------------------------------------------------------------------------------------------------------
		index = getUserDefinedBlockNameByteStreamIndex();
		setUserDefinedBlockNameByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// choicetable
		// ---------------------------------------------------------------------------------------------------------------
		index = getChoiceTableByteStreamIndex();
		setChoiceTableByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// Diagnostic table
		// ---------------------------------------------------------------------------------------------------------------
		index = getDiagnosticPointBlockTableByteStreamIndex();
		// The diagnostic point block table, diagnostic word texts, diagnostic point data and their
		// positions are laid out as four consecutive sections.
		setDiagnosticPointBlockTableByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// Userdiagntext
		// ---------------------------------------------------------------------------------------------------------------
		index = getDiagnosticWordByteStreamIndex();
		setDiagnosticWordTextByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// Diagnosticdata
		// ---------------------------------------------------------------------------------------------------------------
		index = getDiagnosticPointDataByteStreamIndex();
		setDiagnosticPointDataByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// PositionInfo to Diagnosticdata
		// ---------------------------------------------------------------------------------------------------------------
		index = getDiagnosticPointBlockPositionByteStreamIndex();
		setDiagnosticPointBlockPositionByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// Scope Information need
		// ---------------------------------------------------------------------------------------------------------------
		index = getScopeByteStreamIndex();
		// Scope, responsibility and priority sections come from the factory streams gathered in
		// getDirectoryByteStream.
		setScopeByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// Responsibility Inforamtions
		// ---------------------------------------------------------------------------------------------------------------
		index = getResponsibilityByteStreamIndex();
		setResponsibilityByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// Priority Informations
		// ---------------------------------------------------------------------------------------------------------------
		index = getPriorityByteStreamIndex();
		setPriorityByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// Block Instance Data
		// ---------------------------------------------------------------------------------------------------------------
		index = getBlockInstanceByteStreamIndex();
		setBlockInstanceByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);

		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getHardwareModuleLocationDescriptionByteStreamIndex();
		// This setter is called with an extra pair of parentheses around the conditional. That has
		// no effect, and the rule is the same as for the others.
		setHardwareModuleLocationDescriptionByteStreamOffset(
				((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation));
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getLanguageByteStreamIndex();
		setLanguageByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getSpeedMonitorLocationDescriptionByteStreamIndex();
		setSpeedMonitorLocationDescriptionByteStreamOffset(
				((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation));
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getPVISByteStreamIndex();
		// The PVIS section follows the speed monitor location descriptions.
		setPVISByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getAnalogLimitValueMonitoringByteStreamIndex();
		setAnalogLimitValueMonitoringByteStreamOffset(
				((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation));
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getAnalogOutputSignalsCommentsByteStreamIndex();
		setAnalogOutputSignalsCommentsByteStreamOffset(
				((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation));
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getAnalogRangeMonitoringCommentsByteStreamIndex();
		setAnalogRangeMonitoringCommentsByteStreamOffset(
				((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation));
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getEquipmentIdsForPeripheralModulesByteStreamIndex();
		// This is the first of the sections this class adds. Its start is written into the tool
		// directory entry at 0x58.
		setEquipmentIdsForPeripheralModulesByteStreamOffset(
				((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation));
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getLocationDescriptionsForPeripheralModulesByteStreamIndex();
		setLocationDescriptionsForPeripheralModulesByteStreamOffset(
				((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation));
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getPowerSupplyByteStreamIndex();
		// The power supply section uses index 61. getDirectoryByteStream fills that position from
		// the block manager.
		setPowerSupplyByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		index = getExtendedVirtualIOsByteStreamIndex();
		// Index 62 holds the length of the non-safe fieldbus I/O stream gathered in
		// getDirectoryByteStream.
		setExtendedVirtualIOsByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		offsetToNextMemoryLocation += lengthArray[index];

		// ---------------------------------------------------------------------------------------------------------------
		// Set End of file information
		index = getEndOfFileByteStreamIndex();
		// The end-of-file entry is laid out last, with index 63 and tool directory position 0x60,
		// both overridden in this class.
		setEndOfFileByteStreamOffset((lengthArray[index] == 0) ? 0 : offsetToNextMemoryLocation);
		
		// After this step the running offset marks the end of the last section laid out here.
		offsetToNextMemoryLocation += lengthArray[index];

		// Both slots reference the two fields themselves rather than copies: slot 0 is the
		// directory stream and slot 1 the tool directory stream.
		byte[][] directoryByteStreamArray = new byte[2][];

		directoryByteStreamArray[0] = directoryByteStream;
		directoryByteStreamArray[1] = toolDirectoryByteStream;

		return directoryByteStreamArray;
	}
	
	/**
	 * Index 59 is the position in lengthArray where getDirectoryByteStream puts the length of the
	 * equipment ids stream for peripheral modules. Indices 59 to 63 are the last five positions of
	 * that 64-entry array.
	 */
	protected int getEquipmentIdsForPeripheralModulesByteStreamIndex() {
		return 59;
	}
	
	/**
	 * Index 60 is filled with the length of the location descriptions stream for peripheral
	 * modules.
	 */
	protected int getLocationDescriptionsForPeripheralModulesByteStreamIndex() {
		return 60;
	}
	
	/**
	 * Index 61 is filled with the length of the block manager's power supply stream.
	 */
	protected int getPowerSupplyByteStreamIndex() {
		return 61;
	}
	
	/**
	 * Index 62 is filled with the length of the hardware manager's non-safe fieldbus I/O stream.
	 */
	protected int getExtendedVirtualIOsByteStreamIndex() {
		return 62;
	}
	
	/**
	 * Index 63 is the last position of the array and holds the end-of-file stream's length.
	 */
	@Override
	protected int getEndOfFileByteStreamIndex() {
		return 63;
	}


	/**
	 * The getter named ...Offset returns the entry's position in the tool directory (0x58), not
	 * the section's offset. setToolOffset receives that position and the next one, so this entry
	 * spans bytes 0x58 and 0x59.
	 */
	protected void setEquipmentIdsForPeripheralModulesByteStreamOffset(int offset) {
		int index = getEquipmentIdsForPeripheralModulesByteStreamOffset();
		setToolOffset(offset, index, index + 1);
	}
	
	/**
	 * This entry spans tool directory bytes 0x5a and 0x5b.
	 */
	protected void setLocationDescriptionsForPeripheralModulesByteStreamOffset(int offset) {
		int index = getLocationDescriptionsForPeripheralModulesByteStreamOffset();
		setToolOffset(offset, index, index + 1);
	}

	/**
	 * This entry spans tool directory bytes 0x5c and 0x5d.
	 */
	protected void setPowerSupplyByteStreamOffset(int offset) {
		int index = getPowerSupplyByteStreamOffset();
		setToolOffset(offset, index, index + 1);
	}
	
	/**
	 * This entry spans tool directory bytes 0x5e and 0x5f, right before the end-of-file entry.
	 */
	protected void setExtendedVirtualIOsByteStreamOffset(int offset) {
		int index = getExtendedVirtualIOsByteStreamOffset();
		setToolOffset(offset, index, index + 1);
	}


	/**
	 * Entry positions step by two from 0x58 to 0x60, one two-byte slot per section, and together
	 * they end the 98-byte tool directory.
	 */
	public int getEquipmentIdsForPeripheralModulesByteStreamOffset() {
		return 0x58;
	}
	
	/**
	 * This position is 0x58 + 2, the slot after the equipment ids entry.
	 */
	public int getLocationDescriptionsForPeripheralModulesByteStreamOffset() {
		return 0x5a;
	}
	
	/**
	 * This position is 0x5a + 2.
	 */
	public int getPowerSupplyByteStreamOffset() {
		return 0x5c;
	}
	
	/**
	 * This position is 0x5c + 2, and it leaves 0x60 free for the end-of-file entry.
	 */
	public int getExtendedVirtualIOsByteStreamOffset() {
		return 0x5e;
	}
	
	/**
	 * Equals END_OF_FILE_INDEX_V7_0_0. Its two bytes, 0x60 and 0x61, are the last of the 0x62-byte
	 * tool directory.
	 */
	@Override
	public int getEndOfFileByteStreamOffset() {
		return 0x60;
	}


	/**
	 * Gathers every section stream, builds the length array in index order, runs
	 * generateDirectoryByteStream and returns only the directory stream. The section bytes are
	 * used here just for their lengths. toolDownLoadRequest switches only the hardware stream
	 * between its download form and its regular form. This can change the hardware length and with
	 * it every offset after it.
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean toolDownLoadRequest) {

		ProgramTableManager tableManager = getTableManager();
	
		Header headerManager = tableManager.getHeaderManager();
		BlockWorkspace blockManager = tableManager.getBlockManager();
		HardwareConfigManager hardwareModuleManager = tableManager.getHardwareModuleManager();
		ClockStreamManager clockManager = tableManager.getClockManager();
	
		// The header and block table streams supply the lengths for positions 0 and 1 of the
		// array.
		byte[] headerByteStream = headerManager.getHeaderByteStream();
		byte[] tableByteStream = blockManager.getBlockByteStream();
	
	
		byte[] hardwareByteStream;
	
		// This is the only place the flag is read. Every other stream is fetched the same way in
		// both cases.
		if (toolDownLoadRequest) {
			hardwareByteStream = hardwareModuleManager.getHardwareByteStreamForDownload();
		} else {
			hardwareByteStream = hardwareModuleManager.getHardwareByteStream();
		}
		
		byte[] clockByteStream = clockManager.getClockByteStream();
	
		// The configuration data streams supply positions 4 to 13 of the array. These are the ten
		// blocks reserved together in generateDirectoryByteStream.
		byte[] diagnosticModuleConfigurationData = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleConfigurationData = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
	
		// Expansion slots are counted from 0, so slot 0 feeds exp1 and slot 7 feeds exp8. The
		// second argument is true for all eight calls.
		byte[] exp1ConfigData = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] exp2ConfigData = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] exp3ConfigData = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] exp4ConfigData = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] exp5ConfigData = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] exp6ConfigData = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] exp7ConfigData = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] exp8ConfigData = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
		
		// The CRC stream supplies position 14. It is laid out right after the configuration
		// blocks.
		byte[] CRCByteStream = getTableManager().getCRCManager().getCRCByteStream();
	
		byte[] PositionByteStream = blockManager.getPositionByteStream();
		byte[] workspaceByteStream = getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream = getTableManager().getPasswordManager().getPasswordByteStream();
		
		byte[] symbolicByteStream = hardwareModuleManager.getSymbolicInformationByteStream();
		byte[] ioUserTextBytes = hardwareModuleManager.getIOUserTextByteStream();
		
		byte[] fieldbusIOTextBytes = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOTextBytes = hardwareModuleManager.getCascadingIOTextByteStream();
	
		byte[] motionControlIOData = blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = blockManager.getCellUserTextByteStream();
		byte[] labelByteStream = blockManager.getLabelByteStream();
		byte[] commentByteStream = getTableManager().getProgramDataManager().getCommentByteStream();
		
		byte[] pageCommentByteStream = getTableManager().getPageManager().getPageCommentByteStream();
		byte[] programDataByteStream = getTableManager().getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormulaDataByteStream = blockManager.getMotionControlFormulaByteStream();
		byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
		byte[] fileFormatByteStream = getTableManager().getFileFormatManager().getFileFormatByteStream();
		
		byte[] pageByteStream = getTableManager().getPageByteStream();
		byte[] standardInputInfoByteStream = blockManager.getStandardInputByteStream();
		byte[] csFormulaDataByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSaveByteStream = headerManager.getDateLastSavedByteStream();
		
		byte[] RLOByteStream = blockManager.getRLoByteStream();
		byte[] RLOUserTextByteStream = blockManager.getRLoUserTextByteStream();
		byte[] versionAndBuildByteStream = getTableManager().getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = getTableManager().getReadProtectionByteStream();
	
		byte[] userDefinedBlockByteStream = getTableManager().getUserDefinedBlocksByteStream();
		byte[] lastSavedBuildNumberByteStream = getTableManager().getLastSavedVersionAndBuildByteStream();
	
		byte[] userDefinedBlockNameBytesStream = getTableManager().getUserDefinedBlockNameByteStream();
		// The choice table and diagnostic word text streams are both requested with the argument
		// true.
		byte[] choiceTableBytesStream = getTableManager().getChoiceTableByteStream(true);
		byte[] diagnosticPointBlockTableBytesStream = getTableManager().getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticWordTextBS = getTableManager().getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointDataByteStream = getTableManager().getDiagnosticPointDataByteStream();
		byte[] diagnosticPointPositionByteStream = getTableManager().getDiagnosticPointPositionByteStream();
		
	
		// The scope, responsibility and priority streams come from factories obtained through
		// instance(), not from the table manager. Each receives the text converter of
		// mpnozTableManager and the flag true.
		byte[] scopebyteStream = ScopeFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
		byte[] responsibilityByteStream = ResponsibilityFactory.instance()
				.getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
		byte[] priorityByteStream = PrioFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
		byte[] blockInstanceByteStream = getTableManager().getBlockInstanceByteStream();
		
		byte[] locationDescriptionsForModulesBS = hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] languageBytestream = getTableManager().getLanguageByteStream();
		byte[] speedMonitorLocationDescriptionByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// The PVIS section's bytes come from a static call on DiagnosticRegistryAccess, not from a
		// manager held by the table manager.
		byte[] middlewareInfoByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogLimitValueMonitoringByteStream = blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		// The four streams for the sections this class adds are fetched here and go to positions
		// 59 to 62.
		byte[] equipmentIdsForPeripheralModulesByteStream = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsForPeripheralModulesByteStream = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] powerSupplyByteStream = blockManager.getPowerSupplyByteStream();
		// This length goes to position 62, the index used for the extended virtual IOs section.
		byte[] nonSafeFieldbusIOByteStream = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] endOfFileByteStream = getTableManager().getEndOfFileByteStream();

		// The length of this stream goes to position 58 of the array.
		byte[] dataBytes = getTableManager().getExtraInformationBytestream();

		// Position n of this array must hold the length of the section whose get...Index method
		// returns n. A new section has to be inserted at its index, and every later entry shifts
		// with it. Any null stream fetched above would fail here when its length is read.
		byte[][] bs = generateDirectoryByteStream(new int[] { 
			headerByteStream.length, 
			tableByteStream.length, 
			hardwareByteStream.length,
			clockByteStream.length, 
			diagnosticModuleConfigurationData.length, 
			baseModuleConfigurationData.length, 
			exp1ConfigData.length,
			exp2ConfigData.length,
			exp3ConfigData.length,
			exp4ConfigData.length,
			exp5ConfigData.length,
			exp6ConfigData.length,
			exp7ConfigData.length,
			exp8ConfigData.length,
			CRCByteStream.length,
			PositionByteStream.length, 
			workspaceByteStream.length,
			passwordByteStream.length, 
			symbolicByteStream.length, 
			ioUserTextBytes.length,
			fieldbusIOTextBytes.length,
			cascadingIOTextBytes.length, 
			motionControlIOData.length,
			cellUserTextByteStream.length,
			labelByteStream.length, 
			commentByteStream.length, 
			pageCommentByteStream.length,
			programDataByteStream.length,
			motionControlFormulaDataByteStream.length, 
			hardwareVersionByteStream.length,
			fileFormatByteStream.length, 
			pageByteStream.length, 
			standardInputInfoByteStream.length,
			csFormulaDataByteStream.length,
			dateLastSaveByteStream.length,
			RLOByteStream.length, 
			RLOUserTextByteStream.length,
			versionAndBuildByteStream.length,
			readProtectionByteStream.length,
			userDefinedBlockByteStream.length,
			lastSavedBuildNumberByteStream.length,
			userDefinedBlockNameBytesStream.length, 
			choiceTableBytesStream.length,
			diagnosticPointBlockTableBytesStream.length,
			diagnosticWordTextBS.length,
			diagnosticPointDataByteStream.length,
			diagnosticPointPositionByteStream.length,
			scopebyteStream.length,
			responsibilityByteStream.length,
			priorityByteStream.length,
			blockInstanceByteStream.length,
			locationDescriptionsForModulesBS.length,
			languageBytestream.length,
			speedMonitorLocationDescriptionByteStream.length,
			middlewareInfoByteStream.length,
			analogLimitValueMonitoringByteStream.length,
			analogOutputSignalsCommentsByteStream.length,
			analogRangeMonitoringCommentsByteStream.length,
			dataBytes.length,
			equipmentIdsForPeripheralModulesByteStream.length,
			locationDescriptionsForPeripheralModulesByteStream.length,
			powerSupplyByteStream.length,
			nonSafeFieldbusIOByteStream.length,
			endOfFileByteStream.length });
		
		// Only the directory stream in slot 0 is returned. The tool directory stream in slot 1 is
		// not passed on by this method.
		return bs[0];
	}

	/**
	 * Reports the 98-byte tool directory size of this layout, where the superclass may report its
	 * own size.
	 */
	@Override
	public int getToolDirectoryByteStreamSize() {
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_0_0;
	}

}
