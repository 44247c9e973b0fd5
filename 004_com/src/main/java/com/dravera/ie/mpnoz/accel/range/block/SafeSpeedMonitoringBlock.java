/*
 * Represents a safe speed monitoring block in a device program, holding up to four speed limits
 * plus tolerance settings in an ExtendedSpeedLimitSettings object. It checks those limits against
 * the motion monitoring block assigned to the same axis, for both range violations and unit
 * rounding problems. Settings reach the block through setBlockData, which runs
 * runConsistencyChecks first when asked to validate. Cloning, copy-data capture and paste all use
 * that path. A map from L3ConfigKey to integer ids is kept beside the settings: cloning copies it,
 * paste clears it, and cleanUpL3Data unregisters every id in it.
 */
package com.dravera.ie.mpnoz.accel.range.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockQuery;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DataValidatable;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.l3store.FlagOutputBlockGenerator;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.core.project.blocks.monitoring.speed.speedlimit.SpeedLimitSettings;
import com.dravera.ie.mpnoz.paste.checks.StandardHardwareModuleBlockPaste;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value.ObservableAttributeValue;
import com.dravera.ie.mpnoz.middleware.config.ExtendedSpeedLimitSettings;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitStatus;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.model.units.UnitConversion;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.hamcrest.Matchers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SafeSpeedMonitoringBlock extends AbstractMotionMonitoringBlock implements RoundingProblemSource,
		DpTypedBlock, ResetInputAware, DataValidatable, SpeedLimitStatus {

	/**
	 * getL3Id reads a missing key as 0. The map is replaced rather than shared by clone and
	 * cloneL3Keys.
	 */
	private Map<L3ConfigKey, Integer> _l3ConfigMap = new HashMap<L3ConfigKey, Integer>();

	/**
	 * Created on first call to getUserDefinedUnit, so it may stay null until then.
	 */
	private ConversionSettings _userDefinedUnit;

	public static final String ERROR_DISPLAY_BLOCK_NAME = "SAFE_SPEED_MONITORING_BLOCK";

	/**
	 * The builder constructor sets this to a fresh SpeedLimitSettings. isAutoReset and
	 * isSpeedLimit5To8Set check it for null; the output and activation readers dereference it
	 * directly.
	 */
	private ExtendedSpeedLimitSettings _blockData;
	/**
	 * The field is static, so every instance shares it; getStatusValue returns it unchanged.
	 */
	private static int statusValue = 4;

	public static SafeSpeedMonitoringBlockBuilder newBuilder(SafetyBlockType blockType, int x, int y,
			byte axisType) {
		return new SafeSpeedMonitoringBlockBuilder(blockType, x, y, axisType);
	}

	/**
	 * @param builder the {@link com.dravera.ie.mpnoz.engine.program.block.device.motion.monitoring.SafeSpeedMonitoringBlockBuilder}
	 */
	SafeSpeedMonitoringBlock(final SafeSpeedMonitoringBlockBuilder builder) {
		// Position, IO counts and axis are copied from the builder before setDefaultIOData runs.
		// The settings start as an empty SpeedLimitSettings and are not validated.
		_blockType = builder._blockType;
		_xPos = builder._x;
		_yPos = builder._y;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_axisType = builder._axisType;
		setBlockManager(builder._blockManager);
		setDefaultIOData();
		_blockData = new SpeedLimitSettings();
		setPasteRule(new StandardHardwareModuleBlockPaste(this));
		setDPType(ProgramBlockType.SSM);
	}

	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace blockWS_, final byte[] axis1_, final byte[] axis2_) {
		// The workspace and axis arrays are ignored; this simply delegates to the copy
		// constructor.
		return new SafeSpeedMonitoringBlock(this);
	}

	@Override
	public TableBlock2 getCloneOfBlock(final BlockWorkspace blockWorkspace) {
		return new SafeSpeedMonitoringBlock(this);
	}

	/**
	 * Produces an independent copy that keeps the source's _uniqueId. Range lists, negation
	 * arrays, settings and L3 ids are copied, not shared.
	 */
	public SafeSpeedMonitoringBlock(final SafeSpeedMonitoringBlock toClone) {
		_blockType = toClone._blockType;
		_xPos = toClone._xPos;
		_yPos = toClone._yPos;
		_axisType = toClone._axisType;
		setEquipmentIdAndTranslationKey(toClone.getEquipmentId(), toClone.getEquipmentIdTranslationKey());
		setLocationDescription(toClone.getLocationDescription());
		setLocationDescTranslationKey(toClone.getLocationDescTranslationKey());
		setBlockManager(toClone.getBlockManager());
		setDiagnosticModuleID(toClone.getDiagnosticModuleID());
		setDiagnosticInstanceIds(toClone.getDiagnosticInstanceIds());
		_uniqueId = toClone._uniqueId;
		_numInputs = toClone._numInputs;
		_numOutputs = toClone._numOutputs;
		// Each Range2 goes through its copy constructor, not a shared reference.
		_byteInputList = toClone._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = toClone._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = toClone._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = toClone._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		// Copying the negation arrays keeps later edits to either block from reaching the other.
		inputNegation = Arrays.copyOf(toClone.inputNegation, toClone.inputNegation.length);
		outputNegation = Arrays.copyOf(toClone.outputNegation, toClone.outputNegation.length);

		// The settings are cloned and validated. If validation throws, the error is logged and the
		// cloned settings are kept. If cloning throws, the error is only logged.
		ExtendedSpeedLimitSettings clonedData = null;
		try {
			// The cast requires the source settings to be a SpeedLimitSettings. If cloning throws,
			// _blockData stays null here because this constructor never assigns a default.
			clonedData = (ExtendedSpeedLimitSettings) ((SpeedLimitSettings) toClone.getBlockData()).clone();
			this.setBlockData(clonedData, true);
		} catch (CloneNotSupportedException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (BlockException blockExc) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), blockExc.getMessage(), blockExc);
			_blockData = clonedData;
		}

		// Gives this block its own L3 map with the same entries, so putL3Id on either block leaves
		// the other untouched.
		cloneL3Keys(toClone);
		this.setDPType(toClone.getDPType());

		// The paste rule is built around this new instance rather than reused from the source.
		setPasteRule(new StandardHardwareModuleBlockPaste(this));
	}

	public ConversionSettings getUserDefinedUnit() {
		if (_userDefinedUnit == null) {
			_userDefinedUnit = new ConversionSettings();
		}
		return _userDefinedUnit;
	}

	@Override
	protected void setDefaultConfiguration() {
	}

	@Override
	public int getNumInputs() {
		// With auto reset on, the reset input is not offered, so one input is subtracted; for
		// example, 3 inputs from super become 2.
		int numberOfInputs = super.getNumInputs();
		if (isAutoReset()) {
			numberOfInputs--;
		}
		return numberOfInputs;
	}

	/**
	 * Null settings count as auto reset off.
	 */
	private boolean isAutoReset() {
		boolean returnValue = false;
		ExtendedSpeedLimitSettings speedLimitSettings = getBlockData();
		if (speedLimitSettings != null) {
			returnValue = speedLimitSettings.isAutoReset();
		}
		return returnValue;
	}

	@Override
	public Object clone() {
		// super.clone is shallow, so the L3 map and the settings are replaced right after.
		// Otherwise the clone would share them with this block.
		final SafeSpeedMonitoringBlock clone = (SafeSpeedMonitoringBlock) super.clone();
		clone.setL3ConfigMap(getL3ConfigMap().entrySet().stream()
				.collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue())));

		// The clone gets its own settings object, also when validation fails. A clone failure is
		// only logged.
		ExtendedSpeedLimitSettings clonedData = null;
		try {
			clonedData = (ExtendedSpeedLimitSettings) ((SpeedLimitSettings) this.getBlockData()).clone();
			clone.setBlockData(clonedData, true);
		} catch (CloneNotSupportedException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (BlockException blockExc) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), blockExc.getMessage(), blockExc);
			clone._blockData = clonedData;
		}
		return clone;
	}

	@Override
	public List<Object> getCopyData(final TableBlock2 tableBlock) {
		// The TableBlock2 argument is not used. The list holds one cloned settings object, or
		// stays empty if cloning fails. prepareToPaste later reads element 0 of the stored copy
		// data.
		final List<Object> copyData = new ArrayList<Object>();
		ExtendedSpeedLimitSettings data = getBlockData();
		ExtendedSpeedLimitSettings clonedData = null;
		try {
			clonedData = (ExtendedSpeedLimitSettings) ((SpeedLimitSettings) data).clone();
			copyData.add(clonedData);
		} catch (CloneNotSupportedException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return copyData;
	}

	@Override
	public IPasteResult prepareToPaste(final BlockPasteService theWorkspace,
			final HardwareConfigManager hardwareMgr, final int incrementalPasteNumber) {
		// Collects the existing SSM blocks for axis values 1 and 2 so the paste check can count
		// instances on both.
		List trackABSSMList = getBlockManager()
				.getDeviceProgramSSMBlocksForAxis((byte) 1);
		List tracksZSSMList = getBlockManager()
				.getDeviceProgramSSMBlocksForAxis((byte) 2);

		// If the instance or axis check fails, the block returns before taking the pasted settings
		// or clearing its L3 ids.
		final IPasteResult pasteResult = processChildMotionBlockForPasteAction(theWorkspace, getAxisType(),
				getMaxInstances(), trackABSSMList, tracksZSSMList, false, null);

		if (!pasteResult.getResult()) {
			return pasteResult;
		}

		// Assumes the stored copy data has at least one element, as produced by getCopyData.
		final ExtendedSpeedLimitSettings pastedBlockData = (ExtendedSpeedLimitSettings) getStoredCopyData()
				.get(0);
		try {
			// If validation throws, setBlockData does not assign, so the block keeps its previous
			// settings and the error is only logged.
			setBlockData(pastedBlockData, true);
		} catch (BlockException blkExcp) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),

					blkExcp.getMessage(), blkExcp);
		}
		// After paste the block has no L3 ids, and getL3Id returns 0 for every key until putL3Id
		// is called.
		resetL3Keys();

		return pasteResult;
	}

	@Override
	public boolean processCopyData(List<Object> data, boolean pasted) {
		// Only temporary blocks are changed here: PVIS is deactivated and the diagnostic instance
		// ids become a single 0. The method always reports success.
		if (isTempBlock()) {
			activatePVIS(false);
			setDiagnosticInstanceIds(new byte[] { 0 });
		}
		return true;
	}

	@Override
	public String getInternalBlockName() {
		return ERROR_DISPLAY_BLOCK_NAME;
	}

	@Override
	public boolean hasRoundingProblem() {
		// Reports false when no motion monitoring block exists for the axis or this block is
		// temporary. Otherwise it checks against that parent's user-defined unit.
		DeviceProgramMotionMonitoringBlock parentBlock = getBlockManager()
				.getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
		boolean retVal = false;

		if (parentBlock != null) {
			if (!isTempBlock()) {
				retVal = hasRoundingProblems(parentBlock.getUserDefinedUnit());
			}
		}
		return retVal;
	}

	@Override
	public boolean hasRoundingProblems(final ConversionSettings dp2RawUnitConversion) {

		// With speed conversion disabled there is nothing to round. Otherwise active limits 1 to 4
		// are checked in order, and the first problem found stops the chain.
		UnitConversion speedConversion = dp2RawUnitConversion.getSpeedUnitConversion();
		if (!speedConversion.isEnabled()) {
			return false;
		}

		ExtendedSpeedLimitSettings blockData = getBlockData();
		boolean hasRoundingProblem = blockData.isSpeedLimit_1_Active()
				&& hasInvalidConversion(speedConversion, blockData.getSpeedLimit_1());

		if (!hasRoundingProblem) {
			hasRoundingProblem = blockData.isSpeedLimit_2_Active()
					&& hasInvalidConversion(speedConversion, blockData.getSpeedLimit_2());
		}
		if (!hasRoundingProblem) {
			hasRoundingProblem = blockData.isSpeedLimit_3_Active()
					&& hasInvalidConversion(speedConversion, blockData.getSpeedLimit_3());
		}
		if (!hasRoundingProblem) {
			hasRoundingProblem = blockData.isSpeedLimit_4_Active()
					&& hasInvalidConversion(speedConversion, blockData.getSpeedLimit_4());
		}

		return hasRoundingProblem;
	}

	/**
	 * A limit is flagged only when converting it rounds and the value cannot be adjusted
	 * automatically. A rounding that can be set automatically is accepted.
	 */
	private boolean hasInvalidConversion(final UnitConversion speedConversion, int speedLimit) {
		ObservableAttributeValue<Integer> value = new ObservableAttributeValue<>();
		value.setDefinedUnit(Integer.class, speedConversion);
		value.setPlainValue(new Integer(speedLimit));
		return value.hasRoundingProblem() && !value.canBeAutomaticallySet();
	}

	@Override
	public String getRoundingProblemDescription() {
		return ROUNDING_PROBLEM_MESSAGE;
	}

	/**
	 * With validate false, any settings are stored as given. With validate true, a failed check
	 * throws before the assignment, leaving _blockData unchanged.
	 */
	public void setBlockData(final ExtendedSpeedLimitSettings blockData, boolean validate)
			throws BlockException {
		if (validate) {
			runConsistencyChecks(blockData);
		}
		_blockData = blockData;
	}

	/**
	 * The axis check runs first, then limits 1 to 4, then the three tolerance values. The first
	 * failure decides the exception message.
	 */
	private void runConsistencyChecks(final ExtendedSpeedLimitSettings blockData) throws BlockException {
		if (!isAxisValid()) {
			throw new BlockException("There is no Motion Monitor assigned to this axis.");
		}

		if (blockData.isSpeedLimit_1_Active() && !isSpeedLimitInRange(blockData.getSpeedLimit_1())) {
			throw new BlockException("Speed Limit 1 is out of bounds.");
		}

		if (blockData.isSpeedLimit_2_Active() && !isSpeedLimitInRange(blockData.getSpeedLimit_2())) {
			throw new BlockException("Speed Limit 2 is out of bounds.");
		}

		if (blockData.isSpeedLimit_3_Active() && !isSpeedLimitInRange(blockData.getSpeedLimit_3())) {
			throw new BlockException("Speed Limit 3 is out of bounds.");
		}

		if (blockData.isSpeedLimit_4_Active() && !isSpeedLimitInRange(blockData.getSpeedLimit_4())) {
			throw new BlockException("Speed Limit 4 is out of bounds.");
		}

		if (blockData.isSpeedToleranceActive()
				&& !isTolerancePercentageInRange(blockData.getSpeedTolerancePercentage())) {
			throw new BlockException("Tolerance Percentage is out of bounds.");
		}

		if (blockData.isSpeedToleranceActive()
				&& !isToleranceTimeInRange(blockData.getSpeedToleranceTime()))
			throw new BlockException("Tolerance Time is out of bounds.");

		if (blockData.isSpeedToleranceActive()
				&& !isTolerancePeriodInRange(blockData.getSpeedTolerancePeriod())) {
			throw new BlockException("Tolerance Period is out of bounds.");
		}

	}

	private boolean isTolerancePercentageInRange(int speedTolerancePercentage) {
		// The range is inclusive: 0 and 25 pass, 26 fails.
		return speedTolerancePercentage >= 0 && speedTolerancePercentage <= 25;
	}

	private boolean isToleranceTimeInRange(int toleranceAlarmTime) {
		// The range is inclusive, from 0 to 500000.
		return toleranceAlarmTime >= 0 && toleranceAlarmTime <= 500000;
	}

	private boolean isTolerancePeriodInRange(int tolerancePeriod) {
		// The same inclusive 0 to 500000 bound as the tolerance time.
		return tolerancePeriod >= 0 && tolerancePeriod <= 500000;
	}

	private boolean isSpeedLimitInRange(int speedLimit) {
		// The range is inclusive, from 0 to 500000000. This is a coarse bound; hasInvalidData
		// applies a tighter axis-dependent limit.
		return speedLimit >= 0 && speedLimit <= 500000000;
	}

	@Override
	public boolean isSpeedLimit5To8Set() {
		if (_blockData == null) {
			return false;
		}

		return _blockData.isSpeedLimit5To8Set();
	}

	@Override
	public boolean[] getSpeedLimitActivationStatus() {
		// Index i holds the activation flag of speed limit i+1.
		boolean[] activationState = new boolean[4];
		activationState[0] = _blockData.isSpeedLimit_1_Active();
		activationState[1] = _blockData.isSpeedLimit_2_Active();
		activationState[2] = _blockData.isSpeedLimit_3_Active();
		activationState[3] = _blockData.isSpeedLimit_4_Active();
		return activationState;
	}

	@Override
	@SneakyThrows
	public boolean canAddBlock(final BlockWorkspace theTablePart) throws BlockException {
		// Rejects any table manager that is not a device program. @SneakyThrows lets the checked
		// BlockException pass through the signature unchanged.
		if (!theTablePart.getTableManager().isDeviceProgram()) {
			logger.warn("SSM Monitoring blocks are not allowed for user programs");
			throw new BlockException("Cannot add a Device Program SSM Monitoring block ("
					+ this.getClass().getSimpleName() + ") to a user program");
		}
		DeviceProgramMotionBlocks tmpWorkspace = (DeviceProgramMotionBlocks) theTablePart;

		// are there already 3 SSM blocks for the given axis on the workspace?
		List foundSSMBlocks = tmpWorkspace.queryForDeviceProgramMotionBlocks(
				Matchers.allOf(BlockQuery.axisEquals(Byte.valueOf(getAxisType())),
						BlockQuery.typeEquals(getDPType())));

		// Counts blocks with this axis and DP type. For example, 3 existing blocks throws because
		// 3 >= MAX_NUM_SSM_INSTANCES, while 2 passes on to the superclass check.
		if (foundSSMBlocks.size() >= getMaxInstances()) {
			logger.debug("We already have 3 instances of " + getDPType() + " for axis=" + getAxisType());
			throw new BlockException("We already have 3 instances of " + getDPType() + " for axis="
					+ getAxisType());
		}
		return super.canAddBlock(theTablePart);
	}

	@Override
	public boolean isInputFree(byte inputNumber) {
		// With auto reset on, every input reports as not free, whatever inputNumber is.
		if (getBlockData().isAutoReset()) {
			return false;
		}

		return super.isInputFree(inputNumber);
	}

	public static int getMaxInstances() {
		return MAX_NUM_SSM_INSTANCES;
	}

	@Override
	public boolean isOutputAvailable(byte output_number) {
		// Outputs 0 to 3 follow the activation of speed limits 1 to 4, and any other number is
		// unavailable. The superclass must also allow the output.
		if (!(super.isOutputAvailable(output_number))) {
			return false;
		}

		switch (output_number) {
		case 0:
			return _blockData.isSpeedLimit_1_Active();
		case 1:
			return _blockData.isSpeedLimit_2_Active();
		case 2:
			return _blockData.isSpeedLimit_3_Active();
		case 3:
			return _blockData.isSpeedLimit_4_Active();
		default:
			return false;
		}
	}

	@Override
	public boolean isOutputUsed(byte gui_output_number) {
		// The pairs (0,0) and (0,1) both mean unused. For example, (0,1) gives false and (1,0)
		// gives true. The returned array must have at least two elements.
		byte[] output = getByteOutput(gui_output_number);
		boolean hasNotUsedOutputNumber = (output[0] == 0 && output[1] == 0);
		boolean hasNoSignalSource = (output[0] == 0 && output[1] == 1);
		return !hasNotUsedOutputNumber && !hasNoSignalSource;
	}

	@Override
	public boolean isGUIOutputUsed(byte gui_output_number) {
		// Uses the same rule as isOutputUsed, applied to the int output pair.
		int[] out = getIntOutput(gui_output_number);
		boolean hasNotUsedOutputNumber = (out[0] == 0 && out[1] == 0);
		boolean hasNoSignalSourceNumber = (out[0] == 0 && out[1] == 1);
		return !hasNotUsedOutputNumber && !hasNoSignalSourceNumber;
	}

	@Override
	public boolean hasInvalidData() {
		// Runs only when a parent exists, this block is not temporary and speed conversion is
		// disabled; the enabled case is left to the rounding check. Otherwise it returns false.
		DeviceProgramMotionMonitoringBlock parentBlock = getBlockManager()
				.getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
		boolean hasInvalidData = false;

		if (parentBlock != null && !isTempBlock()) {
			final ConversionSettings userDefinedUnit = parentBlock.getUserDefinedUnit();

			final UnitConversion speedConversion = userDefinedUnit.getSpeedUnitConversion();

			if (speedConversion.isEnabled()) {
				return false;
			}

			// The upper bound is the parent's track AB maximum frequency times 1000. For example,
			// 50 gives 50000, so an active limit of 60000 is invalid, as is any active limit below
			// 10.
			int trackABMaxFrequencyTimes1000 = parentBlock.getBlockData().getTrackABMaxFrequency() * 1000;

			ExtendedSpeedLimitSettings blockData = getBlockData();
			// All four limits are passed in, whether active or not, to compute the largest
			// tolerance percentage they allow.
			Integer tolerancePercentage = AbstractMotionMonitoringBlock
					.calculateTolerancePercentage(
							Arrays.asList(new Long(blockData.getSpeedLimit_1()),
									new Long(blockData.getSpeedLimit_2()), new Long(blockData.getSpeedLimit_3()),
									new Long(blockData.getSpeedLimit_4())),
							Integer.valueOf(trackABMaxFrequencyTimes1000));

			boolean wrongTolerancePercentage = false;

			if (tolerancePercentage != null) {
				// The data is invalid when the configured percentage exceeds the computed one. For
				// example, a computed 10 with a configured 12 fails.
				wrongTolerancePercentage = tolerancePercentage.intValue() < blockData
						.getSpeedTolerancePercentage();
			} else {
				// tolerance is acceptable
				wrongTolerancePercentage = false;
			}

			hasInvalidData = wrongTolerancePercentage
					|| (blockData.isSpeedLimit_1_Active()
							&& (blockData.getSpeedLimit_1() < 10
									|| blockData.getSpeedLimit_1() > trackABMaxFrequencyTimes1000))
					|| (blockData.isSpeedLimit_2_Active()
							&& (blockData.getSpeedLimit_2() < 10
									|| blockData.getSpeedLimit_2() > trackABMaxFrequencyTimes1000))
					|| (blockData.isSpeedLimit_3_Active()
							&& (blockData.getSpeedLimit_3() < 10
									|| blockData.getSpeedLimit_3() > trackABMaxFrequencyTimes1000))
					|| (blockData.isSpeedLimit_4_Active()
							&& (blockData.getSpeedLimit_4() < 10
									|| blockData.getSpeedLimit_4() > trackABMaxFrequencyTimes1000));
		}

		return hasInvalidData;
	}

	@Override
	public String getProblemDescription() {
		// The element name and the range violation text are joined with one space.
		String message = MPNOZResourceManager.instance()
        		.getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_SAFE_SPEED_MONITORING_ELEMENT") + " ";
		message += MPNOZResourceManager.instance().getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_BLOCK_HAS_RANGE_VIOLATION");
		return message;
	}

	@Override
	public int getStatusValue() {
		return statusValue;
	}

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte input) {
        // Device program versions below 2 accept only safe connections on inputs; version 2 and
        // later also accept standard ones.
        int version = ((DeviceProgramTable) getBlockManager().getTableManager()).getDeviceProgramVersionInt();
        if (version < 2) {
            return ConnectionType2.SAFE_ONLY;

        } else {
            return ConnectionType2.SAFE_OR_STANDARD;
        }
    }

    @Override
    public boolean isConnectedToAStandardInput(byte number) {
        int version = ((DeviceProgramTable) getBlockManager().getTableManager()).getDeviceProgramVersionInt();
        if (version < 2) {
            // From version 2, whether the input is standard is decided only by the high byte of
            // the input pair.
            return super.isConnectedToAStandardInput(number);
        } else {
            byte[] byteInput = getByteInput(number);
            if (isStandardHighByte(byteInput[0])) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isConnectedToAResetStandardInput() {
        // The reset input is input 0.
        return isConnectedToAStandardInput((byte) 0);
    }

	@Override
	public ExtendedSpeedLimitSettings getBlockData() {
		return _blockData;
	}

	@Override
	protected void cleanUpL3Data() {

		// Each id held in the map is unregistered from the fail-safe L3 fix value table. The map
		// itself is not cleared here.
		Level3FixValueAccess fixValueAccess = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
		for (Integer value : _l3ConfigMap.values()) {
			fixValueAccess.unRegisterLevel3FixValue(value);
		}
	}

	@Override
	protected void cloneL3Keys(final TableBlock2 fromBlock) {
		// Empties the map object currently held, then replaces it with a copy of the source
		// block's entries. The cast requires fromBlock to be a SafeSpeedMonitoringBlock.
		_l3ConfigMap.clear();
		_l3ConfigMap = ((SafeSpeedMonitoringBlock) fromBlock).getL3ConfigMap().entrySet().stream()
				.collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue()));
	}

	public void putL3Id(L3ConfigKey key, int value) {
		// Putting a key that already exists overwrites its previous id.
		_l3ConfigMap.put(key, value);
	}

	public int getL3Id(L3ConfigKey key) {
		// A key that is absent yields 0 rather than null.
		if (_l3ConfigMap.containsKey(key)) {
			return _l3ConfigMap.get(key);
		}
		return 0;
	}

	public Map<L3ConfigKey, Integer> getL3ConfigMap() {
		// Returns the live map, so changes through it affect this block.
		return _l3ConfigMap;
	}

	/**
	 * @param configMap
	 *            the configMap to set
	 */
	public void setL3ConfigMap(Map<L3ConfigKey, Integer> configMap) {
		// Stores the given map by reference without copying it.
		_l3ConfigMap = configMap;
	}

	protected void resetL3Keys() {
		_l3ConfigMap.clear();
	}

	@Override
	public com.dravera.ie.mpnoz.monitoring.SafeSpeedMonitoringBlock getBlockForBSGenerator() {

		// Builds the bytestream form of this block. On BlockCreationException it logs the error
		// and returns null, so callers must handle null.
		FlagOutputBlockGenerator<SafeSpeedMonitoringBlock, com.dravera.ie.mpnoz.monitoring.SafeSpeedMonitoringBlock> generator = new FlagOutputBlockGenerator<>();
		try {
			return generator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			logger.error("Unable to create " + this.getClass() + " block for bytestream", e);
		}
		return null;
	}

	/**
	 * A single validator instance shared by all blocks of this type.
	 */
	static BlockValidator<SafeSpeedMonitoringBlock> validator = new SafeSpeedMonitoringBlockValidator();

	private static final long serialVersionUID = 1462124660948326051L;

	private static final Logger logger = LoggerFactory.getLogger(SafeSpeedMonitoringBlock.class);

	/**
	 * Read through getMaxInstances by the add and paste checks; the log messages in canAddBlock
	 * repeat this count as text.
	 */
	public static final int MAX_NUM_SSM_INSTANCES = 3;

}
