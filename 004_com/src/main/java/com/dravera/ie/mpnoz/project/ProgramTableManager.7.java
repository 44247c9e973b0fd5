package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.BaseModuleVersionManager;
import com.dravera.ie.mpnoz.fileformat2.MpnozFeature;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.project.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.core.project.blocks.MacroBlock;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.core.project.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.IoAddressable;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.core.project.page.PageManager;
import com.dravera.ie.mpnoz.codegen.program.motion.GearingDataSource;
import com.dravera.ie.mpnoz.codegen.program.motion.UserDefinedUnitsSource;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.Project;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

/**
 * Program table of a project. It keeps the hardware configuration, block workspace and page
 * manager, and most queries here pass straight to _hardwareModuleManager or _blockManager. Those
 * fields must be set before any such query, otherwise the call throws a NullPointerException. The
 * byte stream upgrade and downgrade hooks here return neutral values: -1, 0, an empty array, or
 * the input unchanged.
 */
public class ProgramTableManager implements MaxStatusModulesProvider, ProgramView, Serializable {

	/**
	 * Class handling the versioning information of the base module family of the project
	 */
	public BaseModuleVersionManager baseModuleVersionInformation = null;
	
	/**
	 * HW definition bytestream
	 */
	protected byte[] _hwByteStream = ByteStreamUtils.EMPTY_BYTES;

	/**
	 * Shared by every instance and not final, so an assignment anywhere changes it for all tables.
	 * As a byte it holds -16, bit pattern 0xF0.
	 */
	public static byte ioEmptyMarker = -16;
	/**
	 * Holds the hardware configuration table
	 */
	protected HardwareConfigManager _hardwareModuleManager;
	/**
	 * Manages the blocks of the program table
	 */	
	protected BlockWorkspace _blockManager;
    
	protected PageManager _pageManager;
	
    /**
     * Abstract data source needed by the smart program table access layer objects.
     */
	protected UserDefinedUnitsSource _smartProgramMgr;

    /**
     * Data source for the fail-safe level 3 fix values.
     */
    protected Level3FixValueAccess _failSafeL3FixValueTableMgr;

    /**
     * Abstract data source needed by the gearing access layer objects.
     */
	protected GearingDataSource _gearingManager;
	
	/**
     * Offset to the file format version in the base module config byte stream.
     * 
     * @param baseModuleConfigBS
	 * @return  -1
	 */
	public int getOffsetToFileFormatByteStream(byte[] baseModuleConfigBS) {
		// -1 means there is no offset in this stream. Callers must check for it before using the
		// value as an array index.
		return -1;
	}
	
	/**
     * Downgrades the motion control formula byte stream.
     * 
     * @param tableBs
	 * @return  empty byte array.
	 */
	public byte[] downgradeMotionControlFormulaByteStream(byte[] tableBs) {
      	// The input is ignored. Callers get an empty array rather than the downgraded stream.
      	return (ByteStreamUtils.EMPTY_BYTES);
	}

	/**
	 * @return always -1
	 */
	public int getPVISByteStreamIndex() {
		// -1 means no PVIS stream index. It must not be used to index a byte array.
		return -1;
	}

	/**
     * Hook for subclasses to adjust the tool directory byte stream after downgrade.
     * 
     * @param pvisByteStream
     * @param pvisByteStreamLength
     */
	public void addjustToolDirectoryBytestream(byte[] pvisByteStream, int pvisByteStreamLength) {
		// nothing to do here
	}

	/**
     * Prepares the text byte stream of the diagnostic point block for a downgrade.
     * 
	 * @param pvisByteStream
	 * @param index
	 * @return empty byte array
	 */ 
	public byte[] prepareDiagPointBlockTextBSForDowngrade(byte[] pvisByteStream, int index) {
        // Neither argument is read. The result is always an empty array.
        return ByteStreamUtils.EMPTY_BYTES;
	}  

	/**
     * Sets the offset for the PVIS byte stream.
     * 
     * @param offset
     * @param overflow
     * @param value
     */
	public void setOffsetForPVISByteStream(byte[] offset, int overflow, int value) {
		// nothing to do here
	}
	
	/**
     * @param pvisByteStream
     * @param position
     * @return -1
     */
	public byte getOverflowValue(byte[] pvisByteStream, int position) {
		// not supported here
		return -1;
	}

    /**
     * Generates the new base module config byte stream on upgrade.
     * 
     * @param baseModuleConfigDataBS The prior byte array of the config bytestream
     * @param pidByteStream
     * @return empty byte array
     */
	public byte[] generateNewBaseModuleConfigByteStreamForUpgrade(byte[] baseModuleConfigDataBS, byte[]  pidByteStream) {
		// Neither input stream is read, and nothing is generated from the prior config here.
		return ByteStreamUtils.EMPTY_BYTES;
	}

	/**
	 * Prepares the text byte stream of the diagnostic point block for an upgrade.
	 * 
	 * @return empty byte array
	 */
	public byte[] prepareDiagnosticPointBlockTextByteStreamForUpgrade(byte[] prevPVIS, int totalOldSize) {
		// Neither the previous stream nor the old size is read.
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
	/**
	 * Adds the integrated link data of the base module on upgrade.
	 *
	 * @param ioPart
	 * @param userStateIOOffsetLength offset to the data
	 * @return empty byte array
	 */
	public byte[] addBaseModuleIntegratedLinkDataOnUpgrade(byte[] ioPart, int userStateIOOffsetLength) {
		// The I/O part and offset are ignored. No integrated link data is added.
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
	/**
	 * Removes the integrated link data of the base module on downgrade.
	 * @param inputBytestream
	 * @return empty byte array
	 */
	public byte[] removeBaseModuleIntegratedLinkDataOnDowngrade(byte[] inputBytestream) {
		// The input is ignored. The result is always an empty array.
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
	/**
	 * Hook for downgrade transformations of an IOUserText segment.
	 * 
	 * @param ioUserTextBS The bytestream after downgrade
	 * @return empty byte array
	 */
	public byte[] downgradeIOUserTextByteStream(byte[] ioUserTextBS) {
	    // No downgrade is applied. The result does not carry the input bytes.
	    return (ByteStreamUtils.EMPTY_BYTES);
	}

    /**
     * Hook for downgrade transformations of the Symbolic IO segment.
     * 
     * @param symDataBS
     * @return empty byte array
     */
	public byte[] downgradeSymbolicDataByteStream(byte[] symDataBS) {
		// The symbolic data is ignored. The result is always empty.
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
    /**
     * Hook for downgrade transformations of a CellUserText segment.
     * 
     * @param convByteStream The cell user text bytestream after downgrade
     * @return empty byte array
     */
	public byte[] downgradeCellUserTextByteStream(byte[] convByteStream) {
		// The cell user text is ignored. The result is always empty.
		return ByteStreamUtils.EMPTY_BYTES;
	}

	/**
	 * Hook for downgrade transformations of a Comments segment.
	 * 
	 * @param commentsByteStream The project comments bytestream
	 * @return empty byte array
	 */
	public byte[] downgradeCommentByteStream(byte[] commentsByteStream) {
	    // The comments stream is ignored. The result is always empty.
	    return (ByteStreamUtils.EMPTY_BYTES);
	}


	/**
	 * Get whether or not the specified moduleName is an IntegratedLinkModule
	 * @param moduleName
	 * @return
	 */
	public boolean isIntegratedLinkModuleName(String moduleName) {
		// The hardware manager decides which names count. This method only forwards the name.
		return _hardwareModuleManager.isIntegratedLinkModuleName(moduleName);
	}
	
	public boolean isIntegratedLinkModuleIOUsed() {
		return _hardwareModuleManager.isIntegratedLinkModuleIOUsed();
	}
	
	/**
	 * Calls the function to mark blocks
	 * @return
	 */
	public boolean makeCurrentListOfOrphanedDiagnosticWordBlocksTemp() {
		// The workspace's current list of orphaned diagnostic word blocks is made temporary. The
		// boolean result is passed back unchanged.
		return _blockManager.makeCurrentListOfOrphanedDiagnosticWordBlocksTemp();
	}


	/**
	 * Returns the maximum size of the page comment.
	 * @return
	 */
	public int getMaxPageCommentSize() {
		// A fixed limit of 256 for every base module family handled by this class.
		return 256;
	}

	public List<BurnerBlock> getBMSBlocks() {
		return _blockManager.getBMSBlocks();
	}

	public List<CounterBlock> getCounterBlocks() {
		return _blockManager.getCounterBlocks();
	}

	public List<Integer> getDiagnosticIDsForBMSBlocks() {
		return _blockManager.getDiagnosticIDsForBMSBlocks();
	}

	public List<Integer> getDiagnosticIDsForFlexBlocks() {
		return _blockManager.getDiagnosticIDsForFlexBlocks();
	}

	public List<Integer> getDiagnosticIDsForTouchBlocks() {
		return _blockManager.getDiagnosticIDsForTouchBlocks();
	}
	/**
	 * Set the block manager for the table.
	 * @param blockManager
	 */
	public void setBlockManager(BlockWorkspace blockManager) {
		// Replaces the workspace used by every block, macro and LOOP query below. Results from the
		// previous workspace are not carried over.
		_blockManager = blockManager;
	}
	
	/**
	 * Set the page manager for the table.
	 * @param pageManager
	 */
	public void setPageManager(PageManager pageManager) {
		// Replaces the page manager outright. Nothing is copied from the previous one.
		_pageManager = pageManager;
	}
	
	/**
	 * @param blockList
	 * @return
	 */
	public List<TableBlock2> getCopyOfBlockList(List<TableBlock2> blockList) {
		return _blockManager.getCopyOfBlockList(blockList);
	}

	public int getReservedFlagsCount() {
		return _blockManager.getReservedFlagsCount();
	}
	/**
	 * @param top
	 * @param bottomBlockIsMarker
	 * @return
	 */
	public boolean canDropNewLogicNegatedBlock(boolean[] top, boolean bottomBlockIsMarker) {
		return _blockManager.canDropNewLogicNegatedBlock(top, bottomBlockIsMarker);
	}

	public int getNumMacroInputConnectorBlocks() {
		return _blockManager.getNumMacroInputConnectorBlocks();
	}

	public int getMaxMacroInputConnectorBlocks() {
		return _blockManager.getMaxMacroInputConnectorBlocks();
	}

	public int getMaxMacroOutputConnectorBlocks() {
		return _blockManager.getMaxMacroOutputConnectorBlocks();
	}

	public int getNumMacroOutputConnectorBlocks() {
		return _blockManager.getNumMacroOutputConnectorBlocks();
	}
	/**
	 * @param macroData
	 */
	public void setMacroData(MacroData macroData) {
		_blockManager.setMacroData(macroData);
	}

	public MacroData getMacroData() {
		return _blockManager.getMacroData();
	}
	/**
	 * @param macroBlocks
	 * @param gui
	 * @param blockSource
	 * @param pageNumber
	 * @return
	 */
	public boolean createClosedMacroBlockFromBlockList(List<TableBlock2> macroBlocks, ProgramTableManager gui, ProgramView blockSource, int pageNumber) {
		// The workspace builds the closed macro. The gui argument is passed through and need not
		// be this table.
		return _blockManager.createClosedMacroBlockFromBlockList(macroBlocks, gui, blockSource, pageNumber);
	}

	public List<AnalogBlock> getLHSAnalogBlocks() {
		return _blockManager.getLHSAnalogBlocks();
	}

	public List<AnalogRangeFunctionBlock> getAnalogFunctionBlocks() {
		return _blockManager.getAnalogFunctionBlocks();
	}
	
	public List<MacroBlock> getClosedMacroBlocks() {
		return _blockManager.getClosedMacroBlocks();
	}
	
	/**
	 * Get the list of orphaned label blocks
	 * @return
	 */
	public List<TableBlock2> getGUIListofOrphanedLabelBlocks() {
		return _blockManager.getGUIListOfOrphanedLabelBlocks();
	}  
	
	/**
	 * Returns the macro definition for the macro corresponding to the macro ID.
	 * 
	 * @param  macroId	The macro ID
	 * @return MacroDefinition	The macro definition.
	 */
	@Override
	public MacroDefinition getMacroDefinitionManagerFromMacroId(byte macroId) {
		return _blockManager.getMacroDefinitionManagerFromMacroId(macroId);
	}

	/**
	 * Returns the macro list for the macro type ID.
	 * 
	 * @param  macroTypeId	The macro type ID.
	 * @return List<MacroBlock>	The list of macro blocks.
	 */
	public List<MacroBlock> getClosedMacroBlocksForMacroTypeId(byte macroTypeId) {
		return _blockManager.getClosedMacroBlocksForMacroTypeId(macroTypeId);
	}

	/**
	 * Returns the contents of the table which maps the macro IDs to
	 * the macro data objects.
	 * 
	 * @return Map<Byte, MacroData> Map of macro IDs to MacroData objects
	 */
	public Map<Byte, MacroData> getProjectMacroDataMap() {
		return _blockManager.getProjectMacroDataMap();
	}
	
	/**
	 * Is there already a macro in the project with this name.
	 * 
	 * @param  macroName	The name of the macro.
	 * @return true		If this macro name is already present, false otherwise
	 */
	public boolean isExistingMacroInProject(String macroName) {
		return _blockManager.isExistingMacroInProject(macroName);
	}

	/**
	 * Updates an existing macro.
	 * 
	 * @param  mData		The macro data for this macro.
	 * @param  macroBlocks	List of blocks describing the macro.
	 * @param  id			Byte representing the macro Id.
	 * @param  ndv			The project macro validator.
	 * @param  blockSource	The block source.
	 * @return boolean		True if updated successfully, false otherwise.
	 */
	public boolean updateMacroInProject(MacroData mData, List<TableBlock2> macroBlocks, byte id, ProjectMacroValidator ndv, ProgramView blockSource) {
		// The validator and block source are handed over unchanged. The workspace alone decides
		// whether the update succeeds.
		return _blockManager.updateMacroInProject(mData, macroBlocks, id, ndv, blockSource);
	}
	
	/**
	 * Get a list of the available names for the inputs of a macro.
	 * 
	 * @return  List<String>	List of available macro input names.
	 */
	public List<String> getAvailableMacroInputList() {
		return _blockManager.getAvailableMacroInputList();
	}
	
	/**
	 * Get a list of the available names for the outputs of a macro.
	 * 
	 * @return  List<String>	List of available macro output names.
	 */
	public List<String> getAvailableMacroOutputList() {
		return _blockManager.getAvailableMacroOutputList();
	}
	
	/**
	 * Returns a dependency validator object used for validating macros 
	 * instances defined in a project.
	 * 
	 * @param macroId		The macro ID
	 * @return MacroValidator 	A dependency validator
	 */
	@Override
	public ProjectMacroValidator getProjectMacroValidator(byte macroId) {
		return _blockManager.getProjectMacroValidator(macroId);
	}
	
	/**
	 *  Sets the validator used for the project macros.
	 *  
	 *  @param projectMacroValidator Validator object
	 */
	public void setProjectMacroValidator(ProjectMacroValidator projectMacroValidator) {
		_blockManager.setProjectMacroValidator(projectMacroValidator);
	}
	
	/**
	 * Prevents the saving of macros with unconnected input/output connectors.
	 * 
	 * @param blockList Blocks to check for unconnected input/output connectors
	 * @return boolean true if they are all connected, false otherwise
	 */
	public boolean canSaveMacro(List<TableBlock2> blockList) {
		// Only IoAddressable blocks are checked, and the first unconnected one ends the scan. An
		// empty list, or one without IoAddressable blocks, returns true.
		for (TableBlock2 block : blockList) {
			if (block instanceof IoAddressable) {
    			if (!block.isConnected()) {
    				// The resource string is formatted with the argument as it stands. The message
    				// is stored through setMessage before false is returned, so the caller can
    				// show why the save was refused.
    				String errorText = MessageFormat.format(MPNOZResourceManager.instance().getResourceString("CANNOT_SAVE_MACRO_WITH_UNCONNECTED_INPUT_OUTPUT_CONNECTORS"), Integer.toString(12));
    				this.setMessage(errorText);
    				System.out.println("message " + errorText);
    				return (false);
    			}
			}
		}
		return (true);
	}

	/**
	 * Gets the macro data for a particular macro type ID.
	 * 
	 * @param macroTypeId
	 * @return
	 */
	public MacroData getProjectMacroDataFromMacroTypeId(
			byte macroTypeId) {
		return _blockManager.getProjectMacroDataFromMacroTypeId(macroTypeId);
	}

    /**
     * Open macro in editor 
     * 
     * @param md	The macro data for the macro to be opened. 
     * @return IPasteResult	The result of the creating the macro.
     */
	public IPasteResult openMacroInEditor(MacroData md) {
		return _blockManager.openMacroInEditor(md);
	}

	public boolean openProjectMacroInEditor(MacroData md, List<TableBlock2> blocks) {
		return _blockManager.openProjectMacroInEditor(md, blocks);
	}

	/**
	 * Returns whether there is a mini family integrated link module somewhere in the hardware tree. 
	 * @return
	 */
	public boolean containsMiniIntegratedLinkModule() {
		return _hardwareModuleManager.containsMiniIntegratedLinkModule();
	}
	
	/**
	 * Returns a MacroData object using the macro name.
	 * 
	 * @param name
	 */
	public MacroData getProjectMacroByName(String name) {
		return _blockManager.getProjectMacroByName(name);
	}
	
	/**
	 * Get the unused diagnostic bit numbers for macros.
	 * 
	 * @return the unused diagnostic bit numbers
	 */
	public List<Byte> getUnusedMacroDiagnosticBitNumbers() {
		// Bit numbers are Byte values from the workspace. An empty list means no diagnostic bit is
		// left for a further macro.
		return _blockManager.getUnusedDiagnosticBitNumbers();
	}

	public int getMacroTableSizeMaxLimit() {
		return _hardwareModuleManager.getMacroTableSizeMaxLimit();
	}

	public int getMacroTableSize() {
		return _hardwareModuleManager.getMacroTableSize();
	}

	public boolean hasExceededMacroTableLimit() {
		return _hardwareModuleManager.hasExceededMacroTableLimit();
	}
	
	/**
	 * Returns the maximum number of bytes allowed for all internal macro blocks in a project.
	 * 
	 * @return The maximum number of bytes allowed for all internal macro blocks in a project.
	 */
	public int getMaxLimitForTotalInternalMacroBlocks() {
		return _blockManager.getMaxLimitForTotalInternalMacroBlocks();
	}
	
	/**
	 * Returns the current number of bytes taken by all internal macro blocks in a project.
	 * 
	 * @return The current number of bytes taken by all internal Macro blocks in a project.
	 */
	public int getTotalInternalMacroBlocksSize() {
		return _blockManager.getTotalInternalMacroBlocksSize();
	}

	/**
	 * Returns true if the maximum allowable size for all internal macro blocks has been exceeded.
	 * 
	 * @return True if the maximum allowable size for all internal macro blocks has been exceeded.
	 */
	public boolean hasExceededTotalInternalMacroBlocksLimit() {
		return _blockManager.hasExceededTotalInternalMacroBlocksLimit();
	}

	/**
	 * Returns the length of the macro property data.
	 * 
	 * @return Length of 'Macro Properties Data' ByteStream
	 */
	public int getMacroPropertiesDataByteStreamLength() {
		return _blockManager.getMacroPropertiesDataByteStreamLength();
	}

	/**
	 * Undo a change in the macro table. Reinitialise the macro table.
	 * 
	 * @param tableData
	 * @return true
	 */
	public boolean undoMacroTable(List<TableBlock2> tableData) {
        // The live block list is emptied and refilled so it holds exactly the blocks in tableData,
        // in their order, before the default blocks are rebuilt.
        getBlocks().clear();
        getBlocks().addAll(tableData);
        // The default blocks are created only after the block list is restored, from the current
        // block and position byte streams. This keeps them consistent with the restored table. The
        // result is always true.
        DefaultBlocks.getInstance().createBlocks(this.getBlockManager(), this.getBlockManager().getPositionByteStreamSegmentLength(), 
        				this.getBlockByteStream(), this.getPositionByteStream(), true, true);
		return true;
	}
	
	/**
	 * Return true if the safe flags will be exceeded when converting
	 * Real Negation blocks to GUI.
	 * 
	 * @return
	 */
	public boolean willSafeFlagsBeExceededConvertingRealToGUINegationBlocks() {
		return _blockManager.willSafeFlagsBeExceededConvertingRealToGUINegationBlocks();
	}

    /**
     * @return true if this is a Mini or an mB0 with comms and fieldbus
     */
    public boolean isMiniOr_mB0WithCommsAndFieldbus() {
    	return _hardwareModuleManager.isMiniOr_mB0WithCommsAndFieldbus();
    }

	/**
	 * Returns a list of the unused LOOP outputs
	 * 
	 * @return
	 */
	public List<Integer> getUnusedLOOPOutputNumbers() {
		// Free IDs come from the workspace's feedback loop ID pool, so they reflect the blocks
		// currently in that workspace.
		return _blockManager.getFeedbackLoopIdPool().getAllFreeIds();
	}
	
	/**
	 * Returns a list of the used LOOP outputs
	 * 
	 * @return
	 */
	public List<Integer> getUsedLOOPOutputNumbers() {
		// Read from the same pool as the free IDs. An ID appears in only one of the two lists as
		// long as the pool keeps them apart.
		return _blockManager.getFeedbackLoopIdPool().getUsedIds();
	}
	
	/**
	 * Are there any more unused LOOP outputs?
	 * 
	 * @return true if there are an unconnected LOOP output
	 */
	public boolean canDropAnotherLOOPOutput() {
		return _blockManager.canDropAnotherLOOPOutput();
	}

	/**
	 * Can an output connector block be dropped on this table?
	 * 
	 * @return true if another device program output connector can be dropped
	 */
	public boolean canDropAnotherDeviceProgramOutputConnector() {
		return _blockManager.canDropAnotherDeviceProgramOutputConnector();
	}

	/**
	 * @param modulePosition
	 * @return Returns hardware module.
	 */
	@Override
	public HardwareModule2 getHardwareModuleFromPosition(ModulePosition modulePosition){
		return _hardwareModuleManager.getHardwareModuleFromPosition(modulePosition);
	}
	
	/**
	 * @param ioString the name of the input or output
	 * @return Returns hardware module.
	 */
	public HardwareModuleInfo getModuleFromIOString(String ioString) {
		return _hardwareModuleManager.getModuleFromIOString(ioString);
	}
	
	/**
	 * Gets the part of the input or output name identifying which module it came from.
	 * @param ioName
	 * @return
	 */
	public String getIOPartFromIOName(String ioName) {
		return _hardwareModuleManager.getIOPartFromIOName(ioName);
	}

	/**
	 * @param equipmentId the equipmentID of the module
	 * @return Returns hardware module.
	 */
	public HardwareModuleInfo getModuleFromEquipmentId(String equipmentId) {
		return _hardwareModuleManager.getModuleFromEquipmentId(equipmentId);
	}

	public boolean canCutOrDeleteBlockSelection(List<TableBlock2> blockList) {
		return _blockManager.canCutOrDeleteBlockSelection(blockList);
	}

	public boolean canCopyBlockSelection(List<TableBlock2> blockList) {
		return _blockManager.canCopyBlockSelection(blockList);
	}
	
	/**
	 * get all LOOP Inputs for a LOOP Output
	 * @param selectedLoopOutputNumber
	 * @return a list of all LOOP Inputs for a LOOP Output
	 */
	public List<LoopInputBlock> getCopyModuleBlockLOOPInputsForLOOPOutputNumber(int selectedLoopOutputNumber) {
		return _blockManager.getCopyModuleBlockLOOPInputsForLOOPOutputNumber(selectedLoopOutputNumber);
	}

	/**
	 * Returns the function blocks that are dependent on a LOOP Output
	 * @param selectedCopyModuleBlockLOOPOutput
	 * @return
	 */
	public List<TableBlock2> getAssociatedFunctionBlocksForLOOPOutput(LoopOutputBlock selectedCopyModuleBlockLOOPOutput) {
		return _blockManager.getAssociatedFunctionBlocksForLOOPOutput(selectedCopyModuleBlockLOOPOutput);
	}	
	/**
	 * Returns a list of all LOOP Outputs in the table
	 * @return
	 */
	public List<LoopOutputBlock> getCopyModuleBlockLOOPOutputs() {
		return _blockManager.getCopyModuleBlockLOOPOutputs();
	}

	public LoopOutputBlock getLOOPOutputBlockForLOOPOutputNumber(int pLOOPOutputNumber) {
		return _blockManager.getLOOPOutputBlockForLOOPOutputNumber(pLOOPOutputNumber);
	}	
	
	/**
	 * @return List of blocks affected by removing all modules
	 */
	public List<BlockXYPage> getBlocksAffectedByRemoveAll() {
		return _hardwareModuleManager.getBlocksAffectedByRemoveAll();
	}
    
    /**
     * @return List of relevant speed monitor blocks
     */
	public List<SpeedMonitorBlock> getSpeedMonitorBlocksForMS4p() {
		return _blockManager.getSpeedMonitorBlocksForMS4p();
	}

	/**
	 * @return whether another macro output connector block can be dropped
	 */
	public boolean canDropAnotherMacroOutputConnectorBlock() {
		return _blockManager.canDropAnotherMacroOutputConnectorBlock();
	}

	public List<Integer> getLOOPOutputNumbersWithoutCorrespondingInputs() {
		return _blockManager.getLOOPOutputNumbersWithoutCorrespondingInputs();
	}

    /**
     * @return true if this is an mBX base module
     */
    public boolean is_mBXBaseModuleFamily() {
		return _hardwareModuleManager.is_mBXBaseModuleFamily();
    }
	
    public boolean is_mB1BaseModuleFamily() {
    	return _hardwareModuleManager.is_mB1BaseModuleFamily();
    }
    
    public boolean is_mB0BaseModuleFamily() {
    	return _hardwareModuleManager.is_mB0BaseModuleFamily();
    }    
    
	/**
	 * Always false in this class, whatever hardware is configured.
	 */
	public boolean supportsmB1OrDevicePrograms() {
		return false;
	}

	/**
	 * Always false in this class, whatever hardware is configured.
	 */
	public boolean supportsMBXOrDevicePrograms() {
		return false;
	}
    
    public boolean isMiniMultiBaseModuleFamily() {
    	return _hardwareModuleManager.isMiniMultiBaseModuleFamily();
    }
    
    public boolean isEthernetBaseModuleFamily() {
    	return _hardwareModuleManager.isEthernetBaseModuleFamily();
    }
    
    public boolean ismXpBaseModuleFamily() {
    	return _hardwareModuleManager.ismXpBaseModuleFamily();
    }
    
    public boolean isMBXBaseModuleFamily () {
    	return _hardwareModuleManager.isMBXBaseModuleFamily ();
    }
    
    public boolean doesBaseModuleSupportReconfigurableIOs() {
    	return _hardwareModuleManager.doesBaseModuleSupportReconfigurableIOs();
    }

    /**
     * Get the bytestream of the RHS hardware IDs.
     * @return an empty byte array.
     */
    @Override
    public byte[] get_mBX_RHSHardwareIdBS() {
    	// No RHS hardware IDs are described here. Callers always get an empty array.
    	return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * Set the module IDs that are described on the RHS.
     * 
     * @param ioHardwareIDBytesAndLengths
     */
	@Override
	public void set_mBX_RHSHardwareIDs(byte[] ioHardwareIDBytesAndLengths) {

	}

	/**
	 * used to generate the hardware config table bs.
	 * @param pFBId
	 */
	public void setFieldbusHwIDInHardwareBS(byte pFBId) {
		// Overwrites the first byte of the hardware stream in place. _hwByteStream starts as
		// EMPTY_BYTES, so it must have been replaced by a stream of at least one byte before this
		// is called, or the array write throws.
		_hwByteStream[0]=pFBId;	
	}
	
	/**
	 * check is _hardwareModuleList is empty or not
	 * @return true if empty , false if non empty.
	 */
	public boolean isHardwareModuleListEmpty() {
		return _hardwareModuleManager.isHardwareModuleListEmpty();
	}
    
    /**
	 * Returns true if this is an mmOP/T BaseModule
	 */
	public boolean isMM0P_T_BaseModule() {
		// Always false here. The mmOP family check below asks the hardware manager instead.
		return false;
	}
	
    /**
     * @return true if this is an mmOP base module
     */
    public boolean isMM0PBaseModuleFamily() {
    	return _hardwareModuleManager.isMM0PBaseModuleFamily();
    }
    
    public byte[] updateOffsetsInMacroOfBaseConfig(byte[] baseConfigByteStream, int macrosSize) {
    	// Macro offsets in the base configuration are recomputed by the base module configuration
    	// data manager from the given macro size.
    	return _hardwareModuleManager.getBaseModuleConfigurationDataManager().updateOffsetsInMacroOfBaseConfig(baseConfigByteStream, macrosSize);
    }

	/**
	 * Checks if the specified network output is connected to any input blocks.
	 * 
	 * @param networkOutputNumber
	 * @return True if the network output connects to any input blocks,
	 * otherwise False.
	 */
	public boolean isFieldbusOutputConnectedToFieldbusInput(byte networkOutputNumber) {
		return _blockManager.isFieldbusOutputConnectedToFieldbusInput(networkOutputNumber);
	}
	
	/**
	 * Update the module and language in the table after conversion from another table.
	 * 
	 * @param equipmentId
	 * @param otherManager
	 */
	protected void updateTableAfterConversion(String equipmentId, ProgramTableManager otherManager) {
		// The equipment ID and language are taken over first, so this table describes the
		// converted project before the hyphen, cascading and file name adjustments below.
		this.getBaseModule().setEquipmentId(equipmentId, false);
		this.setActiveProjectLanguage(otherManager.getActiveProjectLanguage());
		
		// baseModuleVersionInformation starts as null and must be assigned before a conversion, or
		// this line throws. The decision depends on the version of the source table, not this one.
		if (baseModuleVersionInformation.mustConvertToHyphens(otherManager.getVersionAsInt())) {
			_hardwareModuleManager.replaceSymbolicAndIODotsWithHyphens();
		}
		
		// Without cascading support, the cascading data must be cleared.
		if (!this.getHardwareModuleManager().getTableManager().isFeatureSupported(MpnozFeature.CASCADING_FEATURE)) {
			this.getHardwareModuleManager().clearCascadingData();
		}
		
		// Update the file extension if the project was converted to or from mB1.
		if ((otherManager.is_mB1BaseModuleFamily() && !is_mB1BaseModuleFamily()) || (!otherManager.is_mB1BaseModuleFamily() && is_mB1BaseModuleFamily())) {
			Middleware middleware = Middleware.getMiddleware();
			Project project = middleware.getProject();
			// The ".mpnoz" extension is stripped first, so the extension valid for this table's
			// family is added to a bare name and never appended twice.
			String filename = PNOZProjectFileUtils.removePNOZExtension(project.getProjectName(), ".mpnoz");
			project.setProjectName(PNOZProjectFileUtils.updateProjectNameWithValidExtension(this.is_mB1BaseModuleFamily(), filename));
		}
	}
	
    /**
     * @return 0
     */
    public byte convertAddressToTestPulseName(byte address) {
       	// Every address maps to 0 here. No test pulse name is derived.
       	return 0;
    }
    
    /**
     * @return false
     */
	public boolean areSECStatusBlocksAvailable()  {
        // No SEC status blocks are offered, whatever SEC modules the hardware manager reports.
        return (false);
    }
	
	/**
	 * @return Returns the available SEC modules
	 */
	public List<String> getAvailableSECModules () {
		// The same shared list object is returned on every call. A caller that changes it changes
		// what every later caller sees.
		return ByteStreamUtils.stringList;
	}
	
	/**
	 * Is this an input to a secure connect module?
	 * @param ioName
	 * @return true is this is an input to a secure connect module, otherwise false.
	 */
	public boolean isSECModuleInput(String ioName) {
		return _hardwareModuleManager.isSECModuleInput(ioName);
	}
	
	/**
	 * Is this an output from a secure connect module?
	 * @param outputName
	 * @return true is this is an output from a secure connect module, otherwise false
	 */
	public boolean isSECModuleOutput(String outputName) {
		return _hardwareModuleManager.isSECModuleOutput(outputName);
	}

	/**
	 * Get the SEC dummy modules
	 * @return
	 */
	public List<SecChildModule> getSECDummyModules() {
		return _hardwareModuleManager.getSECDummyModules();
	}
	
	/**
	 * Get the SEC Modules that do not have any status block.
	 */
	public List<SecChildModule> getSECModulesWithoutStatus() {
		return _hardwareModuleManager.getSECModulesWithoutStatus();
	}
	
	/**
	 * Get a list of available modules for the status block
	 * @param equipmentID
	 * @return
	 */
	public List<String> getAvailableSECModulesForStatus(String equipmentID) {
		return _hardwareModuleManager.getAvailableSECModulesForStatus(equipmentID);
	}

	/**
	 * Get the start of the base configuration bytestream.
	 * 
	 * @return -1
	 */
	public int getBaseModuleConfigDataByteStreamIndex() {
		// -1 marks that there is no base configuration stream index.
		return -1;
	}

	/**
	 * @return -1
	 */
	public int getBaseConfigurationBSOffset() {
		// -1 marks that there is no base configuration offset.
		return -1;
	}

	/**
     * @return Returns the failSafeL3FixValueTableMgr.
     */
    public Level3FixValueAccess getFailSafeL3FixValueTableMgr() {
        return this._failSafeL3FixValueTableMgr;
    }
    
    /**
     * @return Returns the smartProgramMgr.
     */
    public UserDefinedUnitsSource getSmartProgramMgr() {
        return this._smartProgramMgr;
    }

    /**
     * @return Returns the gearingManager.
     */
    public GearingDataSource getGearingManager() {
        return this._gearingManager;
    }

	/**
	 * Get list of motion monitoring modules on MBX RHS
	 * @return
	 */
	public List<AbstractMotionMonitoringModule> getMBXRHSMotionMonitoringModules() {
		return _hardwareModuleManager.getMBXRHSMotionMonitoringModules();
	}
	/**
	 * @return byteStreamToMerge unchanged
	 */
	public byte[] insertSmartMotionMonitorConfigToTotalBS(byte[] totalByteStream,
			int insertOffset, byte[] byteStreamToMerge) {
		// totalByteStream and insertOffset are not used. The merge stream is returned as given,
		// and the total stream is left untouched.
		return byteStreamToMerge;
	}

	/**
	 * Returns the equipment IDs of the available motion monitoring modules
	 * @return
	 */
	public List<String> getAvailableMotionMonitoringModulesEquipmentIds() {
		return _hardwareModuleManager.getAvailableMotionMonitoringModulesEquipmentIds();
	}

	/**
	 * Returns list of available axis for selected motion monitoring module
	 * @param motionMonitoringModuleEquipmentId
	 * @return
	 */
	public List<Byte> getAvailableAxisListFromMotionModuleEquipId(
			String motionMonitoringModuleEquipmentId) {
		return _hardwareModuleManager.getAvailableAxisListFromSmartMotionModuleEquipmentID (motionMonitoringModuleEquipmentId);
	}

	/**
	 * Returns list of available axis for selected motion monitoring module
	 * 
	 * @param motionModulePosition: Position of the selected motion monitoring module.
	 */
	public List<Byte> getAvailableAxisListFromMotionModulePosition(byte motionModulePosition) {
		return _hardwareModuleManager.getAvailableAxisListFromMotionModulePosition (motionModulePosition);
	}
	
	/**
	 * Overflow of index in the diagnostic input PVIS bytestream.
	 * 
	 * @param prevPVIS:      the diagnostic point block's I part bytestream. 
     * @return 0
	 */
	public int getDiagnosticPointBlockDataOverflowByte(byte[] prevPVIS) {
		// No overflow is reported for the diagnostic point stream. The previous stream is not
		// read.
		return 0;
	}
	
	/**
	 * Returns the byte stream representing the offset of the smart motion monitor config.
	 * 
	 * @param data
	 */
	protected byte[] getSmartMotionMonitorConfigOffset(byte[] data) {
		// The input data is not read. An empty array means there is no offset to keep.
		return ByteStreamUtils.EMPTY_BYTES;
	}
	/** stubs out the smart motion monitor config offset values.
	 * 
	 * @param existingData
	 */
	protected void stubOutSmartMotionMonitorConfigOffset(byte[] existingData) {
	}
	/**
	 * Restores the smart motion monitor config offset byte stream.
	 * 
	 * @param prevOffsetData
	 * @param newData
	 */
	protected void restoreSmartMotionMonitorConfigOffset(byte[] prevOffsetData, byte[] newData) {
	}

	/**
	 * Return the number of MBX RHS motion monitoring expansion modules
	 * 
	 * @return: number.
	 */
	public int getNumMBXRHSMotionMonitoringExpModules() {
		// Counted by the hardware manager from the configured modules, not from blocks in the
		// program.
		return _hardwareModuleManager.getNumMBXRHSMotionMonitoringExpModules ();

	}

	/**
	 * Return the max number of motion monitoring blocks allowed.
	 * 
	 * @return
	 */
	public int getMaxMotionMonitoringBlocksAllowed() {
		return _hardwareModuleManager.getMaxMotionMonitoringBlocksAllowed();
	}

	/**
	 * Return the number of motion monitoring blocks in the project.
	 * 
	 * @return
	 */
	public int getNumMotionMonitoringBlocks() {
		// Counted from blocks in the workspace. The allowed maximum comes from the hardware
		// manager instead.
		return _blockManager.getNumMotionMonitoringBlocks();
	}

	/**
	 * Return the max number of speed monitoring blocks  allowed in the project 
	 * 
	 * @return max number of speed monitoring blocks  allowed in the project 
	 */
	public int getMaxSafeSpeedMonitoringBlocksAllowed() {
		// The limit is taken from the block workspace, unlike the motion monitoring limit, which
		// the hardware manager supplies.
		return _blockManager.getMaxSafeSpeedMonitoringBlocksAllowed();
	}

	/**
	 * Return the number of speed monitoring blocks in the project 
	 * 
	 * @return number of speed monitoring blocks in the project 
	 */
	public int getNumSafeSpeedMonitoringBlocks() {
		return _blockManager.getNumSafeSpeedMonitoringBlocks();
	}
}
