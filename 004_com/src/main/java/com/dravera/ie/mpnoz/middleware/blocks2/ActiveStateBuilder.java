/*
 * Builds the per-cycle online status of a program table from controller job data. buildActiveState
 * reads counter diagnostics. Only when the powerflow result is 40 does it go on to read LED
 * states, right-hand I/O entries and active flags. It then passes one ActiveBlock list through
 * collectActiveBlocks, addResetConnectorBlocks and addGuiFlagBlocks, which mark BlockRegistry
 * entries by block position and append them to that list. addGuiFlagBlocks reads the guiFlags
 * table, so refreshGuiFlags or buildGuiFlags must fill it first. All state lives in static fields,
 * including the single StatusHolder that every call fills and returns.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector;
import com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.RloType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.io.jobs2.AnalogStatusData;
import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.PowerFlowJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadDiagnosticStatusJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSInputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSOutputsJob;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveStateBuilder {
	static List<byte[]> pendingFlagBytes = null;
	static List<byte[]> ioBytes = null;

	/**
	 * Right-hand expansion I/O entries from the last read. They are replaced only when the
	 * controller has such modules, so otherwise they keep earlier values (null at first), and
	 * forceNegatedFlags rewrites them in place.
	 */
	static byte[][] rhsInputIOs = null;
	static byte[][] rhsOutputIOs = null;
	/**
	 * Status word per counter diagnostic ID, rebuilt as a new map on every loadCounterDiagnostics
	 * call and passed on to the status holder.
	 */
	static Map<Byte, Short> counterDiagnostics = null;

	/**
	 * Flag-to-GUI-index table, cleared and refilled in place by buildGuiFlags and read by
	 * addGuiFlagBlocks.
	 */
	final static List<FlagEntry> guiFlags = new ArrayList<>();

	/**
	 * Job objects reused across cycles: loadCounterDiagnostics fills them and loadRhsHardwareIOs
	 * reads them, so the fill must come first.
	 */
	static ReadMBXRHSInputsJob rhsInputsData = new ReadMBXRHSInputsJob();
	static ReadMBXRHSOutputsJob rhsOutputsData = new ReadMBXRHSOutputsJob();

	static ControllerStatusJob systemStateData = JobFactory.getNewStatusJob();

	/**
	 * One holder shared by all calls; its fields are overwritten, never reset, so a call that
	 * skips a field returns the value from an earlier cycle.
	 */
	static StatusHolder cycleStatus = new StatusHolder();

	/**
	 * Fills the right-hand input and output jobs when such modules exist, then reads one
	 * diagnostic status job for each counter block diagnostic ID.
	 */
	private static void loadCounterDiagnostics(ProgramTableManager controller, int type) {
		if (controller.getHardwareModuleManager().containsRHSExpansionModules()) {
			com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMBX_RHSInputsData(rhsInputsData);
			com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMBX_RHSOutputsData(rhsOutputsData);
		}

		// A fresh map each call drops IDs no longer reported; an ID listed twice keeps the last
		// status word read.
		counterDiagnostics = new HashMap<Byte, Short>();
		for (Byte b : controller.getBlockManager().getDiagnosticIDsForCounterBlocks()) {
			ReadDiagnosticStatusJob rdsData = new ReadDiagnosticStatusJob(b);
			com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadDiagnosticStatusDataP(b, rdsData);
			counterDiagnostics.put(b, rdsData.getStatusWord());
		}
	}

	/**
	 * Reads the jobs filled in loadCounterDiagnostics, so it must run after it; without right-hand
	 * modules both arrays are left as they were.
	 */
	private static void loadRhsHardwareIOs(ProgramTableManager controller) {
		if (controller.getHardwareModuleManager().containsRHSExpansionModules()) {
			rhsInputIOs = rhsInputsData.getRHS_MBXHWIOsOfInputsThatAreOn(controller);
			rhsOutputIOs = rhsOutputsData.getRHS_MBXHWIOsOfOutputsThatAreOn(controller);
		}
	}

	/**
	 * Always returns the shared cycleStatus; the result code is updated on every call, while
	 * blocks, LEDs, cycle time and analog data are refreshed only on the powerflow-40 path.
	 */
	public static CycleStatus buildActiveState(ProgramInterface theProgram, PowerFlowJob cycleStatusJob, int type) {
		ProgramTableManager controller = theProgram.getTableManager();

		loadCounterDiagnostics(controller, type);

		int powerflowStatus = cycleStatusJob.getResult();

		cycleStatus.setResult(cycleStatusJob.getResult());

		com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getCurrentModeDataP(systemStateData);
		int modeStatus = systemStateData.getResult();
		// On any other result, only the result and the mode job data are refreshed, and the
		// returned holder still carries the earlier cycle's blocks and LEDs.
		if (powerflowStatus == 40) {
			// Checked only when assertions are enabled.
			assert (modeStatus == 40);

			LedStatus2 theLedStatus = new LedStatus2(systemStateData.getRunFSLEDStatus(),
					systemStateData.getDiagLEDStatus(), systemStateData.getFaultLEDStatus(),
					systemStateData.getIFaultLEDStatus(), systemStateData.getOFaultLEDStatus());
			cycleStatus.setLEDStatus(theLedStatus);

			loadRhsHardwareIOs(controller);

			// Analog numeric flags are fetched and merged only if the controller uses any numeric
			// flag; otherwise the empty list created below is kept.
			boolean includeAnalogFlags = ControllerHolder.controller.getBlockManager()
					.getUsedNumericFlags().size() > 0;

			List<byte[]> pendingFlagBytes = cycleStatusJob.getFSFlagsThatAreOn();
			List<byte[]> ioBytes = cycleStatusJob.getSTFlagsThatAreOn();

			// Aliases of the static arrays, not copies, so forceNegatedFlags below edits the
			// stored arrays themselves.
			byte[][] rhsInputIOs2 = rhsInputIOs;
			byte[][] rhsOutputIOs2 = rhsOutputIOs;
			List<byte[]> analogNumericFlags = Lists.newArrayList();
			if (includeAnalogFlags) {
				analogNumericFlags = cycleStatusJob.getAnalogNumericFlagsThatAreValid();
			}

			// Index of this table's module among the right-hand modules, taken from its relative
			// position; entries whose first byte equals it get rewritten to -80.
			byte rhsModuleIndex = MBXHardwareConfiguration
					.toRHSModuleIndex(((DeviceProgramTable) controller).getAssociatedHWModule().getRelativePosition());
			forceNegatedFlags(rhsModuleIndex, rhsInputIOs2);
			forceNegatedFlags(rhsModuleIndex, rhsOutputIOs2);

			// The three steps below add to this same list and mark registry entries in place
			// rather than building new lists.
			List<ActiveBlock> activeBlocks = ((ProgramTableManager) ControllerHolder.getController()).getActiveBlocksAndIOs(
					new byte[0], (byte[][]) null, (byte[][]) null, rhsInputIOs2, rhsOutputIOs2, (byte[][]) null, null,
					null, null, (byte[][]) null, (byte[][]) null);

			// mark active blocks connected to active flags
			collectActiveBlocks(controller, pendingFlagBytes, ioBytes, activeBlocks);

			// set the reset pin active on blocks reset by an active device program connector
			activeBlocks = addResetConnectorBlocks(activeBlocks, controller, pendingFlagBytes, ioBytes);

			// mark the blocks of the GUI flags that are active
			activeBlocks = addGuiFlagBlocks(pendingFlagBytes, ioBytes, analogNumericFlags, activeBlocks);

			cycleStatus.setActiveBlocksAndIOs(activeBlocks);
			// The length comes from the registry, not from the size of the list just built.
			cycleStatus.setActiveBlocksAndIOsLength(BlockRegistry.getInstance().getActiveBlocksLength());
			cycleStatus.setActualCycleTime(cycleStatusJob.getCycleTime());
			cycleStatus.setCounterDiagnosticJobData(counterDiagnostics);

			if (includeAnalogFlags) {
				WatchListManager wl = theProgram.getWatchListManager();
				if (wl != null) {
					AnalogStatusData analogNumericHoverData = cycleStatusJob.getAnalogNumericHoverData();
					// The hover data carries the watch list's hover flag data along with the job's
					// values.
					analogNumericHoverData.setAnalogWatchFlagData(wl.getAnalogHoverFlagData());
					cycleStatus.setAnalogNumericHoverData(analogNumericHoverData);
					List<BlockDescriptor> watchedBlocks = wl.getWatchedItems();
					// Entry i is paired with watched item i; watched items without a data entry
					// are left unpaired.
					List<AnalogStatusData> analogWatchListData = ByteStreamUtils.sublistSafe(
							cycleStatusJob.getAnalogWatchListData(), 0, watchedBlocks.size());
					for (int i = 0; i < analogWatchListData.size(); i++) {
						analogWatchListData.get(i).setAnalogWatchFlagData(watchedBlocks.get(i));
					}
					cycleStatus.setAnalogWatchListData(analogWatchListData);
				}
			}
		}
		return cycleStatus;
	}

	// ****************************************************************************
	// add an active input index for the reset pin of blocks whose reset flag is active
	static List<ActiveBlock> addResetConnectorBlocks(List<ActiveBlock> activeBlocks, ProgramTableManager controller,
			List<byte[]> pendingFlagBytes, List<byte[]> ioBytes) {
		BlockRegistry br = BlockRegistry.getInstance();
		// Pending and I/O flags are merged so a reset flag found in either list counts.
		List<byte[]> flags = new ArrayList<>();
		flags.addAll(pendingFlagBytes);
		flags.addAll(ioBytes);
		int numActiveFlags = flags.size();
		DpConnectorManager dcm = controller.getDeviceProgramConnectorsManager();

		List<TableBlock2> blocks = controller.getBlockManager().getBlocks();
		int numBlocks = blocks.size();
		int blockIndex;
		for (blockIndex = 0; blockIndex < numBlocks; blockIndex++) {
			TableBlock2 block = blocks.get(blockIndex);
			if (block instanceof FunctionBlockBase) {
				FunctionBlockBase func = (FunctionBlockBase) block;
				// Input pin X indexed by last pin (Index = NumInputs -1)
				if (!func.isAutomaticReset()) {
					String connectorReset = func.getResetInput();
					// Only reset inputs wired to a device program connector are considered; any
					// other reset input leaves the block untouched.
					if (controller.isDeviceProgramConnectorIO(connectorReset)) {
						// reset flag of the device program connector
						byte[] dcmResetFlag = dcm.getDPConnectorResetFlag(connectorReset);
						// Input index is the last input
						byte inputIndex = (byte) (block.getNumInputs() - 1);
						// Iterate all flags
						for (int i = 0; i < numActiveFlags; i++) {
							byte[] activeFlag = flags.get(i);
							// A flag that appears in both lists matches twice and calls
							// addActiveIOIndex twice.
							if (dcmResetFlag[0] == activeFlag[0] && dcmResetFlag[1] == activeFlag[1]) {
								br.get(blockIndex).addActiveIOIndex(inputIndex);
							}
						}
					}
				}
			}
		}
		return activeBlocks;
	}

	// ****************************************************************************
	// set the first byte of the I/O entries of the given rack to -80
	private static void forceNegatedFlags(int rack, byte[][] rhsInputIOs) {
		if (rhsInputIOs != null) {
			for (byte[] io : rhsInputIOs) {
				if (io[0] == rack) {
					io[0] = (byte) -80;
				}
			}
		}
	}

	// ****************************************************************************
	// mark the blocks of every GUI flag that matches an active flag
	static List<ActiveBlock> addGuiFlagBlocks(
			List<byte[]> pendingFlagBytes,
			List<byte[]> ioBytes,
			List<byte[]> analogNumericFlagBytes,
			List<ActiveBlock> activeBlocks) {
		List<byte[]> flags = new ArrayList<>();
		flags.addAll(pendingFlagBytes);
		flags.addAll(ioBytes);
		flags.addAll(analogNumericFlagBytes);
		byte[] activeFlag = null;
		int numActiveFlags = flags.size();

		int byteIndex = 0;
		int flagInputIdentifierIndex = 1;

		for (int i = 0; i < numActiveFlags; i++) {
			activeFlag = flags.get(i);
			// a matching active flag is found in guiFlags
			for (FlagEntry flagEntry : guiFlags) {
				if (flagEntry != null && flagEntry.getFlag()[byteIndex] == activeFlag[byteIndex]
						&& flagEntry.getFlag()[flagInputIdentifierIndex] == activeFlag[flagInputIdentifierIndex]) {
					List<GuiIndex> gui = flagEntry.getGUIIndicesToTurnOn();
					if (gui != null && gui.size() > 0) {
						for (GuiIndex index : gui) {
							ActiveBlock activeBlock = BlockRegistry.getInstance().get(index.getTheBlockIndex());
							activeBlock.addActiveFlagIndex(index.getOutputIndex());
							// contains relies on ActiveBlock equality, so a block already in the
							// list is not appended twice even when several flags mark it.
							if (!activeBlocks.contains(activeBlock)) {
								// Add the active block
								activeBlocks.add(BlockRegistry.getInstance().get(index.getTheBlockIndex()));
							}
						}
					}
				}
			}
		}
		return activeBlocks;
	}

	// ****************************************************************************
	// GUI Flags
	// Maps each output flag of the target table to the indices of the source program blocks to turn on
	public static void buildGuiFlags(List<FlagEntry> theGuiFlags, ProgramTableManager targetTable, ProgramView sourceProgram) {
		theGuiFlags.clear();
		List<TableBlock2> targetBlocks = targetTable.getBlockManager().getBlocks();
		List<TableBlock2> sourceBlocks = ((ProgramTableManager) sourceProgram).getBlockManager().getBlocks();
		int targetBlocksLength = targetBlocks.size();
		int flagBlockIndex;
		for (flagBlockIndex = 0; flagBlockIndex < targetBlocksLength; flagBlockIndex++) {
			TableBlock2 flagBlock = targetBlocks.get(flagBlockIndex);
			// skip device program output connectors
			if (!(flagBlock instanceof DeviceProgramOutputConnector)) {
				int flagOutputLength = flagBlock.getNumOutputs();
				byte outputIndex;
				for (outputIndex = 0; outputIndex < flagOutputLength; outputIndex++) {
					List<GuiIndex> guiIndices = new ArrayList<>();
					// The same connection list is read again for every output; only labels whose
					// connector number equals the current output index contribute.
					List<VirtualConnection> connections = flagBlock.getVirtualConnectedBlocks();
					if (connections != null) {
						for (VirtualConnection connection : connections) {
							// Every virtual block is cast to AbstractLabelBlock before the
							// InputLabelBlock check.
							AbstractLabelBlock blockLabel = (AbstractLabelBlock) connection.getVirtualBlock();
							if (blockLabel instanceof InputLabelBlock) {
								if (((InputLabelBlock) blockLabel).getVirtualConnectedBlock()
										.getConnectorNumber() == outputIndex) {
									List<DestinationConnectionBlock> lstDestination = ((InputLabelBlock) connection
											.getVirtualBlock()).getConnectionPointOutputElements();
									if (lstDestination != null) {
										for (DestinationConnectionBlock dest : lstDestination) {
											// Blocks are matched across the two programs by X/Y
											// coordinates; indexOf yields -1 when the block found
											// is not in the source list.
											int blockPositionOnOriginalProgramSnapshot = sourceBlocks
													.indexOf(((ProgramTableManager) sourceProgram).getBlockManager()
															.findBlock(dest.getX(), dest.getY()));
											guiIndices
													.add(new GuiIndex(blockPositionOnOriginalProgramSnapshot, (byte) 0));
										}
									}
								}
							}
						}
					}

					// The flag block's own entry is also located in the source program by its
					// coordinates.
					TableBlock2 sourceTb = ((ProgramTableManager) sourceProgram).getBlockManager().findBlock(flagBlock.getX(),
							flagBlock.getY());
					guiIndices.add(new GuiIndex(sourceBlocks.indexOf(sourceTb), outputIndex));

					// Always true, since the block's own index was just added, so every output
					// yields exactly one FlagEntry.
					if (guiIndices.size() > 0) {
						theGuiFlags.add(new FlagEntry(flagBlock.getByteOutput(outputIndex), guiIndices));
					}
				}
			}
		}
	}

	/**
	 * Calls getGuiTable(true) on the project program for rhs's equipment ID, without using its
	 * result, before rebuilding guiFlags with rhs as target and the ControllerHolder program as
	 * source.
	 */
	public static void refreshGuiFlags(ProgramTableManager rhs) {
		MiddlewareHolder.getMiddleware().getProject().getProgram(rhs.getAssociatedHWModuleEquipmentId())
				.getGuiTable(true);
		buildGuiFlags(guiFlags, rhs, ControllerHolder.getController());
	}

	/**
	 * For each input label pin whose first two values equal the block's output 0, marks flag index
	 * 0 on every destination sharing that label's connection point ID. Marks land on the registry
	 * entry at the destination's position in theProgram's block list.
	 */
	private static void markConnectedInputBlocks(TableBlock2 block, ProgramView theProgram) {
		List<TableBlock2> blocks = theProgram.getBlocks();
		List<InputLabelBlock> virtualConnectors = new ArrayList<>();
		List<DestinationConnectionBlock> virtualDestinations = new ArrayList<>();
		// Several destinations may share one connection point ID; the multimap keeps them all.
		Multimap<Integer, DestinationConnectionBlock> connections = ArrayListMultimap.create();

		for (TableBlock2 tb2 : blocks) {
			if (tb2 instanceof InputLabelBlock) {
				virtualConnectors.add((InputLabelBlock) tb2);
			} else if (tb2 instanceof DestinationConnectionBlock) {
				virtualDestinations.add((DestinationConnectionBlock) tb2);
				DestinationConnectionBlock destinationBlock = (DestinationConnectionBlock) tb2;
				connections.put(destinationBlock.getConnnectionPointId(), (DestinationConnectionBlock) tb2);
			}
		}

		// mark all active connectors
		for (InputLabelBlock connector : virtualConnectors) {
			for (int i = 0; i < connector.getNumInputs(); i++) {
				// case InputBlock2
				if (connector.getIntInput((byte) i)[0] == block.getIntOutput((byte) 0)[0]
						&& connector.getIntInput((byte) i)[1] == block.getIntOutput((byte) 0)[1]) {
					// if the pin is marked, set all output connectors (with matching connector id) active
					if (block instanceof InputBlock2) {
						Collection<DestinationConnectionBlock> destinations = connections
								.get(connector.getConnnectionPointId());
						for (DestinationConnectionBlock destination : destinations) {
							BlockRegistry.getInstance().get(blocks.indexOf(destination)).addActiveFlagIndex((byte) 0);
						}
					}
				}
			}
		}

	}

	/**
	 * Appends active copy-type blocks to theBlocks and returns the same list. Blocks come from the
	 * ControllerHolder program, and their positions there serve as registry indices.
	 */
	public static List<ActiveBlock> collectActiveBlocks(ProgramTableManager controller, List<byte[]> pendingFlagBytes,
			List<byte[]> ioBytes, List<ActiveBlock> theBlocks) {
		ProgramView theProgram = ControllerHolder.getController();
		List<TableBlock2> blocks = ((ProgramTableManager) theProgram).getBlockManager().getBlocks();

		int blocksLength = blocks.size();
		int byteIndex = 0;
		int flagInputIdentifierIndex = 1;
		int pinIndex = 0;

		// Only byte 1 of each flag goes into these sorted arrays for binary search. For example,
		// pending flags [-48,5] and [-48,2] give [2,5]; a block flag of [-48,5] is found and
		// [-48,3] is not. Byte 0 is checked on the block side only.
		int pendingFlagsLength = pendingFlagBytes.size();
		byte[] pendingFlagBytesTemp = new byte[pendingFlagsLength];
		for (int i = 0; i < pendingFlagsLength; i++) {
			pendingFlagBytesTemp[i] = pendingFlagBytes.get(i)[flagInputIdentifierIndex];
		}
		Arrays.sort(pendingFlagBytesTemp);

		int ioBytesLength = ioBytes.size();
		byte[] ioBytesFlagTemp = new byte[ioBytesLength];
		for (int i = 0; i < ioBytesLength; i++) {
			ioBytesFlagTemp[i] = ioBytes.get(i)[flagInputIdentifierIndex];
		}
		Arrays.sort(ioBytesFlagTemp);

		for (int activeBlockIndex = 0; activeBlockIndex < blocksLength; activeBlockIndex++) {
			TableBlock2 block = blocks.get(activeBlockIndex);
			// input copy blocks with RLO 1
			if (block instanceof RLoBlock
					&& ((RLoBlock) block).getRLOType() == RloType.RLO_1) {
				// Pin 0 counts as on when its byte 1 is 1 or -127.
				if (block.getByteInput((byte) pinIndex)[flagInputIdentifierIndex] == 1
						|| block.getByteInput((byte) pinIndex)[flagInputIdentifierIndex] == -127) {
					markConnectedInputBlocks(block, theProgram);
					addActiveBlockFromIndex(theBlocks, activeBlockIndex, (AbstractCopyBlock) block);
				}
			} else if (!(block instanceof DeviceProgramInputConnector) && !(block instanceof DebounceInputBlock)) {
				if (block instanceof DeviceProgramOutputConnector) {
					byte[] input = ((AbstractCopyBlock) block).getByteInput();
					// Output connectors are added without marking label destinations.
					if (input[byteIndex] == -48
							&& Arrays.binarySearch(pendingFlagBytesTemp, input[flagInputIdentifierIndex]) >= 0) {
						addActiveBlockFromIndex(theBlocks, activeBlockIndex, (AbstractCopyBlock) block);
					}
				} else if (block instanceof LoopInputBlock) {
					byte[] output = ((AbstractCopyBlock) block).getByteOutput();
					// A zero first byte is skipped. Otherwise both bytes must equal a pending
					// flag, and each matching flag repeats the mark and add calls.
					if (output[byteIndex] != 0) {
						for (byte[] activeFlag : pendingFlagBytes) {
							if (activeFlag[byteIndex] == output[byteIndex]
									&& activeFlag[flagInputIdentifierIndex] == output[flagInputIdentifierIndex]) {
								markConnectedInputBlocks(block, ControllerHolder.getController());
								addActiveBlockFromIndex(theBlocks, activeBlockIndex, (AbstractCopyBlock) block);
							}
						}
					}
				} else if (block instanceof LoopOutputBlock) {
					byte[] input = ((AbstractCopyBlock) block).getByteInput();
					if (input[byteIndex] != 0) {
						for (byte[] activeFlag : pendingFlagBytes) {
							if (activeFlag[byteIndex] == input[byteIndex]
									&& activeFlag[flagInputIdentifierIndex] == input[flagInputIdentifierIndex]) {
								markConnectedInputBlocks(block, ControllerHolder.getController());
								addActiveBlockFromIndex(theBlocks, activeBlockIndex, (AbstractCopyBlock) block);
							}
						}
					}
				}

			}
			// device program input connectors and debounce input blocks
			else {
				byte[] output = ((AbstractCopyBlock) block).getByteOutput();
				if (block.isStandardBlock()) {
					if (TableBlock2.isStandardHighByte(output[byteIndex])
							&& Arrays.binarySearch(ioBytesFlagTemp, output[flagInputIdentifierIndex]) >= 0) {
						markConnectedInputBlocks(block, theProgram);
						addActiveBlockFromIndex(theBlocks, activeBlockIndex, (AbstractCopyBlock) block);
					}
				} else {
					if (output[byteIndex] == -48
							&& Arrays.binarySearch(pendingFlagBytesTemp, output[flagInputIdentifierIndex]) >= 0) {
						markConnectedInputBlocks(block, theProgram);
						addActiveBlockFromIndex(theBlocks, activeBlockIndex, (AbstractCopyBlock) block);
					}
				}
			}
		}
		return theBlocks;
	}

	// ****************************************************************************
	// mark the registered block at the given index as active and add it to the list
	private static void addActiveBlockFromIndex(List<ActiveBlock> theBlocks, int currentBlockIndex, AbstractCopyBlock block) {
		ActiveBlock activeBlock = BlockRegistry.getInstance().get(currentBlockIndex);
		// if an active Block is found with the blockindex of the current Block
		if (activeBlock != null) {
			activeBlock.addActiveIOIndex((byte) 0);
			if (!block.isNegated()) {
				activeBlock.addActiveFlagIndex((byte) 0);
			}

			// Add the active block
			if (!(theBlocks.contains(activeBlock))) {
				theBlocks.add(activeBlock);
			}
		}
	}

}
