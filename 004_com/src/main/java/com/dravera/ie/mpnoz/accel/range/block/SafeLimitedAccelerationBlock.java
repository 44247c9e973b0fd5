package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value.ObservableAttributeValue;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockQuery;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DataValidatable;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.l3store.CounterBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.monitoring.DpSlaMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.paste.checks.MotionMonitoringSlamPaste;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorConfig;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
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

/**
 * Device program block for safe limited acceleration monitoring.
 */
public class SafeLimitedAccelerationBlock extends AbstractMotionMonitoringBlock
		implements RoundingProblemSource, DpTypedBlock, ResetInputAware, DataValidatable {
	/**
	 * Fixed stream version id; changing it breaks deserialization of blocks serialized with the
	 * current value.
	 */
	private static final long serialVersionUID = 7457500726441623419L;

	/**
	 * Returned by getInternalBlockName as this block's name in error displays.
	 */
	public static String ERROR_DISPLAY_BLOCK_NAME = "SAFE_LIMITED_ACCELERATION_MONITORING_BLOCK";

	/** Data associated to this block */
	private MotionMonitorConfig _blockData;

	/**
	 * canAddBlock rejects a new block once an axis already holds this many of the same DP type, so
	 * the fifth is refused.
	 */
	private static final int MAX_INSTANCES_PER_AXIS = 4;

	/** Logging */
	private static final Logger LOG = LoggerFactory.getLogger(SafeLimitedAccelerationBlock.class);

	/**
	 * Alle level3 Konfigurationswerte als Map. Der Key beschreibt den entsprechenden Konfigurationswert
	 */
	private Map<Level3ConfigKey, Integer> _l3ConfigMap = new HashMap<>();

	/** Stores Unit conversions for block data */
	private ConversionSettings _userDefinedUnit;

	/**
	 * Validation for this block type does nothing.
	 */
	static BlockValidator<SafeLimitedAccelerationBlock> VALIDATOR = new NoOpBlockValidator();


	/**
	 * Factory method for creating a Monitoring Block parameter bean
	 *
	 * @param b
	 *            block type
	 * @param x
	 *            block X position
	 * @param y
	 *            block Y position
	 * @param axis
	 *            axis number
	 * @return block parameter bean
	 */
	public static AccelerationBlockParams createParams(final SafetyBlockType b, final int x, final int y,
			final byte axis) {
		return new AccelerationBlockParams(b, x, y, axis);
	}

	/**
	 * Creates a new block from the given parameter bean.
	 *
	 * @param params
	 */
	SafeLimitedAccelerationBlock(final AccelerationBlockParams params) {
		_blockType = params._blockType;
		_xPos = params._x;
		_yPos = params._y;
		_numInputs = params._numInputs;
		_numOutputs = params._numOutputs;
		_axisType = params._axisType;
		setBlockManager(params._blockManager);

		// Runs before the paste rule is created, so MotionMonitoringSlamPaste receives a block
		// that already has IO data and default config.
		setDefaultIOData();
		setDefaultConfiguration();

		setPasteRule(new MotionMonitoringSlamPaste(this));

		// The DP type is also what canAddBlock counts per axis.
		setDPType(ProgramBlockType.SLA_M);
	}

	/**
	 * Overrides the abstract method to return a cloned instance of this block
	 *
	 * @param bw
	 *            the block workspace
	 * @return a cloned instance of this block
	 */
	@Override
	public TableBlock2 getCloneOfBlock(final BlockWorkspace bw) {
		return new SafeLimitedAccelerationBlock(this);
	}

	/**
	 * Returns a copy of this block.
	 *
	 * @param bw
	 *            the block workspace
	 *
	 * @return the cloned block
	 */
	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace bw, final byte[] positionRange, final byte[] sizeRange) {
		return new SafeLimitedAccelerationBlock(this);
	}

	/**
	 * Copy constructor, called by getCloneOfBlock. Copies the IO data, the
	 * block data and the level 3 keys of the given block.
	 *
	 * @param blockClone
	 */
	public SafeLimitedAccelerationBlock(final SafeLimitedAccelerationBlock blockClone) {
		_blockType = blockClone._blockType;
		_xPos = blockClone._xPos;
		_yPos = blockClone._yPos;
		_axisType = blockClone._axisType;

		// Device Code and Description
		setEquipmentIdAndTranslationKey(blockClone.getEquipmentId(), blockClone.getEquipmentIdTranslationKey());
		setLocationDescription(blockClone.getLocationDescription());
		setLocationDescTranslationKey(blockClone.getLocationDescTranslationKey());
		setBlockManager(blockClone.getBlockManager());
		setDiagnosticModuleID(blockClone.getDiagnosticModuleID());
		setDiagnosticInstanceIds(blockClone.getDiagnosticInstanceIds());
		// The copy keeps the same unique id as the source.
		_uniqueId = blockClone._uniqueId;

		_numInputs = blockClone._numInputs;
		_numOutputs = blockClone._numOutputs;
		// The range lists and negation arrays are deep-copied, so edits on the copy never reach
		// the source block.
		_byteInputList = blockClone._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = blockClone._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = blockClone._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = blockClone._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		inputNegation = Arrays.copyOf(blockClone.inputNegation, blockClone.inputNegation.length);
		outputNegation = Arrays.copyOf(blockClone.outputNegation, blockClone.outputNegation.length);

		// The copied config is set without validation, so the copy always gets its own config.
		try {
			MotionMonitorConfig monCfg = blockClone.getBlockData();
			this.setBlockData((MotionMonitorConfig) monCfg.clone(), false);
		} catch (CloneNotSupportedException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (BlockException ex) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		}
		// The copy starts with its own map of the source's level 3 ids.
		cloneL3Keys(blockClone);
		setDPType(blockClone.getDPType());
		setPasteRule(new MotionMonitoringSlamPaste(this));
	}

	/**
	 * @return the blockData
	 */
	public MotionMonitorConfig getBlockData() {
		return _blockData;
	}

	public void setBlockData(final MotionMonitorConfig blockData, final boolean withValidation) throws BlockException {
		if (withValidation) {
			// Only the axis is checked; the values inside the config are accepted as given.
			runConsistencyChecks(blockData);
		}
		_blockData = blockData;
	}

	private void runConsistencyChecks(final MotionMonitorConfig blockData) throws BlockException {
		// axis and block type are already fixed in this class - so only check
		// that the axis is valid
		if (!isAxisValid()) {
			throw new BlockException("There is no Motion Monitor assigned to this axis.");
		}

	}

	/**
	 * Checks if there are any range violations on the data in the block. Use
	 * rule `hasRoundingProblems` to check for proneness to rounding issues.
	 *
	 * @return true if there are any range violations on the data in the block.
	 */
	@Override
	public boolean hasInvalidData() {
		// Covers range limits only; rounding is reported separately through hasRoundingProblem.
		return hasInvalidRangeValues();
	}

	@Override
	public String getProblemDescription() {
		return MPNOZResourceManager.instance()
				.getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_SLA_MONITORING_ELEMENT") + " " +
				MPNOZResourceManager.instance().getResourceString(
						"GRP_DEVICE-PROG-MOTION-MONITORING_BLOCK_HAS_RANGE_VIOLATION");
	}

	@Override
	public boolean hasRoundingProblem() {
		// Uses the unit settings of the axis's motion monitoring block, not this block's
		// _userDefinedUnit. Temporary blocks and axes without such a block never report rounding
		// problems.
		DeviceProgramMotionMonitoringBlock blk = getBlockManager()
				.getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
		if (null != blk && !isTempBlock()) {
			ConversionSettings userDefCnvSettings = blk.getUserDefinedUnit();
			return hasRoundingProblems(userDefCnvSettings);
		}
		return false;
	}

	@Override
	public boolean hasRoundingProblems(ConversionSettings cnvSettings) {
		UnitConversion speedUnitConversion = cnvSettings.getSpeedUnitConversion();
		// Without speed unit conversion no value is converted, so nothing can round.
		if (!speedUnitConversion.isEnabled()) {
			return false;
		}
		MotionMonitorConfig monitorConf = getBlockData();

		// The four values are checked in order and checking stops at the first one with a problem.
		boolean hasInvalidConversion = hasInvalidConversion(speedUnitConversion, monitorConf.getAccelerationAbsoluteValue());
		if(!hasInvalidConversion) {
			hasInvalidConversion = hasInvalidConversion(speedUnitConversion, monitorConf.getMinimumTriggerThresholdPercentage());
		}
		if(!hasInvalidConversion)
			hasInvalidConversion = hasInvalidConversion(speedUnitConversion, monitorConf.getVEdge());
		if(!hasInvalidConversion)
			hasInvalidConversion = hasInvalidConversion(speedUnitConversion, monitorConf.getTargetSpeed());
		
		return hasInvalidConversion;
	}
	
	private boolean hasInvalidConversion(UnitConversion conversion, int value) {
		
		ObservableAttributeValue<Integer> monitorValue = new ObservableAttributeValue<Integer>();
		monitorValue.setDefinedUnit(Integer.class, conversion);
		monitorValue.setPlainValue(value);
		
		// A rounding problem counts only when the value cannot be corrected automatically.
		return monitorValue.hasRoundingProblem() && (true != monitorValue.canBeAutomaticallySet());
	}

	@Override
	public String getRoundingProblemDescription() {
		// No description text is supplied; callers receive null.
		return null;
	}

	public ConversionSettings getUserDefinedUnit() {
		// Created lazily so callers never get null.
		if(null == _userDefinedUnit)
			_userDefinedUnit = new ConversionSettings();
		return _userDefinedUnit;
	}

	@Override
	protected void setDefaultConfiguration() {
		_blockData = new MotionMonitorConfig();
	}

	@Override
	public String getInternalBlockName() {
		return ERROR_DISPLAY_BLOCK_NAME;
	}

	@Override
	public Object clone() {
		// super.clone copies fields shallowly; the level 3 map and the block data are replaced
		// below so the clone shares neither with this block.
		SafeLimitedAccelerationBlock clone = (SafeLimitedAccelerationBlock) super.clone();
		clone.setL3ConfigMap(getL3ConfigMap().entrySet().stream()
							.collect(Collectors.toMap(e->e.getKey(), e->e.getValue())));

		try {
			MotionMonitorConfig monCfg = getBlockData();
			// Set without validation, so the clone always holds its own copy of the config.
			clone.setBlockData((MotionMonitorConfig) monCfg.clone(), false);
		} catch (CloneNotSupportedException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (BlockException ex) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		}
		return clone;
	}

	/**
	 * Processes the copy data. For a temporary block PVIS is deactivated and
	 * the diagnostic instance ids are reset.
	 *
	 * @param copyData
	 *            List <Object> containing the copy data
	 * @param parameterChange
	 *            Indicates whether the data result from executing the
	 *            Change Parameter dialog
	 * @return always true
	 */

	@Override
	public boolean processCopyData(final List<Object> copyData, final boolean parameterChange) {
		if (isTempBlock()) {
			activatePVIS(false);
			// A temporary block gets a single zero instance id in place of the source's ids.
			setDiagnosticInstanceIds(new byte[] { 0 });
		}

		// Always true, whether or not the block is temporary.
		return true;
	}

	public static int getMaxInstancesPerAxis() {
		return MAX_INSTANCES_PER_AXIS;
	}

	@Override
	@SneakyThrows
	public boolean canAddBlock(final BlockWorkspace bw) throws BlockException {
		if (bw.getTableManager().isDeviceProgram() == false) {
			LOG.warn("SLAM Monitoring blocks are not allowed for user programs");
			throw new BlockException(
					"Cannot add a Device Program SLA Monitoring block (" + this.getClass().getSimpleName()
							+ ") to a user program");
		} else {
			// an additional check for 4 instances of same block type

			DeviceProgramMotionBlocks dpmb = (DeviceProgramMotionBlocks) bw;

			List<?> alreadyPresentBlocks = dpmb
					.queryForDeviceProgramMotionBlocks(Matchers.allOf(
							BlockQuery.axisEquals(Byte.valueOf(getAxisType())),
							BlockQuery.typeEquals(getDPType())));
			if (alreadyPresentBlocks.size() >= getMaxInstancesPerAxis()) {
				LOG.debug("We already have " + getMaxInstancesPerAxis() + " instances of " + getDPType() + " for axis="
						+ getAxisType());
				throw new BlockException("We already have " + getMaxInstancesPerAxis() + " instances of "
						+ getDPType() + " for axis=" + getAxisType());
			}
		}
		return super.canAddBlock(bw);
	}

	@Override
	public boolean isConnectedToAResetStandardInput() {
		return false;
	}

	@Override
	public List<Object> getCopyData(final TableBlock2 block) {
		// Holds exactly one cloned config, or nothing when cloning fails; prepareToPaste reads
		// element 0.
		final List<Object> data = new ArrayList<Object>();

		final MotionMonitorConfig blockData = getBlockData();
		MotionMonitorConfig tempBlockData = null;

		try {
			tempBlockData = (MotionMonitorConfig) blockData.clone();
			data.add(tempBlockData);
		} catch (CloneNotSupportedException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

		return data;
	}

	/**
	 * Prepares the block to perform a Paste Action. If the paste check
	 * succeeds, the stored copy data becomes the block data and the level 3
	 * keys are reset.
	 *
	 * @param pasteService
	 *            passed on to the paste check of the motion block
	 * @param hwcMgr
	 *            holding current system config data
	 * @param copyMode
	 *            Indicates whether we are in copy or paste mode
	 *
	 * @return the result of the paste check
	 */

	@Override
	public IPasteResult prepareToPaste(final BlockPasteService pasteService, final HardwareConfigManager hwcMgr,
			final int copyMode) {

		// The SLAM blocks of axes 1 and 2 are passed on so the paste check can apply the per-axis
		// limit.
		List axis1MonBlocks = getBlockManager()
				.getDeviceProgramSLAMBlocksForAxis((byte) 1);
		List axis2MonBlocks = getBlockManager()
				.getDeviceProgramSLAMBlocksForAxis((byte) 2);

		boolean generateWarningFlag = false;

		IPasteResult pasteResult = processChildMotionBlockForPasteAction(pasteService,
				this.getAxisType(), getMaxInstancesPerAxis(), axis1MonBlocks, axis2MonBlocks,
				generateWarningFlag, null);

		if (!pasteResult.getResult()) {
			return pasteResult;
		}

		// Requires stored copy data whose first element is the config; an empty list throws here.
		MotionMonitorConfig configData = (MotionMonitorConfig) this.getStoredCopyData().get(0);
		// Update Monitoring values to destination block
		try {
			this.setBlockData(configData, true);
		} catch (BlockException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		// The pasted block keeps no level 3 ids of the source; they are cleared, not unregistered.
		this.resetL3Keys();
		return pasteResult;
	}

	/**
	 * Checks whether the V edge value exceeds the maximum track A/B frequency
	 * (times 1000) of the axis' motion monitoring block while no speed unit
	 * conversion is enabled.
	 *
	 * @return a boolean indicating whether the range is invalid.
	 */
	private boolean hasInvalidRangeValues() {
		DeviceProgramMotionMonitoringBlock mmb = getBlockManager().getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
		if (null != mmb && !isTempBlock()) {
			boolean detectedSpeedUnitConversion = mmb.getUserDefinedUnit().getSpeedUnitConversion().isEnabled();
			if (!detectedSpeedUnitConversion) {
				// Limit is the monitor's track A/B maximum frequency times 1000, e.g. 500 gives
				// 500000, so a V edge of 500001 is invalid. The product is an int and wraps for
				// frequencies above 2147483.
				int safeLimitedSpeedValuekmph = (mmb.getBlockData().getTrackABMaxFrequency()) * 1000;
				if (getBlockData().getVEdge() > safeLimitedSpeedValuekmph) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void cleanUpL3Data() {
		Level3FixValueAccess l3Access = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
		// Unregisters every stored id but leaves the map itself unchanged.
		_l3ConfigMap.values().forEach(e -> l3Access.unRegisterLevel3FixValue(e));
	}

	@Override
	protected void cloneL3Keys(TableBlock2 block) {
		// Clearing empties the previous map object, which any other holder of that map also sees.
		// Collectors.toMap throws on a null value.
		_l3ConfigMap.clear();
		_l3ConfigMap = ((SafeLimitedAccelerationBlock) block).getL3ConfigMap().entrySet().stream()
								.collect(Collectors.toMap(e->e.getKey(), e->e.getValue()));
	}

	public void putL3Id(Level3ConfigKey k, int id) {
		_l3ConfigMap.put(k, id);
	}

	public int getL3Id(Level3ConfigKey k) {
		if (_l3ConfigMap.containsKey(k)) {
			return _l3ConfigMap.get(k);
		} else {
			// An absent key yields 0.
			return 0;
		}
	}

	public Map<Level3ConfigKey, Integer> getL3ConfigMap() {
		// Returns the live map; changes affect this block.
		return _l3ConfigMap;
	}

	public void setL3ConfigMap(Map<Level3ConfigKey, Integer> l3ConfigMap) {
		// Stores the given map itself, not a copy.
		this._l3ConfigMap = l3ConfigMap;
	}

	protected void resetL3Keys() {
		_l3ConfigMap.clear();
	}

	/**
	 * Creates the block used for the bytestream generation.
	 *
	 * @return the generated block, or null if it could not be created
	 */
	@Override
	public DpSlaMonitoringBlock getBlockForBSGenerator() {
		CounterBlockGenerator generator = new CounterBlockGenerator<>();
		try {
			// generateBlockForBS may throw BlockCreationException without declaring it
			if (false) {
				throw (BlockCreationException) null;
			}
			return generator.generateBlockForBS(this);
		} catch (BlockCreationException ex) {
			LOG.error("Unable to create " + getClass() + " block for bytestream", ex);
			// Callers must handle null when generation fails.
			return null;
		}
	}

}
