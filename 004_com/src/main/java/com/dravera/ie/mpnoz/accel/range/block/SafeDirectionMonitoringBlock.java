/*
 * Represents a device-program block that monitors the safe direction of one axis. It keeps
 * direction settings (the two direction flags and a tolerance), a map from monitoring parameters
 * to level 3 fix value ids, and a unit conversion that is created on first use. Instances come
 * from the builder constructor, from the copy constructor or from clone(), and each copies the
 * settings and the level 3 map. canAddBlock limits where the block may be placed. Copy and paste
 * move a cloned settings object through getCopyData and prepareToPaste. The rounding check tests
 * the tolerance against the unit conversion of the axis's motion monitoring block.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value.ObservableAttributeValue;
import com.dravera.ie.mpnoz.j.a.a.b.l3store.ThresholdBlockGenerator;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.BlockQuery;
import com.dravera.ie.mpnoz.paste.checks.BasicHardwareModuleBlockPaste;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.monitoring.SdiMonitoringBlock;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.SdiDirectionSettings;
import com.dravera.ie.mpnoz.middleware.config.DirectionData;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.TrackLimits;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.model.units.UnitConversion;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SafeDirectionMonitoringBlock extends AbstractMotionMonitoringBlock implements RoundingProblemSource, DpTypedBlock, ResetInputAware {

	private static final long serialVersionUID = -8389455831613170512L;

	private static final Logger logger = LoggerFactory.getLogger(SafeDirectionMonitoringBlock.class);
			
	/**
	 * canAddBlock refuses a new block once the axis already holds this many blocks of the same DP
	 * type, so with 2 present a third is rejected.
	 */
	public static final int MAX_NUM_INSTANCES = 2;
	/**
	 * Created on first use by getUserDefinedUnit through resetUserDefinedUnit, and not carried
	 * over by the copy constructor.
	 */
	private ConversionSettings _userDefinedUnit;
	
	/**
	 * Replaced through setBlockData; getBlockData hides it whenever no block manager is set.
	 */
	private SdiDirectionSettings _blockData;
	/**
	 * Each value is a registered level 3 fix value id; cleanUpL3Data unregisters every id in this
	 * map, and a paste empties it.
	 */
	private Map<MonitoringParameter,Integer> _l3ConfigMap = new HashMap<MonitoringParameter, Integer>();

	/**
	 * Block name used for error messages.
	 */
	public static String ERROR_DISPLAY_BLOCK_NAME = "SAFE_DIRECTION_MONITORING_BLOCK";

	
	/**
	 * Value Object Builder
	 * 
	 */
	public static SdiElementBuilder create(SafetyBlockType left, int x, int y,byte axisType) {
		// The builder's fields are read back by the constructor below.
		return new SdiElementBuilder( left, x, y,
				axisType );
	}

	/**
	 * Private constructor ensures that Builder is used to create instances
	 * 
	 * @param builder
	 */
	SafeDirectionMonitoringBlock(SdiElementBuilder builder) {
		this._blockType = builder._blockType;
		this._xPos = builder._x;
		this._yPos = builder._y;
		this._numInputs = builder._numInputs;
		this._numOutputs = builder._numOutputs;
		this._axisType = builder._axisType;

		// The block manager is set before the defaults are applied, since getBlockData returns the
		// stored settings only while a manager is present.
		setBlockManager(builder._blockManager);

		setDefaultIOData();
		// Installs a fresh default DirectionData as the settings.
		setDefaultConfiguration();
		setPasteRule(new BasicHardwareModuleBlockPaste( this ));
		setDPType(ProgramBlockType.SDI_M);
	}


	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {
		// The workspace argument is not used; the copy constructor does all the copying.
		return new SafeDirectionMonitoringBlock(this);
	}
	
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace,
            final byte[] inputFunctionTypeMapping, final byte[] outputFunctionTypeMapping) {
		// The function type mappings are ignored, so the I/O lists are copied unchanged.
		return new SafeDirectionMonitoringBlock(this);
	}

	public SafeDirectionMonitoringBlock(SafeDirectionMonitoringBlock sourceBlock) {
		this._blockType = sourceBlock._blockType;
		this._xPos = sourceBlock._xPos;
		this._yPos = sourceBlock._yPos;
		this._axisType = sourceBlock._axisType;
		setEquipmentIdAndTranslationKey(sourceBlock.getEquipmentId(), sourceBlock.getEquipmentIdTranslationKey());
		setLocationDescription(sourceBlock.getLocationDescription());
		setLocationDescTranslationKey(sourceBlock.getLocationDescTranslationKey());
		setBlockManager(sourceBlock.getBlockManager());
		setDiagnosticModuleID(sourceBlock.getDiagnosticModuleID());
		setDiagnosticInstanceIds(sourceBlock.getDiagnosticInstanceIds());
		this._uniqueId = sourceBlock._uniqueId;
		this._numInputs = sourceBlock._numInputs;
		this._numOutputs = sourceBlock._numOutputs;

		// Builds new lists with a new Range2 for each entry, so adding or removing ranges on one
		// block leaves the other's lists alone.
		this._byteInputList = sourceBlock._byteInputList.stream().map(i -> new Range2<>(i))
				.collect(Collectors.toList());
		this._intInputList = sourceBlock._intInputList.stream().map(i -> new Range2<>(i))
				.collect(Collectors.toList());
		this._byteOutputList = sourceBlock._byteOutputList.stream().map(i -> new Range2<>(i))
				.collect(Collectors.toList());
		this._intOutputList = sourceBlock._intOutputList.stream().map(i -> new Range2<>(i))
				.collect(Collectors.toList());
		// Copies the negation arrays at the source's length.
		this.inputNegation = Arrays.copyOf(sourceBlock.inputNegation, sourceBlock.inputNegation.length);
		this.outputNegation = Arrays.copyOf(sourceBlock.outputNegation, sourceBlock.outputNegation.length);

		// The settings are cloned from the source block and set without consistency checks. A
		// failing clone is only logged.
		try {
			// If the source has no block manager, its getBlockData yields a fresh default, and
			// that default is what gets cloned here.
			SdiDirectionSettings newConfiguration = (SdiDirectionSettings) ((DirectionData) sourceBlock
					.getBlockData()).clone();
			// Passing false skips the axis, direction and tolerance checks, so the copy succeeds
			// even without a valid axis.
			setBlockData(newConfiguration, false);
		} catch (BlockException e1) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(), e1);
		} catch (CloneNotSupportedException e1) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(), e1);
		}
		
		// Replaces this block's empty map with a new map holding the source's parameter-to-id
		// entries.
		cloneL3Keys(sourceBlock);
		setDPType(sourceBlock.getDPType());
		setPasteRule(new BasicHardwareModuleBlockPaste( this ));
	}

	@Override
	public boolean hasRoundingProblem() {
		// The check is made only when the axis has a motion monitoring block and this block is not
		// a temp block; otherwise it reports no problem.
		DeviceProgramMotionMonitoringBlock monitoringBlock = getBlockManager().
				getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
		boolean temp_block = super.isTempBlock();
		
		if ( (monitoringBlock != null) && ( temp_block == false ) ) {
			return hasRoundingProblems( monitoringBlock.getUserDefinedUnit() );
		}
		
		return false;
	}
	
	@Override
	public boolean hasRoundingProblems( ConversionSettings regionMonitoringUserConfig ) {
		UnitConversion regionMonitorConversion = regionMonitoringUserConfig.getMechanicalUnitConversion();
		// A disabled mechanical conversion means values are not converted, so no rounding can
		// occur.
		if (!regionMonitorConversion.isEnabled()) {
			return false;
		}
		// Only the direction tolerance is examined.
		return hasInvalidConversion(regionMonitorConversion, this.getBlockData().getDirectionToleranceForSDI());
	}
	
	private boolean hasInvalidConversion(UnitConversion regionMonitorConversion, long value) {
		// Wraps the tolerance in an observable value that carries the conversion. A problem is
		// reported only if the value rounds and cannot be set automatically.
		ObservableAttributeValue<Long> speed = new ObservableAttributeValue<>();
		speed.setPlainValue(new Long(value));
		speed.setDefinedUnit(Long.class, regionMonitorConversion);
		return speed.hasRoundingProblem() && !speed.canBeAutomaticallySet();
	}
	

	@Override
	public String getRoundingProblemDescription() {
		return ROUNDING_PROBLEM_MESSAGE;
	}
	
	public ConversionSettings getUserDefinedUnit() {
		if (_userDefinedUnit == null) {
			resetUserDefinedUnit();
		}

		return _userDefinedUnit;
	}

	
	@Override
	protected void setDefaultConfiguration() {	
		_blockData = new DirectionData();
	}
	
	/**
	 * Without a block manager this returns a new default DirectionData, and changes made to it
	 * are not stored.
	 */
	public SdiDirectionSettings getBlockData() {
		if (blockManager == null) {
			return new DirectionData();
		}

		return _blockData;
	}
	
	public void setBlockData(final SdiDirectionSettings blockData, final boolean runConsistencyChecks) throws BlockException {

		// The assignment comes after the checks, so a thrown BlockException leaves the previous
		// settings in place.
		if (runConsistencyChecks) {
			runConsistencyChecks(blockData);
		}
		
		this._blockData = blockData;
	}
	
	private void runConsistencyChecks(SdiDirectionSettings blockData) throws BlockException
	{	
		// The checks run in this order and only the first failure is thrown: axis, then
		// directions, then tolerance.
		if (!isAxisValid()){
			throw new BlockException("There is no Motion Monitor assigned to this axis.");
		}
		else if(!isOnlyOneDirectionSetOnThisBlock(blockData)){
			throw new BlockException("Only ONE direction can be set.");
		}
		else if(!isToleranceInRange(blockData)){
			throw new BlockException("The Tolerance is out of range.");
		}
	}
	
	private boolean isOnlyOneDirectionSetOnThisBlock(SdiDirectionSettings blockData) {
		// Fails only when both flags are set; both set gives false, while one set or neither set
		// gives true.
		return !blockData.isNegativeDirectionEnabledForSDI() || !(blockData.isPositiveDirectionEnabledForSDI());
	}
	
	private boolean isToleranceInRange(SdiDirectionSettings blockData) {
		long value = blockData.getDirectionToleranceForSDI();
		long min = 0;
		long max = TrackLimits.POSITION_COUNTER_MAXIMUM;
		// The bounds are inclusive, so 0 and POSITION_COUNTER_MAXIMUM pass and any negative
		// tolerance fails.
		return value >= min && value <= max;
	}
	
	@Override
	public Object clone() {
		final SafeDirectionMonitoringBlock clone = (SafeDirectionMonitoringBlock) super.clone();

		// Gives the clone its own map with the same entries, so putL3Id on one block does not
		// affect the other.
		clone.setL3ConfigMap(getL3ConfigMap().entrySet().stream().collect(
				Collectors.toMap( Entry::getKey, Entry::getValue )));

		try {
			final SdiDirectionSettings newConfiguration = (SdiDirectionSettings) ((DirectionData) getBlockData())
					.clone();
			try {
				// Consistency checks are skipped here, as in the copy constructor.
				clone.setBlockData(newConfiguration, false);
			} catch (BlockException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}

			// Only an EncoderConfiguration is cloned; any other configuration stays as
			// super.clone() left it.
			if (getUserDefinedUnitConfiguration() instanceof EncoderConfiguration) {
				clone.setUserDefinedUnitConfiguration(
						(EncoderConfiguration) this.getUserDefinedUnitConfiguration()
								.clone());
			}
		}

		catch (CloneNotSupportedException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

		return clone;
	}
	
	@Override
	public String getInternalBlockName() {
		return ERROR_DISPLAY_BLOCK_NAME;
	}
	
	public void resetUserDefinedUnit() {
		if (_userDefinedUnit == null) {
			_userDefinedUnit = new ConversionSettings();
		}
	}
	
	public static int getMaxNumInstances() {
		return MAX_NUM_INSTANCES;
	}
	
	@SneakyThrows
	@Override
	public boolean canAddBlock(BlockWorkspace programOrOlsDefinition) throws BlockException {
		// Checked first, so a user program is rejected before any axis query runs.
		if (!programOrOlsDefinition.getTableManager().isDeviceProgram()) {
			logger.warn("SDI Monitoring blocks are not allowed for user programs");
			throw new BlockException("Cannot add a Device Program SDI Monitoring block ("
					+ this.getClass().getSimpleName() + ") to a user program");
		}

		// Narrows the query to this axis; the type filters below work only within it.
		BlockQuery query = BlockQuery.of(((DeviceProgramMotionBlocks) programOrOlsDefinition)
				.queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(this.getAxisType())));

		// There can only be 2 Direction Blocks per axis,
		List<DpTypedBlock> directionBlocksForThisAxis = ImmutableList.copyOf(
				query.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(this.getDPType())));
		// For example, one existing block of this DP type on the axis lets the add continue, while
		// two throw.
		if (directionBlocksForThisAxis.size() >= MAX_NUM_INSTANCES) {
			logger.debug("We already have " + MAX_NUM_INSTANCES + " instances of " + this.getDPType() + " for axis="
					+ this.getAxisType());
			throw new BlockException("We already have " + MAX_NUM_INSTANCES + " instances of " + this.getDPType()
					+ " for axis=" + this.getAxisType());
		}

		// No direction blocks for initiator based motion monitor axis.
		List<DpTypedBlock> motionMonitorBlocks = ImmutableList.copyOf(query.queryForDeviceProgramMotionBlocks(
				BlockQuery.typeEquals(ProgramBlockType.MOTION_MONITOR)));
		for (DpTypedBlock abstractBlock : motionMonitorBlocks) {
			DeviceProgramMotionMonitoringBlock motionBlock = (DeviceProgramMotionMonitoringBlock) abstractBlock;
			// A single motion monitor with an initiator sensor type on this axis is enough to
			// refuse the block.
			if (SensorMonitorType.initiatorTypes.contains(motionBlock.getBlockData().getSensorType())) {
				logger.debug(this.getDPType() + " blocks with initiator sensor types are not allowed");
				throw new BlockException(
						this.getDPType() + " blocks with initiator sensor types are not allowed");
			}
		}
		
		// The base-class checks run only after every check here has passed.
		return super.canAddBlock(programOrOlsDefinition);
	}
	
	@Override
	public List<Object> getCopyData(TableBlock2 block)
    {
		// The list holds one cloned settings object, or nothing if cloning fails.
		List<Object> copyData = new ArrayList<Object>();
		
		SdiDirectionSettings sdiEncoderConfiguration = this.getBlockData();
		
		SdiDirectionSettings values = null;
		try {
			values = (SdiDirectionSettings) ((DirectionData) sdiEncoderConfiguration).clone();
			copyData.add(values);
		} catch (CloneNotSupportedException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}	
	    return copyData;
    }
	
	@SuppressWarnings("unchecked")
	@Override
	public IPasteResult prepareToPaste(final BlockPasteService pasteService, final HardwareConfigManager hardwareConfMgr,
            final int modulePosition) {

		boolean allowCrossPasting = true;
		// Expects the settings object that getCopyData stored at index 0.
		SdiDirectionSettings blockData = (SdiDirectionSettings) this.getStoredCopyData().get(0);

		// Both axes' SDI block lists are passed, and with cross pasting allowed the placement
		// logic can weigh either axis against the instance limit.
		List sdiMonitoringBlocksOnAxis1 = this.getBlockManager().getDeviceProgramSDIBlocksForAxis((byte)1);
		List sdiMonitoringBlocksOnAxis2 = this.getBlockManager().getDeviceProgramSDIBlocksForAxis((byte)2);

        IPasteResult pasteResult = processChildMotionBlockForPasteAction( pasteService, this.getAxisType(), getMaxNumInstances(),
        		sdiMonitoringBlocksOnAxis1, sdiMonitoringBlocksOnAxis2, allowCrossPasting, blockData );
        		
        // On failure the result is returned before any settings are applied.
        if ( !pasteResult.getResult() ){
        	return pasteResult;
        }
        
        try {
			// Unlike cloning, pasting runs the consistency checks; a failure is only logged, the
			// old settings stay, and the paste result is still returned.
			setBlockData(blockData, true);
		} catch (BlockException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
        // The pasted block starts without level 3 ids rather than reusing the source's.
        resetL3Keys();
		return pasteResult;
	}
	
	@Override
	public boolean processCopyData(List<Object> copyData, boolean allowCrossPasting) {

		// Only temp blocks are changed: PVIS is switched off and the diagnostic instance ids
		// become a single zero byte. The copy data is not read, and true is always returned.
		if (isTempBlock()) {
			activatePVIS(false);
			setDiagnosticInstanceIds(new byte[] { 0x00 });
		}
		return true;
	}
	
	@Override
	public boolean hasInvalidData() {
		return false;
	}
	
	@Override
	public String getProblemDescription() {
		return "";
	}
	
	@Override
	public boolean isConnectedToAResetStandardInput() {
		return false;
	}

	@Override
	/**
	 * Unregisters this block's level 3 fix values from the failsafe table.
	 */
	protected void cleanUpL3Data() {
		// Unregisters every id in the map from the failsafe table; the map itself is left filled.
		Level3FixValueAccess l3AccessObj = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
		for (Integer l3Id : _l3ConfigMap.values()) {
			l3AccessObj.unRegisterLevel3FixValue(l3Id);
		}
		
	}
	
	@Override
	protected void cloneL3Keys(TableBlock2 clone) {
		// The parameter is the source block, despite its name; its entries are copied into a new
		// map that replaces this one.
		this._l3ConfigMap.clear();
		this._l3ConfigMap = ((SafeDirectionMonitoringBlock)clone).getL3ConfigMap().entrySet().stream().
				collect(Collectors.toMap( Entry::getKey, Entry::getValue ));
	}

	public void putL3Id( MonitoringParameter parameter, int id ) {
		_l3ConfigMap.put(parameter, id);
	}
	
	public int getL3Id( MonitoringParameter parameter ) {
		
		if (_l3ConfigMap.containsKey(parameter)) {
			// A parameter with no entry yields 0.
			return _l3ConfigMap.get(parameter);
		}
		return 0;
	}
	
	public Map<MonitoringParameter, Integer> getL3ConfigMap() {
		return _l3ConfigMap;
	}
	
	public void setL3ConfigMap(Map<MonitoringParameter, Integer> newMap) {
		// Stores the given map itself without copying it.
		this._l3ConfigMap = newMap;
	}
	
	protected void resetL3Keys() {
		this._l3ConfigMap.clear();
	}
	
	
	@Override
	public SdiMonitoringBlock getBlockForBSGenerator() {
		SdiMonitoringBlock dpBlock = null;
		ThresholdBlockGenerator generator = new ThresholdBlockGenerator<SafeDirectionMonitoringBlock, SdiMonitoringBlock>();
		try {
			// On BlockCreationException the error is logged and null is returned.
			dpBlock = generator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			logger.error("Unable to create " +this.getClass() + " block for bytestream", e);
		}
		return dpBlock;
	}

	/**
	 * A single validator instance shared by all blocks of this class.
	 */
	static BlockValidator<SafeDirectionMonitoringBlock> validator = new SafeDirectionBlockValidator();

}
