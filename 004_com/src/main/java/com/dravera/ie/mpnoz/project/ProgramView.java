/*
 * Defines the operations for reading and editing one program. It covers blocks placed on a grid of
 * pages, labels and user text, hardware modules and their configuration, loop search, copy, cut
 * and paste, equipment ID size limits and feature queries. Callers locate blocks by grid x/y
 * position or by page number, and the search methods take a GridPosition to start from. Loop
 * search fills a list that the caller supplies instead of returning one. Default methods let
 * implementers leave out PIT mode, connection and connected-device data: their setters then do
 * nothing and their getters return new empty values.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.loops.PathStep;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.hardware.SemiconductorOutputConfiguration;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigData;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.pitmode.config.EquipLocation;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeReaderConfigData;
import com.dravera.ie.mpnoz.model.core.page.PageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ProgramView {

	/**
	 * Gets a list of blocks that have open connections.
	 * 
	 * @return A list of blocks that have open connections.
	 */
	public List<TableBlock2> getGUIListOfBlocksWithOpenConnections();

	/**
	 * whichLabel picks the label to seek, and gridPos is the start point. Here the flag is
	 * dontWrapAround, so true stops the search at the end; in findNextUserText the flag is
	 * wrapAround, the opposite sense.
	 */
	public GridPosition findNextLabel(byte whichLabel, boolean startAtStartOfPage, boolean dontWrapAround, GridPosition gridPos);

	/**
	 * Besides the text and case-sensitivity flag, this takes the same start-of-page choice as
	 * findNextLabel, but its wrap flag is true to allow wrapping.
	 */
	public GridPosition findNextUserText(String searchString, boolean caseSensitive, boolean wrapAround, GridPosition gridPosition, boolean startAtStartOfPage);

	public List<LabelInfo> getAllLabelIDsWithUserText();

	public ModuleConfigurationStore getConfigDataForModuleAtPos(ModulePosition position);

	public int getGUIMissingConnectorAmount();

	public List<HardwareModule2> getHWModuleListForHardwareType(byte hardwareType);

	public int getNumFreeInputTagsForYPos(int xPos, int yPos);

	public List<TableBlock2> getBlocks();

	public List<SpeedMonitorBlock> getSpeedMonitorBlocks();

	public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks();

	public SpeedMonitorBlock getParentForRotationInput(int xPos, int yPos);

	/**
	 * inputNumber selects which input of block to trace back to the block connected to it.
	 */
	public BlockConnection getPreviousGUIBlockConnected(TableBlock2 block, byte inputNumber);

	public byte getInputNumberForBlockAtLocation(int xPos, int yPos);

	public TableBlock2 findBlock(int xPos, int yPos);

	public HardwareConfigManager getHardwareModuleManager();

	public List<Integer> getUnusedDiagnosticModuleIDs();

	public boolean areDiagnosticModuleIDsSupported();

	public int getTotalNumberOfPages();

	public int getNextFreeLabelID();

	public List<TableBlock2> getGUIBlocksForPage(int pageNumber);

	public int getPageNumber(int xPos, int yPos);

	public int getColumnCountOfPage(int pageNumber);

	/**
	 * Maps a table y position on the given page to a GUI y coordinate; getTableYPosition takes the
	 * page plus both grid coordinates and yields a table y position.
	 */
	public int getGuiYcoord(int pageNumber, int tableYPos);

	public int getTableYPosition(int pageNumber, int xPos, int yPos);

	public int findFieldbusOutputIndexByIndex(byte index);

	/**
	 * Returns an array of indexes for one input number, whereas the output lookup above returns a
	 * single int.
	 */
	public int[] findFieldbusInputIndexByInputNumber(byte inputNumber);

	public int findCascadingOutputIndex();

	public int findCascadingInputIndex();

	/**
	 * Results go into the caller's list, one List of PathStep per loop, so the caller owns and can
	 * inspect the collection after the call.
	 */
	public void getLoopsInProject(List<List<PathStep>> loops);

	/**
	 * Same output contract as the overload above, but the search takes startBlock as its starting
	 * block.
	 */
	public void getLoopsInProject(TableBlock2 startBlock, List<List<PathStep>> loops);

	public void stopGettingLoops();

	boolean areLinkModulesSupported();

	public boolean areInterfaceModulesSupported();
	
	public boolean areDualPoleMBXModulesSupported();

	public byte[] getLHSHardwareByteStream();

	public void setLHSHardwareBytes(byte[] lhsHardwareBytes);

	public BlockWorkspace getBlockManager();

	public PageManager getPageManager();

	public ProjectDataAccess getProgramDataManager();

    public int getExportCRC();

    public byte[] getLastSavedVersionAndBuildByteStream();

	public boolean isPVISSupported();

    public List<PitModeBlock2> getAllPitTouchElements();

    public List<PitModeBlock> getAllPitFlexElements();

    public boolean arePitTouchElementsSupported();

    public boolean arePitFlexElementsSupported();

	/**
	 * The two arguments give the grid corner where the pasted blocks are placed, and the outcome
	 * comes back as an IPasteResult instead of a boolean.
	 */
	public IPasteResult pasteBlocks(int xGridCornerPos, int yGridCornerPos);

	public boolean copyBlocks(List<TableBlock2> copyableBlocks);
	
	public boolean cutBlocks(List<TableBlock2> cuttableTaggableBlocks);

	public boolean removeBlocks(List<TableBlock2> blocksCut,
			byte temp, boolean lookForOtherBlocks);

	public boolean doInvalidPVISMutingBlocksExist();

	public void removeInvalidElementIdsFromPVISMutingBlocks();

	public int getTotalCRCWithProjectLanguageSettings();

	public int getMaxHardwareEquipmentIDSize();

    /**
     * @return the max size of the block equipment ID
     */
    public int getMaxBlockEquipmentIDSize();
    
    /**
     * @return the max size of the diagnostic device name block
     */
    public int getMaxDiagnosticDeviceNameSize();
	
	public int getMaxDiagnosticEquipmentIDSize();
	
	public boolean isUsingExtendedHardwareIOEquipmentIDFeature();

	public boolean isUsingExtendedBlockEquipmentIDFeature();
	
	public boolean isUsingExtendedDiagnosticEquipmentIDFeature();
	
	public boolean isUsingExtendedDiagnosticDeviceNameFeature();

	public boolean areBlocksUsingIOs();

	public MacroDefinition getMacroDefinitionManagerFromMacroId(byte selectedId);
	
	public ProjectMacroValidator getProjectMacroValidator(byte inMacroProgramID);

    public byte[] get_mBX_RHSHardwareIdBS();

	public void set_mBX_RHSHardwareIDs(byte[] configuration);

    /**
     * @return the maximum number of PIT Mode readers this project can support
     */
    public int getMaxNumberOfPITModeReaders();

	/**
	 * @return	The pages for this device program.
	 */
	public Map<Integer, Page> getPageList();

	public boolean areLeftHandSideModulesSupported();

	public boolean containsMotionStep3Blocks();

	/**
	 * Returns the base module of this project
	 * @return The base module.
	 */
	public ExpandableModule getBaseModule();

	public boolean isIOUsedInAnyProgram(String symbolicIO);
	
	public HardwareModule2 getHardwareModuleFromPosition(ModulePosition thePosition);

	public boolean containsDiagnosticWordBlockWithSixthBit();

	public boolean isSafetyNetInput(String ioDesc);

	/**
	 * The default returns a new empty mutable list from Guava on each call, so a caller may add to
	 * it without touching shared state; implementers with dual pole modules can override it.
	 */
	default public List<String> getUnusedDualPoleModuleInputs() {
		return Lists.newArrayList();
	}
	
	public boolean supportsDetailedBuildInfoStorage();
	
	public SemiconductorOutputConfiguration getMMStep5IOConfigurationManager();

	/**
	 * Set the PIT mode configuration data
	 * @param readerConfigData PIT mode reader data object.
	 */
	public default void setPitModeReaderConfigData( final PitModeReaderConfigData readerConfigData ){
		// Default no-op
	}

	/**
	 * The builder runs on every call, so each call yields a separate default object, not a cached
	 * one.
	 */
	public default PitModeReaderConfigData getPitModeReaderConfigData(){
		return PitModeReaderConfigData.newBuilder().build();
	}
	/**
	 * Like the PIT mode setter, this default discards the data, so it pairs with
	 * getConnectionsConfigData, which then returns only a fresh default.
	 */
	public default void setConnectionsConfigData( final ConnectionsConfigData connectionsConfigData ){
		// Default no-op
	}

	public default ConnectionsConfigData getConnectionsConfigData(){
		 return ConnectionsConfigData.newBuilder().build();
	}

	/**
	 * The list is discarded by default; override together with getConnectedDevicesUserTextList for
	 * the values to be kept.
	 */
	public default void setConnectedDevicesUserTextList( final List<EquipLocation> connectedDevicesUserTextList ){
		// Default no-op
	}


	/**
	 * A new ArrayList with initial capacity 0: empty and mutable, and distinct on every call.
	 */
	public default List<EquipLocation> getConnectedDevicesUserTextList(){
		return new ArrayList<>( 0 );
	}

	/**
	 * Method to indicate if a particular feature is supported for this program view.
	 *
	 * @param feature The feature in question.
	 * @return True if and only if the feature is relevant to this program view.
	 */
	public default boolean isFeatureSupported( final FeatureId feature ){
		// By default every FeatureId is reported as unsupported, so an implementer must override
		// this before any feature check can pass.
		return false;
	}

	/**
	 * The default answers false for every implementer that does not override it.
	 */
	public default boolean isUsingExtendedMMBytestreamForBekaert() {
		return false;
	}
}
