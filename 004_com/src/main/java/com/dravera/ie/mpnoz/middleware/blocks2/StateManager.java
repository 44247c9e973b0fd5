/*
 * Rebuilds the shared powerflow status of a macro program while holding a write lock. updateState
 * regenerates guiFlags from the live program. If the powerflow job succeeded, it marks macro
 * connector blocks and GUI flag blocks active. It then reads LED states from a new status job when
 * that job's result is 40, and stores segment data when the segment job succeeds. All results go
 * into one static PowerflowStatusHolder built with the same lock, and that holder is what every
 * call returns.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.online.powerflow.MacroId;
import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.JobResult;
import com.dravera.ie.mpnoz.io.jobs4.MacroPowerflowJob;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StateManager {
	private static final Logger log = LoggerFactory.getLogger(StateManager.class);
	private static ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();
	/**
	 * The holder gets the same lock so its accessors can coordinate with updateState.
	 */
	static PowerflowStatusHolder stateHolder = new PowerflowStatusHolder(stateLock);

	final static List<FlagEntry> guiFlags = new ArrayList<>();
	static ProgramView cachedProgram = null;

	/**
	 * Each field is set only when its job succeeds, so a failed step leaves the value from an
	 * earlier call in the holder; callers receive the shared holder, not a copy.
	 */
	public static StateSnapshot updateState(ProgramTableManager liveProgram, MacroPowerflowJob powerflowInfo, int type, MacroId macroId) {
		ReentrantReadWriteLock.WriteLock writeLock = stateLock.writeLock();
		try {
			writeLock.lock();
			log.debug("writelock {} claimed for position {} and {}", writeLock, type, macroId);
			// Rebuilt on every call before matching, so entries always reflect the live program
			// passed in.
			buildGuiFlagsFromProgram(guiFlags, liveProgram);
			JobResult powerflowStatus = JobResult.fromValue(powerflowInfo.getResult());
			stateHolder.setResult(powerflowStatus);

			// Used only on the success path; on failure the holder keeps its earlier block list.
			List<ActiveBlock> activeBlocks = new ArrayList<>(0);
			if (powerflowStatus == JobResult.SUCCESS) {
				List<byte[]> activeFlags = powerflowInfo.getFlagsThatAreOn();
				activeBlocks = liveProgram.getBlockManager().getActiveMacroConnectorBlocksFromFlags(activeFlags);
				// Mutates activeBlocks in place; its return value is not needed.
				addGuiFlagBlocksFromBytes(activeFlags, activeBlocks);
				stateHolder.setActiveBlocksAndIOs(activeBlocks);
			}
			ControllerStatusJob statusData = JobFactory.getNewStatusJob();

			log.debug("SystemStateJob: return={}, data={}", statusData.getResult(), statusData.getReturnedData());
			if (statusData.getResult() == 40) {
				LedStatus2 theLedStatus = new LedStatus2(
						statusData.getRunFSLEDStatus(),
						statusData.getDiagLEDStatus(),
						statusData.getFaultLEDStatus(),
						statusData.getIFaultLEDStatus(),
						statusData.getOFaultLEDStatus());
				stateHolder.setLEDStatusData(theLedStatus);
			}

			DriverJob powerInfo = JobFactory.getSegmentJob();
			
			JobResult segResult = JobResult.fromValue(powerInfo.getResult());
			if (segResult == JobResult.SUCCESS) {
				PowerflowInfo pInfo = new PowerflowInfo(powerInfo.getReturnedData());
				stateHolder.setPowerflowInfo(pInfo);
			} else {
				log.warn("MB1 Macro Powerflow Info not set as {} result is {}", powerInfo, segResult);
			}
			return stateHolder;
		} finally {
			writeLock.unlock();
		}
	}


	public static void clearCachedProgram() {
		cachedProgram = null;
	}


	public static ProgramView getCachedProgram() {
		return cachedProgram;
	}

	// mark the blocks of every GUI flag whose flag byte matches an active flag
	private static List<ActiveBlock> addGuiFlagBlocksFromBytes(List<byte[]> activeFlags, List<ActiveBlock> theCurrentActiveBlocksVector) {
		byte[] currentFlag = null;
		int numFlags = activeFlags.size();
		int flagInputIdentifier = 1;

		for (int i = 0; i < numFlags; i++) {
			currentFlag = activeFlags.get(i);
			// a matching active flag is found in guiFlags
			for (FlagEntry match : guiFlags) {
				if (match != null) {
					if (match.getFlag()[flagInputIdentifier] == currentFlag[flagInputIdentifier]) {
						List<GuiIndex> gui = match.getGUIIndicesToTurnOn();
						if (gui != null && gui.size() > 0) {
							for (GuiIndex index : gui) {
								ActiveBlock activeBlock = BlockRegistry.getInstance().get(index.getTheBlockIndex());
								activeBlock.addActiveFlagIndex(index.getOutputIndex());

								if (!theCurrentActiveBlocksVector.contains(activeBlock)) {
									// Add the active block
									theCurrentActiveBlocksVector.add(BlockRegistry.getInstance()
											.get(index.getTheBlockIndex()));

								}
							}
						}
					}
				}
			}
		}
		return theCurrentActiveBlocksVector;
	}

	// GUI Flags
	// Maps each output flag of the table to the index of its block
	private static void buildGuiFlagsFromProgram(List<FlagEntry> theGuiFlags, ProgramTableManager targetTable) {
		theGuiFlags.clear();
		List<TableBlock2> targetBlocks = targetTable.getBlockManager().getBlocks();
		int targetBlocksLength = targetBlocks.size();
		int flagBlockIndex;
		for (flagBlockIndex = 0; flagBlockIndex < targetBlocksLength; flagBlockIndex++) {
			TableBlock2 flagBlock = targetBlocks.get(flagBlockIndex);
			// skip macro output connectors
			if (!(flagBlock instanceof MacroOutputConnector)) {
				int flagOutputLength = flagBlock.getNumOutputs();
				byte outputIndex;
				for (outputIndex = 0; outputIndex < flagOutputLength; outputIndex++) {
					List<GuiIndex> guiIndices = new ArrayList<>();
					byte[] sourceFlag = flagBlock.getByteOutput(outputIndex);
					// skip outputs whose flag byte is 0 or -1
					if(sourceFlag[1] != 0
							&& sourceFlag[1] != -1){
						TableBlock2 sourceTb = targetTable.getBlockManager().findBlock(flagBlock.getX(), flagBlock.getY());
						guiIndices.add(new GuiIndex(targetBlocks.indexOf(sourceTb), outputIndex));
						// Always true here, since an index was just added.
						if (guiIndices.size() > 0) {
							FlagEntry fe = new FlagEntry(flagBlock.getByteOutput(outputIndex), guiIndices);
							theGuiFlags.add(fe);
						}
					}
				}
			}
		}
	}

}
