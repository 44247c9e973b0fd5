/*
 * Holds the acceleration settings of a device-program monitoring block tied to one axis, together
 * with a map from RangeMonitoringParameter to level-3 fix value ids. Range and rounding checks
 * look up the axis's DeviceProgramMotionMonitoringBlock through the block manager and are skipped
 * for temporary blocks or when no such block exists. Copy and paste run in two steps: getCopyData
 * puts a clone of the settings on the clipboard, and prepareToPaste later restores them and clears
 * the level-3 ids. The copy constructor and clone() both copy the settings and the id map, so a
 * copy never shares them with its source.
 */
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
import com.dravera.ie.mpnoz.monitoring.DpSarMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.l3store.ConfigBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.checks.MotionMonitoringSarmPaste;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.middleware.config.AccelerationData;
import com.dravera.ie.mpnoz.middleware.config.AccelerationSettings;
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

import org.hamcrest.Matchers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SafeAccelerationRangeMonitoringBlock extends AbstractMotionMonitoringBlock
    implements RoundingProblemSource, DpTypedBlock, ResetInputAware, DataValidatable {

	private static final long serialVersionUID = -716385358249052877L;

	private final static Logger LOGGER = LoggerFactory.getLogger(SafeAccelerationRangeMonitoringBlock.class);

	/**
	 * Public, static and not final; getInternalBlockName returns whatever value it holds at call
	 * time.
	 */
	public static String ERROR_DISPLAY_BLOCK_NAME = "SAFE_ACCELERATION_RANGE_MONITORING_BLOCK";

	// data

	private AccelerationSettings _blockData;

	/**
	 * Enforced in canAddBlock and also handed to the paste processing in prepareToPaste.
	 */
	private final static int MAX_INSTANCES_PER_AXIS = 4;

	/**
	 * Created lazily by getUserDefinedUnit; the range and rounding checks use the unit of the
	 * axis's monitoring block instead.
	 */
	private ConversionSettings _userDefinedUnit;
	/**
	 * Values are the level-3 ids that cleanUpL3Data unregisters; getL3Id returns 0 for a parameter
	 * with no entry.
	 */
	private Map<RangeMonitoringParameter, Integer> _l3ConfigMap = new HashMap<>();

	/**
	 * This is internal block validator. It doesn't validate anything.
	 */
	static BlockValidator<SafeAccelerationRangeMonitoringBlock> VALIDATOR = new RangeBlockValidator();

	/**
	 * setDefaultConfiguration runs after setDefaultIOData and gives the block fresh
	 * AccelerationData, and blocks built this way always get DP type SAR_M.
	 */
	SafeAccelerationRangeMonitoringBlock(DpsarElementBuilder builder) {
		_blockType = builder._blockType;
		_xPos = builder._x;
		_yPos = builder._y;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_axisType = builder._axisType;
		setBlockManager(builder._blockManager);
		setDefaultIOData();
		setDefaultConfiguration();
		setPasteRule(new MotionMonitoringSarmPaste(this));
		setDPType(ProgramBlockType.SAR_M);

	}

	/**
	 * Static entry point for the builder that the package-private constructor consumes.
	 */
	public static DpsarElementBuilder newBuilder(SafetyBlockType blockType, int x, int y, byte axisType) {
		return new DpsarElementBuilder(blockType, x, y, axisType);
	}

	/**
	 * Ignores the workspace and delegates to the copy constructor.
	 */
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace tableMessager) {
		return new SafeAccelerationRangeMonitoringBlock(this);
	}

	/**
	 * The timestamp arrays are not used; the result is the same as getCloneOfBlock.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace tableMessager, byte[] programBlockTimeStampBytes, byte[] deviceProgramBlockTimeStampBytes) {
		return new SafeAccelerationRangeMonitoringBlock(this);
	}

	/**
	 * Copies identity, position, diagnostics and IO layout from the source, then duplicates the
	 * settings and the level-3 ids.
	 */
	@SuppressWarnings("unchecked")
	public SafeAccelerationRangeMonitoringBlock(SafeAccelerationRangeMonitoringBlock block) {
		_blockType = block._blockType;
		_xPos = block._xPos;
		_yPos = block._yPos;
		_axisType = block._axisType;
		this.setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());
		this.setLocationDescription(block.getLocationDescription());
		this.setLocationDescTranslationKey(block.getLocationDescTranslationKey());
		this.setBlockManager(block.getBlockManager());
		this.setDiagnosticModuleID(block.getDiagnosticModuleID());
		this.setDiagnosticInstanceIds(block.getDiagnosticInstanceIds());
		this._uniqueId = block._uniqueId;
		this._numInputs = block._numInputs;
		this._numOutputs = block._numOutputs;
		/*
		 * Each entry of the _byteInputList, _intInputList, _byteOutputList and
		 * _intOutputList is copied into a new list with the Range2 copy
		 * constructor.
		 */
		this._byteInputList = block._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		this._intInputList = block._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		this._byteOutputList = block._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		this._intOutputList = block._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		// Array copies keep later negation edits on either block from reaching the other.
		this.inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
		this.outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);
		try {
			// The cast requires the source's settings to be an AccelerationData, otherwise a
			// ClassCastException is thrown; clone failures are only logged, so the copy keeps no
			// cloned settings.
			this.setBlockData((AccelerationSettings) ((AccelerationData) block.getBlockData()).clone());
		} catch (CloneNotSupportedException e2) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e2.getMessage(), e2);		
		} catch (BlockException e2) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e2.getMessage(), e2);		
		}
		// Builds a new map from the source's entries, so later puts on either block stay separate.
		this.cloneL3Keys(block);
		this.setDPType(block.getDPType());
		// New paste rule bound to this block
		setPasteRule(new MotionMonitoringSarmPaste(this));
	}

	/**
	 * @return The block data
	 */
	public AccelerationSettings getBlockData() {
		return _blockData;
	}

	/**
	 * @param blockData
	 *            the block data to set
	 */
	public void setBlockData(AccelerationSettings blockData) throws BlockException {
		this._blockData = blockData;
	}

	public static int getMaxInstancesPerAxis() {
		return MAX_INSTANCES_PER_AXIS;
	}

	@Override
	public boolean hasInvalidData() {
		return hasInvalidRangeValues();
	}

	/**
	 * Reports a violation only when a monitoring block exists for the axis, this block is not
	 * temporary and speed conversion is off. The limit is the track AB maximum frequency times
	 * 1000, so a frequency of 50 gives 50000 and a VEdgeV2 of 50001 is invalid.
	 */
	private boolean hasInvalidRangeValues() {
		// get corresponding Monitoring block and check if we have invalid range values
		DeviceProgramMotionMonitoringBlock motionMonitoringBlock = getBlockManager().getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
		if (motionMonitoringBlock != null && ! isTempBlock()) {
			UnitConversion speedConversion = motionMonitoringBlock.getUserDefinedUnit().getSpeedUnitConversion();
			if (!speedConversion.isEnabled()) {
				int max = motionMonitoringBlock.getBlockData().getTrackABMaxFrequency() * 1000;
				if (getBlockData().getVEdgeV2() > max) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public String getProblemDescription() {
		// Joins two resource strings with a single space.
		return MPNOZResourceManager.instance().getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_SAR_MONITORING_ELEMENT") + " " //$NON-NLS-1$
				+ MPNOZResourceManager.instance().getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_BLOCK_HAS_RANGE_VIOLATION"); //$NON-NLS-1$
	}

	@Override
	public boolean hasRoundingProblem() {
		// Uses the conversion settings of the axis's monitoring block, not this block's own
		// _userDefinedUnit.
		DeviceProgramMotionMonitoringBlock motionMonitoringBlock = getBlockManager().getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
		if (motionMonitoringBlock != null && ! isTempBlock()) {
			return hasRoundingProblems(motionMonitoringBlock.getUserDefinedUnit());
		}
		return false;
	}

	@Override
	public boolean hasRoundingProblems(ConversionSettings settings) {
		UnitConversion conversion = settings.getSpeedUnitConversion();
		if (!conversion.isEnabled())
			return false;
		AccelerationSettings blockData = getBlockData();
		boolean result = hasInvalidConversion(conversion, blockData.getAcceleration());
		if (!result)
			result = hasInvalidConversion(conversion, blockData.getMinimumTriggerThreshold());
		if (!result)
				result = hasInvalidConversion(conversion, blockData.getVEdgeV2());
		if (!result)
				result = hasInvalidConversion(conversion, blockData.getTargetSpeed());
		return result;
	}

	/**
	 * Wraps the plain value in an attribute value carrying the conversion; it counts as a problem
	 * only when rounding is affected and the value cannot be set automatically.
	 */
	private boolean hasInvalidConversion(UnitConversion conversion, int plainVal) {
		ObservableAttributeValue<Integer> attributeValue = new ObservableAttributeValue<Integer>();
		attributeValue.setDefinedUnit(Integer.class, conversion);
		attributeValue.setPlainValue(Integer.valueOf(plainVal));
		return attributeValue.hasRoundingProblem() && !attributeValue.canBeAutomaticallySet();
	}

	@Override
	public String getRoundingProblemDescription() {
		return null;
	}

	/**
	 * Creates an empty ConversionSettings on first call and returns that same instance afterwards.
	 */
	public ConversionSettings getUserDefinedUnit() {
		if (_userDefinedUnit == null) {
			_userDefinedUnit = new ConversionSettings();
		}
		return _userDefinedUnit;
	}

	@Override
	protected void setDefaultConfiguration() {
		_blockData = new AccelerationData();
	}

	@Override
	public Object clone() {
		// super.clone() is followed by copying the level-3 map into a new map and cloning the
		// settings, so neither is shared with this block; a failed settings clone is only logged.
		SafeAccelerationRangeMonitoringBlock cloned = (SafeAccelerationRangeMonitoringBlock)super.clone();
		cloned.setL3ConfigMap(getL3ConfigMap().entrySet().stream().collect(
                Collectors.toMap(e -> e.getKey(), e -> e.getValue())));

		try {
			cloned.setBlockData((AccelerationSettings) ((AccelerationData) getBlockData()).clone());
		} catch (CloneNotSupportedException e2) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e2.getMessage(), e2);		
		} catch (BlockException e2) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e2.getMessage(), e2);		
		}

		return cloned;
	}

	@Override
	public boolean processCopyData(List<Object> clipboardData, boolean isPasting) {
		// for a temporary block, deactivate the PVIS and reset the diagnostic instances.
		if (this.isTempBlock()) {
			activatePVIS(false);
			this.setDiagnosticInstanceIds(new byte[]{0});
		}
		return true;
	}

	@Override
	public boolean isConnectedToAResetStandardInput() {
		// This block never reports a connection to a reset standard input.
		return false;
	}

	@Override
	public String getInternalBlockName() {
		return ERROR_DISPLAY_BLOCK_NAME;
	}

	@Override
	public boolean canAddBlock(BlockWorkspace tableMessager) throws BlockException
			 {

		if(! tableMessager.getTableManager().isDeviceProgram()) {
			LOGGER.warn("SARM Monitoring blocks are not allowed for user programs");
			throw new BlockException("Cannot add a Device Program SAR Monitoring block (" + this.getClass().getSimpleName() + ") to a user program");
		}

		final DeviceProgramMotionBlocks deviceProgramMotionBlocksTableMessager = (DeviceProgramMotionBlocks) tableMessager;
		// check if for a given axis we have already 4 instances
		if (deviceProgramMotionBlocksTableMessager.queryForDeviceProgramMotionBlocks(
				Matchers.allOf(BlockQuery.axisEquals(getAxisType()), BlockQuery.typeEquals(this.getDPType())))
				.size() >= MAX_INSTANCES_PER_AXIS) {
			LOGGER.debug("We already have {} instances of {} for axis={}", MAX_INSTANCES_PER_AXIS, this.getDPType(), getAxisType());
			throw new BlockException("We already have " + MAX_INSTANCES_PER_AXIS + " instances of " + this.getDPType() +
					" for axis=" + getAxisType());

		}
		return super.canAddBlock(tableMessager);

	}

	@Override
	public List<Object> getCopyData(TableBlock2 fromBlock) {
		// fromBlock is not used; the list holds one cloned settings object, or nothing if cloning
		// fails.
		final List<Object> copyData = new ArrayList<>();
		final AccelerationSettings data = getBlockData();
		try {
			copyData.add((AccelerationSettings) ((AccelerationData) data).clone());
		} catch (CloneNotSupportedException e) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);		
		}
		return copyData;
	}

	@Override
	public IPasteResult prepareToPaste(BlockPasteService pasteService, HardwareConfigManager targetHardwareConfig, int initialIALID) {
		// get the SARM blocks for each Axis
		List axisXBlocks = getBlockManager().getDeviceProgramSARMBlocksForAxis((byte) 1);
		List axisYBlocks = getBlockManager().getDeviceProgramSARMBlocksForAxis((byte) 2);
		IPasteResult result = processChildMotionBlockForPasteAction(pasteService, getAxisType(), getMaxInstancesPerAxis(), axisXBlocks, axisYBlocks, false, null);

		// If result is false operation could not terminate successfully. Hence return the
		// result.
		if (!result.getResult()) {
			return result;
		}

		// Retrieve the stored copy data of this block.
		AccelerationSettings data = (AccelerationSettings) getStoredCopyData().get(0);
		try {
			setBlockData(data);
		} catch (BlockException e) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);		
		}
		// Drops the level-3 ids the pasted block carried over, leaving it with none.
		resetL3Keys();
		return result;
	}

	@Override
	protected void cleanUpL3Data() {
		// Unregisters every id from the fail-safe level-3 fix value table; the map itself is not
		// cleared here.
		Level3FixValueAccess l3ConfigTableMgr = getBlockManager().getTableManager()
				.getFailSafeL3FixValueTableMgr();
		for (Integer l3Id : _l3ConfigMap.values()) {
			l3ConfigTableMgr.unRegisterLevel3FixValue(l3Id);
		}
	}

	@Override
	protected void cloneL3Keys(TableBlock2 tableBlock) {
		// The cast requires the source to be of this class; the result is a new map holding the
		// source's entries.
		_l3ConfigMap.clear();
		this._l3ConfigMap = ((SafeAccelerationRangeMonitoringBlock) tableBlock).getL3ConfigMap().entrySet().stream()
                .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));

	}

	public void putL3Id(RangeMonitoringParameter param, int l3Id) {
		_l3ConfigMap.put(param, l3Id);
	}

	public int getL3Id(RangeMonitoringParameter param) {
		// Absent parameters yield 0 instead of null, so unboxing never fails.
		return _l3ConfigMap.containsKey(param) ? _l3ConfigMap.get(param) : 0;
	}

	public Map<RangeMonitoringParameter, Integer> getL3ConfigMap() {
		// Returns the live map, so callers' changes affect this block.
		return this._l3ConfigMap;
	}

	public void setL3ConfigMap(Map<RangeMonitoringParameter, Integer> l3ConfigMap) {
		// Stores the reference as given, without copying it.
		this._l3ConfigMap = l3ConfigMap;
	}

	protected void resetL3Keys() {
		_l3ConfigMap.clear();
	}

	@Override
	public DpSarMonitoringBlock getBlockForBSGenerator() {
		// A BlockCreationException is logged and turned into a null return.
		final ConfigBlockGenerator<SafeAccelerationRangeMonitoringBlock, DpSarMonitoringBlock> generator = new ConfigBlockGenerator<>();
		try {
			return generator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			LOGGER.error("Unable to create " + getClass() + " block for bytestream", e);
			return null;
		}
	}

}
