/*
 * Abstract base for status blocks bound to a hardware module position, holding one value pair per
 * input and per output in two parallel forms, a byte pair and an int pair. The byte setters also
 * write the int pair, so both forms stay in step. The module number is a byte position that shifts
 * when left-hand-side modules are removed or moved. Subclasses supply the linked module's
 * equipment id, which drives copy data, hardware-use checks and project export, and they install
 * the paste rule that both constructors call last.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractStatusBlock extends TableBlock2 implements Visitable{
	private static final long serialVersionUID = 5992688516877909132L;
	protected static final Logger LOG = LoggerFactory
			.getLogger(AbstractStatusBlock.class);

	private static final int ONE_VALUE = 1;
	private static final int ZERO_VALUE_A = 0;
	private static final int ZERO_VALUE_B = 0;
	private static final int ZERO_VALUE_C = 0;

	/**
	 * One Range2 per input holding the high and low byte. It is sized to the input count by
	 * setDefaultIOData or copied element by element in the copy constructor; the other three lists
	 * follow the same pattern.
	 */
	List<Range2<Byte>> _byteInputList;

	/**
	 * Int form of each input pair, where a negative low byte is stored shifted into 0..255.
	 */
	List<Range2<Integer>> _intInputList;

	List<Range2<Byte>> _byteOutputList;

	List<Range2<Integer>> _intOutputList;

	private byte _hwPosition;

	/**
	 * The input and output counts must be assigned before setDefaultIOData, because it sizes the
	 * four lists and the negation arrays from them. All pair values start at zero rather than
	 * being taken from the remote block.
	 */
	protected AbstractStatusBlock(StatusBlock remote) {
		_xPos = remote._x;
		_yPos = remote._y;
		this._blockType = remote._blockType;
		this._hwPosition = remote.hwPosition;

		_numInputs = remote._numInputs;
		_numOutputs = remote._numOutputs;
		setBlockManager(remote._blockManager);

		setDefaultIOData();
		setPasteRule();
	}

	/**
	 * Each list is rebuilt from new Range2 objects, so the setters, which change _high and _low in
	 * place, never touch the source block's pairs. The negation arrays are copied with
	 * Arrays.copyOf for the same reason.
	 */
	protected AbstractStatusBlock(AbstractStatusBlock in) {
		_xPos = in._xPos;
		_yPos = in._yPos;
		this._blockType = in._blockType;
		this._hwPosition = in._hwPosition;

		_byteInputList = in._byteInputList
				.stream()
				.map(tuple -> new Range2<Byte>(tuple))
				.collect(Collectors.toList());
		_intInputList = in._intInputList
				.stream()
				.map(tuple -> new Range2<Integer>(tuple))
				.collect(Collectors.toList());
		_byteOutputList = in._byteOutputList
				.stream()
				.map(tuple -> new Range2<Byte>(tuple))
				.collect(Collectors.toList());
		_intOutputList = in._intOutputList
				.stream()
				.map(tuple -> new Range2<Integer>(tuple))
				.collect(Collectors.toList());
		_uniqueId = in._uniqueId;
		_numInputs = in._numInputs;
		_numOutputs = in._numOutputs;
		inputNegation = Arrays.copyOf(in.inputNegation, in.inputNegation.length);
		outputNegation = Arrays.copyOf(in.outputNegation, in.outputNegation.length);
		setEquipmentIdAndTranslationKey(in.getEquipmentId(),
				in.getEquipmentIdTranslationKey());

		setLocationDescription(in.getLocationDescription());
		setLocationDescTranslationKey(in.getLocationDescTranslationKey());

		setBlockManager(in.getBlockManager());

		setDiagnosticModuleID(in.getDiagnosticModuleID());
		setDiagnosticInstanceIds(in.getDiagnosticInstanceIds());

		setPasteRule();
	}

	/**
	 * The base returns null; InterfaceStatusBlock overrides this to return a copy built with its
	 * copy constructor.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockMgr, byte[] equipIDs, byte[] equipIDTranslationKeys){
		return null;
	}

	/**
	 * Initialises the default input/output data with zero values for the
	 * number of inputs and outputs of this {@link Block}.
	 */
	protected void setDefaultIOData() {
		// Each input gets a byte pair (0,0) and an int pair (0,0). With zero inputs the lists stay
		// empty and every input index is out of range for the getters and setters.
		_byteInputList = Lists.newArrayListWithCapacity(_numInputs);
		_intInputList = Lists.newArrayListWithCapacity(_numInputs);
		IntStream
				.range(0, _numInputs)
				.forEach(
						idx -> {
							_byteInputList
									.add(new Range2<Byte>((byte) ZERO_VALUE_A, (byte) ZERO_VALUE_B));
							_intInputList
									.add(new Range2<Integer>(ZERO_VALUE_C, ZERO_VALUE_C));
						});

		// default the output values as well
		_byteOutputList = Lists.newArrayListWithCapacity(_numOutputs);
		_intOutputList = Lists.newArrayListWithCapacity(_numOutputs);
		IntStream
				.range(0, _numOutputs)
				.forEach(
						idx -> {
							_byteOutputList
									.add(new Range2<Byte>((byte) ZERO_VALUE_A, (byte) ZERO_VALUE_B));
							_intOutputList
									.add(new Range2<Integer>(ZERO_VALUE_C, ZERO_VALUE_C));
						});

		// New boolean arrays start all false, so no input or output is negated by default.
		inputNegation = new boolean[getNumInputs()];
		outputNegation = new boolean[getNumOutputs()];
	}

	public byte getModuleNumber() {
		return _hwPosition;
	}

	public void setModuleNumber(byte num) {
		_hwPosition = num;
	}

	@Override
	public boolean isModuleWithStatus() {
		return true;
	}

	@Override
	public String getInternalBlockName() {
		StringBuilder blockname = new StringBuilder();
		blockname.append("GENERIC STATUS BLOCK");
		return blockname.toString();
	}

	@Override
	public boolean isMB1PlusBlock() {
		return getBlockManager().getTableManager()
				.supportsmB1OrDevicePrograms();
	}

	@Override
	public int getGUIMissingConnectorAmount() {
		int amountMissing = 0;
		int len = getNumOutputs();
		// Counts the outputs for which isGUIOutputFree reports true; for example, with 3 outputs
		// where outputs 0 and 2 report free, the result is 2.
		for (byte i = 0; i < len; i++) {
			if (isGUIOutputFree(i)) {
				amountMissing++;
			}
		}
		return amountMissing;
	}

	@Override
	public final boolean isInputTagElement() {
		return false;
	}

	@Override
	public boolean isInputBlockElement() {
		return true;
	}

	@Override
	public boolean isLogicBlockElement() {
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
	public List<byte[]> getByteInputs() {
		// Each call builds fresh {high, low} arrays, so a caller changing them does not alter the
		// stored pairs.
		return _byteInputList
				.stream()
				.map(tuple -> new byte[] { (byte) tuple._high,
						(byte) tuple._low })
				.collect(Collectors.toList());
	}

	@Override
	public byte[] getByteInput(byte inputIndex) {
		// An out-of-range index returns the UNCONNECTED_BYTES value instead of throwing.
		if (inputIndex < 0 || inputIndex >= getNumInputs()) {
			return UNCONNECTED_BYTES;
		}
		Range2<Byte> bytes = _byteInputList.get(inputIndex);
		return new byte[] { bytes._high.byteValue(), bytes._low.byteValue() };
	}

	@Override
	public boolean setByteInput(byte idx, byte high, byte low) {
		if (idx < 0 || idx >= getNumInputs()) {
			return false;
		}
		Range2<Byte> _byteValue = _byteInputList.get(idx);
		_byteValue._high = high;
		_byteValue._low = low;
		// Mirrors the write into the int pair; setIntInput turns a negative low byte into its
		// unsigned value, for example -16 becomes 240, while the high byte is passed through with
		// its sign.
		setIntInput(idx, high, low);
		return true;
	}

	@Override
	public byte[] getByteOutput(byte outputIndex) {
		if (outputIndex < 0 || outputIndex >= getNumOutputs()) {
			return UNCONNECTED_BYTES;
		}
		Range2<Byte> bytes = _byteOutputList.get(outputIndex);
		return new byte[] { bytes._high.byteValue(), bytes._low.byteValue() };
	}

	@Override
	public boolean setByteOutput(byte idx, byte high, byte low) {
		if (idx < 0 || idx >= getNumOutputs()) {
			return false;
		}
		Range2<Byte> _byteValue = _byteOutputList.get(idx);
		_byteValue._high = high;
		_byteValue._low = low;
		// Same mirroring for outputs, through setIntOutput.
		setIntOutput(idx, high, low);
		return true;
	}

	@Override
	public List<byte[]> getByteOutputs() {
		return _byteOutputList
				.stream()
				.map(tuple -> new byte[] { (byte) tuple._high,
						(byte) tuple._low })
				.collect(Collectors.toList());
	}

	@Override
	public int[] getIntInput(byte inputIndex) {
		if (inputIndex < 0 || inputIndex >= getNumInputs()) {
			return UNCONNECTED_INTS;
		}
		Range2<Integer> ints = _intInputList.get(inputIndex);
		// A null element is treated as unconnected rather than dereferenced.
		if (ints == null) {
			return UNCONNECTED_INTS;
		}
		return new int[] { ints._high.intValue(), ints._low.intValue() };
	}

	@Override
	public boolean setIntInput(int idx, int val, int offset) {
		if (idx < 0 || idx >= getNumInputs()) {
			return false;
		}
		// Shifts a negative offset by 256, so byte values -128..-1 become 128..255; for example,
		// -1 becomes 255.
		if (offset < 0) {
			offset += 256;
		}
		Range2<Integer> _intValue = _intInputList.get(idx);
		_intValue._high = val;
		_intValue._low = offset;
		return true;
	}

	@Override
	public int[] getIntOutput(byte outputIndex) {
		if (outputIndex < 0 || outputIndex >= getNumOutputs()) {
			return UNCONNECTED_INTS;
		}
		Range2<Integer> ints = _intOutputList.get(outputIndex);
		if (ints == null) {
			return UNCONNECTED_INTS;
		}
		return new int[] { ints._high.intValue(), ints._low.intValue() };
	}

	@Override
	public boolean setIntOutput(byte idx, int val, int offset) {
		if (idx < 0 || idx >= getNumOutputs()) {
			return false;
		}
		// Same unsigned shift as for inputs; for example, -128 becomes 128.
		if (offset < 0) {
			offset += 256;
		}
		Range2<Integer> _intValue = _intOutputList.get(idx);
		_intValue._high = val;
		_intValue._low = offset;
		return true;
	}

	@Override
	public boolean usesHardwareModule(String moduleID,
			HardwareConfigManager hwModMgr) {
		// True only when the subclass's equipment id equals moduleID; the hwModMgr argument is not
		// consulted.
		if (getAssociatedHWModuleEquipmentId().equals(moduleID)) {
			return true;
		}
		return false;
	}

	@Override
	public void reduceIOsFromRemoval(ModulePosition hwPos) {
		// Only left-hand-side removals matter. A block after the removed slot moves down one; for
		// example, a block at 3 becomes 2 when module 1 is removed, and stays at 3 when module 3
		// or 4 is removed.
		byte ptsPos = getModuleNumber();
		if (hwPos.getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE) {
			if (ptsPos > hwPos.getPosition()) {
				setModuleNumber((byte) (ptsPos - 1));
			}
		}
	}

	@Override
	public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 physicalBlock) {
		// The result is whatever reduceOutputs returns for the physical block.
		return reduceOutputs(physicalBlock);
	}

	@Override
	public boolean updateIOsAfterHWModuleMove(boolean shiftLeft, int from,
			int to, int MLR2ToM, int MLR1ToM, int MRL2ToM, int MRL1ToM,
			int HwModPos, ModuleCategory category) {
		// Moves on other sides leave the module number unchanged and still report success.
		if (category != ModuleCategory.LEFT_HAND_SIDE) {
			return true;
		}
		byte ptsModule = getModuleNumber();

		// A block on the moved module follows it. Otherwise, when shifting left from 1 to 4, a
		// block at 3 becomes 2; when shifting right from 5 to 2, a block at 3 becomes 4.
		if (ptsModule == from) {
			setModuleNumber((byte) to);
		} else if (shiftLeft) {
			if (from < ptsModule && to >= ptsModule) {
				// if the moved module comes from before this module and is
				// moved to or past it, this module moves left one place
				setModuleNumber((byte) (ptsModule - 1));
			}
		} else {
			// if the moved module comes from after this module and is moved
			// to or before it, this module moves right one place
			if (from > ptsModule && to <= ptsModule) {
				setModuleNumber((byte) (ptsModule + 1));
			}
		}
		return true;
	}

	/**
	 * Gets the equipment ID of the associated hardware module.
	 */
	public abstract String getAssociatedHWModuleEquipmentId();

	@Override
	public List<Object> getCopyData(TableBlock2 pastedBlock) {
		// The list holds exactly one element, the equipment id, which
		// InterfaceStatusBlock.prepareToPaste reads back as element 0.
		List<Object> copyObjects = new ArrayList<>();
		copyObjects.add(getAssociatedHWModuleEquipmentId());
		return copyObjects;
	}
	/**
	 * Called from both constructors, so an implementation runs before the subclass constructor
	 * body.
	 */
	protected abstract void setPasteRule();

	@Override
	public int getStatusValue() {
		// 0 when the table manager supports mB1 or device programs, otherwise 1.
		int value = ZERO_VALUE_C;
		if (this.getBlockManager().getTableManager()
				.supportsmB1OrDevicePrograms()) {
			value = ZERO_VALUE_C;
		} else {
			value = ONE_VALUE;
		}
		return value;
	}

	@Override
	public int getTimerValue() {
		// Both branches assign zero, so the result is always 0.
		int value = ZERO_VALUE_C;
		if (this.getBlockManager().getTableManager()
				.supportsmB1OrDevicePrograms()) {
			value = ZERO_VALUE_C;
		} else {
			value = ZERO_VALUE_C;
		}
		return value;
	}

	@Override
	public void accept(BlockVisitor visitor) {
		visitor.visit(this);
	}
	
	@Override
	public Map<BlockProperty, Object> getBlockDataForProjectExport() {
		// Extends the superclass export map with the linked module's equipment id under
		// LINK_MODULE.
		Map<BlockProperty, Object> result = super.getBlockDataForProjectExport();
		result.put(BlockProperty.LINK_MODULE, getAssociatedHWModuleEquipmentId());
		return result;
	}
}
