/*
 * Represents an input-side block bound to one IO string (`_input`) and driving output connector 0.
 * It looks up the equipment id and location text for that IO through the table manager's hardware
 * module info, builds the project-export map, and adds or removes test pulse clock lines when the
 * block is removed or pasted. Output values live in entry 0 of two parallel lists that
 * `setDefaultIOData` creates, so it must run before any output setter or getter. As a
 * `ChangeListener`, `notifyChange` rewrites the stored IO string when a hardware equipment id
 * changes.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ReconfigurableIOProject;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public abstract class InputBlock2 extends AbstractCopyBlock implements ChangeListener {

	private static final long serialVersionUID = 1990765387986922323L;
	/**
	 * The ACTIVE and INACTIVE values are what `getStatusValue` and `getTimerValue` return;
	 * LOW_STATE fills fresh byte outputs, and HIGH_STATE is declared but not read here.
	 */
	private static final int ACTIVE_STATE = 1;
	private static final int INACTIVE_STATE = 0;
	private static final int LOW_STATE = 0;
	private static final int HIGH_STATE = 1;
	/**
	 * The single IO string of this block. `usesIO`, `isTempBlock` and `getModuleNameAndIOString`
	 * call methods on it directly, so those need it set; the equipment and location getters
	 * tolerate null.
	 */
	protected String _input;
	/**
	 * One entry per output connector, kept parallel to `_intOutputList`; the setters and getters
	 * below only touch index 0.
	 */
	protected List<Range2<Byte>> _byteOutputList;
	protected List<Range2<Integer>> _intOutputList;

	protected InputBlock2() {
		super();
	}

	/**
	 * Rebuilds both output lists with one zeroed range per output and fresh negation arrays. It
	 * replaces the lists, so any earlier output values are lost, and with zero outputs the later
	 * `get(0)` calls fail.
	 */
	protected void setDefaultIOData() {
		int numOutputs = getNumOutputs();
		_byteOutputList = Lists.newArrayListWithCapacity(numOutputs);
		_intOutputList = Lists.newArrayListWithCapacity(numOutputs);
		IntStream.range(0, numOutputs).forEach(i -> {
			_byteOutputList.add(new Range2<Byte>((byte) LOW_STATE, (byte) LOW_STATE));
			_intOutputList.add(new Range2<Integer>(INACTIVE_STATE, INACTIVE_STATE));
		});
		inputNegation = new boolean[getNumInputs()];
		outputNegation = new boolean[getNumOutputs()];
	}

	@Override
	public boolean withFilterTime() {
		if (getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE) {
			// The copy module output block on the input side doesn't have a hardware filter
			// time
			return false;
		}
		return super.withFilterTime();
	}

	@Override
	public boolean remove(boolean removeTags) {
		// Drops test pulses for this block's input with the changed flag forced to true before the
		// superclass removal; it reports true whatever the superclass returns.
		List<String> iosWithClocks = new ArrayList<>();
		iosWithClocks.add(getInput());
		getBlockManager().getTableManager().getClockManager().removeTestPulsesFromInputs(iosWithClocks, true);
		super.remove(removeTags);
		return true;
	}

	@Override
	public boolean removeTestPulsesFromBlock(TableBlock2 referencedBlock) {
		// `inputChanged` only becomes true when the referenced block's last IO entry differs from
		// this input. A null list returns false without calling the clock manager, while an empty
		// list or a null input leaves the flag false.
		boolean inputChanged = false;
		String thisBlockInput = getInput();
		List<String> otherBlockIO = referencedBlock.getIOsForCrossReferencing();
		if (otherBlockIO == null)
			return false;
		if (!otherBlockIO.isEmpty()) {
			String otherBlockMostRecentlyUsedIO = otherBlockIO.get(otherBlockIO.size() - 1);
			if (thisBlockInput != null) {
				if (!otherBlockMostRecentlyUsedIO.equals(thisBlockInput))
					inputChanged = true;
			}
		}
		List<String> iosWithClocks = new ArrayList<>();
		iosWithClocks.add(getInput());
		return getBlockManager().getTableManager().getClockManager().removeTestPulsesFromInputs(iosWithClocks,
				inputChanged);
	}

	public String getIOUserTextForInput() {
		return getEquipmentId();
	}

	@Override
	public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 newBlock) {
		return reduceOutputs(newBlock);
	}

	@Override
	public int getGUIMissingConnectorAmount() {
		int missingOutputs = 0;
		int numAllOutputs = getNumOutputs();
		// Counts every output connector the GUI reports as free, so a block with no used outputs
		// returns `getNumOutputs()`.
		for (byte i = 0; i < numAllOutputs; i++)
			if (isGUIOutputFree(i))
				missingOutputs++;
		return missingOutputs;
	}

	@Override
	public String getFindReplaceText() {
		return getEquipmentId();
	}

	@Override
	public boolean isConnected() {
		// Connected means at least one output connector is in use; the input side is not
		// considered.
		return getNumUsedOutputs() > 0;
	}

	@Override
	public boolean usesIO(String input) {
		return getInput().equals(input);
	}

	@Override
	public List<String> getIOsForCrossReferencing() {
		// Single-element list, so `removeTestPulsesFromBlock` on another block reads this input as
		// the "last" entry.
		List<String> mostRecentlyUsedIO = new ArrayList<>();
		mostRecentlyUsedIO.add(getInput());
		return mostRecentlyUsedIO;
	}

	@Override
	protected void removeFlagInputs() {
		// No need for flags here
	}

	@Override
	public void removeGUIFlagInputs() {
		// No need for flags here
	}

	public boolean findInputConnectorNumber(byte connectorNumber) {
		return false;
	}

	@Override
	public boolean findGUIInputConnectorNumber(int connectorMatrixX, int connectorMatrixY) {
		return false;
	}

	@Override
	public int getNumberOfTimesIOUsed(String iOName) {
		// Only 0 or 1 is possible because the block holds exactly one IO.
		int intputUsed = 0;
		if (getInput().equals(iOName)) {
			intputUsed = 1;
		}
		return intputUsed;
	}

	@Override
	public BlockConnection getPreviousBlockConnected(byte connectorNumber) {
		return null;
	}

	@Override
	public BlockConnection getPreviousGUIBlockConnected(byte connectorMatrixX) {
		return null;
	}

	@Override
	public List<BlockConnection> getPreviousBlockConnected() {
		// Returns the inherited `allBlocks` list directly rather than a list built from
		// connectors.
		return allBlocks;
	}

	@Override
	public void resetInputWithConnectorNumber(byte inputNumber, byte stateChange) {
	}

	@Override
	public boolean usesHardwareModule(String moduleBytePositionID, HardwareConfigManager cfgMgr) {
		// Compares the module name that the config manager derives from the full IO string with
		// the given module/byte position id.
		return cfgMgr.getHWModuleNameFromIOString(getInput()).equals(moduleBytePositionID);
	}

	@Override
	public int getIndexOfIO(String input) {
		// The only IO sits at index 0; any other string gives -1.
		if (input.equals(getInput())) {
			return 0;
		} else {
			return -1;
		}

	}

	@Override
	public String getIOString() {
		return getInput();
	}

	public byte getNextFreeInput() {
		// This block only has a single input which cannot connect with
		// other blocks, therefore nextFreeInput is always -1
		return -1;
	}

	@Override
	public int getNumUnusedInputs() {
		// This block only has 1 input but no reset input -> therefore no
		// unused inputs can be present
		return 0;
	}

	@Override
	public boolean containsInputFlag(int rowIndex, int colIndex, byte flagNumber) {
		// Since no flags are present inputs can't be flags either
		return false;
	}

	@Override
	public void clearFlagIOs() {
		int numOutputs = getNumOutputs();
		for (byte connector = 0; connector < numOutputs; connector++) {
			resetByteOutput(connector);
		}
	}

	@Override
	public String getFindReplaceIO() {
		return getInput();
	}

	@Override
	public final boolean isInputTagElement() {
		return true;
	}

	@Override
	public final boolean isInputBlockElement() {
		return false;
	}

	@Override
	public final boolean isLogicBlockElement() {
		return false;
	}

	@Override
	public final boolean isOutputTagElement() {
		return false;
	}

	@Override
	public final boolean isOutputBlockElement() {
		return false;
	}

	@Override
	public boolean isTempBlock() {
		// `TEMP_STRING` as the input marks a placeholder block; `processCopyData` sets it when the
		// pasted clock is a standard-output test pulse.
		return super.isTempBlock() || getInput().equals(TableBlock2.TEMP_STRING);
	}

	@Override
	public String getEquipmentId() {
		// Blocks that store translation keys defer to the superclass. Otherwise a cascading IO
		// name has its trailing sign trimmed before the module lookup, and the result is "" when
		// the input is null or no module matches.
		if (storesTranslationKeysInBlock()) {
			return super.getEquipmentId();
		}
		String equipId = "";
		String inputName = getInput();
		if (inputName != null) {
			ProgramTableManager tbMgr = getBlockManager().getTableManager();
			if (tbMgr.isCascadingIO(inputName)) {
				inputName = ByteStreamUtils.trimTrailingSign(inputName);
			}
			HardwareModuleInfo hwModuleInfo = tbMgr.getModuleFromIOString(inputName);
			if (hwModuleInfo != null) {
				equipId = hwModuleInfo.getIOEquipmentId(tbMgr.getIOPartFromIOName(inputName)).trim();
			}
		}
		return equipId;
	}

	@Override
	public String getEquipmentIdTranslationKey() {
		if (storesTranslationKeysInBlock()) {
			return super.getEquipmentIdTranslationKey();
		}
		// Defaults to "-1". Unlike `getEquipmentId`, cascading names are not trimmed here, so the
		// lookup uses the full IO name.
		String translationKey = "-1";
		String inputName = getInput();
		if (inputName != null) {
			ProgramTableManager tbMgr = getBlockManager().getTableManager();
			HardwareModuleInfo hwModuleInfo = tbMgr.getModuleFromIOString(inputName);
			if (hwModuleInfo != null) {
				translationKey = hwModuleInfo.getIOEquipmentIdTransKey(tbMgr.getIOPartFromIOName(inputName));
			}
		}
		return translationKey;
	}

	@Override
	public String getLocationDescription() {
		if (storesTranslationKeysInBlock()) {
			return super.getLocationDescription();
		}
		// Follows the same steps as `getEquipmentId` but reads the IO location description, again
		// trimmed and "" when nothing is found.
		String IOLocDesc = "";
		String inputName = getInput();
		if (inputName != null) {
			ProgramTableManager tbMgr = getBlockManager().getTableManager();
			if (tbMgr.isCascadingIO(inputName)) {
				inputName = ByteStreamUtils.trimTrailingSign(inputName);
			}
			HardwareModuleInfo hwModuleInfo = tbMgr.getModuleFromIOString(inputName);
			if (hwModuleInfo != null) {
				IOLocDesc = hwModuleInfo.getIOLocationDescription(tbMgr.getIOPartFromIOName(inputName)).trim();
			}
		}
		return IOLocDesc;
	}

	@Override
	public String getLocationDescTranslationKey() {
		if (storesTranslationKeysInBlock()) {
			return super.getLocationDescTranslationKey();
		}
		// Follows the same steps as `getEquipmentIdTranslationKey`: "-1" default and no cascading
		// trim.
		String IODescTranslationKey = "-1";
		String inputName = getInput();
		if (inputName != null) {
			ProgramTableManager tbMgr = getBlockManager().getTableManager();
			HardwareModuleInfo hwModuleInfo = tbMgr.getModuleFromIOString(inputName);
			if (hwModuleInfo != null) {
				IODescTranslationKey = hwModuleInfo.getIOLocDescTransKey(tbMgr.getIOPartFromIOName(inputName));
			}
		}
		return IODescTranslationKey;
	}

	@Override
	public Map<BlockProperty, Object> getBlockDataForProjectExport() {
		// Builds the property map for project export from the split IO string, position, page,
		// diagnostic id, clock and text fields.
		Map<BlockProperty, Object> exportDataAttributes = new HashMap<>();
		String blockName = getPhysicalBlockName();
		String[] moduleAndIOString = getModuleNameAndIOString();
		// The Y position is taken from the current program's block manager through the middleware,
		// not from this block's own manager.
		int blockYPos = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager()
				.getBlockManager().getVirtualYPosition(getX(), getY());
		List<Number> triggerShortDetection = new ArrayList<>();
		// The short-detection list carries exactly one value: the clock byte assigned to this
		// input.
		byte outputClock = getBlockManager().getTableManager().getClockForInput(getInput(), true);
		triggerShortDetection.add(outputClock);
		exportDataAttributes.put(BlockProperty.MODULE_NAME,
				!moduleAndIOString[0].equals(null) ? moduleAndIOString[0] : "");
		exportDataAttributes.put(BlockProperty.IO_NAME, !moduleAndIOString[1].equals(null) ? moduleAndIOString[1] : "");
		exportDataAttributes.put(BlockProperty.BLOCK_NAME, blockName);
		exportDataAttributes.put(BlockProperty.BLOCK_XPOS, getX());
		exportDataAttributes.put(BlockProperty.BLOCK_YPOS, blockYPos);
		exportDataAttributes.put(BlockProperty.BLOCK_PAGE, getPageNumber());
		exportDataAttributes.put(BlockProperty.DIAGNOSTIC_NUMBER, getDiagnosticModuleID());
		exportDataAttributes.put(BlockProperty.TRIGGER_SHORT_DETECTION, triggerShortDetection);

		// Goes through `getIOUserTextForInput` so a subclass override changes the exported
		// equipment id.
		String equipID = getIOUserTextForInput();
		String locDesc = getLocationDescription();
		exportDataAttributes.put(BlockProperty.EQUIPMENT_ID, equipID);
		exportDataAttributes.put(BlockProperty.LOCATION_DESCRIPTION, locDesc);

		exportDataAttributes.put(BlockProperty.OUTPUT_NEGATION, isNegated());
		exportDataAttributes.put(BlockProperty.IS_STANDARD, isStandardBlock());
		exportDataAttributes.put(BlockProperty.LOOP_STARTUP, isLOOPStartUpSet());
		return exportDataAttributes;
	}

	@Override
	public String[] getModuleNameAndIOString() {
		// Splits at the last '.'; for example "MOD1.I3" finds index 4 and gives "MOD1" and "I3".
		String[] moduleAndIOString = new String[2];
		String fullIOString = getInput();
		int lastPointPos = -1;
		for (int charIndex = fullIOString.length() - 1; charIndex >= 0; charIndex--) {
			char singleChar = fullIOString.charAt(charIndex);
			if (singleChar == '.') {
				lastPointPos = charIndex;
				break;
			}
		}
		// With no '.', `lastPointPos` stays -1, so `max` gives an empty module name and the IO
		// part becomes the whole string.
		String hwModuleName = fullIOString.substring(0, Math.max(lastPointPos, 0));
		String ioStringID = fullIOString.substring(lastPointPos + 1, fullIOString.length());
		moduleAndIOString[0] = hwModuleName;
		moduleAndIOString[1] = ioStringID;
		return moduleAndIOString;
	}

	@Override
	public List<Object> getCopyData(TableBlock2 sourceBlock) {
		/*
		 * This part collects the test pulse data the block needs to export in the copy
		 * functionality
		 */
		List<Object> argList = null;
		// Without test pulse support the result is null, which `processCopyData` treats as nothing
		// to restore.
		if (supportsTestPulse()) {
			argList = new ArrayList<>();
			String input = getInput();
			OutputConfig output = new OutputConfig(
					getBlockManager().getTableManager().getClockManager().getClockForInput(input, true, true), input,
					false);
			argList.add(output);
		}
		return argList;
	}

	@Override
	public boolean processCopyData(List<Object> argList, boolean testRawData) {
		boolean success = true;
		if (argList != null && !argList.isEmpty()) {
			// Expects the `OutputConfig` that `getCopyData` put first; its output type carries the
			// clock, and -1 means none.
			OutputConfig testPulseData = (OutputConfig) argList.get(0);
			ProgramTableManager tableManager = getBlockManager().getTableManager();
			if (testPulseData != null) {
				byte testPulse = testPulseData.getOutputType();
				String io = testPulseData.getInput();
				if (testPulse != -1) {
					// A pasted block keeps its own input rather than the source block's IO.
					if (!io.equals(getInput())) {
						io = getInput();
					}
					boolean outputIsStandard = false;
					// If the clock equals a test pulse that the hardware uses as a standard
					// output, the input becomes `TEMP_STRING`, which makes `isTempBlock` true and
					// blocks the clock line below.
					for (String testPulseString : tableManager.getHardwareModuleManager()
							.getTestPulsesUsedAsStandardOutputs()) {
						// Index 1 of the byte form of the test pulse string is its address,
						// converted to a test pulse name for the comparison.
						byte normalTestPulse = tableManager.ioToByte(testPulseString)[1];
						if (testPulse == ((ReconfigurableIOProject) tableManager)
								.convertAddressToTestPulseName(normalTestPulse)) {
							outputIsStandard = true;
							break;
						}
					}
					if (outputIsStandard) {
						setInput(TEMP_STRING);
					}
				}
				boolean ioIsSafetyMatClock = false;
				byte[] SafetyMatTestClocks = getBlockManager().getSafetyMatClocks();
				// Entries of -1 are skipped; setting `i` to the array length ends the loop at the
				// first match.
				for (int i = 0; i < SafetyMatTestClocks.length; i++) {
					if (SafetyMatTestClocks[i] != -1) {
						if (SafetyMatTestClocks[i] == testPulse) {
							ioIsSafetyMatClock = true;
							i = SafetyMatTestClocks.length;
						}
					}
				}
				// The threshold is above one because this block's own use of the IO is already
				// counted.
				boolean ioInUse = getBlockManager().getNumTimesIOUsed(io) > 1;
				// A clock line is added only for an IO used by this block alone, with a real clock
				// that is not a safety mat clock, on a non-placeholder block.
				if (!ioInUse && !ioIsSafetyMatClock && testPulse != -1
						&&  !isTempBlock()) {
					// has to be added
					tableManager.addClockLine(testPulse, io);
				}
			}

		}
		// The result is always true; failures are not reported through it.
		return success;
	}

	@Override
	public boolean usesIOAsNonResetInput(String ioName) {
		// The input can't be assigned to a reset input of any linkable block -
		// therefore there is no need to count the occurrences of this IO
		return false;
	}

	@Override
	public void formatGUIIntStream() {
		formatIntOutputs();
	}

	@Override
	public int getStatusValue() {
		int exportNumber;
		// For mB1-capable programs the filter time decides. Otherwise a standard user-program
		// connector input or a copy-module secondary input gives INACTIVE, and everything else
		// gives ACTIVE.
		if (isMB1PlusBlock()) {
			if (withFilterTime()) {
				exportNumber = ACTIVE_STATE;
			} else {
				exportNumber = INACTIVE_STATE;
			}
		} else if (((getBlockType() == SafetyBlockType.USER_PROGRAM_CONNECTOR_INPUT_BLOCK) && isStandardBlock())
				|| (getBlockType() == SafetyBlockType.COPY_MODULE_SEC_INPUT_BLOCK)) {
			exportNumber = INACTIVE_STATE;
		} else {
			exportNumber = ACTIVE_STATE;
		}
		return exportNumber;
	}

	@Override
	public int getTimerValue() {
		int exportNumber;
		// mB1-capable programs and LINK coupling always give INACTIVE; the remaining cases match
		// `getStatusValue`.
		if (isMB1PlusBlock()) {
			exportNumber = INACTIVE_STATE;
		} else if (getCouplingType() == ConnectionKind.LINK) {
			exportNumber = INACTIVE_STATE;
		} else if (((getBlockType() == SafetyBlockType.USER_PROGRAM_CONNECTOR_INPUT_BLOCK) && isStandardBlock())
				|| (getBlockType() == SafetyBlockType.COPY_MODULE_SEC_INPUT_BLOCK)) {
			exportNumber = INACTIVE_STATE;
		} else {
			exportNumber = ACTIVE_STATE;
		}
		return exportNumber;
	}

	public int getHardwareFilterTime(String ioString) {
		// The filter time comes from the table manager's hardware configuration for the given IO
		// string, not from this block's own input.
		return getHardwareFilterTimeFromConfigData(ioString);
	}

	private int getHardwareFilterTimeFromConfigData(String ioString) {
		return getBlockManager().getTableManager().getHardwareFilterTime(ioString);
	}

	@Override
	public void notifyChange(ValueChange<?> change) {
		// Both values are cast to String, so a change carrying another type throws
		// `ClassCastException`.
		String oldValue = (String) change.getOldValue();
		String newValue = (String) change.getNewValue();
		// Reads the field directly and replaces the old equipment id part of the IO string with
		// the new one.
		setInput(updateHWEquipIdOnIOString(_input, oldValue, newValue));
	}

	public List<String> getInputs() {
		List<String> inputs = new ArrayList<>();
		inputs.add(getInput());
		return inputs;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
	}

	public void setInput(String input) {
		_input = input;
	}

	@Override
	public String getInput() {
		return _input;
	}

	@Override
	public boolean setIntOutput(byte connectorNumber, int high, int low) {
		// The connector number is ignored; connector 0 is always written.
		setIntOutput(high, low);
		return true;
	}

	@Override
	public boolean setByteOutput(byte connectorNumber, byte high, byte low) {
		setByteOutput(high, low);
		return true;
	}

	public void setByteOutput(byte high, byte low) {
		Range2<Byte> values = _byteOutputList.get(0);
		values._high = high;
		values._low = low;
		// Keeps the int copy in step; the bytes widen with their sign, and `setIntOutput` corrects
		// the low one.
		setIntOutput(high, low);
	}

	public void setIntOutput(int high, int low) {
		// store the low byte as an unsigned value
		if (low < 0)
			low += 256;
		Range2<Integer> values = _intOutputList.get(0);
		values._high = high;
		values._low = low;
	}

	@Override
	public byte[] getByteInput() {
		String input = getInput();
		// Converts the IO string to its byte form through the table manager.
		return getBlockManager().getTableManager().ioToByte(input);
	}

	@Override
	public byte[] getByteOutput() {
		Range2<Byte> byteOutputPair = _byteOutputList.get(0);
		// Ordered high first, then low, matching the int form.
		return new byte[] { byteOutputPair._high, byteOutputPair._low };
	}

	@Override
	public int[] getIntOutput(byte connectorNumber) {
		return this.getIntOutput();
	}

	public int[] getIntOutput() {
		Range2<Integer> intRange = _intOutputList.get(0);
		// Returns copies of the values, so changing the array does not alter the stored range.
		int high = intRange._high;
		return new int[] { high, intRange._low };
	}

}
