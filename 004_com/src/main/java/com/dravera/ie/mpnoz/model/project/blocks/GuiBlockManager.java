package com.dravera.ie.mpnoz.model.project.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.ChangeListener;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks.HardwarePositioned;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.OutputProvider;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.project.ChangeRecord;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.paste.BlockMover;
import com.dravera.ie.mpnoz.paste.BlockMoverFactory;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MacroByteStreamSerializer;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Block manager for a project table. Many capability queries here answer with false, zero, or an
 * empty list. Some return null instead (SEC outputs, active connector blocks, dual-pole copy
 * modules, macro serializer, motion block lookups), so callers of those must check for null.
 */
public class GuiBlockManager extends TableManagedBase implements BlockWorkspace {
    static final BlockMover logger = BlockMoverFactory.getMoveManager();
	private static final Logger LOG9 = LoggerFactory.getLogger(GuiBlockManager.class);

	/**
	 * Static, so every instance shares one flag. Calling refreshGUINegation on any manager changes
	 * what all managers report.
	 */
	public static boolean guiNegationRefreshing = false;

	// Maximum limit of element id.
	private static final int MAX_ID_LIMIT = 10001;

	// Local references of ID pools
	private IdResourcePool _connectionPointIdPool;
	private IdResourcePool _diagnosticIdPool;
	private IdResourcePool _diagnosticPointOperandIdPool;
	private IdResourcePool _feedbackLoopIdPool;
	private IdResourcePool _uniqueIdElementPool;

	private IdResourcePool _macroTypeIdPool;
	private IdResourcePool _macroInputConnectorIOPool;
	private IdResourcePool _macroOutputConnectorIOPool;
	private IdResourcePool _failSafeConnectorIdPool;
	private IdResourcePool _standardConnectorIdPool;
	private IdResourcePool _numericConnectorIdPool;
	private IdResourcePool _opcValuePool;

	protected List<TableBlock2> _blocks;
	
	@Override
	public boolean canDropAnotherMacroOutputConnectorBlock() {
		return false;
	}

	@Override
	public List<Integer> getLOOPOutputNumbersWithoutCorrespondingInputs() {
		return new ArrayList<>();
	}

	@Override
	public boolean isFieldbusOutputConnectedToFieldbusInput(byte fieldbusDestination) {
		return false;
	}

	@Override
	public boolean areRLOCopyModulesSupported(boolean isSafeLOOP) {
		return false;
	}

	/**
	 * Builds the order input connectors, non-safety logic blocks, safety (GenericBlock) logic
	 * blocks, then output connectors. Blocks that are neither logic elements nor macro connectors
	 * are left out. A null list gives an empty result.
	 */
	private List<TableBlock2> sortMacroBlocks(List<TableBlock2> blocks) {

		List<TableBlock2> sortedBlockList = new ArrayList<TableBlock2>();

		if (blocks != null) {

			List<GenericBlock> safetyBlockList = new ArrayList<GenericBlock>();
			List<TableBlock2> nonSafetyBlockList = new ArrayList<TableBlock2>();
			List<MacroInputConnectorBlock> inputConnectorsList = new ArrayList<MacroInputConnectorBlock>();
			List<MacroOutputConnector> outputConnectorsList = new ArrayList<MacroOutputConnector>();

			// Split the blocks by kind
			for (TableBlock2 block : blocks) {
				// The logic-element test comes first, so a logic element is never treated as a
				// connector even if it is also a connector type.
				if (block.isLogicBlockElement()) {
					if (block instanceof GenericBlock) {
						safetyBlockList.add((GenericBlock) block);
					} else {
						nonSafetyBlockList.add(block);
					}
				} else if (block instanceof MacroInputConnectorBlock) {
					inputConnectorsList.add((MacroInputConnectorBlock) block);
				} else if (block instanceof MacroOutputConnector) {
					outputConnectorsList.add((MacroOutputConnector) block);
				}
			}

			List<? extends TableBlock2> sortedInputConnectors = MacroDefinition
					.sortInputConnectorBlocks(inputConnectorsList);
			List<? extends TableBlock2> sortedOutputConnectors = MacroDefinition
					.sortOutputConnectorBlocks(outputConnectorsList);

			// Logic blocks keep their incoming order. Only the two connector groups are reordered
			// by MacroDefinition.
			sortedBlockList.addAll(sortedInputConnectors);
			sortedBlockList.addAll(nonSafetyBlockList);
			sortedBlockList.addAll(safetyBlockList);
			sortedBlockList.addAll(sortedOutputConnectors);
		}

		return sortedBlockList;
	}

	@Override
	public boolean updateElementIDsForMBXInputCopyModules() {
		return true;
	}

	@Override
	public List<CopyOutputBlock> getCopyModuleBlockSECOutputs() {
		return null;
	}

	@Override
	public void setSECDefinitionToSECBlocks(Map<Integer, byte[]> secDefinitionMap) {
		// not implemented
	}

	@Override
	public boolean containsProgramConnectorBlocks() {
		// Any HardwarePositioned block counts as a program connector here.
		for (TableBlock2 block : _blocks) {
			if (block instanceof HardwarePositioned) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<TableBlock2> getSmartMonitoringBlocksByHWPosition(byte hwPosition) {
		return new ArrayList<>();
	}

	@Override
	public SmartMotionMonitorBlock getMotionMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis) {
		return null;
	}

	@Override
	public List<SafeSpeedMonitorBlock> getSafeSpeedMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis) {
		return new ArrayList<>();
	}

	@Override
	public int getNumMotionMonitoringBlocks() {
		return 0;
	}

	@Override
	public int getNumSafeSpeedMonitoringBlocks() {
		return 0;
	}

	@Override
	public Map<String, List<Byte>> getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks() {
		return new HashMap<>();
	}

	@Override
	public boolean isSpeedLimits1To4Available(byte hwPosition, byte axis) {
		return false;
	}

	@Override
	public boolean isSpeedLimits5To8Available(byte hwPosition, byte axis) {
		return false;
	}

	@Override
	public List<TableBlock2> getTempMBXOutputBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public List<SafeSpeedMonitorBlock> getTempSafeSpeedMonitoringBlocks() {
		return new ArrayList<>();
	}

	@Override
	public int getMaxNumFSFlags() {
		return 256;
	}

	@Override
	public int getMaxNumSTFlags() {
		return 256;
	}

	@Override
	public int getMaxNumNumericFlags() {
		return 0;
	}

	@Override
	public List<SmartMotionMonitorBlock> getAllMotionMonitoringBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public void makeCurrentListOfOrphanedSSMBlocksTemp() {
		// does nothing
	}

	@Override
	public List<SafeSpeedMonitorBlock> getCurrentListOfOrphanedSSMBlocks() {
		return new ArrayList<>();
	}

	@Override
	public boolean doAnyMotionBlocksHaveNonInitiatorAsSensorType(byte hwPosition) {
		return false;
	}

	@Override
	public boolean doAnyBlocksUseUserDefinedUnits(byte hwPosition) {
		return false;
	}

	@Override
	public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksList() {
		return new ArrayList<>();
	}

	@Override
	public List<TableBlock2> getListOfBlockTobeDeletedWhenRemovingRowsInPage(int startRow, int endRow, List<TableBlock2> blocks,
			List<TableBlock2> connectorBlocksInDeletedRows) {
		return new ArrayList<>();
	}

	@Override
	public List<TableBlock2> getListOfBlockTobeDeletedWhenRemovingColsInPage(int startCol, int endCol, List<TableBlock2> blocks,
			List<TableBlock2> connectorBlocksInDeletedCols) {
		return new ArrayList<>();
	}

	// Device Program Section.
	@Override
	public boolean areDeviceProgramConnectorBlocksSupported() {
		return false;
	}

	@Override
	public DeviceProgramMotionMonitoringBlock getDeviceProgramMotionMonitoringBlockByAxis(byte axis) {
		return null;
	}

	@Override
	public List<DeviceProgramMotionMonitoringBlock> getAllDeviceProgramMotionMonitoringBlocks() {
		return new ArrayList<>();
	}

	@Override
	public List<DpTypedBlock> getAllDeviceProgramMotionBlocks() {
		return new ArrayList<>();
	}

	@Override
	public List<Byte> getAxisListWithAssignedMotionMonitoringBlock() {
		return new ArrayList<Byte>();
	}

	@Override
	public boolean isDeviceProgramConnectorSafe(String deviceProgramConnectorName) {
		return false;
	}

	
	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramMotionBlocksByAxis(byte axis, boolean isSafeAxis) {
		return new ArrayList<AbstractMotionMonitoringBlock>();
	}

	@Override
	public List<AbstractCopyBlock> getProgramConnectors(boolean isUserProgramConnectorBlock) {
		return Lists.newArrayList();
	}
	
	@Override
	public List<TableBlock2> getUserProgramConnectorBlocks(byte relativeHwPosition) {
		return new ArrayList<>();
	}

	@Override
	public boolean containsDiagnosticPointIDAbove100() {
		return false;
	}

	@Override
	public int getMaxNumDiagIDs() {
		return 0;
	}

	@Override
	public List<ActiveBlock> getActiveDeviceProgramConnectorBlocksFromFlags(List<byte[]> devProgSFB,
			List<byte[]> devProgSTB) {
		return null;
	}

	@Override
	public boolean isDPConnectorUsedInUserProgram(String name) {
		
		return false;
	}

	@Override
	public TableBlock2 getDPConnectorUsedInUserProgram(String name) {
	
		return null;
	}

	@Override
	public int getNumOfTimesPgmConnectorUsedInFunctionBlocks(String name) {
		
		return 0;
	}

	@Override
	public List<AbstractCopyBlock> getDeviceProgramInputConnectors() {
		return new ArrayList<>();
	}

	@Override
	public List<AbstractCopyBlock> getDeviceProgramOutputConnectors() {
		return new ArrayList<>();
	}

	@Override
	public List<? extends TableBlock2> getDiagnosticBitBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public boolean canDropAnotherDeviceProgramOutputConnector() {
		return false;
	}

	@Override
	public List<TableBlock2> getAllProgramConnectors(String programName, boolean isDeviceProgramBlock) {
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSDIBlocksForAxis(byte axis) {
		return new ArrayList<AbstractMotionMonitoringBlock>();
	}

	@Override
	public boolean supportsSyncTimerValueInUserDefinedTemplate() {
		return false;
	}

	@Override
	public void printModuleIDFlagStatus() {
	}

	@Override
	public List<TableBlock2> getProgramConnectorsForCrossReference() {
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSOSBlocksForAxis(byte axis) {
		
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSMBlocksForAxis(byte axis) {
		
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSRMBlocksForAxis(byte axis) {
		
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSM1BlocksForAxis(byte axis) {
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSM2BlocksForAxis(byte axis) {
		return new ArrayList<>();
	}

	/**
	 * Returns a list of program connector identifier strings.
	 */ 
	@Override
	public List<String> getProgramConnectorStringInSortedOrderForCrossReference() {

		return new ArrayList<String>();
	}

	@Override
	public boolean isTestPulseSuppressionSupported(List<SwitchTypeObj> projectSwitchTypes) {
		return false;
	}

	@Override
	public boolean isTestPulseSuppressionEnabledForSwitchType(SwitchTypeObj swType) {
		// not implemented
		return false;
	}
	
	@Override
	public boolean areCollectivePVISBlocksSupported() {
		return getTableManager().areCollectivePVISBlocksSupported();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getListOfAllOrphanedMotionBlocks() {
		return new ArrayList<>();
	}

	@Override
	public void makeCurrentListOfOrphanedBlocksTemp() {
		// Does nothing here
	}

	@Override
	public DeviceProgramMotionMonitoringBlock getAvailableHWEquipIdForParentBlock() {
		return null;
	}

	@Override
	public List<StatusBlockSafetyNet> getSafetyNetBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public List<FieldbusCopyBlock2> getFieldBusOutputBlocks() {
		HardwareConfigManager fieldbusConfigManager = getTableManager().getHardwareModuleManager();
		// Registers this manager only when none is set, so an existing block manager is never
		// replaced before the fieldbus outputs are read.
		if (getTableManager().getBlockManager() == null) {
			getTableManager().setBlockManager(this);
		}

		List<FieldbusCopyBlock2> fieldBusOutputList = fieldbusConfigManager.getFieldbusOutputBlocks();

		// Acts on the same list that is returned, so callers receive the blocks after this call
		// has been applied to them.
		setVirtualConnectedBlocksToFieldbus(fieldBusOutputList);
		return fieldBusOutputList;
	}

	/**
	 * @return a list of non-table blocks
	 */
	@Override
	public List<TableBlock2> getNonTableBlocks() {
		// mB1 and device program configurations contribute no fieldbus output blocks
		boolean isMB1 = getTableManager().supportsmB1OrDevicePrograms();

		// ImmutableList.Builder throws NullPointerException on a null list or a null element, so
		// every getter used here must return a non-null list without null entries.
		return new ImmutableList.Builder<TableBlock2>()
				.addAll(isMB1 ? Lists.<FieldbusCopyBlock2>newArrayList() : getFieldBusOutputBlocks())
				.addAll(getDiagnosticPointBlocksList()).addAll(getMotionControlCopyModuleBlocks())
				.addAll(getStandardInputBlocks()).addAll(getRLoBlocks()).addAll(getInterfacePowerSupplyOutputBlocks())
				.build();
	}

	@Override
	public void refreshGUINegation(boolean isGUINegationRefreshing) {
		GuiBlockManager.guiNegationRefreshing = isGUINegationRefreshing;
	}

	@Override
	public boolean refreshingGUINegation() {
		return guiNegationRefreshing;
	}

	/**
	 * Notifies all blocks listening for hardware changes, including the blocks of
	 * the module's device program.
	 */
	@Override
	public void hardwareChanged(ValueChange<?> change) {
		List<TableBlock2> hwPositionChangeNotifiables = Lists.newArrayList();
		HardwareModuleInfo module = change.getModule();
		// Only modules holding a device program add that program's table blocks to the notified
		// set.
		if (module.containsDeviceProgram()) {
			DeviceProgramRepository dpRepository = getTableManager().getDeviceProgramManager();
			try {
				ProgramInterface deviceProgram = dpRepository.getDeviceProgram(module.getRelativePosition());
				if (deviceProgram != null) {
					hwPositionChangeNotifiables = deviceProgram.getTableManager().getBlocks();
				}
			} catch (DeviceProgramException e) {
				// A failed lookup is only logged. The table and non-table blocks are still
				// notified below.
				LOG9.error("Failed to get the device program associated with slot: " + module.getRelativePosition(), e);
			}
		}
		// Duplicates are kept, so a block present in more than one source list is notified once
		// per occurrence. Only blocks implementing ChangeListener are called.
		new ImmutableList.Builder<TableBlock2>().addAll(_blocks).addAll(getNonTableBlocks())
				.addAll(hwPositionChangeNotifiables).build().stream()
				.filter(b -> b instanceof ChangeListener).map(b -> (ChangeListener) b)
				.forEach(n -> n.notifyChange(change));
	}

	@Override
	public void deviceProgramChanged(ChangeRecord<?> change) {
		HardwareModule2 module = change.getModule();
		// The connectors come from the block manager that owns the changed module. They are
		// notified first, then this manager's blocks, then its device program connectors.
		List<TableBlock2> userProgramConnectors = module.getHardwareModuleManager().getTableManager().getBlockManager()
				.getUserProgramConnectorBlocks(module.getRelativePosition());
		new ImmutableList.Builder<TableBlock2>().addAll(userProgramConnectors).addAll(_blocks)
				.addAll(getDeviceProgramInputConnectors()).addAll(getDeviceProgramOutputConnectors()).build()
				.stream().filter(b -> b instanceof ChangeListener)
				.map(b -> (ChangeListener) b)
				.forEach(n -> n.notifyChange(change));
	}
	@Override
	public MacroByteStreamSerializer createMacroNonSafeByteStreamManager() {
		return null;
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSLAMBlocksForAxis(byte axis) {
		
		return new ArrayList<AbstractMotionMonitoringBlock>();
	}

	@Override
	public List<DebounceInputBlock> getDualPoleCopyModuleBlocks() {
		return null;
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSARMBlocksForAxis(byte axis) {
		
		return new ArrayList<AbstractMotionMonitoringBlock>();
	}

	@Override
	public boolean isUsingDiagnosticForMotionMonitoringProximitySwitch() {
		return false;
	}

	@Override
	public List<Byte> getIOsFromInputCopyModulesAndFunctionBlocks(byte hwEquipId, List<TableBlock2> blocks) {
		List<Byte> ioAxisList = new ArrayList<>();

		List<AbstractIOBlock2> inputBlockList = new ArrayList<>();
		List<InputBlock2> copyModuleInputList = new ArrayList<>();
		// The cast below needs these four types to be AbstractIOBlock2 subtypes. Copy module
		// inputs are recognised by block type and cast to InputBlock2.
		for (TableBlock2 block : blocks) {
			if ((block instanceof FunctionBlockBase)
					|| (block instanceof SafetyMatBlock)
					|| (block instanceof PitModeBlock2)
					|| (block instanceof PitModeBlock)) {
			    inputBlockList.add((AbstractIOBlock2) block);
			} else {
				if(block.getBlockType() == SafetyBlockType.COPY_MODULE_INPUT_BLOCK) {
					copyModuleInputList.add((InputBlock2) block);
				}
			}

		}

		for (AbstractIOBlock2 inputBlock : inputBlockList) {
			int numInputs = inputBlock.getNumInputs();

			for (int inputBlockIOPinIndex = 0; inputBlockIOPinIndex < numInputs; inputBlockIOPinIndex++) {
				// The code reads index 1 of the returned bytes, so the stream must hold at least
				// two bytes.
				byte[] streamBytes = inputBlock.getByteInput((byte) inputBlockIOPinIndex);

				String equipmentID = getTableManager().getHardwareModuleManager()
						.getSymbolicAddressFromIO(inputBlock.getInput((byte)inputBlockIOPinIndex));
				
				byte hwEquipIDPositionOnIO = getTableManager().getHardwareModuleManager()
						.getPositionByHardwareModuleName(equipmentID);
				
                // Only include IOs of modules that support test pulses
                HardwareModuleInfo info = getTableManager().getHardwareModuleManager().getModuleFromEquipmentId(equipmentID);
				
				// Because of the short-circuit, the module info is only dereferenced when the
				// position matches. Function-block IOs are also filtered by test pulse support.
				if (hwEquipId == hwEquipIDPositionOnIO && info.supportsTestPulse()) {
					byte inputBlockByteIOPinAxisType = (byte) (streamBytes[1] - 0);

				   // Each value is kept once, in first-seen order. Function blocks are scanned
				   // first, then copy modules.
				   if (!ioAxisList.contains(inputBlockByteIOPinAxisType)) {
						ioAxisList.add(inputBlockByteIOPinAxisType);
					}
				}
			}

		}
		
		// Copy module inputs are read from pin 0 only. Unlike the function blocks above, they are
		// not filtered by test pulse support.
		for (InputBlock2 inputBlock : copyModuleInputList) {
			byte[] streamBytes = inputBlock.getByteInput((byte) 0);
			
			String equipmentID = getTableManager().getHardwareModuleManager()
					.getSymbolicAddressFromIO(inputBlock.getInput());
			
			byte hwEquipIDPositionOnIO = getTableManager().getHardwareModuleManager()
					.getPositionByHardwareModuleName(equipmentID);

			if (hwEquipId == hwEquipIDPositionOnIO) {
				byte inputBlockByteIOPinAxisType = (byte) (streamBytes[1] - 0);

			   if (!ioAxisList.contains(inputBlockByteIOPinAxisType)) {

					ioAxisList.add(inputBlockByteIOPinAxisType);
				}
			}
		}

		return ioAxisList;
	}

	@Override
	public List<Byte> getIOsFromOutputBlocks(byte hwEquipIDPositionOnIO, List<TableBlock2> blocks) {
		List<String> moduleOutputs = filterBlocksWithModuleOutputs(blocks)
				.stream()
				.map(b -> (OutputProvider) b)
				.flatMap(b -> b.getOutputs().stream())
				.collect(Collectors.toList());

		HardwareConfigManager hwManager = getTableManager().getHardwareModuleManager();

		// Keeps outputs on the requested position, removes duplicate names, and parses the text
		// after the last '.' with its first character skipped. For example, "a.b.Q3" gives 3. The
		// result is sorted ascending. A suffix that is not a number in -128..127 throws
		// NumberFormatException.
		List<Byte> ioAxisList = moduleOutputs.stream()
				.filter(o -> hwEquipIDPositionOnIO == hwManager
								.getPositionByHardwareModuleName(hwManager
									.getSymbolicAddressFromIO(o)))
				.collect(Collectors.toSet())
				.stream()
				.map(o -> new Byte(o.substring(o.lastIndexOf('.') + 2)))
				.sorted()
				.collect(Collectors.toList());

		new ArrayList<>();
		List<OutputProvider> blocksToQuery = new ArrayList<>();
		for (TableBlock2 b : blocks) {
			if (b instanceof OutputProvider) {
				blocksToQuery.add((OutputProvider) b);
			}
		}

		for (OutputProvider block : blocksToQuery) {
			int numOutputs = block.getNumOutputs();
			for (int i = 0; i < numOutputs; i++) {
				hwManager.getPositionByHardwareModuleName(hwManager.getSymbolicAddressFromIO(block.getOutput((byte) i)));
			}
		}

		return ioAxisList;
	}

	@Override
	public boolean isInputUsedInMoreThanOneCopyModule(String inputName) {
		// Counts how many blocks use the input, not how many pins. A function block that lists the
		// name on several inputs counts once. The loop stops at the second use.
		boolean result = false;
		int numOfTimesUsed = 0;
		for (TableBlock2 block : _blocks) {
			// A block that is both a DebounceInputBlock and a FunctionBlockBase is counted only
			// through this branch.
			if (block instanceof DebounceInputBlock) {
				DebounceInputBlock cMBlock = (DebounceInputBlock) block;
				
				// A copy module whose input is null throws NullPointerException here.
				if(cMBlock.getInput().equals(inputName))
				{
					++numOfTimesUsed;
					
					if(numOfTimesUsed > 1)
					{
						result = true;
						break;
					}
				}
			}
			else if(block instanceof FunctionBlockBase)
			{
				FunctionBlockBase fBlock = (FunctionBlockBase)block;
				
				if(fBlock.getInputs().contains(inputName))
				{
					++numOfTimesUsed;
					
					if(numOfTimesUsed > 1)
					{
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}

	@Override
	public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocksFromBlockList() {
		List<MotionControlDummyBlock> blocks = new ArrayList<>();
		for (TableBlock2 block : _blocks) {
			if (block instanceof MotionControlDummyBlock) {
				blocks.add((MotionControlDummyBlock)block);
			}
		}
		
		return blocks;
	}

	@Override
	public Optional<TableBlock2> findBlockWithUniqueId(int targetUniqueId) {
		// getUniqueId is only read from blocks that support unique IDs. When several blocks match,
		// the first one in table order wins.
		return _blocks.stream()
				.filter(b -> b.supportsUniqueId() && b.getUniqueId() == targetUniqueId)
				.findFirst();
	}

	// ID Pool Getters
	@Override
	public IdResourcePool getConnectionPointIdPool() {
		return _connectionPointIdPool;
	}

	@Override
	public IdResourcePool getDiagnosticIdPool() {
		return _diagnosticIdPool;
	}

	@Override
	public IdResourcePool getDiagnosticPointOperandIdPool() {
		return _diagnosticPointOperandIdPool;
	}

	@Override
	public IdResourcePool getFeedbackLoopIdPool() {
		return _feedbackLoopIdPool;
	}

	@Override
	public IdResourcePool getUniqueIdPool() {
		return _uniqueIdElementPool;
	}

	/**
	 * @return the macro type id pool
	 */
	public IdResourcePool getMacroTypeIdPool() {
		return _macroTypeIdPool;
	}
	@Override
	public IdResourcePool getMacroInputConnectorIOPool() {
		return _macroInputConnectorIOPool;
	}

	@Override
	public IdResourcePool getMacroOutputConnectorIOPool() {
		return _macroOutputConnectorIOPool;
	}

	@Override
	public IdResourcePool getFailSafeConnectorIdPool() {
		return _failSafeConnectorIdPool;
	}

	@Override
	public IdResourcePool getStandardConnectorIdPool() {
		return _standardConnectorIdPool;
	}

	@Override
	public IdResourcePool getNumericConnectorIdPool() {
		return _numericConnectorIdPool;
	}

	@Override
	public IdResourcePool getOPCValuePool() {
		return _opcValuePool;
	}

}
