/*
 * Works out where each table starts in the bytes that follow the directory, for the 9.5.0 layout,
 * and stores those offsets in the directory and tool directory byte streams inherited from
 * ProjectDirectoryV93. getDirectoryByteStream asks the table manager and its managers for every
 * table's byte stream and keeps only the lengths. It passes them in a fixed order to
 * generateDirectoryByteStream. That method moves a running offset forward from the end of the
 * directory, one table after another. The module configuration data is packed as one block between
 * the clock table and the CRC table, and the tool directory sits right after the CRC table. The
 * position of each length in the array must agree with the index getters, such as 76 and 77 for
 * the last two entries defined here.
 */
package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SecDummyModuleSubTable;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

/**
 * Extends ProjectDirectoryV93 with a smart motion monitor configuration slot at size index 76,
 * whose offset goes to tool index 122 through setToolOffset. The end-of-file entry moves to index
 * 77, and the tool directory grows to 126 bytes.
 */
public class DirectoryTableV950 extends ProjectDirectoryV93
{  
	/**
	 * Fixed so that serialized instances stay compatible with this class.
	 */
	private static final long serialVersionUID = -3189239468367547521L;
	
	/**
	 * Length in bytes of the tool directory for this layout; getToolDirectoryByteStreamSize
	 * returns it, and getEndOfFileByteStreamOffset derives 124 from it.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_5_0				=   126;
	/**
	 * Has the same value, 124, that getEndOfFileByteStreamOffset computes as 126 minus 2; that
	 * method does not read this constant, so changing one leaves the other as it is.
	 */
	public static final int END_OF_FILE_INDEX_V9_5_0							=   124;

	// ***************************************
	// constructors
	// ***************************************
	public DirectoryTableV950(ProgramTableManager mpnozTableManager)
	{
		// All setup for a directory built from the table manager alone happens in
		// ProjectDirectoryV93.
		super(mpnozTableManager);
	}
	
	public DirectoryTableV950(ProgramTableManager mpnozTableManager, byte[] directoryByteStream)
	{
		// Does no reading itself; the given directory bytes go straight to the ProjectDirectoryV93
		// constructor.
		super(mpnozTableManager, directoryByteStream);
	}
	// ***************************************
	// public methods
	// ***************************************
	
   /**
	 ******************************************************************************************
	 * Does:  Calculate the offsets of the tables from their byte stream sizes and store
	 *        them in the directory and tool directory byte streams
	 *          
	 * @param  tableByteStreamSizes the sizes of the table byte streams, in directory order
	 * @return the directory byte stream and the tool directory byte stream
	 ******************************************************************************************
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] tableByteStreamSizes)
	{
		// Runs before any setter, so the offsets below go into a cleared directory and are not
		// mixed with those from an earlier call.
		clearDirectoryByteStream();
		
		// The first table starts right after the directory, so the running offset begins at the
		// directory size. Example: take a 200-byte directory, a 40-byte header, an empty block
		// table and a 30-byte hardware table. The header gets 200. The block table gets 0 while
		// the cursor moves on to 240. The hardware table gets 240, leaving the cursor at 270.
		int currentTableOffset = getDirectoryByteStreamSize();
		int tableByteStreamIndex;
		
		tableByteStreamIndex = getHeaderByteStreamIndex();	
		// The header offset is stored even when its size is zero; every other table in this main
		// chain gets 0 when empty.
		this.setHeaderByteStreamOffset(currentTableOffset);		
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getTableByteStreamIndex();
		// A zero size stores offset 0 as the not-present value, but the cursor still advances by
		// that size. Since the size is zero, the next table takes the same position.
		this.setTableByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getHardwareByteStreamIndex();
		this.setHardwareByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getClockByteStreamIndex();
		this.setClockByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		
		// Hardware module configuration data is stored in a continuous data block after the 
		// CLOCK table; the CRC table follows this block
		int configurationDataOffset = currentTableOffset;
		
		// SafeFieldbus hardware module configuration data is part of the data block after the CLOCK table
		currentTableOffset += tableByteStreamSizes[getDiagnosticModuleConfigurationDataIndex()];
		
		// BASE hardware module configuration data is part of the data block after the CLOCK table
		currentTableOffset += tableByteStreamSizes[getBaseModuleConfigurationDataIndex()];
		
		// EXP hardware module configuration data is part of the data block after the CLOCK table
		currentTableOffset +=
			tableByteStreamSizes[getExp1ConfigurationDataIndex()] +
			tableByteStreamSizes[getExp2ConfigurationDataIndex()] +
			tableByteStreamSizes[getExp3ConfigurationDataIndex()] +
			tableByteStreamSizes[getExp4ConfigurationDataIndex()] +
			tableByteStreamSizes[getExp5ConfigurationDataIndex()] +
			tableByteStreamSizes[getExp6ConfigurationDataIndex()] +
			tableByteStreamSizes[getExp7ConfigurationDataIndex()] +
			tableByteStreamSizes[getExp8ConfigurationDataIndex()];			
		
		tableByteStreamIndex = getCRCByteStreamIndex();
		// A missing CRC table gets 0 like the other main tables, not the 65535 used inside the
		// configuration block. Its offset is taken only after the whole configuration block has
		// been added, so the CRC table follows the last non-empty configuration entry.
		this.setCRCByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		
		// Offsets inside the configuration data block; 0xFFFF marks missing configuration data
		tableByteStreamIndex = getDiagnosticModuleConfigurationDataIndex();
		// The cast binds before the subtraction, so (int)Math.pow(2,16) is 65536 and missing
		// entries get 65535. Example: the cursor is at 500 after the clock table, diagnostic size
		// is 0, base is 12, Exp1 is 8 and the rest are 0. Diagnostic gets 65535, base 500, Exp1
		// 512, Exp2 to Exp8 65535, and a non-empty CRC table starts at 520.
		this.setDiagnosticModuleConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		// This second cursor replays the sizes that were already added to currentTableOffset
		// above. It must therefore step through the entries in the same order: diagnostic, base,
		// then Exp1 to Exp8. Otherwise the offsets inside the block would not line up with the CRC
		// offset computed from the total.
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getBaseModuleConfigurationDataIndex();
		this.setBaseModuleConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getExp1ConfigurationDataIndex();
		this.setExp1ConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getExp2ConfigurationDataIndex();
		this.setExp2ConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getExp3ConfigurationDataIndex();
		this.setExp3ConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getExp4ConfigurationDataIndex();
		this.setExp4ConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getExp5ConfigurationDataIndex();
		this.setExp5ConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getExp6ConfigurationDataIndex();
		this.setExp6ConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getExp7ConfigurationDataIndex();
		this.setExp7ConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getExp8ConfigurationDataIndex();
		this.setExp8ConfigurationDataOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? (int)Math.pow(2,16)-1 : configurationDataOffset);
		configurationDataOffset += tableByteStreamSizes[tableByteStreamIndex];
		
		// Tool directory follows the CRC table
		this.setToolByteStreamOffset(toolDirectoryByteStream.length == 0 ? 0 : currentTableOffset);
		// The tool directory length comes from the inherited toolDirectoryByteStream field, not
		// from tableByteStreamSizes, so the caller's array has no slot for it. Its offset is set
		// just above from the same length, and it is 0 when that array is empty.
		currentTableOffset += toolDirectoryByteStream.length;
		
		tableByteStreamIndex = getPositionByteStreamIndex();
		// The position table and all later tables continue the main cursor after the tool
		// directory, and each empty one gets offset 0.
		this.setPositionByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getWorkspaceByteStreamIndex();
		this.setWorkspaceSizeByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getPasswordByteStreamIndex();
		this.setPasswordByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getSymbolicByteStreamIndex();
		this.setSymbolicInfoByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getIOUserTextByteStreamIndex();
		this.setIOUserTextByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getProfibusIOTextByteStreamIndex();
		this.setProfibusIOTextByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getCascadingIOTextByteStreamIndex();
		this.setCascadingIOTextByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getMotionControlByteStreamIndex();
		this.setMotionControlByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getCellUserTextByteStreamIndex();
		this.setCellUserTextByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getLabelByteStreamIndex();
		this.setLabelByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getCommentByteStreamIndex();
		this.setCommentByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getPageCommentByteStreamIndex();
		this.setPageCommentByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getProjectDataByteStreamIndex();
		this.setProjectDataByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getMotionControlFormulaDataByteStreamIndex();
		this.setMotionControlFormulaDataByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getHarwareVersionByteStreamIndex();
		this.setHardwareVersionByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getFileFormatByteStreamIndex();
		this.setFileFormatByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getPageByteStreamIndex();
		this.setPageByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getStandardInputByteStreamIndex();
		this.setStandardInputByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getMotionControlCamshaftFormulaByteStreamIndex();
		this.setMotionControlCamshaftFormulaByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getDateLastSavedByteStreamIndex();
		this.setDateLastSavedByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getRLoByteStreamIndex();
		this.setRLoByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getRLoUserTextByteStreamIndex();
		this.setRLoUserTextByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getVersionAndBuildByteStreamIndex();
		this.setVersionAndBuildByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getReadProtectionByteStreamIndex();
		this.setReadProtectionByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getUserDefinedBlocksByteStreamIndex();
		this.setUserDefinedBlocksByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getLastSavedBuildNumberIndex();
		this.setLastSavedBuildNumberByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getUserDefinedBlockNameByteStreamIndex();
		this.setUserDefinedBlockNameByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getChoiceTableByteStreamIndex();
		this.setChoiceTableByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getDiagnosticPointBlockTableByteStreamIndex();
		this.setDiagnosticPointBlockTableByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getDiagnosticWordByteStreamIndex();
		this.setDiagnosticWordTextByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);		
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];		
		tableByteStreamIndex = getDiagnosticPointDataByteStreamIndex();
		this.setDiagnosticPointDataByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);		
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getDiagnosticPointBlockPositionByteStreamIndex();
		this.setDiagnosticPointBlockPositionByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);		
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getScopeByteStreamIndex();
		this.setScopeByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getResponsibilityByteStreamIndex();
		this.setResponsibilityByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getPriorityByteStreamIndex();
		this.setPriorityByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getBlockInstanceByteStreamIndex();
		this.setBlockInstanceByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getHardwareModuleLocationDescriptionByteStreamIndex();
		this.setHardwareModuleLocationDescriptionByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getLanguageByteStreamIndex();
		this.setLanguageByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getSpeedMonitorLocationDescriptionByteStreamIndex();
		this.setSpeedMonitorLocationDescriptionByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getPVISByteStreamIndex();
		this.setPVISByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getAnalogLimitValueMonitoringByteStreamIndex();
		this.setAnalogLimitValueMonitoringByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getAnalogOutputSignalsCommentsByteStreamIndex();
		this.setAnalogOutputSignalsCommentsByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getAnalogRangeMonitoringCommentsByteStreamIndex();
		this.setAnalogRangeMonitoringCommentsByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getEquipmentIdsForPeripheralModulesByteStreamIndex();
		this.setEquipmentIdsForPeripheralModulesByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getLocationDescriptionsForPeripheralModulesByteStreamIndex();
		this.setLocationDescriptionsForPeripheralModulesByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getPowerSupplyByteStreamIndex();
		this.setPowerSupplyByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getExtendedVirtualIOsByteStreamIndex();
		this.setExtendedVirtualIOsByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getUserMessagesByteStreamIndex();
		this.setUserMessagesByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getIntegeratedLinkEquipmentIdByteStreamIndex();
		this.setintegratedLinkEquipIdByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getintegratedLinkLocationDescByteStreamIndex();
		this.setIntegeratedLinkLocDescByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		// The four macro tables (connector, diag bit, properties, real block position) are laid
		// out back to back in this order. getDirectoryByteStream lists the macro lengths in the
		// same order.
		tableByteStreamIndex = getMacroConnectorBlockByteStreamIndex();
		this.setMacroConnectorBlockByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getMacroDiagBitBlockByteStreamIndex();
		this.setMacroDiagBitBlockByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];		
		tableByteStreamIndex = getMacroPropertiesDataByteStreamIndex();
		this.setMacroPropertiesDataByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];	
		tableByteStreamIndex = getMacroRealBlockPositionByteStreamIndex();
		this.setMacroRealBlockPositionByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getFieldbusMM0XPEquipIdByteStreamIndex();
		this.setFieldbusMM0XPEquipIdByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getFieldbusMM0XPLocDescByteStreamIndex();
		this.setFieldbusMM0XPLocDescByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getLOOPBlockIdsAndPositionsByteStreamIndex();
		this.setLOOPBlockIdsAndPositionsByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getEquipIdForSECModulesByteStreamIndex();
		this.setSECModulesEquipIdByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getLocDescForSECModulesByteStreamIndex();
		this.setSECModulesLocDescByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		tableByteStreamIndex = getSECModulesIOsUserTextByteStreamIndex();
		this.setSECModulesIOsUserTextsByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		// This entry is stored through setSmartMotionMonitorConfigBSOffset, which hands the offset
		// to setToolOffset at tool index 122 instead of calling an inherited directory setter.
		tableByteStreamIndex = getSmartMotionMonitorConfigBSIndex();
		this.setSmartMotionMonitorConfigBSOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		// End of file comes last, so when it is non-empty its offset equals the combined length of
		// the directory and of every table laid out before it.
		tableByteStreamIndex = getEndOfFileByteStreamIndex();
		this.setEndOfFileByteStreamOffset(tableByteStreamSizes[tableByteStreamIndex] == 0 ? 0 : currentTableOffset);
		currentTableOffset += tableByteStreamSizes[tableByteStreamIndex];
		
		// Returns the inherited directoryByteStream and toolDirectoryByteStream fields, in that
		// order; getDirectoryByteStream keeps only the first.
		return new byte[][] {directoryByteStream, 
				             toolDirectoryByteStream};
	}
	
	/**
	 * Size-array position of the smart motion monitor configuration. In the array built by
	 * getDirectoryByteStream, index 76 holds smartModeMonitorConfigBS.length.
	 */
	protected int getSmartMotionMonitorConfigBSIndex()
	{
		return 76;
	}
	
	/**
	 * Index 77 is the last element of the 78-element size array built in getDirectoryByteStream,
	 * the end-of-file stream length.
	 */
	@Override
	protected int getEndOfFileByteStreamIndex() 
	{
		return 77;
	}
	
	/**
	 * Passes the offset to setToolOffset together with tool positions 122 and 123, that is
	 * getToolIndex and the position after it. Those positions end just before the end-of-file
	 * position 124 reported by getEndOfFileByteStreamOffset.
	 */
	protected void setSmartMotionMonitorConfigBSOffset(int offset) 
	{
		int toolIndex = getToolIndex();
		setToolOffset(offset, toolIndex , toolIndex + 1);
	}
	
	/**
	 * Being static, it can be read without an instance. It gives the tool directory position where
	 * the smart motion monitor offset is stored.
	 */
	public static final int getToolIndex() 
	{
		return 122;
	}
	
	/**
	 * Returns 126, the tool directory length for this layout.
	 */
	@Override
	public int getToolDirectoryByteStreamSize()
	{
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_5_0;
	}

	/**
	 * Returns 124, a position inside the 126-byte tool directory and not an offset computed by
	 * generateDirectoryByteStream. 126 minus 2 leaves positions 124 and 125 at the end of the tool
	 * directory.
	 */
	@Override
	public int getEndOfFileByteStreamOffset()
	{
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_5_0 - 2;
	}

	/**
	 * Builds each table's byte stream only to read its length, lays out the directory from those
	 * lengths, and drops the streams. splitBlocksIO changes only which hardware stream is
	 * measured.
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean splitBlocksIO)
	{		
		// The four managers fetched here supply many of the streams below; the rest come from
		// getTableManager(), shared factory singletons, or sub table objects built on the spot.
		ProgramTableManager mpnozTableManager = getTableManager();
		
		Header headerManager                       = mpnozTableManager.getHeaderManager();
		BlockWorkspace  blockManager               = mpnozTableManager.getBlockManager();
		HardwareConfigManager hardwareModuleManager                  = mpnozTableManager.getHardwareModuleManager();
		ClockStreamManager clockManager                        = mpnozTableManager.getClockManager();
		
		byte[] headerByteStream                = headerManager.getHeaderByteStream();
		byte[] blockByteStream                 = blockManager.getBlockByteStream();
		// With splitBlocksIO true the download form of the hardware stream is measured; with false
		// the regular hardware stream is measured, so the two can give different later offsets.
		byte[] hardwareIOByteStream                = splitBlocksIO? hardwareModuleManager.getHardwareByteStreamForDownload() : hardwareModuleManager.getHardwareByteStream();
		byte[] clockByteStream                 = clockManager.getClockByteStream();
		byte[] diagnosticModuleBS              = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleBS                    = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		
		// All eight expansion streams start as ByteStreamUtils.EMPTY_BYTES and are replaced only
		// outside the mBX family. For mBX projects their size slots carry the length of
		// EMPTY_BYTES, and generateDirectoryByteStream stores 65535 for any slot whose length is
		// zero.
		byte[] rhsExp0BS                      = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsExp1BS                      = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsExp2BS                      = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsExp3BS                      = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsExp4BS                      = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsExp5BS                      = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsExp6BS                      = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsExp7BS                      = ByteStreamUtils.EMPTY_BYTES;
		
		//Exp modules are not used with the mBX base module family
		if(!mpnozTableManager.is_mBXBaseModuleFamily()) 
		{
			// Expansion numbers 0 to 7 go into rhsExp0BS to rhsExp7BS, which fill size positions 6
			// to 13, directly after the base module entry; the second argument is true for all
			// eight.
			rhsExp0BS                     = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
			rhsExp1BS                     = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
			rhsExp2BS                     = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
			rhsExp3BS                     = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
			rhsExp4BS                     = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
			rhsExp5BS                     = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
			rhsExp6BS                     = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
			rhsExp7BS                     = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
		}	
		
		// The CRC stream is measured here, but generateDirectoryByteStream places it after the
		// whole configuration block, not right after the clock table.
		byte[] crcByteStream                   = getTableManager().getCRCManager().getCRCByteStream();
		byte[] positionByteStream              = blockManager.getPositionByteStream();
		byte[] workspaceByteStream             = getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream              = getTableManager().getPasswordManager().getPasswordByteStream();
		byte[] symbolicByteStream              = hardwareModuleManager.getSymbolicInformationByteStream();
		byte[] ioUserTextByteStream            = hardwareModuleManager.getIOUserTextByteStream();
		byte[] profibusIOTextByteStream        = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOTextByteStream       = hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] motionControlIOByteStream       = blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream          = blockManager.getCellUserTextByteStream();
		byte[] labelByteStream                 = blockManager.getLabelByteStream();
		byte[] commentByteStream               = getTableManager().getProgramDataManager().getCommentByteStream();
		byte[] pageCommentByteStream           = getTableManager().getPageManager().getPageCommentByteStream();
		byte[] programDataByteStream           = getTableManager().getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormulaByteStream  = blockManager.getMotionControlFormulaByteStream();
		byte[] hardwareVersionByteStream       = hardwareModuleManager.getHardwareVersionByteStream();
		byte[] fileFormatByteStream            = getTableManager().getFileFormatManager().getFileFormatByteStream();
		byte[] pageByteStream                  = getTableManager().getPageByteStream();
		byte[] standardInputByteStream         = blockManager.getStandardInputByteStream();
		byte[] motionControlCamshaftFormulaByteStream       = blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream         = headerManager.getDateLastSavedByteStream();
		byte[] rLoByteStream                   = blockManager.getRLoByteStream();
		byte[] rLoUserTextByteStream           = blockManager.getRLoUserTextByteStream();
		byte[] versionAndBuildByteStream	   = getTableManager().getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream		   = getTableManager().getReadProtectionByteStream();
		byte[] userDefinedBlocksByteStream	   = getTableManager().getUserDefinedBlocksByteStream();
		byte[] lastSavedVersionAndBuildByteStream  = getTableManager().getLastSavedVersionAndBuildByteStream();
		byte[] userDefinedBlockNameByteStream	   = getTableManager().getUserDefinedBlockNameByteStream();
		// The choice table and diagnostic word text are requested with true, as are the scope,
		// responsibility and priority streams below; what the flag selects is decided inside those
		// methods.
		byte[] choiceTableByteStream				= getTableManager().getChoiceTableByteStream(true);
		byte[] diagnosticPointBlockTableByteStream = getTableManager().getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticWordTextByteStream        = getTableManager().getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointDataByteStream        = getTableManager().getDiagnosticPointDataByteStream();
		byte[] diagnosticPointPositionByteStream    = getTableManager().getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority come from shared factory singletons, each given the
		// table manager's text converter, instead of from getters on the table manager.
		byte[] scopeByteStream	   = ScopeFactory.instance().getGlobalByteStream(this.mpnozTableManager.getTextConverter(), true);
		byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(this.mpnozTableManager.getTextConverter(), true);
		byte[] priorityByteStream = PrioFactory.instance().getGlobalByteStream(this.mpnozTableManager.getTextConverter(), true);
		byte[] blockInstanceByteStream		   = getTableManager().getBlockInstanceByteStream();
		byte[] locationByteStream		   = hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] languageByteStream		   = getTableManager().getLanguageByteStream();
		byte[] speedMonitorLocationDescByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// The diagnostic registry header comes from a static accessor rather than from the table
		// manager, and its length sits at size position 54.
		byte[] diagnosticRegistryHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogLimitValueMonitoringByteStream = blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream(); 
		byte[] analogRangeMonitoringCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		// The extra information length goes to size position 58, between the analog range
		// monitoring comments and the peripheral module equipment ids.
		byte[] extraInformationBS = getTableManager().getExtraInformationBytestream();
		byte[] equipmentIdsForPeripheralModulesBS = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsForPeripheralModulesBS = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] powerSupplyBS = blockManager.getPowerSupplyByteStream();
		byte[] extendedVirtualIOsBS = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		
		byte[] userMessagesBS = blockManager.getUserMessagesByteStream();
		
		// Integrated-link equipment ids are built by a new IntegratedLinkEquipIdSubTable over this
		// table manager. The matching location description below stays EMPTY_BYTES.
		byte[] integratedLinkEquipmentIdBS = new IntegratedLinkEquipIdSubTable(mpnozTableManager).generateOverallSubTableBS();
		byte[] integratedLinkLocationDescBS = ByteStreamUtils.EMPTY_BYTES;
		
		byte[] macroConnectorBlockBS = blockManager.generateMacroConnectorBlockByteStream();
		byte[] macroDiagBitBlockBS = blockManager.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesDataBS = blockManager.generateMacroPropertiesDataByteStream();
		byte[] macroRealPositionDataBS = blockManager.generateMacroRealBlockPositionByteStream();

		// Both fieldbus sub tables are built anew from FieldbusDummyEquipId and
		// FieldbusDummyLocDesc on each call, so their lengths follow the table manager's state at
		// that moment.
		byte[] fieldbusEquipmentId = new FieldbusDummyEquipId(getTableManager()).generateOverallSubTableBS();
		byte[] fieldbusLocationDesc = new FieldbusDummyLocDesc(getTableManager()).generateOverallSubTableBS();

		byte[] LOOPBlockIdsAndPositionsBS = blockManager.generateLOOPBlockIdAndPositionByteStream();

		// The SEC equipment id stream comes from a SecDummyModuleSubTable, while the SEC location
		// descriptions and IO user texts come from the hardware module manager.
		byte[] equipIdForSECModulesBS = new SecDummyModuleSubTable(mpnozTableManager).generateOverallSubTableBS();
		byte[] locDescForSECModulesBS = hardwareModuleManager.getSECModulesLocationDescByteStream();
		byte[] iosUserTextForSECModulesBS = hardwareModuleManager.getSECModulesIOsUserTextByteStream();

		// The smart motion monitor stream is always EMPTY_BYTES here, so the offset stored at tool
		// index 122 depends only on that array's length.
		byte[] smartModeMonitorConfigBS = ByteStreamUtils.EMPTY_BYTES;
		// End of file is measured last and must stay the final array element, position 77, as
		// getEndOfFileByteStreamIndex returns.
		byte[] endOfFileByteStream = getTableManager().getEndOfFileByteStream();

		// Passes 78 lengths in a fixed order, and each position must match the index getter that
		// the layout code uses for it. Adding a table therefore means putting its length at the
		// right place and keeping the later getters in step. Only element 0, the directory byte
		// stream, is returned.
		return generateDirectoryByteStream(new int[] {headerByteStream.length,
				                                      blockByteStream.length,
				                                      hardwareIOByteStream.length,
				                                      clockByteStream.length,
				                                      diagnosticModuleBS.length,
				                                      baseModuleBS.length,
				                                      rhsExp0BS.length,
				                                      rhsExp1BS.length,
				                                      rhsExp2BS.length,
				                                      rhsExp3BS.length,
				                                      rhsExp4BS.length,
				                                      rhsExp5BS.length,
				                                      rhsExp6BS.length,
				                                      rhsExp7BS.length,
				                                      crcByteStream.length,
				                                      positionByteStream.length,
				                                      workspaceByteStream.length,
				                                      passwordByteStream.length,
				                                      symbolicByteStream.length,
				                                      ioUserTextByteStream.length,
				                                      profibusIOTextByteStream.length,
				                                      cascadingIOTextByteStream.length,
				                                      motionControlIOByteStream.length,
				                                      cellUserTextByteStream.length,
				                                      labelByteStream.length,
				                                      commentByteStream.length,
				                                      pageCommentByteStream.length,
				                                      programDataByteStream.length,
				                                      motionControlFormulaByteStream.length,
				                                      hardwareVersionByteStream.length,
				                                      fileFormatByteStream.length,
				                                      pageByteStream.length,
				                                      standardInputByteStream.length,
				                                      motionControlCamshaftFormulaByteStream.length,
				                                      dateLastSavedByteStream.length,
				                                      rLoByteStream.length,
				                                      rLoUserTextByteStream.length,
				                                      versionAndBuildByteStream.length,
				                                      readProtectionByteStream.length,
				                                      userDefinedBlocksByteStream.length,
				                                      lastSavedVersionAndBuildByteStream.length,
				                                      userDefinedBlockNameByteStream.length,
				                                      choiceTableByteStream.length,
				                                      diagnosticPointBlockTableByteStream.length,
				                                      diagnosticWordTextByteStream.length,
				                                      diagnosticPointDataByteStream.length,
				                                      diagnosticPointPositionByteStream.length,
				                                      scopeByteStream.length,
				                                      responsibilityByteStream.length,
				                                      priorityByteStream.length,
				                                      blockInstanceByteStream.length,
				                                      locationByteStream.length,
				                                      languageByteStream.length,
				                                      speedMonitorLocationDescByteStream.length,
				                                      diagnosticRegistryHeaderByteStream.length,
				                                      analogLimitValueMonitoringByteStream.length,
				                                      analogOutputSignalsCommentByteStream.length,
				                                      analogRangeMonitoringCommentsByteStream.length,
				                                      extraInformationBS.length,
				                                      equipmentIdsForPeripheralModulesBS.length,
				                                      locationDescriptionsForPeripheralModulesBS.length,
				                                      powerSupplyBS.length,
				                                      extendedVirtualIOsBS.length,
				                                      userMessagesBS.length,
				                                      integratedLinkEquipmentIdBS.length,
				                                      integratedLinkLocationDescBS.length,
				                                      macroConnectorBlockBS.length,
				                                      macroDiagBitBlockBS.length,
				                                      macroPropertiesDataBS.length,
				                                      macroRealPositionDataBS.length,
				                                      fieldbusEquipmentId.length,
				                                      fieldbusLocationDesc.length,
								      				  LOOPBlockIdsAndPositionsBS.length,
				                                      equipIdForSECModulesBS.length,
				                                      locDescForSECModulesBS.length,
				                                      iosUserTextForSECModulesBS.length,
				                                      smartModeMonitorConfigBS.length,
				                                      endOfFileByteStream.length
				                                      })[0];
	}
}
