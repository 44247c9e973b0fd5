/*
 * Checks how hardware IO names are used across the project's program tables and the device
 * programs attached to modules. The two validate methods walk every table from
 * getAllProgramTableManagers and return false, after a debug log, on the first input or output
 * reused in a way their rules forbid. Most other methods build names as equipment id, .o and an
 * index, then look each name up in the main table's block manager. For modules whose hardware byte
 * is -27, they also check the device program fetched by relative position, then keep or drop the
 * name. The static buffer is cleared before each name is built.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;

public class IoReferenceUtils {
	protected static final StringBuilder buffer;
	
	static {
		buffer = new StringBuilder();
	}
	
	/**
	 * Walks all program tables and checks each dual-pole module input reported by the hardware
	 * config manager. The first block that lists an input is recorded with its program's short
	 * name. Each later use is compared with that first record only, since the maps are not updated
	 * after it. Returns true when no forbidden reuse is found, including when no table has blocks.
	 */
	public static boolean validateInputCrossReferences(ProgramTableManager current,
			Logger logger) {
		Map<String, String> programs = new HashMap<String, String>();
		Map<String, TableBlock2> blocks = new HashMap<String, TableBlock2>();
		List<ProgramTableManager> programTables = current.getAllProgramTableManagers();
		HardwareConfigManager hwMgr = current.getHardwareModuleManager();
		for (ProgramTableManager ptm : programTables) {
			for (TableBlock2 block : ptm.getBlocks()) {
				List<String> blockInputs = block.getIOsForCrossReferencing();
				if (blockInputs == null) {
					continue;
				}
				//copy module output blocks on the input side and feedback loop blocks are not checked here
				if (block.getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE
						|| block.getBlockType() == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK
						|| block.getBlockType() == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK) {
					continue;
				}
				for (String in : blockInputs) {
					if (hwMgr.isDualPoleModuleInput(in)) {
						if (programs.containsKey(in)) {
							// isException is set only when the main program supports pit mode
							// touch modules. A touch block always qualifies; a flex block
							// qualifies only when it does not take this input as MSO input.
							boolean isException = false;
							//pit mode touch blocks may reuse the input, flex blocks only if they do not use it as MSO input
							if (MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().isFeatureSupported(FeatureId.PIT_MODE_TOUCH_MODULES)) {
								if (block.getBlockType() == SafetyBlockType.PITMODE_TOUCH_BLOCK) {
									isException = true;
								} else if (block.getBlockType() == SafetyBlockType.PITMODE_FLEX_BLOCK) {
									if (!((PitModeBlock) block).useIOForMSOInput(in)) {
										isException = true;
									}
								}
							}
							// Fails when the current block takes the input as a non-reset input
							// that is not a deactivation input, unless it is a copy module input
							// block or an exception applies.
							if (block.getBlockType() != SafetyBlockType.COPY_MODULE_INPUT_BLOCK && 
									block.usesIOAsNonResetInput(in) && !block.usesIOAsDeactivationInput(in) && !isException) {
								logger.debug("the input "
										+ in
										+ " has been reused in something other than a copy module or reset input, in block "
										+ block.toString());
								return false;
							} else if (ptm.getProgramDataManager().getShortProgramName()
									.equals(programs.get(in))) {
								//copy module input blocks and pit mode blocks may share the input
								TableBlock2 otherBlock = blocks.get(in);
								// In the same program, the first recorded block is held to the
								// same non-reset rule. Copy module input blocks, PitModeBlock2
								// blocks and PitModeBlock blocks that do not take the input as MSO
								// input are allowed.
								if ((otherBlock.getBlockType() != SafetyBlockType.COPY_MODULE_INPUT_BLOCK && !(otherBlock instanceof PitModeBlock2)) && 
										( !(otherBlock instanceof PitModeBlock) || ((PitModeBlock) otherBlock).useIOForMSOInput(in) ) && otherBlock.usesIOAsNonResetInput(in) 
										&& !otherBlock.usesIOAsDeactivationInput(in) && !isException) {
									logger.debug("the input "
											+ in
											+ " has been reused in something other than a copy module or reset input, in block "
											+ otherBlock.toString());
									return false;
								}
							} else {
								// A second use of a dual-pole input in a different program fails
								// whatever the block types; for example, an input first seen in
								// program A and now in program B.
								logger.debug("the input "
										+ in
										+ " has been used in more than one program "
										+ ptm.getProgramDataManager().getShortProgramName()
										+ " and " + programs.get(in));
								return false;
							}
						} else {
							// On first sighting, remember the program and the block that claimed
							// the input; later uses are judged against these.
							programs.put(in, ptm.getProgramDataManager().getShortProgramName());
							blocks.put(in, block);
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Ensures that every output is used in only one program and is not reused by more than one output block.
	 */
	public static boolean validateOutputCrossReferences(
			ProgramTableManager current,
			Logger logger) {
		// programs maps an IO name to a program short name, and blocks maps an IO name to the
		// AbstractBlock4 block that lists it. Both maps are filled in the first pass.
		Map<String, String> programs = new HashMap<String, String>();
		Map<String, TableBlock2> blocks = new HashMap<String, TableBlock2>();
		List<ProgramTableManager> programTables = current.getAllProgramTableManagers();

		for (ProgramTableManager ptm : programTables) {
			for (TableBlock2 block : ptm.getBlocks()) {
				// Only AbstractBlock4 blocks register their IOs in the first pass; other blocks
				// are checked in the second pass only.
				if (! (block instanceof AbstractBlock4) ) {
					continue;
				}
				List<String> blockOutputs = block.getIOsForCrossReferencing();
				if (blockOutputs == null) {
					assert (false);
					continue; //previous assertion will throw an exception if not disabled
				}
				for (String in : blockOutputs) {
					//skip the placeholder IO
					if (in.equals(TableBlock2.TEMP_STRING)) {
						continue;
					}
					// Each IO is expected to be listed by one AbstractBlock4 only. With assertions
					// disabled, a later block replaces the earlier entry in both maps.
					assert (!blocks.containsKey(in));
					programs.put(in, ptm.getProgramDataManager().getShortProgramName());
					blocks.put(in, block);
				}
			}
		}
		
		// The second pass covers every block, including the ones that registered. Any IO listed by
		// a block that is not skipped is recorded in programs, so an IO used in two programs fails
		// even if no output block lists it.
		for (ProgramTableManager ptm : programTables) {
			for (TableBlock2 block : ptm.getBlocks()) {
				List<String> blockOuts = block.getIOsForCrossReferencing();
				if (blockOuts == null) {
					continue;
				}
				
				//ignore any blocks that are feedback loop blocks here
				if (block.getBlockType() == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK ||
						block.getBlockType() == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK) {
					continue;
				}
				
				//ignore any blocks that are cascading blocks for smart modules
				if (block.getBlockType() == SafetyBlockType.COPY_MODULE_STANDARD_CASCADING_INPUT_BLOCK || 
						block.getBlockType() == SafetyBlockType.CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE) {
					continue;
				}
				for (String out : blockOuts) {
					// Skips the IO named by the TEMP_IO resource string, which is looked up again
					// for each IO.
					if (out.equals(MPNOZResourceManager.instance().getResourceString("TEMP_IO"))) {
						continue;
					}
					if (programs.containsKey(out)) {
						// Here the IO was already recorded under another program, so the check
						// fails before the block comparison is reached.
						if (!ptm.getProgramDataManager().getShortProgramName().equals(programs.get(out))) {
							logger.debug("the output "
									+ out
									+ " has been used in more than one program "
									+ ptm.getProgramDataManager().getShortProgramName() + " and " + programs.get(out));
							return false;
						}
					} else {
						programs.put(out, ptm.getProgramDataManager().getShortProgramName());
					}
					// A registered IO seen again is allowed only in two cases: the current block
					// is a copy module output block on the input side, or it sits at the same X
					// and Y as the registered block. The second case covers the registered block
					// meeting its own entry.
					if (blocks.containsKey(out)) {
						TableBlock2 otherBlock = blocks.get(out);
						//copy module output blocks on the input side, and the registered block itself, may use the output again
						if (block.getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE ||
								block.getX() == otherBlock.getX() && block.getY() == otherBlock.getY()) {
							continue;
						}
						logger.debug("the output "
								+ out
								+ " has been reused in something other than a copy module on input side or output block, in block "
								+ otherBlock.toString());
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Selects those of the given IOs that are in use and may not be used as an input again.
	 * If allInputs is true, every used IO is returned.
	 */
	public static List<String> selectUsedInputIos(boolean allInputs,
			List<String> ioNames, RLoBlock module, HardwareIOTable ioTable) {
		ProgramTableManager ptm = ioTable.getTableManager();
		
		// Safety mat blocks always come from the main table, even when a module is given.
		List<SafetyMatBlock> sfm = BlockPredicates.filterByType(ptm.getBlocks(), SafetyMatBlock.class);
		
		boolean allOutputs = false;
		ProgramInterface programInterface = null;
		List<FunctionBlockBase> blockManagers;
		List<PressPulseDetectionBlock> pressPulseBlocks;
		// A null module sets allOutputs and takes the function and press pulse blocks from the
		// main table. Otherwise they come from the device program at the module's relative
		// position, and that program is also the starting value of programInterface for the loop.
		if (module == null) {
			allOutputs = true;
			blockManagers = BlockPredicates.filterByType(ptm.getBlocks(), FunctionBlockBase.class);
			pressPulseBlocks = BlockPredicates.filterByType(ptm.getBlocks(), PressPulseDetectionBlock.class);
		} else {
			//find the program interface
			try {
				programInterface = 
						ptm.getDeviceProgramManager().getDeviceProgram(module.getRelativePosition());
				blockManagers = BlockPredicates.filterByType(programInterface.getTableManager().getBlocks(), FunctionBlockBase.class);
				pressPulseBlocks = BlockPredicates.filterByType(programInterface.getTableManager().getBlocks(), PressPulseDetectionBlock.class);
			} catch (DeviceProgramException e) {
				throw new RuntimeException(e);
			}
		}
		List<String> retval = new ArrayList<String>();
		boolean dualPole;
		boolean usedInBlock = false;
		boolean usedInDeviceProgram = false;
		// Starts at (byte) 0xFF, so the first -27 module whose relative position differs triggers
		// a fetch. Later IOs at the same position reuse the fetched program.
		byte previousRelativePosition = (byte) 0xFF;
		String agLink;
		HardwareModuleInfo mod = null;
		for (String ioName : ioNames) {
			usedInBlock = false;
			usedInDeviceProgram = false;
			dualPole = false;
			// dualPole is decided from the symbolic address. In the per-module case, an IO whose
			// symbolic address equals the module's equipment id is skipped in the dual-pole step.
			agLink = ioTable.getSymbolicAddressFromIO(ioName);
			if (ioTable.isDualPoleModuleName(agLink)) {
				dualPole = true;
			}
			// Use in the main table wins, and the device program is consulted only when the main
			// table does not use the IO, so the two flags are never both true.
			if (ioTable.getTableManager().usesIO(ioName)) {
				usedInBlock = true;
				usedInDeviceProgram = false;
			} else {
				usedInDeviceProgram = false;
				//check if it's used in the device program
				mod = ioTable.getModuleFromIOString(ioName);
				if (mod.getHardwareByte() == -27) {
					if (mod.getRelativePosition() != previousRelativePosition) {
						try {
							programInterface = 
									ioTable.getTableManager().getDeviceProgramManager().getDeviceProgram(mod.getRelativePosition());
							previousRelativePosition = mod.getRelativePosition(); 
						} catch (DeviceProgramException e) {
							throw new RuntimeException(e);
						}
					}
				}
				if (programInterface != null) {
					if (programInterface.getTableManager().getBlockManager().usesIO(ioName)) {
						usedInDeviceProgram = true;
					}
				}
			}
			//only IOs used in the device program or in a block are considered
			if (usedInDeviceProgram || usedInBlock) {
				if (allInputs) {
					retval.add(ioName);
				} else {
					//check if it's a reset input or non-reset input
					for (FunctionBlockBase blockManager : blockManagers) {
						boolean isNonReset = blockManager.usesIOAsNonResetInput(ioName);
						boolean isDeactivationInput = blockManager.usesIOAsDeactivationInput(ioName);
						if (isNonReset && !isDeactivationInput) {
							retval.add(ioName);
						}
					}
					
					//flex pit mode blocks that use the IO as MSO input
					if (MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().isFeatureSupported(FeatureId.PIT_MODE_TOUCH_MODULES)) {
						// Checks flex pit mode blocks from the main table's block manager; one
						// match is enough, hence the break.
						for (PitModeBlock pitModeBlock : ioTable.getTableManager().getBlockManager().getPitModeFlexBlocks()) {
							if (pitModeBlock.useIOForMSOInput(ioName)) {
								retval.add(ioName);
								break;
							}
						}
					}
					
					//safety mat blocks
					for (SafetyMatBlock block : sfm) {
						if (block.usesIOAsNonResetInput(ioName)) {
							retval.add(ioName);
						}
					}
					
					for (PressPulseDetectionBlock block : pressPulseBlocks) {
						//any use in a press pulse detection block counts, reset inputs included
						if (block.usesIO(ioName)) {
							retval.add(ioName);
						}
					}
					
					// An IO reconfigured as a standard output is always added, and the continue
					// skips the dual-pole step.
					if (ioTable.getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(ioName)) {
						retval.add(ioName);
						continue;
					}
					
					//dual-pole inputs
					if (dualPole) {
						// The dual-pole step adds only names not yet listed. If the IO is used in
						// a device program, it is added when there is no module, and otherwise
						// unless its symbolic address is that module's equipment id. If it is used
						// in the main table, it is added only when a module was given.
						if (usedInDeviceProgram) {
							if (allOutputs) {
								//check if the IO is in the list
								if (!retval.contains(ioName)) {
									retval.add(ioName);
								} 
							} else if (!allOutputs) {
								if (module.getEquipmentId().equals(agLink)) {
									continue; //this is ok
								}
								//if it's not already in the list then add it
								if (!retval.contains(ioName)) {
									retval.add(ioName);
								}
							}
						} else if (usedInBlock) {
							if (allOutputs) {
								continue;
							}
							if (!allOutputs) {
								//add it
								if (!retval.contains(ioName)) {
									retval.add(ioName);
								}
							}
						}
					}
				}
			}
		}
		return retval;
	}

	/**
	 * Lists bipolar outputs free for the given module, or for all modules when module is null.
	 * With a single module, an untouched name is listed and so is one the device program reads but
	 * does not write; one written anywhere, or only read by the main table, is not. With all
	 * modules, untouched names and names the main table only reads are listed.
	 */
	public static List<String> getBipolarOutputIos(RLoBlock module,
			HardwareIOTable ioTable) {
		//determine which modules to look at
		boolean allModules = false;
		List<? extends RLoBlock> modules;
		if (module != null) {
			modules = ImmutableList.of(module);
		} else {
			allModules = true;
			modules = ioTable.getCompleteModulesList();
		}
		
		//the final saved list of unused outputs
		List<String> unusedOutputs = new ArrayList<String>();
		
		int maxOut;
		boolean usedInBlock;
		boolean usedInDeviceProgram;
		byte previousRelativePosition = (byte) 0xFF;
		ProgramInterface deviceProgram = null;
		boolean createdThisOutput;
		String test;
		int i;
		for (RLoBlock mod : modules) {
			if (mod == null) {
				continue;
			}
			maxOut = mod.getBipolarOutputAmount();
			for (i = 0; i < maxOut; i++) {
				createdThisOutput = false;
				usedInBlock = false;
				usedInDeviceProgram = false;
				test = buffer.delete(0, buffer.length()).append(mod.getEquipmentId()).append(".o").append(i).toString();
				// Writing the output in the main table sets both flags and createdThisOutput, so
				// none of the branches below lists it.
				if (ioTable.getTableManager().getBlockManager().usesIOAsOutput(test)) {
					usedInBlock = true;
					usedInDeviceProgram = true; //set this to true so that the result is not added to our unused list
					createdThisOutput = true;
				} else if (ioTable.getTableManager().getBlockManager().usesIO(test)) {
					usedInBlock = true;
				} else {
					// The device program is fetched only for modules with hardware byte -27, and
					// fetched again only when the relative position changes from the last fetch.
					if (mod.getHardwareByte() == -27) {
						if (mod.getRelativePosition() != previousRelativePosition) {
							try {
								deviceProgram = ioTable.getTableManager().getDeviceProgramManager()
										.getDeviceProgram(mod.getRelativePosition());
								previousRelativePosition = mod.getRelativePosition(); 
							} catch (DeviceProgramException e) {
								throw new RuntimeException(e);
							}
						}
					}
					if (deviceProgram != null) {
						if (deviceProgram.getTableManager().getBlockManager().usesIOAsOutput(test)) {
							usedInDeviceProgram = true;
							createdThisOutput = true;
						} else if (deviceProgram.getTableManager().getBlockManager().usesIO(test)) {
							usedInDeviceProgram = true;
						}
					}
				}
				if (!usedInDeviceProgram && !usedInBlock) {
					//this output was not used by anyone
					unusedOutputs.add(test);
				} else if (usedInBlock && allModules) {
					//add it unless it is used as an output
					if (!createdThisOutput) {
						unusedOutputs.add(test);
					}
					continue;
				} else if (usedInDeviceProgram) {
					// In single-module mode, modules holds only the given module, so this id check
					// always passes there. In all-modules mode, this branch adds nothing.
					if (!allModules && mod.getEquipmentId().equals(module.getEquipmentId())) {
						//add it unless the device program uses it as an output
						if (!createdThisOutput) {
							unusedOutputs.add(test);
						}
					}
				}
			}
		}	
		//remove all mutable outputs
		unusedOutputs = ioTable.removeMutableIosFromList(unusedOutputs);
		return unusedOutputs;
	}

	/**
	 * Collects names up to each module's bipolar output amount that a block manager uses in any
	 * way. Every module in the complete list is scanned whatever module is passed; the argument
	 * only decides, by being null, whether -27 modules are checked against their own device
	 * program instead of the main table. The result is not filtered for mutable IOs.
	 */
	public static List<String> getUsedOutputIos(RLoBlock module,
			HardwareIOTable ioTable) {
		List<? extends RLoBlock> modules;
		List<String> usedOutputs;
		int i;
		modules = ioTable.getCompleteModulesList();
		usedOutputs = new ArrayList<String>();
		boolean allModules = false;
		BlockWorkspace bmgr = ioTable.getTableManager().getBlockManager();
		if (module == null) {
			allModules = true;
		}
		ProgramInterface program;
		for (RLoBlock mod : modules) {
			if (mod == null) {
				continue;
			}
			// Reset for every module, so that a device program's block manager chosen for one
			// module does not carry over to the next.
			bmgr = ioTable.getTableManager().getBlockManager();
			if (allModules && mod.getHardwareByte() == -27) {
				try {
					program = ioTable.getTableManager().getDeviceProgramManager().getDeviceProgram(mod.getRelativePosition());
					if (program != null) {
						bmgr = program.getTableManager().getBlockManager();
					}
				} catch (DeviceProgramException e) {
					throw new RuntimeException(e);
				}
			}
			int maxOut = mod.getBipolarOutputAmount();
			for (i = 0; i < maxOut; i++) {
				String test = buffer.delete(0, buffer.length()).append(mod.getEquipmentId()).append(".o").append(i).toString();
				if (bmgr.usesIO(test)) {
					usedOutputs.add(test);
				}
			}
		}
		return usedOutputs;
	}

	/**
	 * Same decision rules as getBipolarOutputIos, applied to the semiconductor output amount; for
	 * K1 with two such outputs, the names checked are K1.o0 and K1.o1.
	 */
	public static List<String> getSemiconductorOutputIos(RLoBlock module,
			HardwareIOTable ioTable) {
		//determine which modules to look at
		boolean allModules = false;
		List<? extends RLoBlock> modules;
		if (module != null) {
			modules = ImmutableList.of(module);
		} else {
			allModules = true;
			modules = ioTable.getCompleteModulesList();
		}
		
		//the final saved list of unused outputs
		List<String> unusedOutputs = new ArrayList<String>();
		
		int maxOut;
		boolean usedInBlock;
		boolean usedInDeviceProgram;
		byte previousRelativePosition = (byte) 0xFF;
		ProgramInterface deviceProgram = null;
		boolean createdThisOutput;
		String test;
		int i;
		for (RLoBlock mod : modules) {
			if (mod == null) {
				continue;
			}
			maxOut = mod.getSemiconductorOutputAmount();
			for (i = 0; i < maxOut; i++) {
				createdThisOutput = false;
				usedInBlock = false;
				usedInDeviceProgram = false;
				test = buffer.delete(0, buffer.length()).append(mod.getEquipmentId()).append(".o").append(i).toString();
				if (ioTable.getTableManager().getBlockManager().usesIOAsOutput(test)) {
					usedInBlock = true;
					usedInDeviceProgram = true; //set this to true so that the result is not added to our unused list
					createdThisOutput = true;
				} else if (ioTable.getTableManager().getBlockManager().usesIO(test)) {
					usedInBlock = true;
				} else {
					if (mod.getHardwareByte() == -27) {
						//check the device program list
						if (mod.getRelativePosition() != previousRelativePosition) {
							try {
								deviceProgram = ioTable.getTableManager().getDeviceProgramManager()
										.getDeviceProgram(mod.getRelativePosition());
								previousRelativePosition = mod.getRelativePosition(); 
							} catch (DeviceProgramException e) {
								throw new RuntimeException(e);
							}
						}
					}
					if (deviceProgram != null) {
						if (deviceProgram.getTableManager().getBlockManager().usesIOAsOutput(test)) {
							usedInDeviceProgram = true;
							createdThisOutput = true;
						} else if (deviceProgram.getTableManager().getBlockManager().usesIO(test)) {
							usedInDeviceProgram = true;
						}
					}
				}
				if (!usedInDeviceProgram && !usedInBlock) {
					//this output was not used by anyone
					unusedOutputs.add(test);
				} else if (usedInBlock && allModules) {
					//add it unless it is used as an output
					if (!createdThisOutput) {
						unusedOutputs.add(test);
					}
					continue;
				} else if (usedInDeviceProgram) {
					if (!allModules && mod.getEquipmentId().equals(module.getEquipmentId())) {
						//add it unless the device program uses it as an output
						if (!createdThisOutput) {
							unusedOutputs.add(test);
						}
					}
				}
			}
		}	
		//remove all mutable outputs
		unusedOutputs = ioTable.removeMutableIosFromList(unusedOutputs);
		return unusedOutputs;
	}

	/**
	 * Lists hardware inputs of feedback-type modules, or of the given module only, that are
	 * neither in the module's device program RLOs nor used by any block. Mutable IOs are dropped
	 * at the end.
	 */
	public static List<String> getFreeHardwareInputIos(RLoBlock module,
			HardwareIOTable ioTable, Logger logger) {
		List<HardwareModule2> allModules = ioTable.getCompleteModulesList();
		List<HardwareModule2> freeInputModules = 
				allModules.stream().filter(ModuleFilters.isFeedbackModuleType).collect(Collectors.toList());
		List<? extends RLoBlock> freeInputModulesToUse;
		if (module != null) {
			freeInputModulesToUse = ImmutableList.of(module);
		} else {
			freeInputModulesToUse = freeInputModules;
		}
		
		List<TableBlock2> blocks = Lists.newArrayList();
		blocks.addAll(ioTable.getTableManager().getBlocks());
		// Blocks from the device programs of every feedback module are searched, even when only
		// one module is checked. A module whose device program cannot be fetched is logged and
		// skipped.
		for (RLoBlock mod : freeInputModules) {
			try {
				blocks.addAll(ioTable.getTableManager().getDeviceProgramManager().getDeviceProgram(mod.getRelativePosition())
						.getTableManager().getBlocks());
			} catch (DeviceProgramException e) {
				logger.error("failure getting device program", e);
			}
		}
		
		List<String> freeInputs = Lists.newArrayList();
		for (RLoBlock input : freeInputModulesToUse) {
			List<String> inputs = input.getInputsForHardware(true);
			// Inputs that appear in the module's device program RLO list are dropped first, by
			// editing the list that getInputsForHardware returned.
			inputs.removeIf(rlo -> input.getDeviceProgramRLOs().contains(rlo));
			freeInputs.addAll(inputs);
			for (String in : inputs) {
				for (TableBlock2 block : blocks) {
					if (block.usesIO(in)) {
						// Any block that uses the input removes it from the result; remove drops
						// the first equal entry each time a block matches.
						freeInputs.remove(in);
					}
				}
			}
		}
		
		freeInputs = ioTable.removeMutableIosFromList(freeInputs);
		
		return freeInputs;
	}
}
