/*
 * Models the device-program motion monitoring block for one axis. It holds the sensor
 * configuration, an optional user-defined unit and gearing configuration, and a map of level-3 fix
 * value IDs keyed by ConfigParameter. Blocks are built through create and a builder, or copied by
 * the copy constructor. Copy and paste run in stages: getCopyData packs clones of the sensor, unit
 * and gearing data into a three-slot list; prepareToPaste picks a free axis and installs the
 * sensor data; processCopyData applies the unit and gearing and copies wizard session data from
 * the paired axis. A permanent removal also removes the other motion blocks on the same axis.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.wizard.UnitWizardSessionProvider;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.wizard.WizardDataFileException;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DataValidatable;
import com.dravera.ie.mpnoz.blocks.DeviceProgram2;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.BlockQuery;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.l3store.FilterBlockGenerator;
import com.dravera.ie.mpnoz.blocks5.AxisType;
import com.dravera.ie.mpnoz.monitoring.AxisBlock;
import com.dravera.ie.mpnoz.monitoring.UserUnitAware;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.MotionMonitoringAdvancedPaste;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.middleware.UpdateAction;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;
import com.dravera.ie.mpnoz.middleware.config.GearingConfiguration;
import com.dravera.ie.mpnoz.middleware.config.GearingType;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorConfiguration;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorSettings;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.SensorTypeCode;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.pas.motion.unitwizard.model.model.WizardData;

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
 * The implemented interfaces tie in unit conversion through getUserDefinedUnit, a range check
 * through hasInvalidData and getProblemDescription, and a follow-up step through
 * executeUpdateAction.
 */
@SuppressWarnings("RedundantIfStatement")
public class DeviceProgramMotionMonitoringBlock
		extends AbstractMotionMonitoringBlock
		implements UserUnitAware, DataValidatable, UpdateAction {

	private static final long serialVersionUID = -3333173566538554878L;

	private static final int BLOCK_VERSION = 1;

	public static String ERROR_DISPLAY_BLOCK_NAME = "DEVICE_PROGRAM_MOTION_MONITORING_BLOCK";

    public final static byte TYPE_CODE = 0x6;

	private static final int DEFAULT_AXIS_FLAG = 1;

	// configuration of the sensors - will be determined from the selected sensor
	// type
	protected MotionSensorConfiguration _blockData;

	// Configuration of the user defined unit
	private EncoderConfiguration _userDefinedUnitData;

	// Gearing configuration
	private GearingConfiguration _gearingConfiguration;

	// L3-Configuration ID data
	private Map<ConfigParameter, Integer> _l3ConfigMap = new HashMap<>();

	// User defined unit data
	private ConversionSettings _userDefinedUnit;

	private static final Logger LOG = LoggerFactory.getLogger(DeviceProgramMotionMonitoringBlock.class);

	/**
	 * A single static validator shared by every instance of this block type.
	 */
	static BlockValidator<DeviceProgramMotionMonitoringBlock> BLOCK_FACTORY = new MotionMonitoringBlockValidator();

	/**
	 * Entry point to create a MM block with the builder
	 *
	 * @param blockType
	 *            the block type
	 * @param xPos
	 *            the x-position
	 * @param yPos
	 *            the y-position
	 * @param axisType
	 *            the axisType
	 * @return the builder
	 */
	public static MotionBlockBuilder create(SafetyBlockType blockType, int xPos, int yPos, byte axisType) {
		// Only returns the builder; the block itself is made when the builder calls the
		// package-private constructor below.
		return new MotionBlockBuilder(blockType, xPos, yPos, axisType);
	}

	/**
	 * Block constructor accepting a builder.
	 *
	 * @param builder
	 *            the builder
	 */
	DeviceProgramMotionMonitoringBlock(MotionBlockBuilder builder) {
		_blockType = builder._blockType;
		_xPos = builder._x;
		_yPos = builder._y;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_axisType = builder._axisType;
		// The block manager must be set before setDefaultConfiguration runs, because that method
		// reads the default sensor type through getBlockManager().getTableManager().
		setBlockManager(builder._blockManager);
		setDefaultIOData();
		setDefaultConfiguration();
		setPasteRule(new MotionMonitoringAdvancedPaste(this));
		setDPType(ProgramBlockType.MOTION_MONITOR);
	}

    @Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockWorkspace) {
		return new DeviceProgramMotionMonitoringBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] clientPrefs, byte[] optionalArgs) {
		return new DeviceProgramMotionMonitoringBlock(this);
	}

	public DeviceProgramMotionMonitoringBlock(DeviceProgramMotionMonitoringBlock that) {
		_blockType = that._blockType;
		_xPos = that._xPos;
		_yPos = that._yPos;
		_axisType = that._axisType;
		setEquipmentIdAndTranslationKey(that.getEquipmentId(), that.getEquipmentIdTranslationKey());
		setLocationDescription(that.getLocationDescription());
		setLocationDescTranslationKey(that.getLocationDescTranslationKey());
		setBlockManager(that.getBlockManager());
		setDiagnosticModuleID(that.getDiagnosticModuleID());
		setDiagnosticInstanceIds(that.getDiagnosticInstanceIds());
		_uniqueId = that._uniqueId;
		_numInputs = that._numInputs;
		_numOutputs = that._numOutputs;
		// Each Range2 is passed to its own constructor and collected into new lists, so the copy
		// and the source never share the list objects.
		_byteInputList = that._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = that._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = that._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = that._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		inputNegation = Arrays.copyOf(that.inputNegation, that.inputNegation.length);
		outputNegation = Arrays.copyOf(that.outputNegation, that.outputNegation.length);
		try {
			// The sensor data is cloned and set through setBlockData, so it passes validation
			// again; if cloning or validation fails the error is only logged and _blockData stays
			// null, since this constructor never calls setDefaultConfiguration.
			setBlockData((MotionSensorConfiguration) that.getBlockData().clone());
		} catch (CloneNotSupportedException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (BlockException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		cloneL3Keys(that);
		setDPType(that.getDPType());
		setPasteRule(new MotionMonitoringAdvancedPaste(this));
	}

	@Override
	public String getInternalBlockName() {
		return ERROR_DISPLAY_BLOCK_NAME;
	}

	@Override
	protected void cleanUpL3Data() {
		// Each stored L3 ID is unregistered from the fail-safe fix value table; the map itself is
		// left as it is.
		Level3FixValueAccess level3Access = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
		_l3ConfigMap.values().forEach(level3Access::unRegisterLevel3FixValue);
	}

	@Override
	protected void cloneL3Keys(TableBlock2 other) {
		_l3ConfigMap.clear();
		// Replaces the map with a new map built from the other block's entries, so the two blocks
		// do not share one map; the cast fails if other is not this block type.
		_l3ConfigMap = ((DeviceProgramMotionMonitoringBlock) other).getL3ConfigMap().entrySet().stream().collect(Collectors.toMap((entry) -> entry.getKey(), (entry) -> entry.getValue()));
	}

	public void putL3Id(ConfigParameter configParameter, int l3Id) {
		_l3ConfigMap.put(configParameter, l3Id);
	}

	public int getL3Id(ConfigParameter configParameter) {
		// Returns 0 for a parameter that has no stored ID.
		if (_l3ConfigMap.containsKey(configParameter)) {
			return _l3ConfigMap.get(configParameter);
		} else {
			return 0;
		}
	}

	public Map<ConfigParameter, Integer> getL3ConfigMap() {
		// Returns the live map, so changes made by callers write straight through to this block.
		return _l3ConfigMap;
	}

	public void setL3ConfigMap(Map<ConfigParameter, Integer> map) {
		// Stores the given map as is, without copying it.
		_l3ConfigMap = map;
	}

	protected void resetL3Keys() {
		_l3ConfigMap.clear();
	}

	public boolean areFilterTimesActive() {
		MotionSensorConfiguration data = getBlockData();

		// True as soon as any of the AB, S or Z tolerance times is nonzero; for example AB 0, S 0
		// and Z 5 gives true.
		return data.getABToleranceTime() != 0 || data.getSToleranceTime() != 0 || data.getZToleranceTime() != 0;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(final byte inIndex) {
		// Only input index 1 accepts a standard or safe connection; every other index, such as 0
		// or 2, accepts safe connections only.
		if (inIndex == 1) {
			return ConnectionType2.SAFE_OR_STANDARD;
		}
		return ConnectionType2.SAFE_ONLY;
	}

	public void setBlockData(MotionSensorSettings sensorSettings) throws BlockException {
		// A settings object that is not a MotionSensorConfiguration fails at this cast; because
		// validation runs before the assignment, a failed check leaves the old data in place.
		MotionSensorConfiguration newBlockData = (MotionSensorConfiguration) sensorSettings;
		
		runConsistencyChecks(newBlockData);
		_blockData = newBlockData;
	}
	
	public MotionSensorConfiguration getBlockData() {
		return _blockData;
	}

	public void resetUserDefinedUnit() {
		MotionSensorConfiguration sensorSettings = null;
		try {
			// Works on a clone so the gearing division below never changes the stored block data.
			sensorSettings = (MotionSensorConfiguration) getBlockData().clone();
		} catch (CloneNotSupportedException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

		EncoderConfiguration udunitConfig = getUserDefinedUnitConfiguration();

		if (_gearingConfiguration != null) {
			// Teeth gearing divides the AB increment by the load value and the Z increment by the
			// motor value; turns gearing swaps the two divisors. For example, an AB increment of
			// 1000 with teeth gearing and a load value of 4 gives 250.
			if (_gearingConfiguration.getGearingType() == GearingType.GEARING_TEETH_TYPE) {
				sensorSettings.setTrackABIncrement(
						sensorSettings.getTrackABIncrement() / _gearingConfiguration.getLoadValue());
				sensorSettings.setTrackZIncrement(
						sensorSettings.getTrackZIncrement() / _gearingConfiguration.getMotorValue());
			} else if (_gearingConfiguration.getGearingType() == GearingType.GEARING_TURNS_TYPE) {
				sensorSettings.setTrackABIncrement(
						sensorSettings.getTrackABIncrement() / _gearingConfiguration.getMotorValue());
				sensorSettings.setTrackZIncrement(
						sensorSettings.getTrackZIncrement() / _gearingConfiguration.getLoadValue());
			}
		}

		// Without a unit configuration, or when cloning failed, a default ConversionSettings is
		// used; otherwise it is built from the unit configuration, the geared AB increment and the
		// AB max frequency.
		if ((sensorSettings == null) || (udunitConfig == null)) {
			_userDefinedUnit = new ConversionSettings();
		} else {
			_userDefinedUnit = new ConversionSettings(udunitConfig, sensorSettings.getTrackABIncrement(),
					sensorSettings.getTrackABMaxFrequency());
		}
	}

	@Override
	public ConversionSettings getUserDefinedUnit() {
		// Built lazily and then cached, so a later change to gearing or unit data shows up here
		// only after resetUserDefinedUnit is called again.
		if (_userDefinedUnit == null) {
			resetUserDefinedUnit();
		}
		return _userDefinedUnit;
	}

	public byte[] getUserDefinedUnitsDataByteStreamForBlock() {
		byte[] userDefinedUnitsDataByteStreamForBlock;
		if (_userDefinedUnitData == null) {
			// Without a unit configuration an empty byte array is returned, so callers always get
			// a stream.
			userDefinedUnitsDataByteStreamForBlock = ByteStreamUtils.EMPTY_BYTES;
		} else {
			userDefinedUnitsDataByteStreamForBlock = _userDefinedUnitData.getConfigByteStream();
		}
		return userDefinedUnitsDataByteStreamForBlock;
	}

	@Override
	public void setUserDefinedUnitConfiguration(EncoderConfiguration config) {
		this._userDefinedUnitData = config;
	}

	@Override
	public EncoderConfiguration getUserDefinedUnitConfiguration() {
		return _userDefinedUnitData;
	}

	@Override
	public boolean remove(boolean removeTemp) {
		// The superclass removal runs first; child blocks go only on a permanent removal, and the
		// wizard data file only when the superclass reported success.
		boolean result = super.remove(removeTemp);

		if (!removeTemp) {
			removeAllChildBlocks();
		}
		
		if(result) {
			try {
				UnitWizardSessionProvider.getInstance().removeWizardDataFileForBlock(this);
			} catch (final WizardDataFileException e) {
				// A failure to remove the wizard file is logged and does not change the returned
				// result.
				LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}

		return result;
	}

	/**
	 * Removes all AbstractMotionMonitoringBlock in the BlockWorkspace that have the 
	 * same axis type as this DeviceProgramMotionMonitoringBlock.
	 */
	private void removeAllChildBlocks() {
		// Collects the motion blocks on this block's axis and removes each one permanently.
		List<AbstractMotionMonitoringBlock> existingXBlockList = ((DeviceProgram2)getBlockManager())
				.getDeviceProgramMotionBlocksByAxis(getAxisType(), false);

		for (AbstractMotionMonitoringBlock block : existingXBlockList) {
			block.remove(false);
		}
	}

	@Override
	public boolean update(int offset) {
	    // The block at the given offset must itself be a device-program motion monitoring block,
	    // otherwise the update is refused before the superclass update runs.
	    final TableBlock2 block = blockManager.getBlocks().get(offset);
	    if(!(block instanceof DeviceProgramMotionMonitoringBlock)) {
	        return false;
        }

		if(!super.update(offset)) {
			return false;
		}

		byte axisType = ((DeviceProgramMotionMonitoringBlock)block).getAxisType();
		// When the block at the offset is on another axis, every motion block on that other axis
		// is marked as temporary.
		if(axisType != getAxisType()) {
		    final List<AbstractMotionMonitoringBlock> blocks = getBlockManager().getDeviceProgramMotionBlocksByAxis(axisType, false);

		    blocks.forEach(motionBlock -> motionBlock.setTemp());
        }

		return true;
	}

	@Override
	public IPasteResult prepareToPaste(BlockPasteService ctx, HardwareConfigManager hardwareManager, int typeIndex) {
		final IPasteResult result;
        final HardwareModule2 hwModule = ((DeviceProgramTable) getBlockManager().getTableManager())
				.getAssociatedHWModule();

		// The stored list follows the layout of getCopyData: slot 0 holds the sensor data, slot 1
		// the unit configuration and slot 2 the gearing configuration.
		List<Object> copyData = getStoredCopyData();
		// Besides choosing the axis, this call rewrites the axis and hardware position of the unit
		// and gearing objects inside the copy list.
		result = checkForAvailableAxisForPasteAction(hardwareManager, hwModule, ctx, (EncoderConfiguration) copyData.get(1), (GearingConfiguration) copyData.get(2));
		if(result.getResult()) {
			try {
				// Sensor data is installed only when an axis was found; a validation failure is
				// logged and shown in an error dialog, and the L3 keys are cleared in either case.
				setBlockData((MotionSensorConfiguration) copyData.get(0));
			} catch (BlockException e) {
				LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				AppController.getInstance().openErrorDialog(e.getMessage());
			}
	        resetL3Keys();
		}

		return result;
	}

	@Override
	public List<Object> getCopyData(TableBlock2 source) {
		// The source argument is not used. When a clone fails, only the items added before the
		// failure remain; for example, a failing gearing clone leaves a list of two.
		List<Object> copyData = new ArrayList<>();
		MotionSensorConfiguration blockData = getBlockData();
		MotionSensorConfiguration blockDataClone = null;
		EncoderConfiguration udu = getUserDefinedUnitConfiguration();
		EncoderConfiguration uduClone = null;
		GearingConfiguration gearing = getGearingConfiguration();
		GearingConfiguration gearingClone = null;
		try {
			blockDataClone = (MotionSensorConfiguration) blockData.clone();
			copyData.add(blockDataClone);
			// A missing unit or gearing configuration keeps its slot as null, so the slot
			// positions stay fixed.
			uduClone = udu == null ? null : (EncoderConfiguration) udu.clone();
			copyData.add(uduClone);
			gearingClone = gearing == null ? null : (GearingConfiguration) gearing.clone();
			copyData.add(gearingClone);
		} catch (CloneNotSupportedException e) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

		return copyData;
	}

	@Override
	public boolean processCopyData(List<Object> copyData, boolean keepPreviousPasteBlocks) {
		// Unit and gearing data are applied only when the list has more than one entry.
		if(copyData.size() > 1){
			setUserDefinedUnitConfiguration((EncoderConfiguration) copyData.get(1));
			setGearingConfiguration((GearingConfiguration) copyData.get(2));
			String centralEquipmentId = ((DeviceProgramTable) getBlockManager().getTableManager()).getAssociatedHWModule().getEquipmentId();
			AxisType currentAxis = AxisType.fromByte(getAxisType());
			AxisType otherAxis = AxisType.AXIS_NO_AXIS;
			
			// X12 and X22 form a pair; for any other axis the session lookup uses AXIS_NO_AXIS.
			if (currentAxis == AxisType.AXIS_X12) {
				otherAxis = AxisType.AXIS_X22;
			} else if (currentAxis == AxisType.AXIS_X22){
				otherAxis = AxisType.AXIS_X12;
			}
			
			// The wizard session data stored for the paired axis of the same central module is
			// stored again under the current axis.
			final WizardData sessionData = UnitWizardSessionProvider.getInstance().getSessionData(centralEquipmentId,
					otherAxis);
			UnitWizardSessionProvider.getInstance().setSessionData(sessionData, centralEquipmentId, currentAxis);
		}
		// A temporary block gets its PVIS deactivated and its diagnostic instance IDs reset to a
		// single zero byte.
		if(isTempBlock()) {
			activatePVIS(false);
			setDiagnosticInstanceIds(new byte[] {0});
		}
		
		return true;
	}


	@Override
	protected void setDefaultConfiguration() {
		// Needs the block manager to be set, since the default sensor type comes from the hardware
		// module manager.
		_blockData = new MotionSensorConfiguration(
				getBlockManager().getTableManager().getHardwareModuleManager().getDefaultSensorTypeForThisHardware());
	}

	private IPasteResult checkForAvailableAxisForPasteAction(HardwareConfigManager hwConfigMgr, HardwareModule2 hwModule, BlockPasteService ctx, EncoderConfiguration encoderConfiguration, GearingConfiguration gearingConfiguration) {
		IPasteResult result = new PasteResult();
        boolean foundFreeAxis = false;
        byte axis = 0;

        final DeviceProgramMotionMonitoringBlock existingBlock = getBlockManager()
                .getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
        // The candidate axes come from the module's axis list, in list order.
        final List<Byte> axisList = ((AbstractMotionMonitoringModule) hwModule).getAxisList();

        // The block keeps its current axis when the module offers it and no device-program motion
        // monitoring block already sits on it.
        if (foundFreeAxis == false && existingBlock == null && axisList.contains(getAxisType())) {
            foundFreeAxis = true;
            axis = getAxisType();
        }

        if(!foundFreeAxis){
            // Otherwise the first axis in the list without such a block is taken; for example,
            // with axes [1, 2], a block already on 1 and a current axis of 1, the block moves to
            // axis 2.
            for (byte x : axisList) {
                final DeviceProgramMotionMonitoringBlock blockOnAxis = getBlockManager()
                        .getDeviceProgramMotionMonitoringBlockByAxis(x);

                if (blockOnAxis == null) {
                    axis = x;
                    foundFreeAxis = true;
                    break;
                }
            }
        }

        if(!foundFreeAxis){
			// When no axis is free, the result is false and the localized message is added both to
			// the paste service and to the result.
			final IPasteResult noAxisFreeToPaste = new PasteResult();
			noAxisFreeToPaste.setResult(false);
			noAxisFreeToPaste.setPositionalError(false);
			final String message = MPNOZResourceManager.instance()
					.getResourceString("GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_NO_AVAILABLE_AXIS_TO_PASTE");
            ctx.addMessage(message);
			noAxisFreeToPaste.setMessage(message);
            return noAxisFreeToPaste;
        }else{
        	// Apply to all the items in the copy data template!
        	setAxisType(axis);
        	// Both configuration objects are changed in place, so the pasted copy data now points
        	// at the chosen axis and at this module's relative position.
        	if (encoderConfiguration != null) {
        		encoderConfiguration.setAxis(axis);
        		encoderConfiguration.setHardwarePosition(hwModule.getRelativePosition());
        	}
        	if (gearingConfiguration != null) {
        		gearingConfiguration.setAxis(axis);
        		gearingConfiguration.setHardwarePosition(hwModule.getRelativePosition());
        	}
    		// A successful result carries this block as its only block, with the positional error
    		// flag set to true, where the failure result sets it to false.
    		result.setResult(true);
    		result.setPositionalError(true);
    		final List<TableBlock2> tempArray = new ArrayList<>();
    		tempArray.add(this);
    		result.setBlocks(tempArray);
        }
		
		return result;
	}

	@Override
	public Object clone() {
		DeviceProgramMotionMonitoringBlock cloned =(DeviceProgramMotionMonitoringBlock) super.clone();
		// The copy gets its own new L3 map instead of sharing this block's map.
		cloned.setL3ConfigMap(getL3ConfigMap().entrySet().stream().collect(Collectors.toMap((entry) -> entry.getKey(), (entry) -> entry.getValue())));
		try{
			MotionSensorConfiguration data = (MotionSensorConfiguration) getBlockData().clone();
			try {
				// The cloned sensor data goes through setBlockData, so it is validated again; a
				// validation failure is only logged.
				cloned.setBlockData(data);
			} catch (BlockException e) {
                LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
			// The instanceof check is false for null, so the unit configuration is cloned only
			// when one is set.
			if (getUserDefinedUnitConfiguration() instanceof EncoderConfiguration) {
                cloned.setUserDefinedUnitConfiguration((EncoderConfiguration) getUserDefinedUnitConfiguration().clone());
            }

		}catch(CloneNotSupportedException e){
            LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return cloned;
	}

	@Override
	@SneakyThrows
	public boolean canAddBlock(BlockWorkspace blockWorkspace) throws BlockException{
		// Motion monitoring blocks are accepted only in a device program; other tables get a
		// BlockException.
		if (!(blockWorkspace.getTableManager().isDeviceProgram())) {
			LOG.warn("Motion Monitoring blocks are not allowed for user programs");
			throw new BlockException("Cannot add a Device Program Motion Monitoring block ("
					+ getClass().getSimpleName() + ") to a user program");
	    }
		DeviceProgramMotionBlocks blockMgr = (DeviceProgramMotionBlocks) blockWorkspace;
		final HardwareModule2 hwModule = ((DeviceProgramTable) blockWorkspace.getTableManager())
				.getAssociatedHWModule();

		// Boxed to Byte so that List.contains compares against the Byte elements by value.
		Byte axisTypeIdentifier = getAxisType(); // this is the axis byte!
		List<Byte> axisList = ((AbstractMotionMonitoringModule) hwModule).getAxisList();

		if (!axisList.contains(axisTypeIdentifier)) {
			throw new BlockException(
					"The hardware does not have an available axis (" + getAxisType() + ") for that module.");
		}
		
		// is there already a block with the same DPType for this axis?
		if (blockMgr.queryForDeviceProgramMotionBlocks(Matchers.allOf(
				BlockQuery.axisEquals(getAxisType()),
				BlockQuery.typeEquals(getDPType()))).size() >= 1) {
			LOG.debug("We already have 1 instances of " + getDPType() + " for axis=" + getAxisType());
			throw new BlockException("We already have 1 instances of " + getDPType() + " for axis=" + getAxisType());
		}
		return super.canAddBlock(blockWorkspace);
	}
	
	private void runConsistencyChecks(MotionSensorConfiguration newBlockData) throws BlockException {
		// The only check is the configuration's own validation; a BlockException thrown there
		// reaches the caller of setBlockData before any data is replaced.
		newBlockData.validateConfigurationData();
	}

	@Override
	public boolean executeUpdateAction() {
		// When the AB track uses an initiator sensor, every SDI_M, SOS_M and SS2_M block on this
		// axis is collected and removed in one call, and that call's result is returned; otherwise
		// nothing changes and true is returned.
		if (getBlockData().getTrackABConfig().isInitiatorSensor()) {
			final List<TableBlock2> blocksToDelete = new ArrayList<>();
			List<AbstractMotionMonitoringBlock> blocks = blockManager.getDeviceProgramMotionBlocksByAxis(this.getAxisType(), false);
			for(AbstractMotionMonitoringBlock block : blocks) {
				if(block.getDPType().equals(ProgramBlockType.SDI_M) || 
						block.getDPType().equals(ProgramBlockType.SOS_M) ||
						block.getDPType().equals(ProgramBlockType.SS2_M)) {
					blocksToDelete.add(block);
				}
			}	
			return blockManager.removeBlocks(blocksToDelete, false, 0, true);
		} else {
			return true;
		}
	}

	/**
	 * Applies the same position remapping to the unit and gearing configurations, and writes a
	 * value back only when it changed.
	 */
	public void updateHardwarePositionForGearingAndUserDefinedUnit(int DpStartPos, int clearedFullRowPos, boolean goingDown) {
		byte hardwarePos;
		EncoderConfiguration udUnitInfo = getUserDefinedUnitConfiguration();
		GearingConfiguration gearingInfo = getGearingConfiguration();
		if (udUnitInfo != null) {
			hardwarePos = udUnitInfo.getHardwarePosition();
			byte tempHP = getLatestHardwarePosition(hardwarePos, DpStartPos, clearedFullRowPos, goingDown);
			if (tempHP != hardwarePos) {
				udUnitInfo.setHardwarePosition(tempHP);
			}
		}
		if (gearingInfo != null) {
			hardwarePos = gearingInfo.getHardwarePosition();
			byte tempHP = getLatestHardwarePosition(hardwarePos, DpStartPos, clearedFullRowPos, goingDown);
			if (tempHP != hardwarePos) {
				gearingInfo.setHardwarePosition(tempHP);
			}
		}
	}

	private byte getLatestHardwarePosition(byte origHP, int DpStartPos, int clearedFullRowPos, boolean goingDown) {
		// With start 2 and cleared row 5 going down, position 2 becomes 5, 3 becomes 2, 5 becomes
		// 4 and 6 stays. With start 5 and cleared row 2 going up, 5 becomes 2, 2 becomes 3 and 4
		// becomes 5. The third branch can only match when the cleared row is below the start.
		if (origHP == DpStartPos) {
			return (byte) clearedFullRowPos;
		} else if (goingDown && origHP > DpStartPos && origHP <= clearedFullRowPos) {
			return (byte) (origHP - 1);
		} else if (origHP < DpStartPos && origHP >= clearedFullRowPos) {
			return (byte) (origHP + 1);
		} else {
			return origHP;
		}
	}

	/**
	 * Shifts positions above the removed one down by one; for example, when 3 is removed, 4
	 * becomes 3 while 3 and 2 stay as they are.
	 */
	public void updateUDUHardwarePositionOnRemoval(byte removedHP) {
		byte hardwarePos;
		EncoderConfiguration udUnitInfo = getUserDefinedUnitConfiguration();
		GearingConfiguration gearingInfo = getGearingConfiguration();
		if (udUnitInfo != null) {
			hardwarePos = udUnitInfo.getHardwarePosition();
			if (hardwarePos > removedHP) {
				udUnitInfo.setHardwarePosition((byte) (hardwarePos - 1));
			}
		}
		if (gearingInfo != null) {
			hardwarePos = gearingInfo.getHardwarePosition();
			if (hardwarePos > removedHP) {
				gearingInfo.setHardwarePosition((byte) (hardwarePos - 1));
			}
		}
	}

	public byte[] getGearingDataByteStreamForBlock() {
		byte[] gearingConfigArray;
		// Without a gearing configuration an empty byte array is returned.
		if (_gearingConfiguration == null) {
			gearingConfigArray = ByteStreamUtils.EMPTY_BYTES;
		} else {
			gearingConfigArray = _gearingConfiguration.getConfigByteStream();
		}
		return gearingConfigArray;
	}

	@Override
	public GearingConfiguration getGearingConfiguration() {
		return this._gearingConfiguration;
	}

	@Override
	public void setGearingConfiguration(GearingConfiguration config) {
		this._gearingConfiguration = config;
	}

	@Override
	public boolean hasInvalidData() {
		// A Z-track max frequency above 25000 is reported as invalid; exactly 25000 still passes.
		return this.getBlockData().getTrackZMaxFrequency() > 25000;
	}

	@Override
	public String getProblemDescription() {
		// Puts the block's physical name in front of a localized range-violation text.
		return getPhysicalBlockName() + " "
				+ MPNOZResourceManager.instance().getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_BLOCK_HAS_RANGE_VIOLATION");
	}

	public boolean usesRD_PNP_Initiator_Sensor() {
		// True only for this exact AB track sensor type code.
		return getBlockData().getTrackABConfig() == SensorTypeCode.INITIATOR_RD_A_PNP_B_PNP;
	}

	@Override
	public AxisBlock getBlockForBSGenerator() {
		FilterBlockGenerator<DeviceProgramMotionMonitoringBlock, AxisBlock> filterGen = new FilterBlockGenerator<>();
		AxisBlock filter = null;
		try {
			// If generation fails, the error is logged and null is returned, so callers must
			// handle a null block.
			filter = filterGen.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			LOG.error("Unable to create " + getClass() + " block for bytestream", e);
		}
		return filter;
	}
}
