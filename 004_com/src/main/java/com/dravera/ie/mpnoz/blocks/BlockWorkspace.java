package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.project.ChangeRecord;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.blocks2.BlockConfiguration;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.hardware.MacroByteStreamSerializer;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.loops.PathStep;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.stream.Collectors;

/**
 * Contract for working on a program's block table: its blocks, connections, ID pools and the byte
 * streams built from them. Each default method returns an empty list, false or zero, so an
 * implementation without that feature need not override it. Every empty list is a fresh mutable
 * one, except the one from getPressValveBlocks.
 */
public interface BlockWorkspace {

	/**
	 * Interface fields are implicitly public static final. These primitive and String constants
	 * are inlined into callers at compile time, so any class using one must be recompiled if its
	 * value changes.
	 */
	public static final byte BLOCK_TYPE_ZERO = 0;
	public static final byte BLOCK_TYPE_ONE = 1;
	/**
	 * An int constant, unlike the byte block-type constants, so it compares directly with int
	 * counts and IDs without widening or casting.
	 */
	public static final int MAX_NUM_DIAGNOSTIC_IDS_MAIN_PROGRAM = 100;
	/** Error string for not being able to set the int stream on block1 **/
	public static final String INT_STREAM_SET_FAILURE = "Couldn't set table int streams on block1, returning null";
	public static final byte BLOCK_TYPE_FIVE = 5;
	public static final byte BLOCK_TYPE_EIGHT = 8;
	/**
	 * Declared short, unlike the byte constants above. Because it is a constant that fits, it can
	 * be assigned straight to a byte variable. Passing it to a byte parameter still needs an
	 * explicit cast, since method calls do not narrow constants.
	 */
	public static final short BLOCK_TYPE_FORTY = 40;

	/**
	 * The default methods near the end filter this list. Whatever it returns, including any null
	 * entries, decides what getBlocksSupportingWireBreakDetection, getPitModeTouchElements and
	 * getPitModeFlexElements see.
	 */
	List<TableBlock2> getBlocks();

	List<SpeedMonitorBlock> getSpeedMonitorIncrementalEncoderBlocksByPosition(byte hwPosition);

	void updateBlocksToMs3pBlocks(byte position);

	int getNumBlocksWithStatus();

	SpeedMonitorBlock updateBlockToMs3pBlock(SpeedMonitorBlock block, byte position);

	boolean isInputUsedInMoreThanOneCopyModule(final String sName);

	List<AbstractLabelBlock> getLabelBlocks();

	byte[] getLabelByteStream();

	byte[] getLabelByteStreamForExport();

	byte[] getRLoByteStream();

	byte[] getStandardInputByteStream();

	byte[] getPositionByteStream();

	byte[] getPositionByteStreamForExport();

	byte[] getMotionControlFormulaByteStream();

	byte[] getMotionControlIOByteStream();

	byte[] getUserDefinedBlockTemplateByteStream();

	byte[] getUserDefinedBlockNameByteStream();

	byte[] getMotionControlIOByteStreamForExport();

	int[] getBlockIntStream();

	byte[] getBlockByteStream();

	boolean addGUIConnection(TableBlock2 block1, TableBlock2 block2, byte connector1, byte connector2);

	boolean addConnection(TableBlock2 block1, TableBlock2 block2, byte connector1, byte connector2);

	byte[] getCellUserTextByteStream();

	byte[] getDiagnosticStatusByteStream();

	boolean removeGUIBlock(TableBlock2 block);

	/**
	 *
	 * @return the number of copy modules that need to be dropped to fill gaps for any empty rows when no blocks start in row zero of the final page
	 */
	int getNumberOfCopyModulesToAddForLoopDetection();

	/**
	 * Two-argument form; the three-argument overload further down searches a list the caller
	 * supplies.
	 */
	TableBlock2 findBlock(int col, int row);

	/**
	 *
	 * @param col
	 * @param row
	 * Calculates the position from top left corner of first page
	 * @return GridPosition relative to first page top left corner
	 */
	GridPosition getRelativeCoordinateFor(int col, int row);

	boolean removeRealConnection(TableBlock2 block, boolean isInputConnector, byte connectorIndex);

	boolean removeBlockFromVector(TableBlock2 refBlock);

	boolean removeGUIConnection(TableBlock2 refBlock, boolean isInputConnector, byte connectorIndex);

	ProgramTableManager getTableManager();

	boolean updateBlock(TableBlock2 parametersBlock);

	void getRidOfOtherConnectionIfPossible(TableBlock2 newBlock, TableBlock2 refBlock, byte[] bytestream, byte b);

	/**
	 *
	 * @param block
	 * @param indexToUse
	 * @return true if the block was successfully added
	 */
	boolean addBlockToVector(TableBlock2 block, int indexToUse);

	/**
	 * Overload without an index; the two-argument form takes the index to use explicitly.
	 */
	boolean addBlockToVector(TableBlock2 block);

	List<RLoBlock> getRLoBlocks();

	List<com.dravera.ie.mpnoz.blocks2.StandardBlock> getStandardInputBlocks();

	void getRidOfOtherConnection(TableBlock2 slot1, byte slot, byte inputOutput);

	/**
	 * Specifies a method to get the Standard input block data manager
	 * @return
	 */
	StandardInputList getStandardBlockDataManager();

	/**
	 * Specifies a method to add a table block to the table manager
	 * @param block
	 * @return true if the block is successfully added to the table
	 */
	boolean addBlock(TableBlock2 block);

	/**
	 * Specifies a method to add a table block to the table manager at specified index
	 * @param block
	 * @param index
	 * @return true if the block is successfully added to the table
	 */
	boolean addBlock(TableBlock2 block, int index);

	MotionControlManager getMotionControlManager();

	boolean removeConnection(TableBlock2 block, boolean isInputConnector, byte connectorNumber);

	List<BlockConnection> getNextBlockConnected(final TableBlock2 block);

	List<BlockConnection> getPreviousBlockConnected(final TableBlock2 block);

	BlockConnection getPreviousGUIBlockConnected(TableBlock2 refBlock, final byte inputSide);

	BlockConnection getPreviousBlockConnected(final TableBlock2 block, final byte connector);

	RLoTable getRLoBlockDataManager();

	byte[] getRLoUserTextByteStream();

	byte[] getBlockByteStreamWithoutLevel3Parameters();

	boolean addFieldbusOutputBlocks(List<FieldbusCopyBlock2> fieldbusBlocks);

	boolean addMotionControlCopyModules();

	boolean addRLoBlocks();

	boolean addStandardInputBlocks();

	boolean addDeviceProgramConnectorBlocks();

	boolean removeDeviceProgramConnectorBlocks();

	/**
	 * Specifies a method to check the table for half connections
	 * This method is called upon project upload and saving to check for, and remove any half connections
	 * @return
	 */
	boolean areThereHalfConnections();

	/**
	 * On load of older projects, if any used diag timers are between 0 and 31
	 * then they need default diagnostic module ID of 100
	 * @return
	 */
	boolean assignDefaultDiagnosticModuleIDs();

	/**
	 * Check whether the table contains any blocks
	 * @return
	 */
	boolean blocksExist();

	/**
	 * Calculate whether the paste action is valid while taking into account gaps
	 * @param col
	 * @param row
	 * @return
	 */
	boolean canPaste(int col, int row);

	/**
	 * This is called when verifying and updating project prior to upload,
	 * it checks compiling of all function blocks and configured status flags
	 * and ensures that there is one, and only one
	 * diagnostic point code block present in the logic diagram.
	 *
	 * @return false if a block is missing inputs, or invalid IO combination for example, false is also returned if there are invalid
	 * processor blocks on the page or more than one diagnostic point code block
	 */
	boolean verifyBlockConsistency(boolean includeDiagnosticPointConsistencyChecks);

	boolean checkTextTruncation(final String text, final String info, final boolean treatHashAsNewLineInUserText,
			final GridPosition block);

	boolean checkTextTruncation(final String text, final String info, final boolean treatHashAsNewLineInUserText,
			final TableBlock2 block);

	boolean checkRLoConsistency();

	boolean checkStandardInputConsistency();

	boolean checkTextTruncation(final String text, final String info, boolean dontTreatHashAsNewLine);

	/**
	 * Clear out the buffer which the block manager uses to get user text when it's being changed by a different page in text editor
	 * this is so that the editor page knows when to update the text display
	 * @return
	 */
	boolean clearClipBoardBuffer();

	boolean clearLongCellUserText();

	boolean clearShortCellUserText();

	/**
	 * Clear out all unused user text which contains characters beyond 0xFF
	 */
	void clearUserTextWithUnicodeCharacters();

	boolean containsFieldbusModuleInputs();

	/**
	 * Perform an investigation to warn the user about a situation where two flags are connected
	 * to a copy module, and where one of them is greater than PRJT_Max_St_FdbkLp - 1, ie 15
	 * @return
	 */
	boolean checkFlagConsistency();

	/**
	 * Some tests to verify the logic between all the data in a collective PVIS block. This is needed in the compile as
	 * well as getGUIMissingConnectionAmount() method
	 * @return
	 */
	boolean checkCollectivePVISBlockConsistency();

	boolean containsLargeLeadScrewPitch();

	/**
	 * If the RLoTable should be used for the following blocks, then convert them to InputCopyBlocks
	 * @return
	 */
	ProgramTableManager convertIfNecessary(List<TableBlock2> vcTableBlocks);

	boolean copyBlocks(List<TableBlock2> listToCopy);

	/**
	 * Specifies a method to delete the selected block
	 */
	boolean cutBlocks(List<TableBlock2> selectedBlocks);

	boolean existsBlock(int column, int row);

	boolean existsDiagnosticWordBlockForDiagnosticModuleID(int blockIndex);

	/**
	 * Determine if any IO Configuration Block is using the module ID required by a PVIS Block, in order to verify its existance.
	 *
	 * @param diagnosticModuleID to check for usage by a IO Configuration Block
	 * @return
	 */
	boolean isModuleIdUsedByAnyPVISMutingBlock(int diagnosticModuleID);

	boolean isModuleIdUsedByAnyCollectivePVISBlock(int moduleID);

	boolean isModuleIdUsedByAnyDiagnosticElements(int moduleID);

	/*
	 * Get a list of PVISMutingBlocks so that when the page containing Blocks is deleted, we can decide if we have to remove or reset a PVISMutingElement
	 */
	List<PVISMutingElement> getPVISMutingBlocks();

	/**
	 * Return a list of all the collective pvis blocks in the project
	 *
	 * @return
	 */
	List<CollectivePVISBlock> getCollectivePVISBlocks();

	/**
	 * Get a list of Collective PVIS blocks where the passed in Diag Mod ID is configured
	 *
	 * @return list of Collective PVIS blocks that have the passed in Diag Mod ID configured against them
	 */
	List<CollectivePVISBlock> getCollectivePVISBlocksUsingModuleId(int diagnosticModuleID);

	/**
	 * This method will find the cascading slot that cascading outs should be connected to
	 * and returns it index.
	 *
	 * @return the Index of the cascading in slot
	 */
	int findCascadingInputIndex();

	/**
	 * This method will find the cascading slot that cascading outs should be connected to
	 * and returns it index.
	 *
	 * @return the Index of the cascading out slot
	 */
	int findCascadingOutputIndex();

	/**
	 * Specifies a method to find the index of the fieldbus input in the order set out - NOT the actual index in the array list that holds this slot
	 * @param whichInput - specifies the input slot to find the index of.
	 * @return the index of the input slot
	 */
	int[] findFieldbusInputIndexByIndex(byte whichInput);

	/**
	 * Specifies a method to find the index of the fieldbus output in the order set out.  NOT the actual index in the array list that holds this slot
	 * @param whichOuput - specifies the output slot to find the index of.
	 * @return the index of the output slot
	 */
	int findFieldbusOutputIndexByIndex(byte whichOuput);

	/**
	 * Searches for the requested type of label
	 * @param labelColor searches for blocks of this color
	 * @param ascending direction for searching (or descending if false)
	 * @param wrapAround set to false if searching should stop when the end/start of search is reached
	 * @param fromPosition search start position
	 * @return {@link GridPosition} if a matching blocks was found, else <code>null</code>
	 */
	GridPosition findNextLabel(byte labelColor, boolean ascending, boolean wrapAround, GridPosition fromPosition);

	/**
	 * Searches for a cell containing a certain string
	 * @param searchString searches a cell containing this string in settings
	 * @param ascending direction for searching (or descending if false)
	 * @param wrapAround set to false if searching should stop when the end/start of search is reached
	 * @param fromPosition search start position
	 * @param useExtendedSearchMode
	 * @return {@link GridPosition} if a cell containing the search string was found, else <code>null</code>
	 */
	GridPosition findNextUserText(final String searchString, boolean ascending, boolean wrapAround, GridPosition fromPosition,
			boolean useExtendedSearchMode);

	boolean freeAllConnectors();

	void freeLabelConnectorIfPossible(AbstractLabelBlock label, int textToUse);

	/**
	 * A method to get a list of all the Label IDs from all the Input/Output label blocks
	 * @return List of all label IDs
	 */
	List<LabelInfo> getAllUsedLabelIDsWithUserText();

	/**
	 * <p>Method returns all blocks for a specific page number</p>
	 * @param pageNr
	 * @param scrubOutEmptyRows in false then also the contents of rows will be scrubbed out if they
	 * don't start at row 0 of the table, by prepending empty blocks where necessary
	 * @return List&lt;TableBlock2&gt; containing every row but excluding any empty rows. Note that if e.g. no blocks are present on row 3, but some blocks are present on row 5
	 * then the block list needs to have 3 empty blocks prepended so that the blocks on row 5 appear in row 5
	 */
	List<TableBlock2> getBlocksForPage(int pageNr, boolean scrubOutEmptyRows);

	InputLabelBlock getInputLabelFor(int outputLabelID);

	/**
	 * Returns nothing, and the same loops list is passed in, so results go into the list the
	 * caller supplies. The overload below adds a starting block.
	 */
	void getLoops(List<List<PathStep>> loops, boolean excludeIgnoredLoops);

	void getLoops(TableBlock2 block, List<List<PathStep>> loops, boolean excludeIgnoredLoops);

	/**
	 * Since only MS1p Encoder (One Channel) and (Two Channels) are to be split, we just need to take these device types,
	 * since it would be easier to just split these three devices, instead of looping through all block list to find multiple child type blocks to split. <br>
	 * @param position is the Hardware position of the Base Modules
	 * @return List&lt;SpeedMonitorBlock> a collective list of the Encoder (One Channel) and Encoder (Two Channels) devices
	 */
	List<SpeedMonitorBlock> getSpeedMonitorBlocksByHWPosition(final byte position);

	byte[] getMotionControlCamshaftFormulaByteStream();

	/**
	 * Return a List of active blocks based on given flags from the line filter table and given unchecked
	 * bytestreams for IO lists followed by input and output lists
	 * @param connectorsTo parametersTable 255 line filter byte stream
	 * @param firstLine
	 * @param charVals
	 * @param digitalInputBytes
	 * @param digitalOutputBytes
	 * @param sFlags
	 * @param iFlags
	 * @param fdbkIn
	 * @param fdbkOut
	 * @param fsIn232
	 * @param fsOut
	 * @param fsFlags
	 * @return a list of active blocks for the provided byte streams and flags
	 */
	List<ActiveBlock> getActiveBlocksAndIOListForIOs(byte[] connectorsTo, int firstLine, byte[][] charVals,
			byte[][] digitalInputBytes, byte[][] digitalOutputBytes, byte[][] sFlags, byte[][] iFlags,
			List<byte[]> fdbkIn, List<byte[]> fdbkOut, List<byte[]> fsIn232, byte[][] fsOut,
			byte[][] fsFlags);

	/**
	 *
	 * @param blockIndex
	 * @return the block with the given status number, or null if not found
	 */
	TableBlock2 getBlockWithDiagnosticStatusNumber(int blockIndex);

	Set<String> getCellUserTextsWithNonAsciiUnicodeStrings();

	ErrorStackTableView getErrorStackBlockNamesForY2Table();

	/**
	 * Calculate the total number of empty slots or numeric fields on the page
	 * @return
	 */
	int getGUIMissingConnectionAmount();
	/**
	 * Get the input number for the connector
	 * @param col
	 * @param row
	 * @return input number if an input number can be calculate, or -1 if not
	 */
	byte getInputNumberForBlockAtLocation(int col, int row);

	/**
	 * Specifies a method to creates the bytestream used in the level 3 CRC
	 * This is created from blockstream only
	 * @return
	 */
	byte[] getByteStreamForLevel3CRC();

	int getLongCommentBytesLength();

	int getLongLabelTextByteStreamLengthForStats();

	/**
	 * This is a method to get the User text for a connectionPoint ID,
	 * Where only InputLabel and OutputLabel blocks are search
	 * @param connectionPointID which you want long text for
	 * @return String of the long text for connection point id
	 */
	String getLongLabelTextForConnectionPoint(int connectionPointID);

	/**
	 * @param ioName
	 * @return the number of times this IO is used in the application program
	 */
	int getNumTimesIOUsed(String ioName);


	/** This gets the used fail safe flags and values for all Flags in the table, *NOT*
	 * including flags used on Input Label Blocks, Output Label Blocks or Input
	 * Table Copy blocks for fieldbus inputs.
	 *
	 * @return
	 */
	List<Integer> getUsedFSFlags();

	/** See above */
	List<Integer> getUsedSTFlags();

	/**
	 * Print out the table
	 */
	void printTableByteStream();

	void printPositionByteStream();

	void printLabelByteStream();

	SpeedMonitorBlock getMotionControlBlockFromPositionAndAxis(byte ioPosition, byte axis);

	List<MotionControlDummyBlock> getMotionControlCopyModuleBlocksFromBlockList();

	List<String> getMotionControlIOs();

	List<MutingBlock> getMutingBlocks();

	/**
	 * Returns a bool indicating whether the specified I/O is used anywhere in the program
	 * @param ioName
	 * @return
	 */
	boolean usesIO(String ioName);

	List<Integer> getPagesIOIsOn(String ioName);

	int getNumFreeInputTagsForYPos(int page, int line);

	int getNumInputCascadingBlocks();

	/**
	 * Specifies a method to get the number of output cascading blocks in this page
	 * @return
	 */
	int getNumOutputCascadingBlocks();

	/**
	 * Specifies a method to get the number of speed monitor blocks in the table
	 * @return
	 */
	int getNumSpeedMonitorBlocks();

	/** This gets the number of modules which are in use depending on the version the
	 * project is going to
	 * @return
	 */
	int getNumModulesWithStatus();

	/** This gets the number of modules which are in use depending on the version the
	 * project is going to
	 * @return
	 */
	int getNumModulesWithTimer();

	/** This gets the number of Level 1 blocks in the table
	 * @return
	 */
	int getNumLevel1Blocks();

	/** This gets the number of input blocks in the table
	 * @return
	 */
	int getNumInputBlocks();

	boolean containsBlocksUsingHardwareIOs();

	/**
	 * This is the method that counts BMS function blocks in ALL the pages
	 * @return
	 */
	int getNumBMSBlocks();

	List<BurnerBlock> getBMSBlocks();

	List<CounterBlock> getCounterBlocks();

	int getOutputCopyModuleColumnPos(int page, int row);

	/**
	 * Get the total length of the bytestreams in conjunction with TableModel
	 * @return
	 */
	int getNewTableByteStreamLength();

	SpeedMonitorBlock getParentForRotationInput(int column, int row);

	/**
	 * This method returns the virtual y position for a particular row,
	 * by adding the y positions of the blocks which are on pages < to page that its
	 * calculating this virtual y for
	 *
	 * @param page
	 * @param col
	 * @param line
	 * @return
	 */
	int getTableYPosition(int page, int col, int line);

	int getShortCellUserTextBytesLength();

	List<String> getStandardInputsUsedByModeSwitches();

	/**
	 * Get the coordinates of any blocks that are supporting for the specified block
	 * @param refBlock
	 * @return
	 */
	List<GridPosition> getSupportingBlockCoords(TableBlock2 refBlock);

	int getUsedFSFlagConnectorCount();

	int getUsedSTFlagConnectorCount();

	int getUsedNumericFlagConnectorCount();

	int getVirtualYPosition(int page, int row);

	boolean isWorkspaceEmpty();

	/**
	 * Specifies a method to move the selected block in the logic table
	 * This method is always called by the logic table view during a drag operation
	 * from the table view
	 * @return
	 */
	boolean moveBlock(List<TableBlock2> vecToPaste, int byteStreamOffset, int col, int row);

	IPasteResult pasteBlocks(int col, int row);

	boolean processSupportingBlocks(SpeedMonitorBlock refBlock);

	/**
	 * This method will reduce the number of slots used on a block where there are less used connections
	 * on the left (or right hand side of the input module)
	 * @param removedModulePosition
	 */
	void reduceIOsFromRemoval(ModulePosition removedModulePosition);

	boolean removeFieldbusOutputBlocksFromList();

	boolean removeMotionControlCopyModules();

	boolean removeRLoBlocks();

	boolean removeStandardInputBlocks();

	public void removeVCBsWithFieldbusOutput(FieldbusCopyBlock2 vcb);

	/**
	 * Specifies generic method to replace a text string across the application
	 * @param replacementText
	 */
	boolean replaceText(String replacementText, String comment, boolean isSignalsComment,
			GridPosition selectedPosition, LanguageDataManager languageDataManager, String langKey);

	/**
	 * Specifies generic method to replace a text string across the application
	 * @param replacementText
	 */
	boolean replaceText(String replacementText, String comment, boolean isSignalsComment,
			TableBlock2 selectedPosition, LanguageDataManager languageDataManager, String langKey);

	boolean restoreLongCellUserText();

	void setDefaultModuleStatusValues();

	void sort();

	void sortLabelByteStream(byte[][] bytes);

	void stopGettingLoops();

	/**
	 * Searches the logic program to see if any label is used in input or output col
	 * @return
	 */
	boolean usesLabelsInInputOrOutputColumn();

	boolean verifyDiagnosticStatusesWithBlocksAndUsedModuleIDs();

	void updateBlockIOsAfterMove(int refColumn, int refRow, ModuleCategory ioType);

	/**
	 * Function to replace a test string with another text string. This will not move up and down the blocklist and search for complete string matches.
	 * Its a replace in place.
	 *
	 * @param original the string text to be searched
	 * @param replacement the replacement for the original string in the text
	 * @param removeAllInstances enables removing of all instances of the substring
	 * @return whether the text was replaced
	 */
	boolean replaceText(String original, String replacement, boolean removeAllInstances);

	boolean usesIOAsOutput(String ioName);

	/**
	 * This method is called when the label details are updated.
	 * Check whether the label ID has been changed in anyway, like changing it's ID
	 * If so, then update all the labels on all the pages with the text set for it
	 *
	 * @param newLabel_bID
	 * @param newBlock_stLabelText
	 * @param oldLabel_bID
	 */
	void updateLabelText(int newLabel_bID, String newBlock_stLabelText, String oldLabel_bID);

	boolean restoreShortCellUserText();

	/**
	 * Specifies a method to get the bytestream describing the read protection flag
	 * This method validates the read protection flag, and doctors it if required.
	 * For example, if read protection was turned on while the project
	 * contained collective PVIS, read protection needs to be turned off
	 *
	 * @return bytestream for read protection. If Bit 0 is '1', then this means that read protection
	 * has been set for the project, if set to '0' then read protection has not been set
	 */
	byte[] getReadProtectionByteStream();

	/**
	 * Enable or disable read protection
	 * @param readProtection
	 * @return
	 */
	boolean setReadProtection(boolean readProtection);

	boolean isReadProtectionOn();

	int getPositionByteStreamSegmentLength();

	boolean areClocksAlreadyUsed(List<OutputConfig> configs);

	byte[] getSafetyMatClocks();

	List<DestinationConnectionBlock> getOutputLabelBlocks();

	ConnectionPoint getConnectionPointIdObjectForId(int id);

	List<ConnectionPoint> getConnectionPointIDObjectList();

	boolean checkClockBytestreamConsistency();

	boolean existsActiveModuleWithStatus();

	UserDefinedBlockManager getUserDefinedBlockDataManager();

	List<SwitchBlock> getUserDefinedFunctionBlockTemplateList();

	List<BlockConfiguration> getUserDefinedBlockTemplateList();

	byte[] generateUserDefinedBlockTemplateBS(List<BlockConfiguration> updatedUserDefinedBlockConfigList);

	boolean removeUserDefinedBlockTemplate(FunctionBlockBase oldFunctionBlockTemplate);

	/**
	 *
	 * @param listOfSelectedTableBlocks a list of blocks selected for removal eg from a user selection or a circular condition
	 * @param removeWholePage
	 * @param page
	 * @param askUserIfInputBlockAreBeingRemoved
	 */
	boolean removeBlocks(List<TableBlock2> listOfSelectedTableBlocks, boolean removeWholePage, int page,
			boolean askUserIfInputBlockAreBeingRemoved);

	boolean usesIOAsNonStartupInput(String ioName);

	boolean doesInputLabelUseConnectionPointId(int connectionPointId);

	/**
	 * set all orphaned input and output labels to temporary labels
	 * @return
	 */
	boolean makeOrphanedLabelsTemp();

	List<TableBlock2> getGUIListOfOrphanedLabelBlocks();

	List<AbstractLabelBlock> getListOfHalfConnections();

	List<TableBlock2> getTempBlocks();

	/**
	 * Specifies a method to determine if the table contains orphaned diagnostic word blocks after the temporary block list has been created.  This method verifies the temp list created by getListOfHalfConnections() method, and
	 * assocatiated logic methods validateConnectionDiagnostics()
	 * @return
	 */
	boolean containsOrphanedDiagnosticWordBlocksAfterTemps();

	/**
	 * Specifies a method to get the orphaned diagnostic word blocks during the verify action.
	 */
	List<GenericDiagnosticWordBlock> getCurrentListOfOrphanedDiagnosticWordBlocks();

	/**
	 * This method is called only from the compile step and will check for unconnected diagnostic word blocks
	 * @return
	 */
	boolean makeCurrentListOfOrphanedDiagnosticWordBlocksTemp();

	void makeCurrentListOfOrphanedCollectivePVISBlocksTemp();

	List<TableBlock2> getGUIListOfBlocksWithOpenConnections();

	List<GenericDiagnosticWordBlock> getOrphanedDiagnosticWordBlocksForDeleteList(List<TableBlock2> listOfBlocksToDelete);

	/**
	 * Generate a list of orphaned PVIS muting block based on the list of passed in blocks.
	 * This method can be used to update the current orphaned PVIS muting block list (after block deletion)
	 * for undo/redo
	 * Note: the list generated can be passed into the method to add them back into the selection, we want to keep them
	 * @param listOfBlocksToDelete
	 * @return a list of verified orphaned PVIS muting Blocks
	 */
	List<PVISMutingElement> getPVISMutingBlocksForDeleteList(List<TableBlock2> listOfBlocksToDelete);

	List<TableBlock2> getCollectivePVISBlocksForDeleteList(List<TableBlock2> listOfBlocksToDelete, boolean includeOutput);

	boolean doInvalidPVISMutingBlocksExist();

	void removeInvalidElementIdsFromPVISMutingBlocks();

	List<InputLabelBlock> getInputLabelBlocks();

	boolean isModeSwitchInput(String oio);

	boolean hasFlagOnlyLimit();

	List<TableBlock2> generateSortBlockVectorForPaste(List<TableBlock2> vecToPaste);

	/**
	 * optimiseInputData()
	 * method to fix duplicate edms only...
	 */
	int optimiseInputData(SpeedMonitorBlock block);

	boolean validateNegationBlocks();

	public boolean validateInputUsageAcrossPrograms();

	public boolean validateOutputUsageAcrossPrograms();

	public boolean isInputTagFree(int tagID);

	byte[] getChoiceTableByteStream(boolean excludeFakeHeaderBytes);

	byte[] getDiagnosticWordTextByteStream(boolean excludeFakeHeaderBytes);

	List<GenericDiagnosticWordBlock> getDiagnosticWordBlocks();

	int getChoiceTableCRC();

	DiagnosticPointTable getDiagnosticPointBlockManager();

	int getNextUnusedDiagnosticPointId();

	void freeDiagnosticPointId(int diagnosticPointID);

	byte[] getDiagnosticPointBlockTableByteStream();

	byte[] getDiagnosticPointPositionByteStream();

	byte[] getDiagnosticPointDataByteStream();

	List<DiagnosticPointBlockImpl> getVirtualDiagnosticPointBlocksList();

	List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksList();

	byte[] getBlockInstanceByteStream();

	boolean areDiagnosticPointBlocksSupported();

	boolean addVirtualDiagnosticPointBlocksToTable();

	boolean removeVirtualDiagnosticPointBlocksFromTable();

	void clearChoiceTableBytes();

	boolean prepareNewSwitchTypesWithBounceForDowngrading();

	void setChoiceTableFlag(final byte flag);

	byte[] getRawChoiceTableByteStream();

	void setChoiceTableDiagnosticWord(final int flag, final int word);

	List<Integer> getListOfUnusedDiagnosticPointIds();

	List<TableBlock2> getModulesWithStatus();

	List<TableBlock2> getInterestingModulesWithStatus();

	byte[] getSpeedMonitorLocationDescriptionByteStream();

	List<TableBlock2> getPVISBlocksSortedByModuleID();

	List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksSortedByOperandID();

	void parseDiagnosticWordEditableTextByteStream(byte[] rawBytes);

	boolean clearDiagnosticText();

	void generateDiagnosticWordTextByteStreamWithTextOnly(final boolean excludeFakeHeaderBytes, final String originalStream);

	byte[] getDiagnosticWordTextByteStreamWithTextOnly();

	boolean restoreDiagnosticText();

	boolean setupDiagnosticTextBackup();

	boolean restoreDiagnosticByteStream();

	void deactivatePVISBlocks();

	int getOperandIdAssociatedWithDiagnosticInstance(byte bInstanceNumber);

	/**
	 * Used in auto config when decentralised modules are removed
	 */
	List<CopyOutputBlock> getCopyModuleBlockLinkModuleOutputs();

	List<CopyOutputBlock> getCopyModuleBlockSECOutputs();

	List<DebounceInputBlock> getCopyModuleBlockInterfaceModuleInputs();

	List<CopyOutputBlock> getCopyModuleBlockInterfaceModuleOutputs();

	List<CopyOutputBlock> getInterfacePowerSupplyOutputBlocks();

	List<StatusBlockLink> getLinkStatusBlocks();

	List<InterfaceStatusBlock> getInterfaceStatusBlocks();

	List<AuthorisationBlock> getAuthorisationBlocks();

	/**
	 * The default builds a new empty list on every call, so a caller may add to it without
	 * touching any shared state. It never looks at getBlocks(); getPitModeTouchElements below
	 * does.
	 */
	public default List<PitModeBlock2> getPitModeTouchBlocks() {
		return Lists.newArrayList();
	}

	/**
	 * Same as getPitModeTouchBlocks: a new empty list each time that does not reflect the table
	 * contents unless overridden.
	 */
	public default List<PitModeBlock> getPitModeFlexBlocks() {
		return Lists.newArrayList();
	}

	/**
	 * Default false. An implementation that supports pit flex elements must override this, or
	 * callers will treat the feature as off.
	 */
	public default boolean arePitFlexElementsSupported() {
		return false;
	}

	/**
	 * Default false, like arePitFlexElementsSupported; it must be overridden for the feature to
	 * count as supported.
	 */
	public default boolean arePitTouchElementsSupported() {
		return false;
	}

	boolean areLinkModulesSupported();

	boolean areInterfaceModulesSupported();

	List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS1p();

	List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS2p();

	boolean isLabelBlock(String stIO);

	List<DestinationConnectionBlock> getListOfAssociatedLabelOutputBlocks(List<TableBlock2> listOfSelectableBlocks);

	List<TableBlock2> getAllBlocksThatContainIO(String sIO);

	/**
	 * Remove invalid diagnostic point blocks - diagnostic point blocks that must be connected either to an input block or a function block must only have 1 incoming connection to be valid
	 * Sometimes if user has converted a block, diagnostic point blocks may have been connected, this method removes them.
	 *
	 * @return
	 */
	boolean removeExtraDiagnosticPointBlocksConnectedToSameInput();

	boolean areDiagnosticPointBlocksRemovedForUpgrade();

	void convertSpeedmonitorBlocksIfNecessary(byte bPos, byte[] blockBytestream);

	List<SpeedMonitorBlock> getSpeedMonitorBlocks();

	boolean usesIOAsForSomethingOtherThanCopyBlock(String ioName);

	/**
	 * This method returns the length of the labels textSize identifier bytestream length.
	 *
	 * @return integer value of length of bytes used for the labels textSize identifier
	 */
	int getLabelTextInCellBytestreamLength();

	byte[] getAnalogScaledInfoByteStream();

	byte[] getAnalogOutputSignalsCommentsByteStream();

	byte[] getAnalogRangeMonitoringCommentsByteStream();

	byte[] getPowerSupplyByteStream();

	int getNumberOfOverflowBytes();

	List<AnalogBlock> getLHSAnalogBlocks();

	List<AnalogBlock> getAnalogBlocksPerHardwarePosition(byte bPos);

	List<TableBlock2> getModulesWithStatusActivated();

	List<TableBlock2> getAllBlocksThatContainIOForCrossReferencing(String sIO);

	Map<String, List<TableBlock2>> getAllBlocksContainingIOsFromIOList(List<String> inputs);

	boolean doesSafeOutputOrSafeInputExist();

	boolean updateProjectDataWithNewLocationText(String oldLanguageKey, String newLanguageKey,
			TableBlock2 nextBlock);

	boolean updateProjectDataWithNewProjectText(String oldLanguageKey, String newLanguageKey,
			TableBlock2 nextBlock,
			ProgramTableManager programTableManager, byte byte1);

	boolean resetProjectDataWithOriginalTransationKeysForCancel();

	List<SpeedMonitorBlock> getSpeedMonitorBlocksForMS4p();

	boolean isBurnerElementConnectionValid(TableBlock2 originatingBlock, TableBlock2 draggedElement, byte cFromConnector,
			byte cToConnector);

	boolean doLabelBlocksExist();

	List<Integer> getDiagnosticIDsForBMSBlocks();

	/**
	 * A new empty list on each call unless overridden, so a caller can merge into it safely.
	 */
	public default List<Integer> getDiagnosticIDsForFlexBlocks() {
		return Lists.newArrayList();
	}

	/**
	 * A new empty list on each call unless overridden.
	 */
	public default List<Integer> getDiagnosticIDsForTouchBlocks() {
		return Lists.newArrayList();
	}

	/**
	 * Returns Byte values, unlike the Integer lists from the BMS, flex and touch methods. Merging
	 * them needs a conversion, and Byte values above 127 read back as negative.
	 */
	List<Byte> getDiagnosticIDsForCounterBlocks();

	boolean isUsingExtendedBlockEquipmentIDFeature();

	boolean isUsingExtendedDiagnosticEquipmentIDFeature();

	boolean isUsingExtendedDiagnosticDeviceNameFeature();

	void checkStringLengthsInUserDefinedDiagnostics();

	int getNumOfTimesStringExceedsTextField(String text, String locdesLabelComboName, String fieldKey, Object userId);

	boolean removeInvalidDiagnosticPointBlocks();

	List<BlockXYPage> getUsedIosThatAreNotPartOfImportedImmutableProject(
			List<IAssignment> assignments);

	boolean removeIOsFromProject(List<BlockXYPage> listOfBlocksToRemove);

	void assignTempIOsToFunctionBlocksIfNecessary();

	boolean assignTempIOsToSafetyMatBlocksIfTestPulsesAlreadyUsed(List<OutputConfig> outputSignals);

	boolean assignTempIOsToSafetyMatBlocks();

	void setUsedConectionPointsSizeBeforePaste(int count);

	int getUsedConectionPointsSizeBeforePaste();

	Map<Integer, String> getUsedDiagnosticModuleIDsWithEquipIds();

	Map<String, Map<Integer, List<Byte>>> getEventBitsUsedInCollectivePvisBlocks(boolean getFirstEventOnly);

	List<TableBlock2> getInvalidBlockListForDeleteAction(final List<TableBlock2> listOfSelectedTableBlocks,
			final boolean getOutputBlocksOnly);

	boolean isDiagModuleIdAssociatedWithDiagnostic(int moduleID, DiagnosticInstance2 diagInstance);

	boolean doInvalidCollectivePVISBlocksExist();

	boolean removePowerSupplyCopyModules();

	boolean addPowerSupplyCopyModules();

	boolean addPowerSupplyBlock(CopyOutputBlock newPowerSupply);

	boolean removePowerSupplyBlock(CopyOutputBlock pckBlock, boolean deleteConnections);

	void replaceXOR2WithNegationBlocksWithXORAndGUIBlocks();

	void replaceLogicNegationBlocksWithLogicAndGUIBlocks();

	MacroData addBlocksAndConnectionsToMacro(MacroData macroData, List<TableBlock2> listOfBlocks,
			boolean withConnections);

	boolean updatePowerSupplyBlock(CopyOutputBlock pckBlock);

	IPasteResult addMacroToProject(MacroData macroBlocks, int col, int row);

	abstract BlockPasteService getPasteManager();

	boolean containsExtendedFieldbusIOs();

	byte[] getUserMessagesByteStream();

	boolean setUserMessages(final Map<Byte, UserMessage> userMessages);

	UserMessageHolder getUserMessageManager();

	Map<Byte, UserMessage> getUserMessagesMap();

	List<UserMessageBlock> getDisplayMessageBlocks();

	boolean containsUserMessages();

	boolean setupUserMessagesBackup();

	boolean clearUserMessages();

	boolean restoreUserMessages();

	boolean removeUnusedUserMessagesIfNecessary();

	int getUserMessagesUsedByteStreamLength();

	List<Byte> getConfiguredOutputsFromBlocks();

	boolean checkSortedStandardOutputConfigurationConsistency();

	boolean usesIOAsDeactivationInput(String ioName);

	StatusBlockLink getLinkStatusBlockForPosition(byte bPos);

	byte[] getUserMessagesBSForLevel3CRC();

	List<TableBlock2> getTempDecentralisedOutputBlocks();

	List<TableBlock2> getTempDecentralisedBlocksToBeRemoved(ModulePosition position, byte bType);

	boolean checkTableBytestreamConsistencyForDecentralisedAndLinkInputs();

	List<TableBlock2> getCopyOfBlockList(List<TableBlock2> listOfBlocksToAdd);

	int getReservedFlagsCount();

	boolean canDropNewLogicNegatedBlock(boolean[] flagDirection, boolean logicNegation);

	boolean isExtendedFieldbusInput(String newDigitalInputID);

	boolean isMacroBlockManager();

	boolean areMacroConnectorBlocksSupported();

	int getNumMacroInputConnectorBlocks();

	int getMaxMacroOutputConnectorBlocks();

	int getMaxMacroInputConnectorBlocks();

	int getMaxDeviceProgramOutputConnectorBlocks();

	int getMaxDeviceProgramInputConnectorBlocks();

	int getNumMacroOutputConnectorBlocks();

	void setMacroData(MacroData macroData);

	MacroData getMacroData();

	boolean createClosedMacroBlockFromBlockList(final List<TableBlock2> blocksToRemove,
			final ProgramTableManager programTableManager, final ProgramView view, final int localMacroMapSize);

	List<MacroBlock> getClosedMacroBlocks();

	MacroDefinition getMacroDefinitionManagerFromMacroId(final byte macroID);

	/**
	 * If this map uses natural Byte ordering, keys sort as signed values. An ID from 128 to 255
	 * stored in a byte is then negative and comes before 0.
	 */
	SortedMap<Byte, MacroDefinition> getMapOfMacroIdsAndDefinitions();

	List<MacroBlock> getClosedMacroBlocksForMacroTypeId(final byte macroTypeID);

	boolean removeMacroDefinitionMgrFromMap(final byte selectedMacroTypeID);

	void setMacroDefinitionMgrToMap(final byte nextFreeID, final MacroDefinition newMacroDefinitionMgr);

	void setMacroIdAndDefinitionMap(final SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions);

	byte[] generateMacroConnectorBlockByteStream();

	byte[] generateMacroDiagBitBlockByteStream();

	byte[] generateMacroPropertiesDataBSOnUpgrade(final SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions);

	byte[] generateMacroPropertiesDataByteStream();

	byte[] generateMacroRealBlockPositionByteStream();

	Map<Byte, MacroData> getProjectMacroDataMap();

	boolean isExistingMacroInProject(final String macroName);

	boolean updateMacroInProject(final MacroData macroData, final List<TableBlock2> list,
			final byte nextFreeMacroID, final ProjectMacroValidator pmv, final ProgramView closedTextView);

	List<String> getAvailableMacroInputList();

	List<String> getAvailableMacroOutputList();

	ProjectMacroValidator getProjectMacroValidator(final byte macroTypeID);

	ProjectMacroValidator getMacroValidatorInEditor();

	void setProjectMacroValidator(final ProjectMacroValidator macroValidator);

	void setMacroDefinitionMgrToClosedMacroBlocks();

	void searchSort(final List<TableBlock2> copiedBlocks);

	void populatePositionsOfMacroRealBlocks();

	MacroData getProjectMacroByName(String macroName);

	IPasteResult openMacroInEditor(MacroData stMacroName);

	boolean openProjectMacroInEditor(MacroData macroData, List<TableBlock2> listOfBlocks);

	public MacroData getProjectMacroDataFromMacroTypeId(byte macroTypeId);

	List<Byte> getUnusedDiagnosticBitNumbers();

	boolean areDiagnosticBitBlocksSupported();

	MacroDefinition getMacroDefinitionMgr(MacroData macroInfo, List<TableBlock2> macroBlocksList);

	boolean isMacroConnectorYposUsable(int i);

	IPasteResult setMacroDataInEditor(MacroData macroIfo, boolean isPasteOperation, boolean isCopyOperation);

	int getMaxLimitForTotalInternalMacroBlocks();

	int getTotalInternalMacroBlocksSize();

	boolean hasExceededTotalInternalMacroBlocksLimit();

	public boolean setupMacroPropertiesDataBackup();

	public boolean clearMacroPropertiesData();

	public boolean restoreMacroPropertiesData();

	int getMacroPropertiesDataByteStreamLength();

	public Map<Byte, List<String>> getMacroPropertiesBackUpMap();

	List<ActiveBlock> getActiveMacroConnectorBlocksFromFlags(List<byte[]> flagBytes);

	boolean fixInterfaceModuleConfigurationDataInconsistency();

	void printFSUsedFlags();

	void printSTUsedFlags();

	MacroDefinition getMacroDefinitionIfAlreadyExists(String name);

	boolean willSafeFlagsBeExceededConvertingRealToGUINegationBlocks();

	List<LoopInputBlock> getCopyModuleBlockLOOPInputs();

	List<LoopOutputBlock> getCopyModuleBlockLOOPOutputs();

	void addLOOPOutputNumberToUsedList(int usedLoopOutputNumber);

	boolean canDropAnotherLOOPOutput();

	byte[] generateLOOPBlockIdAndPositionByteStream();

	LoopOutputBlock getLOOPOutputBlockForLOOPOutputNumber(int i);

	List<LoopInputBlock> getCopyModuleBlockLOOPInputsForLOOPOutputNumber(int i);

	List<TableBlock2> getAssociatedFunctionBlocksForLOOPOutput(LoopOutputBlock pcb);

	boolean canCutOrDeleteBlockSelection(List<TableBlock2> selectedBlocks);

	boolean canCopyBlockSelection(List<TableBlock2> selectedBlocks);

	byte[] generateMacroPropertiesDataBSOnDowngrade(SortedMap<Byte, MacroDefinition> orderedMacroIdsAndMacroDefs);

	boolean canDropAnotherMacroOutputConnectorBlock();

	List<Integer> getLOOPOutputNumbersWithoutCorrespondingInputs();

	List<InputBlock2> getInputCopyModulesForMBX();

	boolean isFieldbusOutputConnectedToFieldbusInput(byte cOutputConnectorID);

	boolean areRLOCopyModulesSupported(boolean rloModuleSupportCheck);

	boolean updateElementIDsForMBXInputCopyModules();

	void setSECDefinitionToSECBlocks(Map<Integer, byte[]> newElementUniqueIds);

	List<TableBlock2> getSmartMonitoringBlocksByHWPosition(byte bPos);

	SmartMotionMonitorBlock getMotionMonitoringBlockByHWPositionAndAxis(byte primaryHWPosition, byte axis);

	List<SafeSpeedMonitorBlock> getSafeSpeedMonitoringBlockByHWPositionAndAxis(byte primaryHWPosition, byte axis);

	int getNumMotionMonitoringBlocks();

	int getNumSafeSpeedMonitoringBlocks();

	Map<String, List<Byte>> getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks();

	boolean isSpeedLimits1To4Available(byte primaryHWPosition, byte motionMonitoringAxis);

	boolean isSpeedLimits5To8Available(byte primaryHWPosition, byte motionMonitoringAxis);

	List<TableBlock2> getTempMBXOutputBlocks();

	List<SafeSpeedMonitorBlock> getTempSafeSpeedMonitoringBlocks();

	int getMaxNumFSFlags();

	int getMaxNumSTFlags();

	int getMaxNumNumericFlags();

	void makeCurrentListOfOrphanedSSMBlocksTemp();

	List<SmartMotionMonitorBlock> getAllMotionMonitoringBlocks();

	List<SafeSpeedMonitorBlock> getCurrentListOfOrphanedSSMBlocks();

	boolean doAnyMotionBlocksHaveNonInitiatorAsSensorType(byte bPos);

	boolean doAnyBlocksUseUserDefinedUnits(byte bPos);

	boolean removeSingleBlock(TableBlock2 selectedBlock, boolean doNotDeleteConnection, int page,
			boolean doNotScroll);

	boolean updateRemainingBlocksYvalues(int page, int removalRowPosition, int deltaY);

	boolean updateRemainingLabelBlocksYvalues(int page, int removalRowPosition, int deltaY);

	boolean updateSpeedMonitorVirtualIOs();

	boolean updateYPositionsInBlocksForRowChange(int page, int deltaY);

	List<TableBlock2> getRemainderOfBlocksToUpdate(int removalRowPosition);

	boolean updateXYPositionsForColumnChange(int page, int deltaRow,
			Map<Integer, Page> labelBlockListSortedByPage,
			List<TableBlock2> remainingLabels, List<TableBlock2> remainderOfBlocksToUpdate);

	boolean updateRemainingBlocksYvaluesAfterInsertPage(int page, int deltaY);

	boolean updateRemainingLabelBlocksYvaluesAfterInsertPage(int page, int deltaY);

	List<TableBlock2> getListOfBlockTobeDeletedWhenRemovingRowsInPage(int page, int removeStartRowPosition,
			List<TableBlock2> listOfBlocksTobeDeleted,
			List<TableBlock2> toBeDeletedBlocks);

	List<TableBlock2> getListOfBlockTobeDeletedWhenRemovingColsInPage(int page, int removeStartColumnPosition,
			List<TableBlock2> listOfBlocksTobeDeleted,
			List<TableBlock2> toBeDeletedBlocks);

	boolean checkIfBlockToBeRemovedIsAlreadyOnList(TableBlock2 nextBlock, List<TableBlock2> toBeDeletedBlocks);

	boolean areDeviceProgramConnectorBlocksSupported();

	DeviceProgramMotionMonitoringBlock getDeviceProgramMotionMonitoringBlockByAxis(byte axis);

	List<DeviceProgramMotionMonitoringBlock> getAllDeviceProgramMotionMonitoringBlocks();

	int getMaxSafeSpeedMonitoringBlocksAllowed();

	List<DpTypedBlock> getAllDeviceProgramMotionBlocks();

	List<Byte> getAxisListWithAssignedMotionMonitoringBlock();

	List<AbstractMotionMonitoringBlock> getDeviceProgramMotionBlocksByAxis(byte axis, boolean filterDiagnosticsBlocks);

	ErrorStackTableView getErrorStackBlockDataForY11();

	List<TableBlock2> getUserProgramConnectorBlocks(byte bPos);

	boolean containsDiagnosticPointIDAbove100();

	List<ActiveBlock> getActiveDeviceProgramConnectorBlocksFromFlags(List<byte[]> dpPgmInputBS,
			List<byte[]> sfBloclsInUDP);

	int getMaxNumDiagIDs();

	boolean isDPConnectorUsedInUserProgram(String dpConnectorName);

	/**
	 * Returns list of program connector blocks that are either inputs or outputs
	 *
	 * @param isDPConnectorInput
	 * @return
	 */
	List<AbstractCopyBlock> getProgramConnectors(boolean isDPConnectorInput);

	/**
	 * Specifies a method checking to if there is a Device program connector and is used in user program
	 *
	 * @param sDPConnectorName
	 * @return Returns a connector Object, else null, if not found
	 */
	TableBlock2 getDPConnectorUsedInUserProgram(String sDPConnectorName);

	int getNumOfTimesPgmConnectorUsedInFunctionBlocks(String ioName);

	boolean isDeviceProgramConnectorSafe(String sDPConnectorName);

	/**
	 * A new empty list unless overridden, so callers see no program connector blocks by default.
	 */
	default List<TableBlock2> getAllBlocksThatContainProgramConnectors() {
		return Lists.newArrayList();
	}

	List<String> getProgramConnectorStringInSortedOrderForCrossReference();

	List<TableBlock2> getAllProgramConnectors(String ioName, boolean isProgramConnectorBlockAnInput);

	List<AbstractCopyBlock> getDeviceProgramInputConnectors();

	List<AbstractCopyBlock> getDeviceProgramOutputConnectors();

	/**
	 * The wildcard return type means callers can read elements as TableBlock2 but cannot add to
	 * the list, except null, without a cast.
	 */
	List<? extends TableBlock2> getDiagnosticBitBlocks();

	boolean containsProgramConnectorBlocks();

	/**
	 * Specifies a method to check if another device program output connector can be created
	 *
	 * @return
	 */
	boolean canDropAnotherDeviceProgramOutputConnector();



	/** 
	 * Checks module text description to see if limit exceeded
	 * @param text
	 * @param label
	 * @param e
	 * @param projectLanguageKey
	 * @return
	 */
	int getNumOfTimesStringExceedsProjectCategoryTextField(String text, String label, Object e, String projectLanguageKey);

	/** 
	 * Checks device program message limit 
	 * @param text
	 * @param label
	 * @param ioName
	 * @param categoryKey
	 * @return
	 */
	int getNumOfTimesStringExceedsLocationDescCategoryTextField(String text, String label, String ioName, String categoryKey);
	
	List<AbstractMotionMonitoringBlock> getDeviceProgramSDIBlocksForAxis(byte axis);

	boolean supportsSyncTimerValueInUserDefinedTemplate();

	void printModuleIDFlagStatus();

	List<TableBlock2> getProgramConnectorsForCrossReference();

	boolean updateModuleWithStatusBS();

	List<AbstractMotionMonitoringBlock> getDeviceProgramSOSBlocksForAxis(byte axis);

	List<AbstractMotionMonitoringBlock> getDeviceProgramSSRMBlocksForAxis(byte axis);

	List<AbstractMotionMonitoringBlock> getDeviceProgramSSMBlocksForAxis(byte axis);

	List<AbstractMotionMonitoringBlock> getDeviceProgramSSM1BlocksForAxis(byte axis);

	List<AbstractMotionMonitoringBlock> getDeviceProgramSSM2BlocksForAxis(byte axis);

	boolean isTestPulseSuppressionSupported(List<SwitchTypeObj> listOfSwitches);

	boolean isTestPulseSuppressionEnabledForSwitchType(SwitchTypeObj king);

	boolean areCollectivePVISBlocksSupported();

	List<AbstractMotionMonitoringBlock> getListOfAllOrphanedMotionBlocks();

	void makeCurrentListOfOrphanedBlocksTemp();

	DeviceProgramMotionMonitoringBlock getAvailableHWEquipIdForParentBlock();

	List<TableBlock2> getNonTableBlocks();

	boolean setVirtualConnectedBlocksToFieldbus(List<FieldbusCopyBlock2> listOfBlocksToAdd);

	List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks();

	void refreshGUINegation(boolean refreshGUINegation);

	boolean refreshingGUINegation();

	List<FieldbusCopyBlock2> getFieldBusOutputBlocks();

	/**
	 * The wildcard lets a list of any TableBlock2 subtype be passed without copying. Through this
	 * parameter the method can only read the list; it cannot add anything but null.
	 */
	TableBlock2 findBlock(int col, int line, List<? extends TableBlock2> vecBlocks);

	void hardwareChanged(ValueChange<?> evt);

	MacroByteStreamSerializer createMacroNonSafeByteStreamManager();

	int getLargerOfStatusAndTimerCount();

	List<TableBlock2> getCompleteBlockList();

	void deviceProgramChanged(ChangeRecord<?> evt);

	/**
	 * A new empty list unless overridden.
	 */
	public default List<AnalogRangeFunctionBlock> getAnalogFunctionBlocks() {
		return Lists.newArrayList();
	}

	List<Integer> getUsedNumericFlags();

	void printNumericUsedFlags();

	void lockConnector(int inputSourceNumber, ConnectionType2 connectionType);

	int[] convertFlagConnectorToIntArray(int nextAvailableConnectorNumber, ConnectionType2 connectorTypeInput);

	void freeConnector(int connectorNumber, byte connectionType);

	/**
	 * Default false for every column; col is not read here. Pasting an analog function block is
	 * refused unless an implementation overrides this.
	 */
	public default boolean canPasteAnotherAnalogFunctionBlock(int col) {
		return false;
	}

	List<AbstractMotionMonitoringBlock> getDeviceProgramSLAMBlocksForAxis(byte axis);

	List<AbstractMotionMonitoringBlock> getDeviceProgramSARMBlocksForAxis(byte axis);

	boolean isUsingDiagnosticForMotionMonitoringProximitySwitch();

	/**
	 * Default false for every column and col is ignored, so scaling blocks cannot be pasted unless
	 * this is overridden.
	 */
	public default boolean canPasteAnotherScalingBlock(int col) {
		return false;
	}

	List<Byte> getIOsFromOutputBlocks(byte pos, List<TableBlock2> listOfBlocksToPaste);

	List<DebounceInputBlock> getDualPoleCopyModuleBlocks();

	List<Byte> getIOsFromInputCopyModulesAndFunctionBlocks(byte block2, List<TableBlock2> vecBlocksToPaste);
	
	/**
	 * Unlike the other empty defaults, this is Guava's immutable empty list. Adding to it or
	 * removing from it throws UnsupportedOperationException, so a caller that fills the result
	 * must copy it first.
	 */
	default List<PressValveOutputBlock> getPressValveBlocks() {
		return ImmutableList.of();
	}

	/**
	 * A new mutable empty list unless overridden, unlike getPressValveBlocks.
	 */
	default List<AnalogScalingBlock> getScalingBlocks() {
		return Lists.newArrayList();
	}

	public List<StatusBlockSafetyNet> getSafetyNetBlocks();

	/**
	 * A new empty list unless overridden.
	 */
	public default List<DebounceInputBlock> getUsedCopyModuleBlockSafetyNetModuleInputs() {
		return Lists.newArrayList();
	}

	/**
	 * A new empty list unless overridden.
	 */
	public default List<CopyOutputBlock> getUsedCopyModuleBlockSafetyNetModuleOutputs() {
		return Lists.newArrayList();
	}

	/**
	 * A block that is not found comes back as an empty Optional, never as null.
	 */
	public Optional<TableBlock2> findBlockWithUniqueId(int id);

	/**
	 * A new empty list unless overridden.
	 */
	public default List<GenericBlock2> getOPCElements() {
		return Lists.newArrayList();
	}

	/**
	 * Keeps only the elements that are OutputProvider, in their original order. Null elements are
	 * dropped because instanceof is false for null. The argument list is not changed and a
	 * separate list is returned. Collectors.toList makes no promise about mutability, so copy the
	 * result before changing it. A null argument throws NullPointerException.
	 */
	public default List<TableBlock2> filterBlocksWithModuleOutputs(final List<TableBlock2> blocks){
		return blocks.stream().filter(block -> block instanceof OutputProvider).collect(Collectors.toList());
	}

	/**
	 * Default false for every column and col is ignored, so OPC elements cannot be pasted unless
	 * this is overridden.
	 */
	public default boolean canPasteAnotherOPCElement(int col) {
		return false;
	}

	public default List<TableBlock2> getBlocksSupportingWireBreakDetection() {
		// Scans getBlocks() on every call and collects into a new list. Blocks added to or removed
		// from the table afterwards do not show up in a result already returned.
		return getBlocks().stream().filter(block -> block instanceof WireBreakDetectable ).collect(Collectors.toList());
	}

	public default List<PitModeBlock2> getPitModeTouchElements() {
		// Unlike getPitModeTouchBlocks, whose default is always empty, this default scans the
		// table. isInstance is false for null, so null entries in getBlocks() are skipped rather
		// than cast.
		return getBlocks().stream().filter(PitModeBlock2.class::isInstance).map(PitModeBlock2.class::cast).collect(Collectors.toList());
	}

	public default List<PitModeBlock> getPitModeFlexElements() {
		// Same as getPitModeTouchElements but for PitModeBlock. It also differs from
		// getPitModeFlexBlocks, whose default ignores the table.
		return getBlocks().stream().filter(PitModeBlock.class::isInstance).map(PitModeBlock.class::cast).collect(Collectors.toList());
	}

	/**
	 * Default 0 unless overridden; the semicolon after the body is an empty member declaration and
	 * has no effect.
	 */
	default int getMaxNumDiagnosticPointOperandIdsToUse() {
		return 0;
	};

	/**
	 * Default 0 unless overridden.
	 */
	default int getMaxNumLoopOutputIds() {
		return 0;
	}

	boolean isDiagnosticModuleIdOrphaned(int userID);

	IdResourcePool getConnectionPointIdPool();

	IdResourcePool getDiagnosticIdPool();

	IdResourcePool getDiagnosticPointOperandIdPool();

	IdResourcePool getFeedbackLoopIdPool();

	IdResourcePool getUniqueIdPool();

	IdResourcePool getMacroInputConnectorIOPool();

	IdResourcePool getMacroOutputConnectorIOPool();

	IdResourcePool getFailSafeConnectorIdPool();

	IdResourcePool getStandardConnectorIdPool();

	IdResourcePool getNumericConnectorIdPool();

	IdResourcePool getOPCValuePool();

	/**
	 * Checks to see if the table contains a block at the supplied coordinates
	 *
	 * @param column
	 * @param row
	 * @param vecBlocks
	 * @return true if a block exists at the supplied location
	 */
	 boolean existsBlock(int column, int row, List<? extends TableBlock2> vecBlocks);
	 
}
