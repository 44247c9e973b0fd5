/*
 * Works out where each data block of a saved program table sits in the output byte stream, and
 * fills the block directory with those positions. getDirectoryByteStream asks the program table
 * manager and its header, block, hardware and clock managers, plus several factories and sub-table
 * builders, for every block's byte stream. It passes only their lengths, in one fixed order, to
 * generateDirectoryByteStream. That method walks the lengths as a running sum that starts just
 * past the directory. It writes each start through inherited setters into the main directory or
 * the tool directory. This subclass adds four blocks at size-array positions 70 to 73, whose
 * offsets occupy two-byte slots at 110 to 116 of a 118-byte tool directory.
 */
package com.dravera.ie.mpnoz.core.table.directory;
import com.dravera.ie.mpnoz.core.project.directory.ProjectDataDirFilter;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

/**
 * Builds on the inherited directory layout by adding two fieldbus blocks and redefining the
 * loop-block and end-of-file positions, so the size array handed to generateDirectoryByteStream
 * must have 74 entries, one per position 0 to 73.
 */
public class BlockStream extends ProjectDataDirFilter {

	private static final long serialVersionUID = -4666600503784254848L;

	/**
	 * Public constructor
	 * @param manager program table manager object reference
	 */
    public BlockStream(ProgramTableManager manager) {
        // Creates a filter with no directory stream; offsets only become meaningful once
        // generateDirectoryByteStream or getDirectoryByteStream has run.
        super(manager);
    }

	/**
	 * Public constructor taking a directory bytestream for derivation of all
	 * block directory offsets.
	 */
    public BlockStream(ProgramTableManager manager, byte[] dirBS) {
        // The superclass reads block offsets out of the given directory bytes instead of computing
        // them from block sizes.
        super(manager, dirBS);
    }

    /** @see ProjectDataDirFilter#generateDirectoryByteStream(int[]) */
    @Override
    public byte[][] generateDirectoryByteStream(int[] filteredBSBlockSizeArr) {
        // Resets the inherited directory buffers before any offset is written, so a repeated call
        // does not mix new offsets with ones left from an earlier layout.
        clearDirectoryByteStream();
        
        // The first block starts right after the directory itself, so every offset written below
        // is measured from the start of the whole stream, not from the end of the directory.
        int offset = getDirectoryByteStreamSize();
        int index;

        // The header offset is set whatever the header's size; every other block below gets 0 when
        // its size is 0.
        index = getHeaderByteStreamIndex();
        setHeaderByteStreamOffset(offset);
        offset += filteredBSBlockSizeArr[index];

        index = getTableByteStreamIndex();
        // An empty block gets offset 0 rather than the current position, and adding its zero size
        // leaves the running offset unchanged for the next block. For example, with a directory of
        // 100 bytes, a 20-byte header, an empty table and a 30-byte hardware block, the header is
        // at 100, the table is 0 and the hardware block is at 120.
        setTableByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getHardwareByteStreamIndex();
        setHardwareByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getClockByteStreamIndex();
        setClockByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        // The configuration data blocks lie between the clock and the CRC block
        int configOffset = offset;
        offset += filteredBSBlockSizeArr[getDiagnosticModuleConfigurationDataIndex()];
        offset += filteredBSBlockSizeArr[getBaseModuleConfigurationDataIndex()];
        offset += filteredBSBlockSizeArr[getExp1ConfigurationDataIndex()];
        offset += filteredBSBlockSizeArr[getExp2ConfigurationDataIndex()];
        offset += filteredBSBlockSizeArr[getExp3ConfigurationDataIndex()];
        offset += filteredBSBlockSizeArr[getExp4ConfigurationDataIndex()];
        offset += filteredBSBlockSizeArr[getExp5ConfigurationDataIndex()];
        offset += filteredBSBlockSizeArr[getExp6ConfigurationDataIndex()];
        offset += filteredBSBlockSizeArr[getExp7ConfigurationDataIndex()];
        offset += filteredBSBlockSizeArr[getExp8ConfigurationDataIndex()];

        // The CRC block follows the last configuration block; with 12 bytes of configuration data
        // starting at 160, the CRC offset is 172.
        index = getCRCByteStreamIndex();
        setCRCByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        // Empty configuration data blocks get the offset 0xFFFF
        int index_guard = getDiagnosticModuleConfigurationDataIndex();
        // Empty configuration blocks are marked with 0xFFFF instead of the 0 used elsewhere.
        // configOffset still advances by the size, zero in that case, so a 0 size for the
        // diagnostic block and 12 for the base block give offsets 0xFFFF and 160.
        setDiagnosticModuleConfigurationDataOffset(
            	filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];

        index_guard = getBaseModuleConfigurationDataIndex();
        setBaseModuleConfigurationDataOffset(
                filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];

        

        // Expansion blocks 1 to 8 follow the base block in order, each starting where the previous
        // one ended, so removing or reordering a step shifts every later expansion offset.
        index_guard = getExp1ConfigurationDataIndex();
        setExp1ConfigurationDataOffset(
        	filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];

        index_guard = getExp2ConfigurationDataIndex();
        setExp2ConfigurationDataOffset(
        	filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];
        
        index_guard = getExp3ConfigurationDataIndex();
        setExp3ConfigurationDataOffset(
        	filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];
        
        index_guard = getExp4ConfigurationDataIndex();
        setExp4ConfigurationDataOffset(
        	filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];
        
        index_guard = getExp5ConfigurationDataIndex();
        setExp5ConfigurationDataOffset(
        	filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];
        
        index_guard = getExp6ConfigurationDataIndex();
        setExp6ConfigurationDataOffset(
        	filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];

        index_guard = getExp7ConfigurationDataIndex();
        setExp7ConfigurationDataOffset(
        	filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];
        
        index_guard = getExp8ConfigurationDataIndex();
        setExp8ConfigurationDataOffset(
        	filteredBSBlockSizeArr[index_guard] == 0 ? 0xFFFF: configOffset);
        configOffset += filteredBSBlockSizeArr[index_guard];

        
        // The tool directory is placed right after the CRC block. Its size comes from the length
        // of the inherited toolDirectoryByteStream array, not from the size array, so the caller
        // has no slot for it.
        setToolByteStreamOffset(
            toolDirectoryByteStream.length == 0 ? 0 : offset);
        offset += toolDirectoryByteStream.length;

        // From here on each remaining block follows the same pattern. It takes its position in the
        // size array from its index getter, sets offset 0 if empty or the running offset
        // otherwise, and then adds its size. The order of these steps is the order of the blocks
        // in the stream.
        index = getPositionByteStreamIndex();
        setPositionByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getWorkspaceByteStreamIndex();
        setWorkspaceSizeByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getPasswordByteStreamIndex();
        setPasswordByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getSymbolicByteStreamIndex();
        setSymbolicInfoByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getIOUserTextByteStreamIndex();
        setIOUserTextByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getProfibusIOTextByteStreamIndex();
        setProfibusIOTextByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getCascadingIOTextByteStreamIndex();
        setCascadingIOTextByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getMotionControlByteStreamIndex();
        setMotionControlByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        // Keeping this order matters because each step's offset depends on the sum of every
        // earlier size.
        index = getCellUserTextByteStreamIndex();
        setCellUserTextByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getLabelByteStreamIndex();
        setLabelByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getCommentByteStreamIndex();
        setCommentByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getPageCommentByteStreamIndex();
        setPageCommentByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getProjectDataByteStreamIndex();
        setProjectDataByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getMotionControlFormulaDataByteStreamIndex();
        setMotionControlFormulaDataByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getHarwareVersionByteStreamIndex();
        setHardwareVersionByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getFileFormatByteStreamIndex();
        setFileFormatByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getPageByteStreamIndex();
        setPageByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getStandardInputByteStreamIndex();
        setStandardInputByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getMotionControlCamshaftFormulaByteStreamIndex();
        setMotionControlCamshaftFormulaByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getDateLastSavedByteStreamIndex();
        setDateLastSavedByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getRLoByteStreamIndex();
        setRLoByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getRLoUserTextByteStreamIndex();
        setRLoUserTextByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getVersionAndBuildByteStreamIndex();
        setVersionAndBuildByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getReadProtectionByteStreamIndex();
        setReadProtectionByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getUserDefinedBlocksByteStreamIndex();
        setUserDefinedBlocksByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getLastSavedBuildNumberIndex();
        setLastSavedBuildNumberByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getUserDefinedBlockNameByteStreamIndex();
        setUserDefinedBlockNameByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getChoiceTableByteStreamIndex();
        setChoiceTableByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getDiagnosticPointBlockTableByteStreamIndex();
        setDiagnosticPointBlockTableByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getDiagnosticWordByteStreamIndex();
        setDiagnosticWordTextByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getDiagnosticPointDataByteStreamIndex();
        setDiagnosticPointDataByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getDiagnosticPointBlockPositionByteStreamIndex();
        setDiagnosticPointBlockPositionByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        // Scope, responsibility and priority blocks come from the global streams of their
        // factories in getDirectoryByteStream and are laid out consecutively here.
        index = getScopeByteStreamIndex();
        setScopeByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getResponsibilityByteStreamIndex();
        setResponsibilityByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getPriorityByteStreamIndex();
        setPriorityByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getBlockInstanceByteStreamIndex();
        setBlockInstanceByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getHardwareModuleLocationDescriptionByteStreamIndex();
        setHardwareModuleLocationDescriptionByteStreamOffset(
                filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getLanguageByteStreamIndex();
        setLanguageByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        index = getSpeedMonitorLocationDescriptionByteStreamIndex();
        setSpeedMonitorLocationDescriptionByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getPVISByteStreamIndex();
        setPVISByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getAnalogLimitValueMonitoringByteStreamIndex();
        setAnalogLimitValueMonitoringByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getAnalogOutputSignalsCommentsByteStreamIndex();
        setAnalogOutputSignalsCommentsByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getAnalogRangeMonitoringCommentsByteStreamIndex();
        setAnalogRangeMonitoringCommentsByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getEquipmentIdsForPeripheralModulesByteStreamIndex();
        setEquipmentIdsForPeripheralModulesByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getLocationDescriptionsForPeripheralModulesByteStreamIndex();
        setLocationDescriptionsForPeripheralModulesByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getPowerSupplyByteStreamIndex();
        setPowerSupplyByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getExtendedVirtualIOsByteStreamIndex();
        setExtendedVirtualIOsByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        // Two integrated-link blocks follow the user messages; getDirectoryByteStream always
        // supplies the location-description one as an empty array, so its offset comes out as 0.
        index = getUserMessagesByteStreamIndex();
        setUserMessagesByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getIntegeratedLinkEquipmentIdByteStreamIndex();
        setintegratedLinkEquipIdByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getintegratedLinkLocationDescByteStreamIndex();
        setIntegeratedLinkLocDescByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getMacroConnectorBlockByteStreamIndex();
        setMacroConnectorBlockByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getMacroDiagBitBlockByteStreamIndex();
        setMacroDiagBitBlockByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getMacroPropertiesDataByteStreamIndex();
        setMacroPropertiesDataByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        index = getMacroRealBlockPositionByteStreamIndex();
        setMacroRealBlockPositionByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        // The fieldbus equipment-id and location-description blocks use indices 70 and 71 declared
        // in this class and store their offsets in tool-directory slots at 110 and 112.
        index = getFieldbusMM0XPEquipIdByteStreamIndex();
        setFieldbusMM0XPEquipIdByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        index = getFieldbusMM0XPLocDescByteStreamIndex();
        setFieldbusMM0XPLocDescByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        // The loop-block offset is stored at tool-directory slot 114 through the override below.
        index = getLOOPBlockIdsAndPositionsByteStreamIndex();
        setLOOPBlockIdsAndPositionsByteStreamOffset(
        		filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];
        
        // The end-of-file block is laid out last. Its size sits at array position 73, the final
        // entry of the 74-element size array.
        index = getEndOfFileByteStreamIndex();
        setEndOfFileByteStreamOffset(
            filteredBSBlockSizeArr[index] == 0 ? 0 : offset);
        offset += filteredBSBlockSizeArr[index];

        // Returns the inherited arrays themselves, not copies, as a pair: index 0 is the main
        // directory, index 1 the tool directory. Later writes to those fields are therefore
        // visible through the returned pair.
        byte[][] dirBSWithToolBS = new byte[2][];
        dirBSWithToolBS[0] = directoryByteStream;
        dirBSWithToolBS[1] = toolDirectoryByteStream;

        return dirBSWithToolBS;
    }

    /**
     * Position of the fieldbus equipment-id block size in the size array; getDirectoryByteStream
     * puts that block's length at position 70.
     */
    protected int getFieldbusMM0XPEquipIdByteStreamIndex() {
    	return 70;
	}
    
    /**
     * Position 71 of the size array, directly after the equipment-id block.
     */
    protected int getFieldbusMM0XPLocDescByteStreamIndex() {
    	return 71;
	}
    
    @Override
    protected int getLOOPBlockIdsAndPositionsByteStreamIndex() {
    	// Position 72, which the loop-block length occupies in the array built by
    	// getDirectoryByteStream.
    	return 72;
	}
    
    @Override
    protected int getEndOfFileByteStreamIndex() {
        // Position 73, the last entry, so the size array must hold 74 values or the lookup throws
        // ArrayIndexOutOfBoundsException.
        return 73;
    }

	/**
	 * Stores the offset in the tool directory across two consecutive byte positions, here 110 and
	 * 111, as the index and index plus one passed to setToolOffset.
	 */
	protected void setFieldbusMM0XPEquipIdByteStreamOffset(int offset) {
		int index = getFieldbusMM0XPEquipIdByteStreamOffset();
		setToolOffset(offset, index, index + 1);
	}
    
	/**
	 * Byte position of this block's offset slot within the tool directory; the four slots of this
	 * class sit two bytes apart at 110, 112, 114 and 116.
	 */
	public int getFieldbusMM0XPEquipIdByteStreamOffset() {
        return 110;
    }
	
	/**
	 * Writes to tool-directory bytes 112 and 113, immediately after the equipment-id slot.
	 */
	protected void setFieldbusMM0XPLocDescByteStreamOffset(int offset) {
		int index = getFieldbusMM0XPLocDescByteStreamOffset();
		setToolOffset(offset, index, index + 1);
	}
    
	/**
	 * Returns the start of the two-byte slot for the fieldbus location-description offset.
	 */
	public int getFieldbusMM0XPLocDescByteStreamOffset() {
        return 112;
    }
	
	@Override
	protected void setLOOPBlockIdsAndPositionsByteStreamOffset(int offset) {
		// Writes to tool-directory bytes 114 and 115.
		int index = getLOOPBlockIdsAndPositionsByteStreamOffset();
		setToolOffset(offset, index, index + 1);
	}
    
	@Override
	public int getLOOPBlockIdsAndPositionsByteStreamOffset() {
        // Returns the start of the loop-block slot, between the fieldbus slots and the end-of-file
        // slot.
        return 114;
    }
	
    @Override
    public int getEndOfFileByteStreamOffset() {
        // The end-of-file slot at 116 is the last one; its two bytes, 116 and 117, end the
        // 118-byte tool directory.
        return 116;
    }

    /** @see ProjectDataDirFilter#getToolDirectoryByteStreamSize() */
    @Override
    public int getToolDirectoryByteStreamSize() {
        // 118 bytes, which is the end-of-file slot start 116 plus its two bytes.
        return TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_1_0_mm0Xp;
    }
    
    /** @see ProjectDataDirFilter#getDirectoryByteStream */
    @Override
    public byte[] getDirectoryByteStream(boolean versionGreaterOrEqual_V81) {
        // Collects every block's byte stream only to measure it; the bytes themselves are neither
        // copied nor concatenated here.
        ProgramTableManager tableManager = getTableManager();
        Header headerManager = tableManager.getHeaderManager();
        BlockWorkspace blockManager = tableManager.getBlockManager();
        HardwareConfigManager hardwareModuleManager = tableManager.getHardwareModuleManager();
        ClockStreamManager clockManager = tableManager.getClockManager();

            byte[] headerBS = headerManager.getHeaderByteStream();
            byte[] blockBS = blockManager.getBlockByteStream();
            // The version flag chooses between the download form and the plain form of the
            // hardware stream, which can change the hardware block's length and thus every later
            // offset.
            byte[] hardwareBS = versionGreaterOrEqual_V81 ?
                hardwareModuleManager.getHardwareByteStreamForDownload() :
                hardwareModuleManager.getHardwareByteStream();
            byte[] clockBS = clockManager.getClockByteStream();
            byte[] dignosticModuleConfigBS = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
            byte[] baseConfigBS = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
            // Expansion slots are numbered from 0 here, so slot 0 feeds the exp1 configuration
            // size and slot 7 the exp8 size.
            byte[] exp1ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0,true);
            byte[] exp2ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1,true);
            byte[] exp3ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2,true);
            byte[] exp4ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3,true);
            byte[] exp5ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4,true);
            byte[] exp6ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5,true);
            byte[] exp7ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6,true);
            byte[] exp8ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7,true);
            byte[] crcBS = getTableManager().getCRCManager().getCRCByteStream();
            byte[] blockPositionBS = blockManager.getPositionByteStream();
            byte[] workspaceBS = getTableManager().getWorkspaceSizeManager().
                getWorkspaceSizeByteStream();
            byte[] passwordBS = getTableManager().getPasswordManager().
                getPasswordByteStream();
            byte[] symbolicBS = hardwareModuleManager.
                getSymbolicInformationByteStream();
            byte[] ioUserTextBS = hardwareModuleManager.
                getIOUserTextByteStream();
            byte[] profibusIOTextBS = hardwareModuleManager.
                getFieldbusModuleOutputsTextBS();
            byte[] casadingIOTextBS = hardwareModuleManager.
                getCascadingIOTextByteStream();
            byte[] motionControlBS = blockManager.getMotionControlIOByteStream();
            byte[] cellUserTextBS = blockManager.getCellUserTextByteStream();
            byte[] labelBS = blockManager.getLabelByteStream();
            byte[] commentBS = getTableManager().getProgramDataManager().getCommentByteStream();
            byte[] pageCommentBS = getTableManager().getPageManager().getPageCommentByteStream();
            byte[] programDataBS = getTableManager().getProgramDataManager().getProgramDataByteStream();
            byte[] motionControlFormulaBS = blockManager.getMotionControlFormulaByteStream();
            byte[] hardwareVersionBS = hardwareModuleManager.getHardwareVersionByteStream();
            byte[] fileFormatBS = getTableManager().getFileFormatManager().getFileFormatByteStream();
            byte[] pageBS = getTableManager().getPageByteStream();
            byte[] stdInputBS = blockManager.getStandardInputByteStream();
            byte[] camFormulaBS = blockManager.getMotionControlCamshaftFormulaByteStream();
            byte[] dateLastSavedBS = headerManager.getDateLastSavedByteStream();
            byte[] rLoBS = blockManager.getRLoByteStream();
            byte[] rLoUserTextBS = blockManager.getRLoUserTextByteStream();
            byte[] versionBuildBS = getTableManager().getFirstSavedVersionAndBuildByteStream();
            byte[] readProtectionBS = getTableManager().getReadProtectionByteStream();
            byte[] userdefinedBlockBS = getTableManager().getUserDefinedBlocksByteStream();
            byte[] lastSavedVersionAndBuildByteStream = getTableManager().getLastSavedVersionAndBuildByteStream();
            byte[] userDefinedBlockNamesByteStream = getTableManager().getUserDefinedBlockNameByteStream();
            byte[] choiceTableByteStream = getTableManager().getChoiceTableByteStream(true);
            byte[] diagnosticPointBlockTableByteStream = getTableManager().getDiagnosticPointBlockTableByteStream();
            byte[] diagnosticWordTextByteStream = getTableManager().getDiagnosticWordTextByteStream(true);
            byte[] diagnosticPointByteStream =  getTableManager().getDiagnosticPointDataByteStream();
            byte[] diagnosticPI = getTableManager().getDiagnosticPointPositionByteStream();
            byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true);
            byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true);
            byte[] priorityByteStream = PrioFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true);
            byte[] blockInstanceByteStream = getTableManager().getBlockInstanceByteStream();
            byte[] locationDescriptionBytestream = hardwareModuleManager.getLocationDescriptionByteStream();
            byte[] languageBytestream = getTableManager().getLanguageByteStream();
            byte[] speedmonitorLocDescByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();
            byte[] versionGreaterOrEqual_V71TableBS = DiagnosticRegistryAccess.getHeaderBytes();
            byte[] analogScaledValueMonitoringLimitValuesByteStream = blockManager.getAnalogScaledInfoByteStream();
            byte[] analogOutputsCommentsByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
            byte[] analogRangeMonitoringCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
            byte[] equipmentIDsByteStream = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
            byte[] locationDescriptionBytestreamForPeripheralModules =  hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
            byte[] powerSupplyByteStream =  blockManager.getPowerSupplyByteStream();
            byte[] extendedVirtualIOsByteStream = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
            byte[] userMessages = blockManager.getUserMessagesByteStream();
            byte[] integeratedLinkEquipmentIdTable = new IntegratedLinkEquipIdSubTable(
              			tableManager).generateOverallSubTableBS();
            // Always an empty array, so this block always receives offset 0 in the directory.
            byte[] integeratedLinkLocDescTable = ByteStreamUtils.EMPTY_BYTES;
            byte[] macroBlock = blockManager.generateMacroConnectorBlockByteStream();
            byte[] macroDiagBlock = blockManager.generateMacroDiagBitBlockByteStream();
            byte[] macroProps = blockManager.generateMacroPropertiesDataByteStream();
            byte[] macroRealBlockPositionTable = blockManager.generateMacroRealBlockPositionByteStream();
            byte[] fieldbusEquipTable = new FieldbusDummyEquipId(
          			getTableManager()).generateOverallSubTableBS();
            byte[] fieldbusLocDescTable = new FieldbusDummyLocDesc(
          			getTableManager()).generateOverallSubTableBS();
            byte[] loopBlocksIdAndPositionsBS =  
            		blockManager.generateLOOPBlockIdAndPositionByteStream();
            byte[] endOfFileBS = getTableManager().getEndOfFileByteStream();
            // Its length is passed at array position 58, between the analog range-monitoring
            // comments and the peripheral-module equipment ids.
            byte[] extrasByteStream = getTableManager().getExtraInformationBytestream();

            // The array order is the contract with the index getters: each length must sit at the
            // position its getter returns, for example the header at 0, the CRC at 14 and
            // end-of-file at 73. Inserting a block means shifting every later entry and index
            // together.
            byte[][] bsTotal = generateDirectoryByteStream(
                new int[] { headerBS.length, blockBS.length, hardwareBS.length, clockBS.length,
                		dignosticModuleConfigBS.length, baseConfigBS.length, exp1ConfigBS.length, exp2ConfigBS.length, exp3ConfigBS.length, exp4ConfigBS.length, exp5ConfigBS.length, exp6ConfigBS.length, exp7ConfigBS.length, exp8ConfigBS.length,
                		crcBS.length, blockPositionBS.length, workspaceBS.length, passwordBS.length, symbolicBS.length, ioUserTextBS.length, profibusIOTextBS.length,
                		casadingIOTextBS.length, motionControlBS.length, cellUserTextBS.length, labelBS.length, commentBS.length,
                		pageCommentBS.length, programDataBS.length, motionControlFormulaBS.length, hardwareVersionBS.length, fileFormatBS.length,
                		pageBS.length, stdInputBS.length, camFormulaBS.length, dateLastSavedBS.length,
                		rLoBS.length, rLoUserTextBS.length, versionBuildBS.length, readProtectionBS.length,  
                		userdefinedBlockBS.length, lastSavedVersionAndBuildByteStream.length, userDefinedBlockNamesByteStream.length,
                		choiceTableByteStream.length, diagnosticPointBlockTableByteStream.length, diagnosticWordTextByteStream.length, 
                		diagnosticPointByteStream.length, diagnosticPI.length,  
                		scopeByteStream.length, responsibilityByteStream.length,priorityByteStream.length, blockInstanceByteStream.length, 
                		locationDescriptionBytestream.length, languageBytestream.length, speedmonitorLocDescByteStream.length,
                		versionGreaterOrEqual_V71TableBS.length, analogScaledValueMonitoringLimitValuesByteStream.length, analogOutputsCommentsByteStream.length, 
                		analogRangeMonitoringCommentsByteStream.length, extrasByteStream.length, equipmentIDsByteStream.length, locationDescriptionBytestreamForPeripheralModules.length, 
                		powerSupplyByteStream.length, extendedVirtualIOsByteStream.length, userMessages.length, integeratedLinkEquipmentIdTable.length, integeratedLinkLocDescTable.length,
                		macroBlock.length, macroDiagBlock.length, macroProps.length, macroRealBlockPositionTable.length,
                		fieldbusEquipTable.length,fieldbusLocDescTable.length,
                		loopBlocksIdAndPositionsBS.length,
                		endOfFileBS.length });
                		
            /* bsTotal[1] holds toolDirectoryByteStream */
            return bsTotal[0];
    }
    
	/**
	 * Equals the end-of-file slot position 116 plus the two bytes that slot occupies.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_1_0_mm0Xp    = 118;

	// This is the last offset of the last block
	public static final int END_OF_FILE_INDEX_V8_1_0_mm0Xp 		   = 116;
	
}
