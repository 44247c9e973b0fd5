package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen.CamBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.AbstractIoBlock;
import com.dravera.ie.mpnoz.blocks2.PressOperatingBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.OperatingMode2;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model2.PressOperatingMode;
import com.dravera.ie.mpnoz.paste.checks.PressOperatingModePasteChecker;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Press operating-mode block for the setup, single-stroke and automatic press types. Run-up cam,
 * EN2, EN3 and single-stroke protection are options, and each option decides whether its input
 * connector is offered.
 */
public class GenericPressBlock extends AbstractIoBlock {

	/**
	 * Each list position is a connector number, so moving an entry changes which connector
	 * switches which option. Setup mode lists 6 inputs; single-stroke and automatic list 8. A
	 * connector number past the end of its list makes get() throw IndexOutOfBoundsException.
	 */
	private final ImmutableMap<SafetyBlockType, ImmutableList<PressButton>> InputMap = new ImmutableMap.Builder<SafetyBlockType, ImmutableList<PressButton>>()
			.put(SafetyBlockType.PRESS_BLOCK_SETUP_MODE,
					ImmutableList.of(PressButton.MODE, PressButton.ON, PressButton.SINGLESTROKE, PressButton.EN1,
							PressButton.EN2, PressButton.RESET))
			.put(SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE, ImmutableList.of(PressButton.MODE, PressButton.ON,
					PressButton.SINGLESTROKE, PressButton.RUNUP, PressButton.EN1, PressButton.EN2, PressButton.EN3,
					PressButton.RESET))
			.put(SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE,
					ImmutableList.of(PressButton.MODE, PressButton.ON, PressButton.STOP, PressButton.SINGLESTROKE,
							PressButton.RUNUP, PressButton.EN1, PressButton.EN2, PressButton.RESET))
			.build();


	/**
	 * Only the three press types have an entry; any other type maps to null.
	 */
	private final ImmutableMap<SafetyBlockType, OperatingMode2> emfOperatingModeMap = ImmutableMap.of(
			SafetyBlockType.PRESS_BLOCK_SETUP_MODE, OperatingMode2.SET_UP,
			SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE, OperatingMode2.SINGLE_STROKE,
			SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE, OperatingMode2.AUTOMATIC_MODE);

	public static PressBlockBuilder createBuilder(final SafetyBlockType blockType,
			final int x, final int y) {
		return new PressBlockBuilder(blockType, x, y);
	}

	/**
	 * Options are copied without checks here; the combination is validated only in
	 * PressBlockBuilder.build().
	 */
	public GenericPressBlock(PressBlockBuilder builder) {
		_xPos = builder._x;
		_yPos = builder._y;
		_blockType = builder._blockType;
		_runUpCamOperation = builder._runUpCamOperation;
		_en2StartEnableOperation = builder._en2StartEnableOperation;
		_singleStrokeProtection = builder._singleStrokeProtection;
		_en3SafetyEnableOperation = builder._en3SafetyEnableOperation;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		setBlockManager(builder._blockManager);
		setDefaultIOData();
		setPasteRule();
	}

	/**
	 * Makes a copy of the given {@link GenericPressBlock}, including its IO lists,
	 * _uniqueId and BlockManager.
	 *
	 * @param block
	 *            the block to be cloned
	 */
	public GenericPressBlock(GenericPressBlock block) {
		_xPos = block._xPos;
		_yPos = block._yPos;
		_blockType = block._blockType;
		_runUpCamOperation = block._runUpCamOperation;
		_en2StartEnableOperation = block._en2StartEnableOperation;
		_singleStrokeProtection = block._singleStrokeProtection;
		_en3SafetyEnableOperation = block._en3SafetyEnableOperation;
		_byteInputList = block._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = block._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = block._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = block._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_uniqueId = block._uniqueId;
		_numInputs = block._numInputs;
		_numOutputs = block._numOutputs;
		inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
		outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);

		setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());
		setLocationDescription(block.getLocationDescription());
		setLocationDescTranslationKey(block.getLocationDescTranslationKey());

		setBlockManager(block.getBlockManager());
		setDiagnosticModuleID(block.getDiagnosticModuleID());
		setDiagnosticInstanceIds(block.getDiagnosticInstanceIds());
		setPasteRule();
	}

	/**
	 * Enables or disables the run-up cam operation.
	 * @param setTo
	 *            true to enable the run-up cam operation, false to disable it
	 * @return true
	 */
	public boolean setRunUpCam(boolean setTo) {
		_runUpCamOperation = setTo;
		return true;
	}

	/**
	 *
	 * @return true if run-up cam operation enabled
	 */
	public boolean isRunUpCamEnabled() {
		return _runUpCamOperation;
	}

	/**
	 * Sets the EN2StartEnable
	 * @param enable
	 *            true to enable the EN2StartEnable operation
	 * @return true
	 */
	public boolean setEN2StartEnableOperation(boolean enable) {
		_en2StartEnableOperation = enable;
		return true;
	}

	/**
	 *
	 * @return true if EN2StartEnable operation is used
	 */
	public boolean isEN2StartEnableOperationEnabled() {
		return _en2StartEnableOperation;
	}

	  /* sets the EN3SafetyEnableOperation mode */
	public boolean setEN3SafetyEnableOperation(boolean enable) {
		_en3SafetyEnableOperation = enable;
		return true;
	}

	  /* returns true if EN3SafetyEnableOperation is used */
	public boolean isEN3SafetyEnableOperationEnabled() {
		return _en3SafetyEnableOperation;
	}

	/**
	 * Sets single stroke protection
	 *
	 * @param val
	 *            true to set single stroke protection, false will clear it.
	 * @return always true
	 */
	public boolean setSingleStrokeProtection(boolean val) {
		_singleStrokeProtection = val;
		return true;

	}

	// enables the option that belongs to the button of the connected input
	@Override
	public boolean addRLoConnectedBlock(VirtualConnection rLoCBlock, boolean flag) {
		// Wiring an RLO to an optional connector switches that option on; nothing here ever
		// switches it off. This always returns true, whatever the superclass returned.
		super.addRLoConnectedBlock(rLoCBlock, flag);
		byte tempBlockConnectorNum = rLoCBlock.getConnectorNumber();
		// The virtual block must be an RLoBlock, otherwise this cast throws ClassCastException.
		byte value = ((RLoBlock) rLoCBlock.getVirtualBlock()).getRLOType().getFlagValue();
		if (flag) {
			// High byte -48 with the RLO flag value as low byte; setByteInput also copies the pair
			// into the int input list.
			setByteInput(tempBlockConnectorNum, (byte) -48, value);
		}
		// Must be the same lookup as isInputAvailable, or a wired input could end up reported as
		// unavailable.
		List<PressButton> buttons = InputMap.get(_blockType);
		// we are using topology here, connector number is associated with the button/topological role
		if (buttons.get(tempBlockConnectorNum) == PressButton.RUNUP) {
			setRunUpCam(true);
			return true;
		} else if (buttons.get(tempBlockConnectorNum) == PressButton.EN2) {
			setEN2StartEnableOperation(true);
			return true;
		} else if (buttons.get(tempBlockConnectorNum) == PressButton.EN3) {
			setEN3SafetyEnableOperation(true);
			return true;
		} else if (buttons.get(tempBlockConnectorNum) == PressButton.SINGLESTROKE) {
			setSingleStrokeProtection(true);
			return true;
		}
		return true;
	}

	// optional inputs are only available when their option is enabled
	@Override
	public boolean isInputAvailable(byte connector) {
		// Connectors without an option (MODE, ON, EN1, RESET and others) are always available.
		// Optional ones follow their flag.
		List<PressButton> buttons = InputMap.get(_blockType);
		// we are using topology here, connector number is associated with the button/topological role
		if (buttons.get(connector) == PressButton.RUNUP) {
			return isRunUpCamEnabled();
		} else if (buttons.get(connector) == PressButton.EN2) {
			return isEN2StartEnableOperationEnabled();
		} else if (buttons.get(connector) == PressButton.EN3) {
			return isEN3SafetyEnableOperationEnabled();
		} else if (buttons.get(connector) == PressButton.SINGLESTROKE) {
			return isSingleStrokeProtectionEnabled();
		}
		return true;
	}

	@Override
	public boolean isOutputAvailable(byte inputConnector) {
		return true;
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace parent) {
		return new GenericPressBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] dim, byte[] pos) {
		return new GenericPressBlock(this);
	}

	public boolean isSingleStrokeProtectionEnabled() {
		return _singleStrokeProtection;
	}

	@Override
	public String getInternalBlockName() {
		return "GENERIC PRESS BLOCK" + " " + _blockType;
	}

	/**
	 * Always returns false because there are no normal input tags on this block.
	 * 
	 * @return <code>false</code> - always
	 */
	@Override
	public boolean isInputTagElement() {
		return false;
	}

	@Override
	public boolean isInputBlockElement() {
		return false;
	}

	/**
	 * Always returns true because this block is treated as a logic block.
	 * 
	 * @return always <code>true</code>
	 */
	@Override
	public boolean isLogicBlockElement() {
		return true;
	}

	@Override
	public boolean isOutputTagElement() {
		return false;
	}

	@Override
	public boolean isOutputBlockElement() {
		return false;
	}

	@Override
	public boolean isModuleWithStatus() {
		return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
	}

	/**
	 * Gets the numbers of missing connectors. This counts the inputs and outputs
	 * that are free on the GUI and available.
	 * 
	 * @return the number of virtual missing connectors on GUI scheme
	 */
	@Override
	public int getGUIMissingConnectorAmount() {
		// Counts only connectors that are both free and offered. For example, a setup block with
		// all 6 inputs free and single-stroke protection off counts 5 inputs, plus the free
		// outputs.
		int missingConnText = 0;
		int temp = 0;
		temp = getNumInputs();
		for (byte i = 0; i < temp; ++i) {
			if (isGUIInputFree(i) && isInputAvailable(i)) {
				++missingConnText;
			}
		}
		temp = getNumOutputs();
		for (byte i = 0; i < temp; ++i) {
			if (isGUIOutputFree(i) && isOutputAvailable(i)) {
				++missingConnText;
			}
		}
		return missingConnText;
	}

	//
	// Byte inputs / outputs
	//

	/**
	 * gets byteInput from input on block with ID connectorNumber.
	 *
	 * @param connectorNumber - the connector number
	 * @return Range as byte[] where byte[0] contains high and byte[1] contains low
	 */
	@Override
	public byte[] getByteInput(final byte connectorNumber) {
		// Out-of-range connectors return UNCONNECTED_BYTES instead of throwing.
		if (connectorNumber >= 0 && connectorNumber < getNumInputs()) {
			final Range2<Byte> range = _byteInputList.get(connectorNumber);
			return new byte[] { range._high, range._low };
		}
		return UNCONNECTED_BYTES;
	}


	@Override
	public boolean setByteInput(final byte connectorNumber, final byte high, final byte low) {
		if (connectorNumber >= 0 && connectorNumber < getNumInputs()) {
			final Range2<Byte> range = _byteInputList.get(connectorNumber);
			range._high = high;
			range._low = low;
			// Keeps the int input list in step with the byte list, so both describe the same
			// source.
			setIntInput(connectorNumber, high, low);
			return true;
		}
		return false;
	}

	@Override
	public List<byte[]> getByteInputs() {
		return _byteInputList.stream()
				.map(range -> new byte[]{range._high, range._low})
				.collect(Collectors.toList());
	}

	/**
	 * gets byteOutput from output on block with ID connectorNumber.
	 *
	 * @param connectorNumber - the connector number
	 * @return Range as byte[] where byte[0] contains high and byte[1] contains low
	 */
	@Override
	public byte[] getByteOutput(final byte connectorNumber) {
		if (connectorNumber >= 0 && connectorNumber < getNumOutputs()) {
			final Range2<Byte> range = _byteOutputList.get(connectorNumber);
			return new byte[] { range._high, range._low };
		}
		return UNCONNECTED_BYTES;
	}


	/**
	 * Sets byteOutputs to the specified values.
	 *
	 * @param connectorNumber - the connector number
	 * @param high            - the upper byte
	 * @param low             - the lower byte
	 * @return true, when parameters are valid and set
	 */
	@Override
	public boolean setByteOutput(final byte connectorNumber, final byte high, final byte low) {
		if (connectorNumber >= 0 && connectorNumber < getNumOutputs()) {
			final Range2<Byte> range = _byteOutputList.get(connectorNumber);
			range._high = high;
			range._low = low;
			setIntOutput(connectorNumber, high, low);
			return true;
		}
		return false;
	}

	@Override
	public List<byte[]> getByteOutputs() {
		return _byteOutputList.stream()
				.map(range -> new byte[]{range._high, range._low})
				.collect(Collectors.toList());
	}

	//
	// Int inputs / outputs
	//

	/**
	 * gets intInput from input on block with ID connectorNumber.
	 *
	 * @param connectorNumber - the connector number
	 * @return Range as int[] where int[0] contains source and int[1] contains
	 *         sourceConId
	 */
	@Override
	public int[] getIntInput(final byte connectorNumber) {
		if (connectorNumber >= 0 && connectorNumber < getNumInputs()) {
			final Range2<Integer> range = _intInputList.get(connectorNumber);
			// A null entry is treated the same as an unconnected input.
			if (range == null)
				return UNCONNECTED_INTS;
			return new int[] { range._high, range._low };
		}
		return UNCONNECTED_INTS;
	}



	/**
	 * sets the intInput with the specified values.
	 *
	 * @param connectorNumber - the connector number
	 * @param source          - source module
	 * @param sourceConId     - source's connector number
	 * @return true, when parameters are valid and set
	 */
	@Override
	public boolean setIntInput(final int connectorNumber, final int source, int sourceConId) {
		if (connectorNumber >= 0 && connectorNumber < getNumInputs()) {
			// Makes the connector id unsigned: -1 becomes 255 and -128 becomes 128. The source is
			// stored unchanged, so -48 stays -48.
			if (sourceConId < 0) {
				sourceConId += 256;
			}
			final Range2<Integer> range = _intInputList.get(connectorNumber);
			range._high = source;
			range._low = sourceConId;
			return true;
		}
		return false;
	}



	/**
	 * gets intOutput from output on block with ID connectorNumber.
	 *
	 * @param connectorNumber - the connector number
	 * @return Range as int[] where int[0] contains source and int[1] contains
	 *         sourceConId
	 */
	@Override
	public int[] getIntOutput(final byte connectorNumber) {
		if (connectorNumber >= 0 && connectorNumber < getNumOutputs()) {
			final Range2<Integer> range = _intOutputList.get(connectorNumber);
			if (range == null)
				return UNCONNECTED_INTS;
			return new int[] { range._high, range._low };
		}
		return UNCONNECTED_INTS;
	}



	/**
	 * sets the intOutput with the specified values.
	 *
	 * @param connectorNumber - the connector number
	 * @param source          - source module
	 * @param sourceConId     - source's connector number
	 * @return true, when parameters are valid and set
	 */
	@Override
	public boolean setIntOutput(final byte connectorNumber, final int source, int sourceConId) {
		if (connectorNumber >= 0 && connectorNumber < getNumOutputs()) {
			if (sourceConId < 0) {
				sourceConId += 256;
			}
			final Range2<Integer> range = _intOutputList.get(connectorNumber);
			range._high = source;
			range._low = sourceConId;
			return true;
		}
		return false;
	}

	@Override
	public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 sourceBlock) {
		// If reducing the inputs fails, the short-circuit leaves the outputs untouched.
		return reduceInputs(sourceBlock) && reduceOutputs(sourceBlock);

	}

	/*
	 * changes the number of inputs based on a source block.
	 *
	 * returns true if successful, false otherwise.
	 */
	@Override
	protected boolean reduceInputs(TableBlock2 sourceBlock) {
		// Copies the source block's inputs into this block. A source with no more inputs than this
		// block copies them by index and renumbers its connections. A larger source is compacted
		// instead.
		boolean isSuccessful = false;
		final int currentInputs = this.getNumInputs();
		// the case source block number of inputs less than or equal to this block
		// number of inputs
		// the inputs already exist so we only overwrite the bytes.
		final int newInputs = sourceBlock.getNumInputs();
		if (newInputs <= currentInputs) {
			for (byte i = 0; i < newInputs; i++) {
				final byte[] b = sourceBlock.getByteInput(i);
				setByteInput(i, b[0], b[1]);

				// transfer the connector number in the LCBBlock
				VirtualConnection dFCB = sourceBlock.findInputLCBByConnectorNumber(i);
				if (dFCB != null) {
					dFCB.setConnectorNumber(i);
				}

				// transfer the connector number in the rloCBlock
				VirtualConnection rloCBD = sourceBlock.findInputRLOCBByConnectorNumber(i);
				if (rloCBD != null) {
					rloCBD.setConnectorNumber(i);
				}

			}
			isSuccessful = true;

		} else if (newInputs > currentInputs) {

			// source block number of inputs more than this block number of inputs
			// the inputs already exist so we only overwrite the bytes.
			byte counter = 0;
			// Used source inputs (low byte non-zero) are packed to the front while free slots
			// remain, and their connections are renumbered. For example, with 3 current inputs
			// and source low bytes [0, 7, 9, 4, 2], indexes 1, 2 and 3 go to slots 0, 1 and 2 and
			// index 4 is dropped.
			for (byte i = 0; i < newInputs; i++) {
				final byte[] b = sourceBlock.getByteInput(i);
				boolean isThereInput = false;
				if (b[1] != 0) {
					// if there is an input, overwrite the input and increase the counter
					if (counter < currentInputs) {
						isThereInput = true;
						setByteInput(counter, b[0], b[1]);
						VirtualConnection dFCB = sourceBlock.findInputLCBByConnectorNumber(i);
						if (dFCB != null) {
							dFCB.setConnectorNumber(counter);
						}
						VirtualConnection rloCBD = sourceBlock.findInputRLOCBByConnectorNumber(i);
						if (rloCBD != null) {
							rloCBD.setConnectorNumber(counter);
						}
					}
				}
				if (isThereInput) {
					counter++;
				}

				isSuccessful = true;

			}

		}
		return isSuccessful;

	}

	@Override
	public boolean canMigrate(BaseModuleType targetModuleType) {

		// Press blocks never migrate to another module type.
		return false;
	}

	@Override
	public FunctionBlock createMPNOZBlock(final boolean useOETS) {
		final PressOperatingMode emfPressBlock = PnozFactory.INSTANCE.createPressOperatingMode();
		// Gives null for a block type outside the three press types.
		emfPressBlock.setOperatingMode(emfOperatingModeMap.get(_blockType));
		emfPressBlock.setEN2Enabled(isEN2StartEnableOperationEnabled());
		emfPressBlock.setRunUpCam(isRunUpCamEnabled());
		emfPressBlock.setSingleStrokeProtection(isSingleStrokeProtectionEnabled());
		emfPressBlock.setEN3Enabled(isEN3SafetyEnableOperationEnabled());
		return setEMFBlockWithMultiBlockData(emfPressBlock, useOETS);
	}

	@Override
	public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(final FunctionBlock emfBlock,
			final boolean copyNodeIds) {

		// The superclass copies the shared block data first, then the press options read from the
		// EMF block set the flags.
		super.setAMPNOZTableBlockWithEMFBlockData(emfBlock, copyNodeIds);
		// Any FunctionBlock that is not a PressOperatingMode throws ClassCastException here.
		final PressOperatingMode emfPressBlock = (PressOperatingMode) emfBlock;
		setEN2StartEnableOperation(emfPressBlock.isEN2Enabled());
		setRunUpCam(emfPressBlock.isRunUpCam());
		setEN3SafetyEnableOperation(emfPressBlock.isEN3Enabled());
		setSingleStrokeProtection(emfPressBlock.isSingleStrokeProtection());
		return this;
	}

	@Override
	public MacroVersion getMacroVersionSupported() {
		return MacroVersion.MACRO_VERSION_ONE;
	}



	protected void setPasteRule() {
		setPasteRule(new PressOperatingModePasteChecker(this));
	}

	@Override
	public int getTimerValue() {
		// Targets that support mB1 or device programs always get TIMER_OFF. Otherwise setup mode
		// is off and single-stroke and automatic are on.
		if (getBlockManager().getTableManager().supportsmB1OrDevicePrograms()) {
			return TIMER_OFF;
		} else {

			if (getBlockType() == SafetyBlockType.PRESS_BLOCK_SETUP_MODE) {
				return TIMER_OFF;

			} else if (getBlockType() == SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE
					|| getBlockType() == SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE) {
				return TIMER_ON;
			} else {
				// Any other block type fails only when assertions are enabled; otherwise it falls
				// back to TIMER_OFF.
				assert false;
				return TIMER_OFF;
			}
		}

	}

	@Override
	public int getStatusValue() {
		// Both branches return 1 for every press type.
		if (getBlockManager().getTableManager().supportsmB1OrDevicePrograms()) {
			assert(getBlockType() == SafetyBlockType.PRESS_BLOCK_SETUP_MODE ||
					getBlockType() == SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE ||
					getBlockType() == SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE);
			return 1;
		} else {
			assert(getBlockType() == SafetyBlockType.PRESS_BLOCK_SETUP_MODE ||
					getBlockType() == SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE ||
					getBlockType() == SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE);
			return 1;
		}
	}

	@Override
	public PressOperatingBlock getBlockForBSGenerator() {
		CamBlockGenerator generator = new CamBlockGenerator();
		try {
			// Returns null when generation fails, so callers must handle a missing block.
			return generator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			LOG.error("Unable to create " + getClass() + " block for bytestream", e);
			return null;
		}
	}
	
	  private final static int TIMER_OFF = 0;
	  private final static int TIMER_ON = 1;

	  private static final Logger LOG = LoggerFactory.getLogger(GenericPressBlock.class);
	  private static final long serialVersionUID = 7050707180464512359L;

	  /**
	   * Used only by PressBlockBuilder.build(). The copy constructor and the option setters never
	   * run it, so they can produce combinations it would reject.
	   */
	  static BlockValidator<GenericPressBlock> VALIDATOR = new PressBlockValidator();
	  private boolean _runUpCamOperation;

	  private boolean _en2StartEnableOperation;

	  private boolean _singleStrokeProtection;

	  private boolean _en3SafetyEnableOperation;
  
}
