/*
 * Defines the contract of the middleware component that manages the logic program, as an interface
 * with no fields or state of its own. It extends BlockEditingOperations, so every implementation
 * also supplies the add, remove, connect, copy, cut, paste and move operations declared there. On
 * top of those it adds overloads of addBlock and updateBlock that also take clock lists of
 * OutputConfig, a ModuleConfigurationStore or a map of UserMessage objects. The rest are queries
 * that return typed block lists, id lists or maps, and checks that guard edits such as dropping,
 * cutting, copying or deleting blocks.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.UserUnitAware;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.SpeedMonitorDefinition;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;
import java.util.Map;

/**
 * The interface of the middleware component which manages the Logic Program.
 */
public interface LogicProgramManager extends BlockEditingOperations {

	/**
	 * Returns numbers as a List of Integer, the same form used by the other LOOP output queries
	 * further down.
	 */
	public List<Integer> getLOOPOutputNumbersWithoutCorrespondingInputs();

	/**
	 * @return true if the block was added to the LogicProgram successfully
	 */
	public boolean addBlock(TableBlock2 block, ModuleConfigurationStore moduleConfigs);

	/**
	 * Adds the block and the clocks to the configuration.
	 *
	 * @return true if the block was added to the LogicProgram successfully
	 */
	public boolean addBlockAndClocks(List<OutputConfig> clocks, TableBlock2 block);

	/**
	 * Adds the block together with the given clocks.
	 *
	 * @return true if the block was added to the LogicProgram successfully
	 */
	public boolean addBlock(List<OutputConfig> clocks, TableBlock2 block, ModuleConfigurationStore moduleConfigs);

	/**
	 * Overloads the single-argument updateBlock from BlockEditingOperations by adding a
	 * ModuleConfigurationStore; callers choose this form when module configuration must be
	 * supplied with the update.
	 */
	public boolean updateBlock(TableBlock2 block, ModuleConfigurationStore moduleConfigs);

	/**
	 * Acts on the PVISMutingElement blocks that getPVISMutingBlocks returns;
	 * doInvalidPVISMutingBlocksExist gives a matching boolean query.
	 */
	public boolean removeInvalidElementIdsFromPVISMutingBlocks();

	/**
	 * Updates an existing block and the clocks of the configuration.
	 *
	 * @return true if the block was updated
	 */
	public boolean updateBlock(List<OutputConfig> clocks, TableBlock2 block, ModuleConfigurationStore moduleConfigs);

	/**
	 * Counterpart of addBlockAndClocks for an existing block; the clocks are OutputConfig entries,
	 * the same type that saveTestPulses accepts.
	 */
	public boolean updateBlockAndClocks(List<OutputConfig> clocks, TableBlock2 block);

	/**
	 * Boolean form of getListOfHalfConnections, which returns the matching blocks as
	 * AbstractLabelBlock objects.
	 */
	public boolean areThereHalfConnections();

	public List<LabelInfo> getAllLabelIDsWithUserText();

	/**
	 * Returns grid positions for the given block as GridPosition values rather than BlockXYPage
	 * coordinates.
	 */
	public List<GridPosition> getSupportingBlockCoords(TableBlock2 block);

	/**
	 * Prints all block information that should be displayed to the console.
	 */
	public void printBlocks();

	public boolean areDiagnosticModuleIDsSupported();

	/**
	 * Complement of getUsedDiagnosticModuleIDs; both return ids as Integer lists.
	 */
	public List<Integer> getUnusedDiagnosticModuleIDs();

	public List<Integer> getUsedDiagnosticModuleIDs();

	/**
	 * Keys are diagnostic module ids as Integer and values are equipment id Strings.
	 */
	public Map<Integer, String> getUsedDiagnosticModuleIDsWithEquipIds();

	public boolean existsDiagnosticWordBlockForDiagnosticModuleID(int diagnosticModuleID);

	/**
	 * Together with the next two checks, looks up one module id across PVIS muting blocks,
	 * collective PVIS blocks and diagnostic elements respectively.
	 */
	public boolean isModuleIdUsedByAnyPVISMutingBlock(int moduleId);

	public boolean isModuleIdUsedByAnyCollectivePVISBlock(int moduleId);

	public boolean isModuleIdUsedByAnyDiagnosticElements(int moduleId);

	public int getModulesWithStatusCount();

	public int getLargerOfStatusAndTimerCount();

	public int getLevel1ModulesCount();

	public int getInputBlocksCount();

	/**
	 * Returns a short, like getLeadScrewPitchPrecision below, not an int.
	 */
	public short getMaximumLeadScrewPitch();

	public short getLeadScrewPitchPrecision();

	/**
	 * Unlike moveBlock in BlockEditingOperations, which takes a block list and x, y and page, this
	 * takes one block, a list of real outputs, an int id and a page index.
	 */
	public boolean updateAndMoveBlock(TableBlock2 block, List<OutputConfig> realOutputs, int id, int pageIndex);

	public List<String> getStandardInputsUsedByModeSwitches();

	public String getPageNameFromPageNumber(int pageNum);

	public List<SwitchBlock> getUserDefinedFunctionBlockTemplateList();

	/**
	 * Like the other makeOrphaned and makeCurrentListOfOrphaned methods, it reports its outcome as
	 * a boolean and takes no arguments.
	 */
	public boolean makeOrphanedLabelsTemp();

	public boolean makeCurrentListOfOrphanedCollectivePvisBlocksTemp();

	/**
	 * Returns the orphaned label blocks typed as TableBlock2, while getListOfHalfConnections
	 * returns AbstractLabelBlock.
	 */
	public List<TableBlock2> getListOfOrphanedLabelBlocks();

	public List<AbstractLabelBlock> getListOfHalfConnections();

	/**
	 * Single-id form of getListOfUnusedDiagnosticPointIds.
	 */
	public int getNextUnusedDiagnosticPointId();

	public List<DiagnosticPointBlockImpl> getVirtualDiagnosticPointBlocksList();

	public List<Integer> getListOfUnusedDiagnosticPointIds();

	public List<TableBlock2> getPVISBlocksSortedByModuleID();

	public List<PVISMutingElement> getPVISMutingBlocks();

	public List<CollectivePVISBlock> getCollectivePVISBlocks();

	public List<CollectivePVISBlock> getCollectivePVISBlocksUsingModuleId(int moduleId);

	public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksSortedByOperandID();

	public boolean usesIOAsNonStartupInput(String name);

	public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS1p();

	public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS2p();

	public boolean isLabelBlock(String input);

	/**
	 * Takes a list of orphaned blocks and returns the associated label output blocks typed as
	 * DestinationConnectionBlock.
	 */
	public List<DestinationConnectionBlock> getListOfAssociatedLabelOutputBlocks(
			List<TableBlock2> listOfOrphanedLoutBlocks);

	public List<GenericDiagnosticWordBlock> getDiagnosticWordBlocks();

	public List<TableBlock2> getAllBlocksThatContainIO(String ioName);

	/**
	 * Maps a byte diagnostic instance to an int operand id.
	 */
	public int getOperandIdAssociatedWithDiagnosticInstance(byte diagnosticInstance);

	public int getMaximumDiagnosticPointIdsToUse();

	public boolean areDiagnosticPointBlocksRemovedForUpgrade();

	public List<TableBlock2> getModulesWithStatusActivated();
	
	public List<TableBlock2> getModulesWithStatus();

	/**
	 * Separate lookup from getAllBlocksThatContainIO, though both take one IO name String and
	 * return a TableBlock2 list.
	 */
	public List<TableBlock2> getAllBlocksThatContainIOForCrossReferencing(String text);

	/**
	 * The key is the IO name and the value is the list of blocks in which the IO
	 * is used.
	 */
	public Map<String, List<TableBlock2>> getAllBlocksContainingIOsFromIOList(List<String> ios);

	public boolean doesSafeOutputOrSafeInputExist();

	/**
	 * Looks up a ConnectionPoint by its int label id.
	 */
	public ConnectionPoint getLabelIDObjectForId(int labelID);

	/**
	 * Takes maxX and returns a column count as an int.
	 */
	public int getColumnCountOfPage(int maxX);

	public boolean doLabelBlocksExist();

	/**
	 * Adds a copy module together with its clocks and three IO text strings: user text, safety
	 * notes and safety info.
	 */
	public boolean addCopyModuleAndClocksWithIOUserText(List<OutputConfig> clocks, AbstractCopyBlock userBlock,
			String userTextStr, String safetyNotesStr, String safetyInfoStr);

	/**
	 * Update counterpart of addCopyModuleAndClocksWithIOUserText with the same parameter list.
	 */
	public boolean updateCopyModuleAndClocksWithIOUserText(List<OutputConfig> clocks, AbstractCopyBlock userBlock,
			String userTextStr, String safetyNotesStr, String safetyInfoStr);

	public boolean updateImmutableIosWithTestpulsesOnExistingBlocks();

	public boolean containsDiagnosticPointBlocks();

	public boolean existsActiveModuleWithStatus();

	public int getNumSpeedMonitorBlocks();

	public List<Integer> getListOfFreeConnectionPointIds();

	/**
	 * Takes BlockXYPage coordinates, the same element type that
	 * getUsedIosThatAreNotPartOfImportedImmutableProject returns, so that method's result can be
	 * passed here directly.
	 */
	public boolean removeIOsFromProject(List<BlockXYPage> blockCoords);

	public List<BlockXYPage> getUsedIosThatAreNotPartOfImportedImmutableProject(List<IAssignment> assignmentList);

	/** Returns the safety mat clock */
	public byte[] getSafetyMatClocks();

	/**
	 * Key is the device-equipId String and the value maps each event id to the
	 * list of bits used for it.
	 */
	public Map<String, Map<Integer, List<Byte>>> getEventBitsUsedInCollectivePvisBlocks(
			boolean ignoreCollectivePvisBlocksUsingDisabledModules);

	/**
	 * Takes the blocks chosen for deletion plus a flag that controls whether a warning dialog is
	 * shown, and returns a TableBlock2 list.
	 */
	public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> blocks, boolean showWarningDialog);

	public boolean isDiagModuleIdAssociatedWithDiagnostic(int moduleId, DiagnosticInstance2 diagnosticInstance);

	public boolean doInvalidCollectivePVISBlocksExist();

	/**
	 * Overload of addBlock that also takes user messages in a map keyed by Byte, the same map type
	 * that getUserMessagesMap and setUserMessages use.
	 */
	public boolean addBlock(TableBlock2 block, Map<Byte, UserMessage> userMessages);

	/**
	 * Update counterpart of addBlock(TableBlock2, Map) with the same Byte-keyed message map.
	 */
	public boolean updateBlock(TableBlock2 block, Map<Byte, UserMessage> userMessages);

	public Map<Byte, UserMessage> getUserMessagesMap();

	public boolean setUserMessages(Map<Byte, UserMessage> userMsgs);

	public boolean usesIOAsDeactivationInput(String string);

	/**
	 * Looks up the StatusBlockLink for a byte link position.
	 */
	public StatusBlockLink getLinkStatusBlockForPosition(byte linkPos);

	public boolean containsUserMessages();

	public int getNumAnalogBlocks();

	public int getNumBMSBlocks();

	/**
	 * Redeclares the method inherited from BlockEditingOperations with an identical signature.
	 */
	@Override
	public boolean isNewLogicBlkWithNegationSupported();

	public boolean containsBlocksWithPVISActivated();

	public List<GenericDiagnosticWordBlock> getCurrentListOfOrphanedDiagnosticWordBlocks();

	/**
	 * Takes no arguments; its only output is the boolean result.
	 */
	public boolean makeCurrentListOfOrphanedDiagnosticWordBlocksTemp();

	public boolean doInvalidPVISMutingBlocksExist();

	public boolean makeOrphanedDiagnosticDataTemp();

	public List<BurnerBlock> getBMSBlocks();

	public List<CounterBlock> getCounterBlocks();

	public List<Integer> getDiagnosticIDsForBMSBlocks();

	public List<Integer> getDiagnosticIDsForFlexBlocks();

	public List<Integer> getDiagnosticIDsForTouchBlocks();

	public TableBlock2 getBlockWithDiagnosticStatusNumber(int statusNum);

	public int getMaxBlockEquipmentIDSize();

	public int getMaxDiagnosticDeviceNameSize();

	public int getMaxDiagnosticEquipmentIDSize();

	/**
	 * Takes a boolean array of conditions and a separate isNotDropAllowed flag.
	 */
	public boolean canDropNewLogicNegatedBlock(boolean[] condArr, boolean isNotDropAllowed);

	/**
	 * Takes a connection value together with the current and required page numbers, unlike
	 * getGuiYCoord in BlockEditingOperations, which takes a Y id and a maximum Y id.
	 */
	public int getTableYCoord(int connection, int currentPage, int requiredPage);

	/**
	 * Searches starting from the given GridPosition and returns the next match as a GridPosition;
	 * the flags select regular expression matching and case sensitivity.
	 */
	public GridPosition findNextUserText(String userTextToSearch, boolean isRegex, boolean isMatchCase,
			GridPosition current);

	/**
	 * Searches by a byte element id starting from the given position; the flags choose direction
	 * and whether the search wraps.
	 */
	public GridPosition findNextLabel(byte openingElemId, boolean isForwardOrNotBackward, boolean wrap,
			GridPosition current);

	public int getGUIMissingConnectorAmount();

	public int getNumFreeInputTagsForYPos(int pageIndex, int yCoord);

	public List<AnalogBlock> getAnalogBlocks();

	public int getNextFreeConnectionPointId();

	public boolean isDiagnosticsSupported();

	public List<SpeedMonitorBlock> getSpeedMonitorBlocks();

	/**
	 * Builds a closed macro block from the given blocks using an int signedId;
	 * getClosedMacroBlocks and getClosedMacroBlocksForMacroTypeId read such blocks back.
	 */
	public boolean createClosedMacroBlockFromBlockList(List<TableBlock2> addedBlocks, int signedId);

	/**
	 * Maps an X and Y id pair to a page number.
	 */
	public int getPageNumber(int xID, int yID);

	/**
	 * Takes a page number like getBlocksForPage, but is a separate query for GUI blocks.
	 */
	public List<TableBlock2> getGUIBlocksForPage(int pagNum);

	public int getTotalNumberOfPages();

	public byte getInputNumberForBlockAtLocation(int xID, int yID);

	public List<TableBlock2> getBlocksForPage(int pageNumber);

	public List<MacroBlock> getClosedMacroBlocks();

	public List<MacroBlock> getClosedMacroBlocksForMacroTypeId(byte macroId);

	/**
	 * Returns the limit to compare with getTotalInternalMacroBlocksSize.
	 */
	public int getMaxLimitForTotalInternalMacroBlocks();

	public int getTotalInternalMacroBlocksSize();

	public boolean containsClosedMacroBlocks();

	public List<Integer> getUnusedLOOPOutputNumbers();

	public List<Integer> getUsedLOOPOutputNumbers();

	public boolean canDropAnotherLOOPOutput();

	public boolean canCutOrDeleteBlockSelection(List<TableBlock2> resultList);

	/**
	 * Has no public modifier, but interface methods are implicitly public, so it is as visible as
	 * canCutOrDeleteBlockSelection.
	 */
	boolean canCopyBlockSelection(List<TableBlock2> resultList);

	public List<LoopOutputBlock> getCopyModuleBlockLOOPOutputs();

	/**
	 * Despite its name, the parameter is an int LOOP output number.
	 */
	public List<LoopInputBlock> getCopyModuleBlockLOOPInputsForLOOPOutputNumber(int parseInt);

	public List<TableBlock2> getAssociatedFunctionBlocksForLOOPOutput(LoopOutputBlock loopOutputBlock);

	public LoopOutputBlock getLOOPOutputBlockForLOOPOutputNumber(int portId);

	public List<SpeedMonitorBlock> getSpeedMonitorBlocksForMS4p();

	/**
	 * Keys are hardware equipment id Strings and values are lists of byte axis values.
	 */
	public Map<String, List<Byte>> getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks();

	/**
	 * Like isSpeedLimits5To8Available, it checks one byte hardware position and one byte axis.
	 */
	public boolean isSpeedLimits1To4Available(byte hwPosition, byte axis);

	public boolean isSpeedLimits5To8Available(byte hwPosition, byte axis);

	/**
	 * The second parameter is passed in the axis position, matching the hwPosition and axis pair
	 * used by getMotionMonitoringBlockByHWPositionAndAxis.
	 */
	public List<SafeSpeedMonitorBlock> getSafeSpeedMonitoringBlockByHWPositionAndAxis(byte paramHWPositionDest,
			byte paramLeadScrewPitchesIndex);

	public SmartMotionMonitorBlock getMotionMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis);

	public boolean makeCurrentListOfOrphanedSSMBlocksTemp();

	public List<SmartMotionMonitorBlock> getAllMotionMonitoringBlocks();

	public UserUnitAware getUserDefinedUnitHolderForAxis(byte axisIndex);

	public List<Byte> getAxisListWithAssignedMotionMonitoringBlock();

	/**
	 * Get all Device Program Motion Monitoring blocks by Axis.
	 */
	public List<AbstractMotionMonitoringBlock> getDeviceProgramMotionMonitoringBlocksByAxis(byte axis,
			boolean includeOnlyEnabledDeviceProgramModulesBasedOnNFLogicBlk);

	public boolean canDropAnotherDeviceProgramOutputConnector();

	/**
	 * The boolean argument chooses between input and output program connectors.
	 */
	public List<AbstractCopyBlock> getProgramConnectors(boolean getInputs);

	public List<TableBlock2> getAllBlocksThatContainProgramConnectors();

	public List<String> getProgramConnectorStringInSortedOrderForCrossReference();

	/**
	 * Filters by connector String, with a flag for input or output connectors.
	 */
	public List<TableBlock2> getAllProgramConnectors(String programConnector, boolean isInputConnector);

	public List<TableBlock2> getProgramConnectorsForCrossReference();

	public int getMaxNumDiagIDs();

	/**
	 * Same signature as DeviceProgramRepository.getDeviceProgramDiagIds: a map keyed by Integer.
	 */
	public Map<Integer, DeviceProgramDiagId> getDeviceProgramDiagIds();

	/**
	 * Checks a whole table of SwitchTypeObj rows, while isTestPulseSuppressionEnabledForSwitchType
	 * checks one row.
	 */
	public boolean isTestPulseSuppressionSupported(List<SwitchTypeObj> testPulseSuppressionTableData);

	public boolean isTestPulseSuppressionEnabledForSwitchType(SwitchTypeObj testPulseSuppressionTableData);

	public DeviceProgramMotionMonitoringBlock getAvailableHWEquipIdForParentBlock();

	public boolean saveTestPulses(List<OutputConfig> testPulses);

	public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks();

	public boolean setNoteToBlock(TableBlock2 b);

	/**
	 * Redeclares the inherited method; only the parameter name differs, which does not change the
	 * signature in Java.
	 */
	@Override
	public boolean isFeatureSupported(FeatureId mpnoz120mHWandDeviceProgFeatures);

	public boolean containsLoopElements();

	public List<Integer> getUnusedOPCValues();

	/**
	 * Has no public modifier, but it is still implicitly public as an interface method.
	 */
	List<AnalogScalingBlock> getScalingBlocks();

	/**
	 * The final modifier on an interface parameter is not part of the signature, so
	 * implementations need not repeat it.
	 */
	public boolean isWireBreakSetForOutput(final String output);

	public int getHwFilterTime(final String input);

	public boolean isDeviceProgramConnectorIO(String ioName);

	public boolean isDeviceProgramConnectorIOSafe(String ioName);

	/**
	 * Returns PitModeBlock2 elements, while getAllPitFlexElements returns PitModeBlock.
	 */
	public List<PitModeBlock2> getAllPitTouchElements();

	public List<PitModeBlock> getAllPitFlexElements();

}
