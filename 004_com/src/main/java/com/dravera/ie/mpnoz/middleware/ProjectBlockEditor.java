/*
 * Routes editing and query requests from the user interface to the table manager of one program,
 * held in theProgram, while theProject supplies the surrounding transaction steps, undo and the
 * message list. Most editing methods follow one sequence: performPreprocessing, apply the change
 * through the table manager, copy the table manager's messages into the project if the change
 * failed, run performPostprocessing, and call undo (or undoAfterLoopDetection) only after
 * postprocessing has succeeded. Test-pulse edits wrap the block change: old pulses are cleared
 * through removeTestPulses before it, and the new set is written by saveTestPulses after it.
 * Several edits replace the program's table manager through setTableManager, so later steps read
 * it again from theProgram. Query methods forward straight to the table manager with no pre- or
 * postprocessing, and a few operations act on the project's main program instead of theProgram.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.collect.Lists;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.HardwarePositioned;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.SpeedMonitorDefinition;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.monitoring.UserUnitAware;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The only state is the two references below, so every call works on whichever table manager
 * theProgram holds at that moment, including one installed by an earlier convertIfNecessary or a
 * byte-stream rebuild.
 */
class ProjectBlockEditor implements LogicProgramManager {

	/**
	 * Supplies preprocessing, postprocessing, undo, loop detection and restore-on-cancel, and
	 * holds the message list shown to the user after a failed edit.
	 */
	final ProjectManager theProject;
	/**
	 * Its table manager is fetched anew at most steps because addBlock, removeBlocks, moveBlock
	 * and updateAndMoveBlock can swap it for a converted instance part way through a call.
	 */
	final ProgramInterface theProgram;

	/**
	 * The program is received as a ProjectMiddleware but stored and used only through its
	 * ProgramInterface view.
	 */
	public ProjectBlockEditor(ProjectManager project, ProjectMiddleware program) {
		theProject = project;
		theProgram = program;
	}

	/**
	 * Decides whether the pulses requested for an input block differ from those now assigned to
	 * its inputs. It reports a change in three cases: a requested pulse names an input the block
	 * does not use; an input's current clock is missing from the request; or an input with no
	 * clock is named in the request. Whenever testPulses is non-null, existingBlock is
	 * dereferenced, so callers pass the block found at the same position.
	 */
	private boolean hasTestPulseChangedOnBlock(TableBlock2 existingBlock, List<OutputConfig> testPulses) {
		// A null request means the caller does not manage pulses, so removal and saving are
		// skipped.
		if (testPulses == null) {
			return false;
		}
		// Only input block and input tag elements are compared; every other kind of block reports
		// no change.
		if (existingBlock.isInputBlockElement() || existingBlock.isInputTagElement()) {

			List<String> ios = Lists.newArrayList();
			// An AbstractIOBlock2 contributes all of its inputs; any other input element is cast
			// to InputBlock2 and contributes its single input.
			if(existingBlock instanceof AbstractIOBlock2) {
				ios.addAll(((AbstractIOBlock2)existingBlock).getInputs());
			}
			else {
				ios.add(((InputBlock2) existingBlock).getInput());
			}

			// Example: block inputs [I0, I1] and a request naming I5 returns true straight away,
			// because I5 is not among the block's inputs.
			for (OutputConfig ocg : testPulses) {
				if (!ios.stream().anyMatch(i -> i.equals(ocg.getInput())))
					return true;
			}
			// Second pass: for each input, work out the clock it has now and check that the
			// request matches it exactly.
			for (String input : ios) {
				// -1 is the value this method treats as no clock assigned; it stays -1 only when
				// the clock manager returns -1.
				byte currentTestPulse = -1;
				boolean isDecentralInput = theProject.getHardwareInterface().isInterfaceModuleInput(input);
				byte tsOutputType = 0;
				// For an input on an interface module, an output type of 0 on the child module is
				// taken as clock 0 without asking the clock manager; any other output type falls
				// back to the clock manager.
				if (isDecentralInput) {
					tsOutputType = (byte) theProject.getHardwareInterface().getOutputTypeForChildModule(input);
					if (tsOutputType == 0) {
						currentTestPulse = 0;
					} else {
						currentTestPulse = theProgram.getTableManager().getClockManager().getClockForInput(input, true,
								true);
					}
				} else {
					currentTestPulse = theProgram.getTableManager().getClockManager().getClockForInput(input, true,
							true);
				}
				// Example: I0 currently has clock 2 and is local, so OutputConfig(2, I0, false)
				// must appear in the request; if the request holds (3, I0, false) instead, the
				// method returns true.
				if (currentTestPulse != -1) {
					OutputConfig tspConfig = new OutputConfig(currentTestPulse, input, isDecentralInput);
					if (!testPulses.stream().anyMatch(ocg -> ocg.equals(tspConfig)))
						return true;
				} else {
					// The input has no clock now, so any request naming it is a new assignment.
					if (testPulses.stream().anyMatch(ocg -> ocg.getInput().equals(input)))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Replaces a block in place and updates its test pulses only when they differ. Old pulses are
	 * cleared before updateBlock and the new ones are saved after it, so a failed update leaves
	 * nothing saved before the undo.
	 */
	@Override
	public boolean updateBlockAndClocks(List<OutputConfig> testPulses, TableBlock2 block) {

		if (!theProject.performPreprocessing()) {
			return false;
		}

		// The incoming block carries the coordinates of the block it replaces, so this lookup
		// returns the version currently stored in the table.
		TableBlock2 existingBlock = theProgram.getTableManager().findBlock(block.getX(), block.getY());

		boolean needsSaveTestPulses = hasTestPulseChangedOnBlock(existingBlock, testPulses);

		boolean rv = true;
		// When nothing changed, the clock manager is not touched and rv stays true for the update
		// step.
		if (needsSaveTestPulses) {
			rv = removeTestPulses(testPulses, block, existingBlock);
		}

		if (rv) {
			rv = theProgram.getTableManager().updateBlock(block);
		}

		if (rv) {
			if (needsSaveTestPulses) {
				rv = saveTestPulses(testPulses);
			}
		}

		// On failure the table manager's messages are published first, then
		// restoreProjectToOriginalStateOnCancel runs, and the undo below follows postprocessing.
		if (!rv) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
			theProject.restoreProjectToOriginalStateOnCancel();
		}

		// Postprocessing runs on both paths; if it fails, the method returns false at once and no
		// undo is issued.
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}

		if (!rv) {
			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Adds one block and, on success, installs the table manager returned by convertIfNecessary
	 * for that block.
	 */
	@Override
	public boolean addBlock(TableBlock2 block) {
		boolean rv = false;

		if (!theProject.performPreprocessing()) {
			return false;
		}

		ProgramTableManager tmanager = theProgram.getTableManager();
		rv = tmanager.addBlock(block);

		// The conversion happens only on success, so in the failure branch the local tmanager is
		// still the program's current manager and its messages are the ones to show.
		if (rv) {
			List<TableBlock2> list = new ArrayList<TableBlock2>();
			list.add(block);
			// setTableManager may install a different instance; later steps read it from
			// theProgram rather than from tmanager.
			theProgram.setTableManager(tmanager.convertIfNecessary(list));
		}

		if (!rv) {
			theProject.setMessages(tmanager.getMessages(), tmanager.getMessageCount(), 1);
		}

		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}

		// Undo is reached only after postprocessing has succeeded; a failed add is rolled back
		// here.
		if (!rv) {

			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Adds a block together with its module configuration. Analog and speed-monitor blocks also
	 * adjust the store they were given.
	 */
	@Override
	public boolean addBlock(TableBlock2 block, ModuleConfigurationStore configStore) {
		boolean rv = false;

		if (!theProject.performPreprocessing()) {
			return false;
		}

		// For an AnalogBlock the store must be an AnalogInputConfig, because it is cast without a
		// check.
		if (block instanceof AnalogBlock) {
			AnalogBlock analogBlock = (AnalogBlock) block;
			byte usedInput = analogBlock.getInputUsed();
			MonitorMode restartType = analogBlock.getResetType();
			// Input values 0 and 2 configure input zero, and any other value configures input one.
			// Example: usedInput 2 sets the input-zero offset, enables analog plausibility and
			// sets the input-zero reset mode; usedInput 1 sets only the input-one offset and reset
			// mode.
			if (usedInput == 0 || usedInput == 2) {
				((AnalogInputConfig) configStore).setInputZeroOffset(new byte[] { 0, (byte) 11 });
				if (usedInput == 2)
					((AnalogInputConfig) configStore).setAnalogPlausibility(true);
				((AnalogInputConfig) configStore).setInputZeroResetMode(restartType);
			} else {
				((AnalogInputConfig) configStore).setInputOneOffset(new byte[] { 0, (byte) 65 });
				((AnalogInputConfig) configStore).setInputOneResetMode(restartType);
			}
		}

		ProgramTableManager tmanager = theProgram.getTableManager();
		rv = tmanager.addBlock(block, configStore);

		if (!rv) {
			// On a failed add of a SpeedMonitorBlock the store is cast to AxisConfiguration. Axis
			// 0 clears axis-one data and axis 1 clears axis-two data; other axis values clear
			// nothing. Analog settings made above are not reverted in this method.
			if (block instanceof SpeedMonitorBlock) {
				SpeedMonitorBlock speedBlock = (SpeedMonitorBlock) block;
				byte usedAxis = speedBlock.getAxis();
				if (usedAxis == 0) {
					((AxisConfiguration) configStore).resetAxisOneData();
				} else if (usedAxis == 1) {
					((AxisConfiguration) configStore).resetAxisTwoData();
				}
			}
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
		}

		// Unlike addBlock without a store, the add result is passed to postprocessing as its
		// second argument.
		if (!theProject.performPostprocessing(true, rv)) {
			return false;
		}

		if (!rv) {
			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Copies only the note model from the given block onto the stored block at the same
	 * coordinates; no other field of the stored block changes.
	 */
	@Override
	public boolean setNoteToBlock(TableBlock2 block) {
		boolean rv;
		boolean loopFound = false;

		if (!theProject.performPreprocessing()) {
			return false;
		}

		rv = true;
		TableBlock2 existingBlock = theProgram.getTableManager().findBlock(block.getX(), block.getY());
		// If no block is stored at that position nothing is changed, and the method still returns
		// true once postprocessing succeeds.
		if (existingBlock != null) {
			existingBlock.setNoteModel(block.getNoteModel());
		}

		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}

		// After postprocessing, the project's current message array is set again with a count of
		// 0.
		theProject.setMessages(theProject.getMessages(), 0, 1);

		if (rv == false) {
			theProject.undo();
			return false;
		}
		if (loopFound) {
			theProject.undoAfterLoopDetection();
			return false;
		}
		return rv;
	}

	/**
	 * Updates a block in place, runs its own update action if it has one, and rejects the edit if
	 * it creates a loop among logic blocks.
	 */
	@Override
	public boolean updateBlock(TableBlock2 block) {
		boolean rv = false;
		boolean loopFound = false;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		rv = theProgram.getTableManager().updateBlock(block);

		if (rv) {
			// A block that also implements UpdateAction runs its extra step only after the table
			// update succeeded; a false from it fails the whole edit.
			if (block instanceof UpdateAction) {
				rv = ((UpdateAction) block).executeUpdateAction();
			}
		}
		if (rv == false) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
			// Restore-on-cancel runs before postprocessing, and undo runs after it.
			theProject.restoreProjectToOriginalStateOnCancel();
		} else {
			// Loop detection runs only for logic block elements and only on success.
			if (block.isLogicBlockElement()) {
				loopFound = theProject.detectLoop(theProgram.getTableManager());
			}
		}

		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}

		theProject.setMessages(theProject.getMessages(), 0, 1);

		if (rv == false) {
			theProject.undo();
			return false;

		}
		// A loop is reported as failure through undoAfterLoopDetection rather than the plain undo
		// used for a failed update.
		if (loopFound) {
			theProject.undoAfterLoopDetection();
			return false;
		}
		return rv;
	}

	/**
	 * Updates a block together with its module configuration, applying the same analog input
	 * mapping as addBlock with a store.
	 */
	@Override
	public boolean updateBlock(TableBlock2 block, ModuleConfigurationStore configStore) {
		boolean rv = true;

		if (!theProject.performPreprocessing()) {
			return false;
		}

		if (block instanceof AnalogBlock) {
			AnalogBlock analogBlock = (AnalogBlock) block;
			byte usedInput = analogBlock.getInputUsed();
			MonitorMode restartType = analogBlock.getResetType();
			// Same mapping as in addBlock: inputs 0 and 2 configure input zero, with plausibility
			// enabled for 2, and any other value configures input one. Setting the reset mode
			// before the plausibility flag gives the same end state.
			if (usedInput == 0 || usedInput == 2) {
				((AnalogInputConfig) configStore).setInputZeroOffset(new byte[] { 0, (byte) 11 });
				((AnalogInputConfig) configStore).setInputZeroResetMode(restartType);
				if (usedInput == 2)
					((AnalogInputConfig) configStore).setAnalogPlausibility(true);
			} else {
				((AnalogInputConfig) configStore).setInputOneOffset(new byte[] { 0, (byte) 65 });
				((AnalogInputConfig) configStore).setInputOneResetMode(restartType);
			}
		}

		rv = theProgram.getTableManager().updateBlock(block, configStore);

		// There is no speed-monitor axis reset on this path; a failure restores the project and
		// then undoes after postprocessing.
		if (rv == false) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
			theProject.restoreProjectToOriginalStateOnCancel();
		}

		if (!theProject.performPostprocessing(true, rv)) {
			return false;
		}

		if (rv == false) {
			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Removes blocks and converts the table manager for them. The result is that of
	 * postprocessing, since removeBlocks' own outcome is not consulted, and no undo path follows.
	 */
	@Override
	public boolean removeBlocks(List<TableBlock2> blocks, byte fsFlagCount, boolean showCrossRef) {
		if (!theProject.performPreprocessing()) {
			return false;
		}
		ProgramTableManager manager = theProgram.getTableManager();
		manager.removeBlocks(blocks, fsFlagCount, showCrossRef);
		// convertIfNecessary receives its own list holding the same block references, separate
		// from the caller's list.
		List<TableBlock2> list = new ArrayList<TableBlock2>();
		for (TableBlock2 tableBlock : blocks) {
			list.add(tableBlock);
		}
		theProgram.setTableManager(manager.convertIfNecessary(list));
		// This variant passes false as a third argument, as do moveBlock, removeConnection and
		// cutBlocks.
		return theProject.performPostprocessing(true, true, false);
	}

	/**
	 * Runs the PVIS muting clean-up inside one pre/postprocessing pair and returns
	 * postprocessing's result.
	 */
	@Override
	public boolean removeInvalidElementIdsFromPVISMutingBlocks() {
		if (!theProject.performPreprocessing()) {
			return false;
		}
		theProgram.getTableManager().removeInvalidElementIdsFromPVISMutingBlocks();
		return theProject.performPostprocessing(true, true);
	}

	/**
	 * Moves blocks to a destination cell on page pg and converts the table manager for them.
	 */
	@Override
	public boolean moveBlock(List<TableBlock2> blocks, int desx, int desy, int pg) {
		boolean rv = false;
		if (!theProject.performPreprocessing()) {
			return false;
		}

		ProgramTableManager tmanager = theProgram.getTableManager();
		rv = tmanager.moveBlock(blocks, desx, desy, pg);

		// Unlike addBlock, the conversion runs whether or not the move succeeded. Messages are
		// read afterwards from the manager that performed the move.
		theProgram.setTableManager(tmanager.convertIfNecessary(blocks));

		if (rv == false) {
			theProject.setMessages(tmanager.getMessages(), tmanager.getMessageCount(), 1);
		}

		// The move result decides postprocessing's second argument, and a failed move is undone
		// only if postprocessing succeeds.
		if (!theProject.performPostprocessing(true, rv, false)) {
			return false;
		}

		if (rv == false) {
			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Read-only query; no preprocessing, so it can be called outside an edit.
	 */
	@Override
	public boolean existsBlock(int x, int y) {
		return theProgram.getTableManager().existsBlock(x, y);
	}

	/**
	 * Removes one connection and returns postprocessing's result; the removal itself reports no
	 * outcome here.
	 */
	@Override
	public boolean removeConnection(TableBlock2 block, boolean ishorizontal, byte inputNumber) {
		if (!theProject.performPreprocessing()) {
			return false;
		}
		theProgram.getTableManager().removeConnection(block, ishorizontal, inputNumber);
		if (!theProject.performPostprocessing(true, true, false))
			return false;
		return true;
	}

	/**
	 * Adds a connection and rejects it if it closes a loop between logic blocks.
	 */
	@Override
	public boolean addConnection(TableBlock2 srcBlock, TableBlock2 dstBlock, byte tableColumn, byte dstInput) {
		boolean rv = false;
		boolean loopFound = false;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		rv = theProgram.getTableManager().addConnection(srcBlock, dstBlock, tableColumn, dstInput);

		// A failed add publishes the table manager's messages; unlike most edits, it is not undone
		// here and the false result is returned after postprocessing.
		if (!rv) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
		} else {
			// A loop is only possible when both ends are logic block elements, so other
			// connections skip loop detection.
			if ((srcBlock.isLogicBlockElement()) && (dstBlock.isLogicBlockElement())) {

				loopFound = theProject.detectLoop(theProgram.getTableManager());
			}
		}

		if (!theProject.performPostprocessing(true, true))
			return false;

		// After postprocessing the project's own messages are set again with a count of 0,
		// replacing the count published in the failure branch.
		theProject.setMessages(theProject.getMessages(), 0, 1);

		if (loopFound) {
			theProject.undoAfterLoopDetection();
			return false;
		}
		return rv;
	}

	/**
	 * Writes the block manager's block list to standard output.
	 */
	@Override
	public void printBlocks() {
		System.out.println(theProgram.getTableManager().getBlockManager().getBlocks());
	}

	/**
	 * Updates a block's test pulses and moves it to a destination position in one transaction.
	 * Pulses are cleared before the move and saved only after the move succeeded.
	 */
	@Override
	public boolean updateAndMoveBlock(TableBlock2 block, List<OutputConfig> testPulses, int desx, int desy) {

		boolean rv = true;

		if (!theProject.performPreprocessing()) {
			return false;
		}
		// The lookup uses the block's current coordinates, before the move.
		TableBlock2 existingBlock = theProgram.getTableManager().findBlock(block.getX(), block.getY());
		boolean needsSaveTestPulses = hasTestPulseChangedOnBlock(existingBlock, testPulses);

		if (needsSaveTestPulses) {
			rv = removeTestPulses(testPulses, block, existingBlock);
		}

		ProgramTableManager tmanager = theProgram.getTableManager();
		List<TableBlock2> list = new ArrayList<TableBlock2>();
		list.add(block);

		if (rv) {
			// The move runs only if pulse removal succeeded or was not needed.
			rv = tmanager.moveBlock(list, 0, desx, desy);
		}

		// The list is rebuilt with the same single block before conversion, which runs whether or
		// not the move succeeded.
		list.clear();
		list.add(block);
		theProgram.setTableManager(tmanager.convertIfNecessary(list));

		if (rv == false) {
			theProject.setMessages(tmanager.getMessages(), tmanager.getMessageCount(), 1);
		}

		// New pulses are written only after a successful move; if nothing changed they are left as
		// they are.
		if (rv && needsSaveTestPulses) {
			rv = saveTestPulses(testPulses);
		}

		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}

		if (rv == false) {
			theProject.undo();
			return false;
		}
		return true;
	}

	@Override
	public List<GridPosition> getSupportingBlockCoords(TableBlock2 block) {
		return theProgram.getTableManager().getSupportingBlockCoords(block);
	}

	@Override
	public int getUsedFSFlagConnectorCount() {
		return theProgram.getTableManager().getUsedFSFlagConnectorCount();
	}

	@Override
	public int getUsedSTFlagConnectorCount() {
		return theProgram.getTableManager().getUsedSTFlagConnectorCount();
	}

	@Override
	public int getUsedNumericFlagConnectorCount() {
		return theProgram.getTableManager().getUsedNumericFlagConnectorCount();
	}

	/**
	 * Pastes the clipboard at a destination. It returns null if preprocessing fails; otherwise it
	 * returns the table manager's paste result, marked failed when postprocessing fails or a loop
	 * is found.
	 */
	@Override
	public IPasteResult pasteBlocks(int desx, int desy) {

		// Counts blocks whose type is CLOSED_MACRO, skipping blocks with no type; it is evaluated
		// before and after the paste.
		Supplier<Long> hasMacro = () -> theProgram.getTableManager().getBlocks()
				.stream().filter(x -> x.getBlockType() != null && x.getBlockType().equals(SafetyBlockType.CLOSED_MACRO)).count();
		Long macroBefore = hasMacro.get();

		IPasteResult pasteResult = null;

		if (!theProject.performPreprocessing()) {
			return pasteResult;
		}

		pasteResult = theProgram.getTableManager().pasteBlocks(desx, desy);
		boolean loopFound = false;

		// Loop detection runs on every completed paste, whether or not it succeeded.
		loopFound = theProject.detectLoop(theProgram.getTableManager());
		Long macroAfter = hasMacro.get();

		// Example: one closed macro before and two after means the paste brought in a macro, so
		// the macro table manager is reloaded; equal counts skip the reload.
		if (macroBefore < macroAfter) {
			ProjectMacroEditor.reloadTableManager(theProject);
		}

		// If postprocessing fails, the result is forced to failure with no positional error and
		// the method returns without undo.
		if (!theProject.performPostprocessing(true, pasteResult.getResult())) {
			pasteResult.setPositionalError(false);
			pasteResult.setResult(false);
			theProject.setMessages(theProject.getMessages(), 0, 1);
			return pasteResult;
		}

		if (pasteResult.getResult()) {
			theProject.setMessages(theProject.getMessages(), 0, 1);
			// A successful paste that closed a loop is rolled back through undoAfterLoopDetection
			// and reported as a non-positional failure.
			if (loopFound) {
				theProject.undoAfterLoopDetection();
				// The REDOABLE state in the shared state manager is set to false after each
				// rollback of a paste, so the removed paste cannot be redone.
				PilzStateManager.getSoleInstance().getState("REDOABLE").setState(false);
				pasteResult.setPositionalError(false);
				pasteResult.setResult(false);
				theProject.setMessages(theProject.getMessages(), 0, 1);
				return pasteResult;
			}
			return pasteResult;
		}

		// A failed paste publishes the table manager's messages before undoing, and the positional
		// flag in the result is left as the table manager set it.
		String[] messages = theProgram.getTableManager().getMessages();
		theProject.setMessages(messages, theProgram.getTableManager().getMessageCount(), 1);
		theProject.undo();
		PilzStateManager.getSoleInstance().getState("REDOABLE").setState(false);

		return pasteResult;
	}

	/**
	 * Cuts blocks inside a pre/postprocessing pair and returns postprocessing's result; a null
	 * list is rejected before preprocessing.
	 */
	@Override
	public boolean cutBlocks(List<TableBlock2> blocks) {
		if (blocks == null) {
			return false;
		}

		if (!theProject.performPreprocessing()) {
			return false;
		}

		theProgram.getTableManager().cutBlocks(blocks);

		return theProject.performPostprocessing(true, true, false);
	}

	/**
	 * Copying is not wrapped in pre/postprocessing; a null list returns false and any other list
	 * goes straight to the table manager.
	 */
	@Override
	public boolean copyBlocks(List<TableBlock2> blocks) {
		if (blocks == null) {
			return false;
		}
		return theProgram.getTableManager().copyBlocks(blocks);
	}

	@Override
	public boolean areDiagnosticModuleIDsSupported() {
		return theProgram.getTableManager().areDiagnosticModuleIDsSupported();
	}

	@Override
	public List<Integer> getUnusedDiagnosticModuleIDs() {
		return theProgram.getTableManager().getUnusedDiagnosticModuleIDs();
	}

	@Override
	public List<Integer> getUsedDiagnosticModuleIDs() {
		return theProgram.getTableManager().getUsedDiagnosticModuleIDs();
	}

	@Override
	public Map<Integer, String> getUsedDiagnosticModuleIDsWithEquipIds() {
		return theProgram.getTableManager().getUsedDiagnosticModuleIDsWithEquipIds();
	}

	/**
	 * Adds a new block and assigns its test pulses. Unlike the update variants, the old pulses are
	 * always cleared without first comparing them.
	 */
	@Override
	public boolean addBlockAndClocks(List<OutputConfig> testPulses, TableBlock2 block) {
		boolean rv = true;
		boolean loopFound = false;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		TableBlock2 existingBlock = theProgram.getTableManager().findBlock(block.getX(), block.getY());

		// existingBlock may be null here, and removeTestPulses then skips the block-level removal;
		// testPulses must be non-null because it is iterated.
		rv = removeTestPulses(testPulses, block, existingBlock);

		if (rv) {
			// The block is added only after the pulses were cleared, and the new pulses are saved
			// only after the add succeeded.
			rv = theProgram.getTableManager().addBlock(block);
			if (rv) {
				rv = saveTestPulses(testPulses);
			}
		}

		if (rv == false) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
		}

		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}

		if (rv == false) {

			theProject.undo();

			return false;
		}
		return true;
	}

	@Override
	public boolean areThereHalfConnections() {
		return theProgram.getTableManager().areThereHalfConnections();
	}

	@Override
	public List<String> getStandardInputsUsedByModeSwitches() {
		return theProgram.getTableManager().getStandardInputsUsedByModeSwitches();
	}

	/**
	 * A read-only project never allows pasting, whatever the table manager would say.
	 */
	@Override
	public boolean canPaste(int desx, int desy) {
		if (theProject.isReadOnly()) {
			return false;
		}

		return theProgram.getTableManager().canPaste(desx, desy);
	}

	@Override
	public boolean existsDiagnosticWordBlockForDiagnosticModuleID(int diagnosticModuleId) {
		return theProgram.getTableManager().existsDiagnosticWordBlockForDiagnosticModuleID(diagnosticModuleId);
	}

	@Override
	public boolean isModuleIdUsedByAnyPVISMutingBlock(int moduleID) {
		return theProgram.getTableManager().isModuleIdUsedByAnyPVISMutingBlock(moduleID);
	}

	@Override
	public boolean isModuleIdUsedByAnyCollectivePVISBlock(int moduleID) {
		return theProgram.getTableManager().isModuleIdUsedByAnyCollectivePVISBlock(moduleID);
	}

	@Override
	public boolean isModuleIdUsedByAnyDiagnosticElements(int moduleID) {
		return theProgram.getTableManager().isModuleIdUsedByAnyDiagnosticElements(moduleID);
	}

	@Override
	public int getModulesWithStatusCount() {
		return theProgram.getTableManager().getNumModulesWithStatus();
	}

	@Override
	public int getLargerOfStatusAndTimerCount() {
		return theProgram.getTableManager().getBlockManager().getLargerOfStatusAndTimerCount();
	}

	@Override
	public int getLevel1ModulesCount() {
		return theProgram.getTableManager().getNumLevel1Modules();
	}

	@Override
	public int getInputBlocksCount() {
		return theProgram.getTableManager().getNumInputBlocks();
	}

	@Override
	public short getLeadScrewPitchPrecision() {
		return theProgram.getTableManager().getLeadScrewPitchPrecision();
	}

	@Override
	public short getMaximumLeadScrewPitch() {
		return theProgram.getTableManager().getMaximumLeadScrewPitch();
	}

	@Override
	public List<LabelInfo> getAllLabelIDsWithUserText() {
		return theProgram.getTableManager().getAllLabelIDsWithUserText();
	}

	@Override
	public String getPageNameFromPageNumber(int input) {
		return theProgram.getTableManager().getPageNameFromPageNumber(input);
	}

	@Override
	public List<SwitchBlock> getUserDefinedFunctionBlockTemplateList() {
		return theProgram.getTableManager().getUserDefinedFunctionBlockTemplateList();
	}

	/**
	 * Marks orphaned labels as temporary inside a transaction; a false result publishes messages
	 * and is undone after postprocessing.
	 */
	@Override
	public boolean makeOrphanedLabelsTemp() {
		boolean rv = false;

		if (!theProject.performPreprocessing()) {
			return false;
		}

		rv = theProgram.getTableManager().getBlockManager().makeOrphanedLabelsTemp();

		if (rv == false) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
		}

		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}

		if (rv == false) {

			theProject.undo();
			return false;

		}
		return true;
	}

	@Override
	public List<GenericDiagnosticWordBlock> getCurrentListOfOrphanedDiagnosticWordBlocks() {
		return theProgram.getTableManager().getCurrentListOfOrphanedDiagnosticWordBlocks();
	}

	@Override
	public List<TableBlock2> getListOfOrphanedLabelBlocks() {
		return theProgram.getTableManager().getListOfOrphanedLabelBlocks();
	}

	/**
	 * Runs the orphaned collective PVIS clean-up inside one pre/postprocessing pair; the clean-up
	 * itself reports no result.
	 */
	@Override
	public boolean makeCurrentListOfOrphanedCollectivePvisBlocksTemp() {
		if (!theProject.performPreprocessing()) {
			return false;
		}
		theProgram.getTableManager().getBlockManager().makeCurrentListOfOrphanedCollectivePVISBlocksTemp();
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	@Override
	public List<AbstractLabelBlock> getListOfHalfConnections() {
		return theProgram.getTableManager().getListOfHalfConnections();
	}

	@Override
	public int getNextUnusedDiagnosticPointId() {
		return theProgram.getTableManager().getNextUnusedDiagnosticPointId();
	}

	@Override
	public List<DiagnosticPointBlockImpl> getVirtualDiagnosticPointBlocksList() {
		return theProgram.getTableManager().getVirtualDiagnosticPointBlocksList();
	}

	public boolean areDiagnosticPointBlocksSupported() {
		return theProgram.getTableManager().areDiagnosticPointBlocksSupported();
	}

	@Override
	public List<Integer> getListOfUnusedDiagnosticPointIds() {
		return theProgram.getTableManager().getListOfUnusedDiagnosticPointIds();
	}

	@Override
	public List<TableBlock2> getPVISBlocksSortedByModuleID() {
		return theProgram.getTableManager().getPVISBlocksSortedByModuleID();
	}

	@Override
	public List<PVISMutingElement> getPVISMutingBlocks() {
		return theProgram.getTableManager().getPVISMutingBlocks();
	}

	@Override
	public List<CollectivePVISBlock> getCollectivePVISBlocks() {
		return theProgram.getTableManager().getCollectivePVISBlocks();
	}

	@Override
	public List<CollectivePVISBlock> getCollectivePVISBlocksUsingModuleId(int modId) {
		return theProgram.getTableManager().getCollectivePVISBlocksUsingModuleId(modId);
	}

	@Override
	public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksSortedByOperandID() {
		return theProgram.getTableManager().getDiagnosticPointBlocksSortedByOperandID();
	}

	@Override
	public int getOperandIdAssociatedWithDiagnosticInstance(byte instance) {
		return theProgram.getTableManager().getOperandIdAssociatedWithDiagnosticInstance(instance);
	}

	@Override
	public int getMaximumDiagnosticPointIdsToUse() {
		return theProgram.getTableManager().getMaximumDiagnosticPointIdsToUse();
	}

	@Override
	public boolean areDiagnosticPointBlocksRemovedForUpgrade() {
		return theProgram.getTableManager().areDiagnosticPointBlocksRemovedForUpgrade();
	}

	@Override
	public boolean usesIOAsNonStartupInput(String ioName) {
		return theProgram.getTableManager().usesIOAsNonStartupInput(ioName);
	}

	@Override
	public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS1p() {
		return theProgram.getTableManager().getSpeedMonitorDevicesObjectForMS1p();
	}

	@Override
	public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS2p() {
		return theProgram.getTableManager().getSpeedMonitorDevicesObjectForMS2p();
	}

	@Override
	public boolean isLabelBlock(String input) {
		return theProgram.getTableManager().isLabelBlock(input);
	}

	@Override
	public List<DestinationConnectionBlock> getListOfAssociatedLabelOutputBlocks(List<TableBlock2> blocks) {
		return theProgram.getTableManager().getListOfAssociatedLabelOutputBlocks(blocks);
	}

	@Override
	public List<GenericDiagnosticWordBlock> getDiagnosticWordBlocks() {
		return theProgram.getTableManager().getDiagnosticWordBlocks();
	}

	@Override
	public List<TableBlock2> getAllBlocksThatContainIO(String inputName) {
		return theProgram.getTableManager().getAllBlocksThatContainIO(inputName);
	}

	@Override
	public List<TableBlock2> getModulesWithStatusActivated() {
		return theProgram.getTableManager().getBlockManager().getModulesWithStatusActivated();
	}

	@Override
	public List<TableBlock2> getModulesWithStatus() {
		return theProgram.getTableManager().getBlockManager().getModulesWithStatus();
	}

	/**
	 * Adds a block with its test pulses and module configuration: clear old pulses, add with the
	 * store, then save new pulses.
	 */
	@Override
	public boolean addBlock(List<OutputConfig> testPulses, TableBlock2 block, ModuleConfigurationStore configStore) {
		boolean rv = false;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		TableBlock2 existingBlock = theProgram.getTableManager().findBlock(block.getX(), block.getY());
		rv = removeTestPulses(testPulses, block, existingBlock);
		if (rv) {
			rv = theProgram.getTableManager().addBlock(block, configStore);
		}
		// The else branch covers failure of pulse removal or of the add: it resets speed-monitor
		// axis data and publishes messages. A false from saveTestPulses skips that branch but
		// still reaches the undo.
		if (rv) {
			rv = saveTestPulses(testPulses);
		} else {
			if (block instanceof SpeedMonitorBlock) {
				SpeedMonitorBlock speedBlock = (SpeedMonitorBlock) block;
				byte usedAxis = speedBlock.getAxis();
				if (usedAxis == 0) {
					((AxisConfiguration) configStore).resetAxisOneData();
				} else if (usedAxis == 1) {
					((AxisConfiguration) configStore).resetAxisTwoData();
				}
			}
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
		}
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		if (!rv) {
			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Updates a block with a module configuration, rewriting its test pulses only when
	 * hasTestPulseChangedOnBlock reports a difference.
	 */
	@Override
	public boolean updateBlock(List<OutputConfig> testPulses, TableBlock2 block, ModuleConfigurationStore configStore) {
		boolean rv = true;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		TableBlock2 existingBlock = theProgram.getTableManager().findBlock(block.getX(), block.getY());

		boolean needsSaveTestPulses = hasTestPulseChangedOnBlock(existingBlock, testPulses);

		if (needsSaveTestPulses) {
			rv = removeTestPulses(testPulses, block, existingBlock);
		}
		if (rv) {
			rv = theProgram.getTableManager().updateBlock(block, configStore);
		}
		if (rv) {
			if (needsSaveTestPulses) {
				rv = saveTestPulses(testPulses);
			}
		}

		// On any failure the messages are published and the project is restored on cancel; the
		// undo follows postprocessing.
		if (!rv) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
			theProject.restoreProjectToOriginalStateOnCancel();
		}

		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		if (!rv) {
			theProject.undo();
			return false;
		}
		return true;
	}

	@Override
	public List<TableBlock2> getAllBlocksThatContainIOForCrossReferencing(String inputName) {
		return theProgram.getTableManager().getAllBlocksThatContainIOForCrossReferencing(inputName);
	}

	@Override
	public Map<String, List<TableBlock2>> getAllBlocksContainingIOsFromIOList(List<String> names) {
		return theProgram.getTableManager().getAllBlocksContainingIOsFromIOList(names);
	}

	@Override
	public boolean doesSafeOutputOrSafeInputExist() {
		return theProgram.getTableManager().getBlockManager().doesSafeOutputOrSafeInputExist();
	}

	/**
	 * Label IDs are resolved through the block manager's connection-point lookup.
	 */
	@Override
	public ConnectionPoint getLabelIDObjectForId(int labelId) {
		return theProgram.getTableManager().getBlockManager().getConnectionPointIdObjectForId(labelId);
	}

	@Override
	public int getColumnCountOfPage(int currPage) {
		return theProgram.getTableManager().getColumnCountOfPage(currPage);
	}

	/**
	 * Validity is decided by the table manager's burner-element connection check for the given
	 * output and destination column.
	 */
	@Override
	public boolean isConnectionValid(TableBlock2 block, TableBlock2 dblock, byte outputNumber, byte dstTableColumn) {
		return theProgram.getTableManager().isBurnerElementConnectionValid(block, dblock, outputNumber,
				dstTableColumn);
	}

	@Override
	public boolean doLabelBlocksExist() {
		return theProgram.getTableManager().doLabelBlocksExist();
	}

	/**
	 * Adds a copy module with its test pulses and stores user text for its input first. A failure
	 * at any step is undone after postprocessing.
	 */
	@Override
	public boolean addCopyModuleAndClocksWithIOUserText(List<OutputConfig> testPulses, AbstractCopyBlock copyBlock,
			String input, String input_user_text, String output_user_text) {
		boolean rv = true;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		boolean isProgramConnector = false;
		// The program-connector check applies only when this is not a device program; in a device
		// program isProgramConnector stays false.
		if (!theProgram.getTableManager().isDeviceProgram())
			isProgramConnector = theProgram.getTableManager().getHardwareModuleManager()
					.isMainProgramDeviceConnectorIO(input);
		// User text is written unless the input is an RLO string or a main-program device
		// connector; failing to write it skips the block add entirely.
		if (!theProgram.getTableManager().isRLOString(input) && !isProgramConnector)
			rv = theProgram.getTableManager().addIOUserText(input, input_user_text, output_user_text);
		if (rv) {
			// A null pulse list skips both clearing and saving pulses, so only the block is added.
			if (testPulses != null) {
				TableBlock2 existingBlock = theProgram.getTableManager().findBlock(copyBlock.getX(), copyBlock.getY());
				rv = removeTestPulses(testPulses, copyBlock, existingBlock);
			}
			if (rv) {
				rv = theProgram.getTableManager().addBlock(copyBlock);
			}
			if (rv && testPulses != null) {
				rv = saveTestPulses(testPulses);
			}
			// Messages are published only for failures after the user text was written; a
			// user-text failure goes to undo without them.
			if (!rv) {
				theProject.setMessages(theProgram.getTableManager().getMessages(),
						theProgram.getTableManager().getMessageCount(), 1);
			}
		}

		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		if (!rv) {
			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Splits the requested pulses by location. Decentralised inputs get their output type written
	 * to the child module; all others are handed to the clock interface in one batch. Example:
	 * [(A, decentral), (B, local)] sets A's output type and sends only B to addTestPulses. The
	 * return value reflects the clock interface only, and an empty list still calls it with an
	 * empty batch.
	 */
	@Override
	public boolean saveTestPulses(List<OutputConfig> testPulses) {
		int count = testPulses.size();
		List<OutputConfig> clockInterfaceTestPulses = new ArrayList<OutputConfig>();
		for (int i = 0; i < count; i++) {
			OutputConfig currTestpulse = testPulses.get(i);
			if (currTestpulse.isDecentralised())
				theProgram.getTableManager().setOutputTypeForChildModule(currTestpulse.getInput(),
						currTestpulse.getOutputType());
			else
				clockInterfaceTestPulses.add(currTestpulse);
		}
		return theProgram.getClockInterface().addTestPulses(clockInterfaceTestPulses);
	}

	/**
	 * Clears pulses before a block change. The stored block first removes its own pulses given the
	 * new block; then the clock manager clears the pulses of every input named in the request
	 * together with the block's relevant cross-reference IOs.
	 */
	private boolean removeTestPulses(List<OutputConfig> testPulses, TableBlock2 block,
			TableBlock2 existingBlock) {
		// A null existingBlock, as for a fresh add, skips the block-level removal; a false from it
		// aborts before the clock manager is touched.
		if (existingBlock != null && !existingBlock.removeTestPulsesFromBlock(block))
			return false;
		List<String> ios = Lists.newArrayList();
		for (OutputConfig outputConfigTestpulses : testPulses) {
			ios.add(outputConfigTestpulses.getInput());
		}
		// The new block's cross-reference IOs are added to the inputs to clear, without
		// duplicates.
		List<String> curBlockIos = block.getIOsForCrossReferencing();
		if (!curBlockIos.isEmpty()) {
			// PitModeBlock and PitModeBlock2 contribute every cross-reference IO.
			if ((block instanceof PitModeBlock2) || (block instanceof PitModeBlock)) {
				for (String iosUsedInBlock : curBlockIos) {
					if (!ios.contains(iosUsedInBlock)) {
						ios.add(iosUsedInBlock);
					}
				}
			} else {
				// Other blocks contribute only the last cross-reference IO. Example: request
				// inputs [I1] and block IOs [I0, I2] give [I1, I2] to clear.
				String temp = curBlockIos.get(curBlockIos.size() - 1);
				if (!ios.contains(temp)) {
					ios.add(temp);
				}
			}
		}
		if (!theProgram.getTableManager().getClockManager().removeTestPulsesFromInputs(ios, false))
			return false;
		return true;
	}

	/**
	 * Updates a copy module with its test pulses and stores user text for its input first; pulses
	 * are rewritten only when they differ from the stored block's.
	 */
	@Override
	public boolean updateCopyModuleAndClocksWithIOUserText(List<OutputConfig> testPulses, AbstractCopyBlock copyBlock,
			String input, String input_user_text, String output_user_text) {
		if (!theProject.performPreprocessing()) {
			return false;
		}
		boolean rv = true;
		// User text is skipped for RLO strings and for copy blocks that are HardwarePositioned.
		if (!theProgram.getTableManager().isRLOString(input) && !(copyBlock instanceof HardwarePositioned))
			rv = theProgram.getTableManager().addIOUserText(input, input_user_text, output_user_text);
		if (rv) {
			TableBlock2 existingBlock = theProgram.getTableManager().findBlock(copyBlock.getX(), copyBlock.getY());
			boolean needsSaveTestPulses = hasTestPulseChangedOnBlock(existingBlock, testPulses);
			if (needsSaveTestPulses) {
				rv = removeTestPulses(testPulses, copyBlock, existingBlock);
			}
			if (rv) {
				rv = theProgram.getTableManager().updateBlock(copyBlock);
			}
			if (rv) {
				if (needsSaveTestPulses) {
					rv = saveTestPulses(testPulses);
				}
			}
		}
		if (!rv) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
			theProject.restoreProjectToOriginalStateOnCancel();
		}
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		if (!rv) {
			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Reapplies the test pulses recorded in the project settings to the immutable IOs in use. It
	 * is not wrapped in pre/postprocessing, so the caller provides the transaction around it.
	 */
	@Override
	public boolean updateImmutableIosWithTestpulsesOnExistingBlocks() {

		// Temporary IOs are assigned to safety mat blocks before the pulses are read.
		theProgram.getTableManager().assignTempIOsToSafetyMatBlocks();
		ProjectSettings projectSettings = ProjectSettings.getInstance();
		Map<String, ?> assignementStateMap = projectSettings.getImmutableIOsUsedInProject();
		HardwareConfiguration hwconfig = theProject.getHardwareInterface();
		List<String> ios = new ArrayList<String>();
		List<OutputConfig> outputConfigs = new ArrayList<OutputConfig>();
		Set<String> ioKeys = assignementStateMap.keySet();
		boolean isInterfaceModuleUsed = false;
		// Only IOs that the hardware configuration reports as used are processed; other keys in
		// the settings map are ignored.
		for (String readyTestPulseIo : ioKeys) {
			if (theProject.getHardwareInterface().isUsed(readyTestPulseIo)) {
				// The interface-module flag is reset for each IO so a previous IO's value does not
				// carry over.
				isInterfaceModuleUsed = false;
				// An IO is scheduled for clearing only if the clock interface reports a current
				// pulse, that is, a value other than -1.
				if (theProgram.getClockInterface().getTestPulseForInput(readyTestPulseIo) != -1) {
					ios.add(readyTestPulseIo);
				}
				if (hwconfig.isInterfaceModuleInput(readyTestPulseIo)
						|| hwconfig.isInterfaceModuleOutput(readyTestPulseIo))
					isInterfaceModuleUsed = true;
				// A stored pulse of -1 means none is recorded, so no new configuration is created;
				// otherwise the pulse is added with the interface-module flag.
				byte testPulse = projectSettings.getTestPulseForImmutableInput(readyTestPulseIo);
				if (testPulse != -1)
					outputConfigs.add(new OutputConfig(testPulse, readyTestPulseIo, isInterfaceModuleUsed));
			}
		}
		// All old pulses are cleared in one call before any new ones are added, and the new
		// configurations go straight to the clock interface, including those marked as
		// interface-module IOs.
		boolean rv = theProgram.getTableManager().getClockManager().removeTestPulsesFromInputs(ios, false);
		if (rv) {
			rv = theProgram.getClockInterface().addTestPulses(outputConfigs);
		}
		// Function blocks get temporary IOs only when both clearing and adding succeeded;
		// otherwise the table manager's messages are published.
		if (rv) {
			theProgram.getTableManager().assignTempIOsToFunctionBlocksIfNecessary();
		} else {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
		}
		return rv;
	}

	/**
	 * True when at least one block in the diagnostic point block list matches the diagnostic-point
	 * predicate.
	 */
	@Override
	public boolean containsDiagnosticPointBlocks() {
		return BlockPredicates.anyMatch(theProgram.getTableManager().getDiagnosticPointBlocksList(),
				BlockPredicates.isDiagnosticPoint);
	}

	@Override
	public boolean existsActiveModuleWithStatus() {
		return theProgram.getTableManager().existsActiveModuleWithStatus();
	}

	@Override
	public int getNumSpeedMonitorBlocks() {
		return theProgram.getTableManager().getNumSpeedMonitorBlocks();
	}

	@Override
	public List<Integer> getListOfFreeConnectionPointIds() {
		return theProgram.getTableManager().getListOfFreeConnectionPointIds();
	}

	/**
	 * Removes the IOs at the given positions; a false result is undone after postprocessing, and
	 * otherwise the result is true.
	 */
	@Override
	public boolean removeIOsFromProject(List<BlockXYPage> selectedIdsAtPositionList) {
		boolean rv = true;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		rv = theProgram.getTableManager().removeIOsFromProject(selectedIdsAtPositionList);
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		if (!rv) {
			theProject.undo();
			return false;
		}
		return rv;
	}

	@Override
	public List<BlockXYPage> getUsedIosThatAreNotPartOfImportedImmutableProject(
			List<IAssignment> allImmutableAssignments) {
		return theProgram.getTableManager().getUsedIosThatAreNotPartOfImportedImmutableProject(allImmutableAssignments);
	}

	@Override
	public byte[] getSafetyMatClocks() {
		return theProgram.getTableManager().getSafetyMatClocks();
	}

	@Override
	public Map<String, Map<Integer, List<Byte>>> getEventBitsUsedInCollectivePvisBlocks(boolean getAll) {
		return theProgram.getTableManager().getEventBitsUsedInCollectivePvisBlocks(getAll);
	}

	@Override
	public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> list, boolean isLabelBlock) {
		return theProgram.getTableManager().getInvalidBlockListForDeleteAction(list, isLabelBlock);
	}

	@Override
	public boolean isDiagModuleIdAssociatedWithDiagnostic(int moduleId, DiagnosticInstance2 diagInstance) {
		return theProgram.getTableManager().isDiagModuleIdAssociatedWithDiagnostic(moduleId, diagInstance);
	}

	@Override
	public boolean doInvalidCollectivePVISBlocksExist() {
		return theProgram.getTableManager().doInvalidCollectivePVISBlocksExist();
	}

	/**
	 * Checks a connection without changing the program. Label blocks are replaced by the instances
	 * stored at their coordinates, so validation runs on the table's own objects.
	 */
	@Override
	public boolean validateConnection(TableBlock2 block, TableBlock2 dblock, byte outputNumber, byte dstTableColumn) {
		if (block instanceof AbstractLabelBlock)
			block = theProgram.getTableManager().findBlock(block.getX(), block.getY());
		if (dblock instanceof AbstractLabelBlock)
			dblock = theProgram.getTableManager().findBlock(dblock.getX(), dblock.getY());
		boolean rv = block.validateConnection(dblock, outputNumber, dstTableColumn);
		if (!rv) {
			// Messages come from the table manager reached through the source block's block
			// manager, which for a looked-up label is the stored instance's manager.
			ProgramTableManager tableManager = block.getBlockManager().getTableManager();
			theProject.setMessages(tableManager.getMessages(), tableManager.getMessageCount(),
					1);
		}
		return rv;
	}

	/**
	 * Sets the user message map before adding the block; if setting the messages fails, the block
	 * is not added, and either failure is undone after postprocessing.
	 */
	@Override
	public boolean addBlock(TableBlock2 block, Map<Byte, UserMessage> userMsgMap) {
		boolean rv = true;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		rv = theProgram.getTableManager().setUserMessages(userMsgMap);
		if (rv) {
			rv = theProgram.getTableManager().addBlock(block);
		}
		if (!rv) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
		}
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		if (!rv) {
			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Sets user messages, then updates the block, with loop detection for logic blocks. A failure
	 * is restored and undone, and a loop is undone through undoAfterLoopDetection.
	 */
	@Override
	public boolean updateBlock(TableBlock2 block, Map<Byte, UserMessage> userMsgMap) {
		boolean rv = true;
		boolean loopFound = false;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		rv = theProgram.getTableManager().setUserMessages(userMsgMap);
		if (rv) {
			rv = theProgram.getTableManager().updateBlock(block);
		}
		if (rv == false) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
			theProject.restoreProjectToOriginalStateOnCancel();
		} else {
			if (block.isLogicBlockElement()) {
				loopFound = theProject.detectLoop(theProgram.getTableManager());
			}
		}
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		theProject.setMessages(theProject.getMessages(), 0, 1);
		if (rv == false) {
			theProject.undo();
			return false;

		}
		if (loopFound) {
			theProject.undoAfterLoopDetection();
			return false;
		}
		return rv;
	}

	/**
	 * Replaces the user message map inside a transaction; a failure publishes messages, restores
	 * the project and is undone after postprocessing.
	 */
	@Override
	public boolean setUserMessages(Map<Byte, UserMessage> userMsgMap) {
		boolean rv = true;
		if (!theProject.performPreprocessing()) {
			return false;
		}
		rv = theProgram.getTableManager().setUserMessages(userMsgMap);
		if (rv == false) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
			theProject.restoreProjectToOriginalStateOnCancel();
		}
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		theProject.setMessages(theProject.getMessages(), 0, 1);
		if (rv == false) {
			theProject.undo();
			return false;
		}

		return rv;
	}

	@Override
	public Map<Byte, UserMessage> getUserMessagesMap() {
		return theProgram.getTableManager().getUserMessagesMap();
	}

	@Override
	public boolean usesIOAsDeactivationInput(String io) {
		return theProgram.getTableManager().usesIOAsDeactivationInput(io);
	}

	@Override
	public boolean containsUserMessages() {
		return theProgram.getTableManager().containsUserMessages();
	}

	/**
	 * Counts the block manager's LHS analog blocks.
	 */
	@Override
	public int getNumAnalogBlocks() {
		return theProgram.getTableManager().getBlockManager().getLHSAnalogBlocks().size();
	}

	@Override
	public int getNumBMSBlocks() {
		return theProgram.getTableManager().getBlockManager().getBMSBlocks().size();
	}

	@Override
	public boolean isNewLogicBlkWithNegationSupported() {
		return theProgram.getTableManager().isNewLogicBlkWithNegationSupported();
	}

	/**
	 * True when any module the table manager lists as interesting with status has PVIS activated.
	 */
	@Override
	public boolean containsBlocksWithPVISActivated() {
		return BlockPredicates.anyMatch(theProgram.getTableManager().getInterestingModulesWithStatus(),
				BlockPredicates.isPvisActivated);
	}

	@Override
	public boolean makeCurrentListOfOrphanedDiagnosticWordBlocksTemp() {
		if (!theProject.performPreprocessing()) {
			return false;
		}
		theProgram.getTableManager().getBlockManager().makeCurrentListOfOrphanedDiagnosticWordBlocksTemp();
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean doInvalidPVISMutingBlocksExist() {
		return theProgram.getTableManager().doInvalidPVISMutingBlocksExist();
	}

	/**
	 * Runs three clean-ups in one pre/postprocessing pair: orphaned diagnostic word blocks,
	 * orphaned collective PVIS blocks and invalid element IDs in PVIS muting blocks.
	 */
	@Override
	public boolean makeOrphanedDiagnosticDataTemp() {
		if (!theProject.performPreprocessing()) {
			return false;
		}
		theProgram.getTableManager().makeCurrentListOfOrphanedDiagnosticWordBlocksTemp();
		theProgram.getTableManager().getBlockManager().makeCurrentListOfOrphanedCollectivePVISBlocksTemp();
		theProgram.getTableManager().removeInvalidElementIdsFromPVISMutingBlocks();
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	@Override
	public List<BurnerBlock> getBMSBlocks() {
		return theProgram.getTableManager().getBMSBlocks();
	}

	@Override
	public List<CounterBlock> getCounterBlocks() {
		return theProgram.getTableManager().getCounterBlocks();
	}

	@Override
	public List<Integer> getDiagnosticIDsForBMSBlocks() {
		return theProgram.getTableManager().getDiagnosticIDsForBMSBlocks();
	}

	@Override
	public List<Integer> getDiagnosticIDsForFlexBlocks() {
		return theProgram.getTableManager().getDiagnosticIDsForFlexBlocks();
	}

	@Override
	public List<Integer> getDiagnosticIDsForTouchBlocks() {
		return theProgram.getTableManager().getDiagnosticIDsForTouchBlocks();
	}

	@Override
	public TableBlock2 getBlockWithDiagnosticStatusNumber(int statusNo) {
		return theProgram.getTableManager().getBlockWithDiagnosticStatusNumber(statusNo);
	}

	@Override
	public int getMaxBlockEquipmentIDSize() {
		return theProgram.getTableManager().getMaxBlockEquipmentIDSize();
	}

	@Override
	public int getMaxDiagnosticDeviceNameSize() {
		return theProgram.getTableManager().getMaxDiagnosticDeviceNameSize();
	}

	@Override
	public int getMaxDiagnosticEquipmentIDSize() {
		return theProgram.getTableManager().getMaxDiagnosticEquipmentIDSize();
	}

	@Override
	public int getReservedFlagsCount() {
		return theProgram.getTableManager().getReservedFlagsCount();
	}

	@Override
	public boolean canDropNewLogicNegatedBlock(boolean[] newIOBlockIsInterestingLookup, boolean isNot) {
		return theProgram.getTableManager().canDropNewLogicNegatedBlock(newIOBlockIsInterestingLookup, isNot);
	}

	@Override
	public int getGuiYCoord(int rg, int pg) {
		return theProgram.getTableManager().getGuiYcoord(rg, pg);
	}

	@Override
	public int getTableYCoord(int rg, int pg, int offset) {
		return theProgram.getTableManager().getTableYPosition(rg, pg, offset);
	}

	@Override
	public GridPosition findNextUserText(String userText, boolean isCaseSensitive, boolean isForward,
			GridPosition gridPosition) {
		return theProgram.getTableManager().findNextUserText(userText, isCaseSensitive, isForward, gridPosition, true);
	}

	@Override
	public GridPosition findNextLabel(byte label, boolean shouldStartFromLastInvertedCursor, boolean isForward,
			GridPosition gridPosition) {
		return theProgram.getTableManager().findNextLabel(label, shouldStartFromLastInvertedCursor, isForward,
				gridPosition);
	}

	@Override
	public int getGUIMissingConnectorAmount() {
		return theProgram.getTableManager().getGUIMissingConnectorAmount();
	}

	@Override
	public int getNumFreeInputTagsForYPos(int pg, int yCord) {
		return theProgram.getTableManager().getNumFreeInputTagsForYPos(pg, yCord);
	}

	@Override
	public List<AnalogBlock> getAnalogBlocks() {
		return theProgram.getTableManager().getLHSAnalogBlocks();
	}

	@Override
	public List<MacroBlock> getClosedMacroBlocks() {
		return theProgram.getTableManager().getClosedMacroBlocks();
	}

	/**
	 * Connection point IDs come from the table manager's next free label ID.
	 */
	@Override
	public int getNextFreeConnectionPointId() {
		return theProgram.getTableManager().getNextFreeLabelID();
	}

	/**
	 * Diagnostics support is reported as the table manager's PVIS support.
	 */
	@Override
	public boolean isDiagnosticsSupported() {
		return theProgram.getTableManager().isPVISSupported();
	}

	@Override
	public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks() {
		return theProgram.getTableManager().getMotionControlCopyModuleBlocks();
	}

	@Override
	public List<SpeedMonitorBlock> getSpeedMonitorBlocks() {
		return theProgram.getTableManager().getSpeedMonitorBlocks();
	}

	/**
	 * Builds a closed macro from a block selection. A closed-macro editor is prepared with default
	 * data, the table manager creates the macro against the project's current macro table, and the
	 * editor is closed whatever the outcome.
	 */
	@Override
	public boolean createClosedMacroBlockFromBlockList(List<TableBlock2> list, int currPage) {
		if (!theProject.performPreprocessing()) {
			return false;
		}

		// create empty closed macro editor table manager
		theProject.getMacroMgrInterface().initializeMacroEditor(true, SwitchState.CLOSED);

		// request default macro data object
		MacroData defaultData = theProject.getMacroMgrInterface().createDefaultMacroData(SwitchState.CLOSED, true);

		// save default data to internal table manager
		theProject.getMacroMgrInterface().setMacroDataInEditor(defaultData, true);
		// The main program's GUI table is passed so the table manager can build the macro against
		// the main program's view.
		ProgramView mainPrgView = theProject.getMainProgram().getGuiTable(false);
		boolean rv = theProgram.getTableManager().createClosedMacroBlockFromBlockList(list, theProject._currMacroTable,
				mainPrgView, currPage);
		boolean loopFound = false;

		// The editor is closed before the result is checked, so it is released on failure as well.
		theProject.getMacroMgrInterface().closeMacroEditor();

		if (!rv) {
			theProject.setMessages(theProgram.getTableManager().getMessages(),
					theProgram.getTableManager().getMessageCount(), 1);
			theProject.restoreProjectToOriginalStateOnCancel();
			rv = false;
		} else {
			// Loop detection runs only when macro creation succeeded.
			loopFound = theProject.detectLoop(theProgram.getTableManager());
		}
		/* rebuild the main program's table manager from its byte stream */
		if (theProject.getMainProgram().getTableManager().is_mB1BaseModuleFamily() && theProject.getMainProgram()
				.getTableManager().isFeatureSupported(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE)) {
			// When the main program's table manager belongs to the mB1 base module family and
			// supports closed macro blocks, that manager is replaced by one read back from its own
			// total byte stream. The program is reached through MiddlewareHolder rather than
			// theProject.
			ProgramInterface program = MiddlewareHolder.getMiddleware().getProject().getMainProgram();
			program.setTableManager(ByteStreamUtils.readProject(program.getTableManager().getTotalByteStream(true)));
		}
		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		// loopFound can only be true after a successful creation, so checking it before rv does
		// not mask a failed creation.
		if (loopFound) {
			theProject.undoAfterLoopDetection();
			return false;
		}
		if (!rv) {
			theProject.undo();
			return false;
		}

		return rv;
	}

	@Override
	public int getPageNumber(int yPos, int totalPages) {
		return theProgram.getTableManager().getPageNumber(yPos, totalPages);
	}

	@Override
	public List<TableBlock2> getGUIBlocksForPage(int pageNum) {
		return theProgram.getTableManager().getGUIBlocksForPage(pageNum);
	}

	@Override
	public List<TableBlock2> getBlocksForPage(int pageNum) {
		return theProgram.getTableManager().getBlocksForPage(pageNum);
	}

	@Override
	public int getTotalNumberOfPages() {
		return theProgram.getTableManager().getTotalNumberOfPages();
	}

	@Override
	public byte getInputNumberForBlockAtLocation(int dx, int dy) {
		return theProgram.getTableManager().getInputNumberForBlockAtLocation(dx, dy);
	}

	@Override
	public List<MacroBlock> getClosedMacroBlocksForMacroTypeId(byte macroType) {
		return theProgram.getTableManager().getClosedMacroBlocksForMacroTypeId(macroType);
	}

	/**
	 * Acts on the main program's table manager rather than theProgram's, passing null and -1 for
	 * the two trailing arguments.
	 */
	@Override
	public void updateProjectDataWithNewProjectText(String projectText, String projectProperties,
			TableBlock2 passiveTestpulseBlock) {
		theProject.getMainProgram().getTableManager().updateProjectDataWithNewProjectText(projectText, projectProperties,
				passiveTestpulseBlock, null, (byte) -1);
	}

	@Override
	public boolean restoreProjectToOriginalStateOnCancel() {
		return theProject.restoreProjectToOriginalStateOnCancel();
	}

	@Override
	public int getMaxLimitForTotalInternalMacroBlocks() {
		return theProgram.getTableManager().getMaxLimitForTotalInternalMacroBlocks();
	}

	@Override
	public int getTotalInternalMacroBlocksSize() {
		return theProgram.getTableManager().getTotalInternalMacroBlocksSize();
	}

	/**
	 * True when any block matches the closed-macro predicate.
	 */
	@Override
	public boolean containsClosedMacroBlocks() {
		return BlockPredicates.anyMatch(theProgram.getTableManager().getBlocks(), BlockPredicates.isClosedMacro);
	}

	/**
	 * Loop elements are detected with the contact-block predicate.
	 */
	@Override
	public boolean containsLoopElements() {
		return BlockPredicates.anyMatch(theProgram.getTableManager().getBlocks(), BlockPredicates.isContact);
	}

	@Override
	public List<Integer> getUnusedLOOPOutputNumbers() {
		return theProgram.getTableManager().getUnusedLOOPOutputNumbers();
	}

	@Override
	public List<Integer> getUsedLOOPOutputNumbers() {
		return theProgram.getTableManager().getUsedLOOPOutputNumbers();
	}

	@Override
	public boolean canDropAnotherLOOPOutput() {
		return theProgram.getTableManager().canDropAnotherLOOPOutput();
	}

	@Override
	public boolean canDropAnotherDeviceProgramOutputConnector() {
		return theProgram.getTableManager().canDropAnotherDeviceProgramOutputConnector();
	}

	@Override
	public boolean canCutOrDeleteBlockSelection(List<TableBlock2> blocks) {
		return theProgram.getTableManager().canCutOrDeleteBlockSelection(blocks);
	}

	@Override
	public boolean canCopyBlockSelection(List<TableBlock2> selectedBlocks) {
		return theProgram.getTableManager().canCopyBlockSelection(selectedBlocks);
	}

	@Override
	public List<LoopInputBlock> getCopyModuleBlockLOOPInputsForLOOPOutputNumber(int loopOutputNumber) {
		return theProgram.getTableManager().getCopyModuleBlockLOOPInputsForLOOPOutputNumber(loopOutputNumber);
	}

	@Override
	public List<TableBlock2> getAssociatedFunctionBlocksForLOOPOutput(LoopOutputBlock loopOutputBlock) {
		return theProgram.getTableManager().getAssociatedFunctionBlocksForLOOPOutput(loopOutputBlock);
	}

	@Override
	public List<LoopOutputBlock> getCopyModuleBlockLOOPOutputs() {
		return theProgram.getTableManager().getCopyModuleBlockLOOPOutputs();
	}

	@Override
	public LoopOutputBlock getLOOPOutputBlockForLOOPOutputNumber(int loopOutputNumber) {
		return theProgram.getTableManager().getLOOPOutputBlockForLOOPOutputNumber(loopOutputNumber);
	}

	@Override
	public List<SpeedMonitorBlock> getSpeedMonitorBlocksForMS4p() {
		return theProgram.getTableManager().getSpeedMonitorBlocksForMS4p();
	}

	@Override
	public List<Integer> getLOOPOutputNumbersWithoutCorrespondingInputs() {
		return theProgram.getTableManager().getLOOPOutputNumbersWithoutCorrespondingInputs();
	}

	@Override
	public Map<String, List<Byte>> getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks() {
		return theProgram.getTableManager().getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks();
	}

	@Override
	public boolean isSpeedLimits1To4Available(byte hwPosition, byte axis) {
		return theProgram.getTableManager().isSpeedLimits1To4Available(hwPosition, axis);
	}

	@Override
	public boolean isSpeedLimits5To8Available(byte hwPosition, byte axis) {
		return theProgram.getTableManager().isSpeedLimits5To8Available(hwPosition, axis);
	}

	@Override
	public List<SafeSpeedMonitorBlock> getSafeSpeedMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis) {
		return theProgram.getTableManager().getSafeSpeedMonitoringBlockByHWPositionAndAxis(hwPosition, axis);
	}

	/**
	 * The flag limit reported here is the block manager's maximum number of FS flags.
	 */
	@Override
	public int getMaxNumFlags() {
		return theProgram.getTableManager().getBlockManager().getMaxNumFSFlags();
	}

	/**
	 * Runs the orphaned SSM block clean-up inside one pre/postprocessing pair and returns
	 * postprocessing's result.
	 */
	@Override
	public boolean makeCurrentListOfOrphanedSSMBlocksTemp() {
		if (!theProject.performPreprocessing()) {
			return false;
		}
		theProgram.getTableManager().makeCurrentListOfOrphanedSSMBlocksTemp();

		if (!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	@Override
	public SmartMotionMonitorBlock getMotionMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis) {
		return theProgram.getTableManager().getMotionMonitoringBlockByHWPositionAndAxis(hwPosition, axis);
	}

	@Override
	public List<SmartMotionMonitorBlock> getAllMotionMonitoringBlocks() {
		return theProgram.getTableManager().getAllMotionMonitoringBlocks();
	}

	@Override
	public UserUnitAware getUserDefinedUnitHolderForAxis(byte calibratedAxis) {
		// The unit holder for an axis comes from the motion-monitor lookup.
		return theProgram.getTableManager().getUserDefinedUnitHolderForMotionMonitor(calibratedAxis);
	}

	@Override
	public List<Byte> getAxisListWithAssignedMotionMonitoringBlock() {
		return theProgram.getTableManager().getBlockManager().getAxisListWithAssignedMotionMonitoringBlock();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramMotionMonitoringBlocksByAxis(byte axis,
			boolean getUniqueBlocks) {
		return theProgram.getTableManager().getBlockManager().getDeviceProgramMotionBlocksByAxis(axis, getUniqueBlocks);
	}

	@Override
	public List<AbstractCopyBlock> getProgramConnectors(boolean incMainProgramConnector) {
		return theProgram.getTableManager().getProgramConnectors(incMainProgramConnector);
	}

	@Override
	public List<TableBlock2> getAllBlocksThatContainProgramConnectors() {
		return theProgram.getTableManager().getAllBlocksThatContainProgramConnectors();
	}

	@Override
	public List<String> getProgramConnectorStringInSortedOrderForCrossReference() {
		return theProgram.getTableManager().getProgramConnectorStringInSortedOrderForCrossReference();
	}

	/**
	 * Reads from the main program's table manager rather than theProgram's, so the result is the
	 * same whichever program this editor serves.
	 */
	@Override
	public List<TableBlock2> getAllProgramConnectors(String programContent, boolean incMainProgramConnector) {
		return theProject.getMainProgram().getTableManager().getAllProgramConnectors(programContent,
				incMainProgramConnector);
	}

	@Override
	public List<TableBlock2> getProgramConnectorsForCrossReference() {
		return theProgram.getTableManager().getProgramConnectorsForCrossReference();
	}

	@Override
	public int getMaxNumDiagIDs() {
		return theProgram.getTableManager().getMaxNumDiagIDs();
	}

	@Override
	public boolean isNewXOR2WithNegationSupported() {
		return theProgram.getTableManager().isNewXOR2WithNegationSupported();
	}

	@Override
	public Map<Integer, DeviceProgramDiagId> getDeviceProgramDiagIds() {
		return theProgram.getTableManager().getDeviceProgramDiagIds();
	}

	@Override
	public boolean isTestPulseSuppressionSupported(List<SwitchTypeObj> switchTypes) {
		return theProgram.getTableManager().getBlockManager().isTestPulseSuppressionSupported(switchTypes);
	}

	@Override
	public boolean isTestPulseSuppressionEnabledForSwitchType(SwitchTypeObj switchType) {
		return theProgram.getTableManager().getBlockManager().isTestPulseSuppressionEnabledForSwitchType(switchType);
	}

	@Override
	public DeviceProgramMotionMonitoringBlock getAvailableHWEquipIdForParentBlock() {
		return theProgram.getTableManager().getBlockManager().getAvailableHWEquipIdForParentBlock();
	}

	@Override
	public boolean isWireBreakSetForOutput(String io) {
		return theProgram.getTableManager().isWireBreakDetectionSetForOutput(io);
	}

	@Override
	public int getHwFilterTime(String io) {
		return theProgram.getTableManager().getHardwareFilterTime(io);
	}

	@Override
	public boolean isFeatureSupported(FeatureId mpnozFeature) {
		return theProgram.getTableManager().isFeatureSupported(mpnozFeature);
	}

	@Override
	public boolean isDeviceProgramConnectorIO(String input) {
		return theProgram.getTableManager().isDeviceProgramConnectorIO(input);
	}

	@Override
	public boolean isDeviceProgramConnectorIOSafe(String input) {
		return theProgram.getTableManager().isDeviceProgramConnectorIOSafe(input);
	}

	@Override
	public List<AnalogScalingBlock> getScalingBlocks() {
		return theProgram.getTableManager().getBlockManager().getScalingBlocks();

	}

	@Override
	public List<Integer> getUnusedOPCValues() {
		return theProgram.getTableManager().getUnusedOPCValues();
	}

	@Override
	public List<PitModeBlock2> getAllPitTouchElements() {
		return theProgram.getTableManager().getAllPitTouchElements();
	}

	@Override
	public List<PitModeBlock> getAllPitFlexElements() {
		return theProgram.getTableManager().getAllPitFlexElements();
	}

	@Override
	public StatusBlockLink getLinkStatusBlockForPosition(byte position) {
		return theProgram.getTableManager().getLinkStatusBlockForPosition(position);
	}
}
