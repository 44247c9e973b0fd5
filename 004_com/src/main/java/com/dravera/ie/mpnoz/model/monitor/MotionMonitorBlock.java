/*
 * Controls a motion-monitoring block: it offers modules and axes for its dialog, holds the
 * dialog's UI model and turns the entered values into a new stored block. initUIModel must run
 * before getUIModel, getGUIEditor or processBlock, because those methods read the _model field it
 * sets. processBlock reads each UI sub-model (sensor data, direction monitoring, operating stop,
 * speed range) and builds a SmartMotionMonitorBlock with a filled TrackMonitoringConfig and an
 * encoder unit configuration, then saves it. The four settings getters all return the same
 * configuration object from the current block. Linked safe speed monitor blocks are found by
 * module position and axis byte.
 */
package com.dravera.ie.mpnoz.model.monitor;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionMonitorBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.MotionMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeDirectionMonitoringUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeOperatingStopUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeSpeedRangeUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.MotionMonitorUIModelImpl;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;
import com.dravera.ie.mpnoz.middleware.config.GearingConfiguration;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorSettings;
import com.dravera.ie.mpnoz.middleware.config.RangeMonitorSettings;
import com.dravera.ie.mpnoz.middleware.config.SdiDirectionSettings;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.SosSettings;
import com.dravera.ie.mpnoz.middleware.config.TrackMonitoringConfig;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MotionMonitorBlock extends HardwareAxisBlock implements MotionBlock, DirectionMonitoringBlock,
		OperatingStopBlock, SpeedRangeBlock
{

	public MotionMonitorBlock(PageDataModelInterface lnkMiddle)
	{
		super(lnkMiddle);
	}

	@Override
	protected IGUICellType createGUIBlock()
	{
		return new GUIMotionMonitoringBlock();
	}

	@Override
	public String getMainImage()
	{
		return "images/mB0MotionMonitoring_32.png";
	}

	@Override
	public List<String> getAvailableHardwareEquipmentIDs()
	{
		// Copies the available IDs into a new list so the additions below do not touch the
		// hardware interface's collection.
		List hwModuleEquipmentIDs = new ArrayList();
		hwModuleEquipmentIDs.addAll(getHWInterface().getAvailableMotionMonitoringModulesEquipmentIds());
		// An existing block whose own module is not offered has that module added anyway, so the
		// dialog can still show the current choice.
		if (isExistingBlock())
		{
			if (!hwModuleEquipmentIDs.contains(getHardwareEquipmentID()))
			{
				if (isTempBlock())
				{
					// For a temporary block, the equipment ID is first resolved from the block's
					// stored hardware position in the right-hand category.
					byte pos = getBlock().getHardwarePosition();
					setHardwareEquipmentID(getHWInterface()
							.getHardwareEquipmentIDByPos(new ModulePosition(pos, ModuleCategory.RIGHT_HAND_SIDE)));
				}
				hwModuleEquipmentIDs.add(getHardwareEquipmentID());
			}
		}
		// Sorted by natural String order, so the order the hardware reports is not kept.
		Collections.sort(hwModuleEquipmentIDs);
		return hwModuleEquipmentIDs;
	}

	@Override
	protected boolean validateProjectSupportsBlock()
	{
		// Clears any earlier error, so a later successful check leaves no stale message.
		setActivationError(null);
		// Only a new block is checked; an existing block always passes.
		if (!isExistingBlock())
		{
			List hwNames = getAvailableHardwareEquipmentIDs();
			// The block can be dropped only when at least one motion module is available.
			boolean blockSupported = hwNames.size() > 0;
			if (!blockSupported)
			{
				setActivationError(_resMgr
						.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_NO_BLOCK_DROP"));
				return false;
			}
			return true;
		}
		return true;
	}

	@Override
	public List<String> getAxisListForEquipmentID(String equipID)
	{
		List axes = new ArrayList();
		for (Byte b : getHWInterface().getAvailableAxisListFromMotionModuleEquipId(equipID))
		{
			// Axis bytes are turned into names through the map built in the base constructor.
			axes.add(getAxisTextForByte(b.byteValue()));
		}
		if (isExistingBlock())
		{
			if (isTempBlock())
			{
				// For a temporary block, the stored axis is refreshed from the block before the
				// comparison below.
				setAxis(getBlock().getAxis());
			}
			// The block's own axis is added only when the requested module is its own and that
			// axis is missing, so the current selection stays listed.
			if ((equipID.equals(getHardwareEquipmentID())) && (!axes.contains(getAxisTextForByte(getAxis()))))
			{
				axes.add(getAxisTextForByte(getAxis()));
			}
		}
		Collections.sort(axes);
		return axes;
	}

	public String getSensorTypeText()
	{
		return getBlock().getSmartMotionConfiguration().getSensorType().getText();
	}

	@Override
	public String[] getSensorTypeArray(String equipmentID)
	{
		// When the hardware at this module's position supports all sensor types, every
		// SensorMonitorType is listed; otherwise only initiator sensors are listed.
		boolean isSv5 = areAllSensorTypesSupported(getHardwareModuleBytePos(equipmentID));
		List sensorTypes = new ArrayList();
		for (SensorMonitorType t : SensorMonitorType.values())
		{
			if ((t.isInitiatorSensor()) || (isSv5))
			{
				sensorTypes.add(t.getText());
			}
		}
		Collections.sort(sensorTypes);
		return (String[]) sensorTypes.toArray(new String[sensorTypes.size()]);
	}

	@Override
	public void initUIModel()
	{
		// Rules are created before values are loaded; a new block then has its sensor type set to
		// the data source default, replacing whatever was loaded.
		_model = new MotionMonitorUIModelImpl(this);
		_model.createRules();
		_model.loadValues();
		if (!isExistingBlock())
		{
			ObservableAttribute sensorType = _model.getSensorDataUIModel()
					.getSensorType();
			sensorType.setValue(sensorType.getDataSource().getDefaultValue());
		}
	}

	@Override
	public MotionMonitorUIModel getUIModel()
	{
		return _model;
	}

	@Override
	public void processBlock()
	{
		SensorDataUIModel sensorDataUIModel = getUIModel().getSensorDataUIModel();
		// The axis name is mapped back to its byte; a name not in the map gives -1.
		setAxis(getAxisByteForText(sensorDataUIModel.getSensorAxes().getValue()));
		setHardwareEquipmentID(sensorDataUIModel.getModule().getValue());
		setHWPosition(getHardwareModuleBytePos(sensorDataUIModel.getModule().getValue()));
		// The display number is the hardware position minus one, for example position 3 gives "2".
		setHardwareDisplayNumber(String.valueOf(getHWPosition() - 1));
		// The builder gets the block's grid coordinates, the axis byte and the hardware position
		// narrowed to a byte.
		SmartMotionMonitorBlock dw = SmartMotionMonitorBlock
				.createBuilder(SafetyBlockType.MOTION_MONITORING_BLOCK, getBlockX(), getBlockY(), getAxis(),
						(byte) getHWPosition()).build();
		// The configuration comes from the newly built block, is filled from the UI models and is
		// written back at the end.
		TrackMonitoringConfig smart = dw.getSmartMotionConfiguration();
		smart.setUISensorType(SensorMonitorType.fromText(sensorDataUIModel.getSensorType().getValue()));
		smart.setTrackABIncrement(sensorDataUIModel.getIncrementsPerRotationAB().getByteStreamValue());
		smart.setTrackABMaxFrequency(sensorDataUIModel.getMaxFrequencyAB().getByteStreamValue());
		smart.setStandstillFrequency(sensorDataUIModel.getStandstillFrequency().getByteStreamValue());
		// the Z increment is read while the field is temporarily enabled, then its state is restored
		Boolean enabledZ = sensorDataUIModel.getIncrementsPerRotationZ().isEnabled();
		sensorDataUIModel.getIncrementsPerRotationZ().setEnabled(true);
		smart.setTrackZIncrement(sensorDataUIModel.getIncrementsPerRotationZ().getByteStreamValue());
		sensorDataUIModel.getIncrementsPerRotationZ().setEnabled(enabledZ.booleanValue());
		smart.setTrackZMaxFrequency(sensorDataUIModel.getMaxFrequencyZ().getByteStreamValue());
		smart.setSpeedHysteresis(sensorDataUIModel.getSpeedHysteresis().getByteStreamValue());
		smart.setMotionDirectionInverted(sensorDataUIModel.getInvertMotionDirection()
				.getByteStreamValue());
		smart.setSTrackMonitored(sensorDataUIModel.getMonitorSTrack().getByteStreamValue());
		smart.setSTrackUMax(sensorDataUIModel.getStrackMax().getByteStreamValue());
		smart.setSTrackUMin(sensorDataUIModel.getStrackMin().getByteStreamValue());
		SafeDirectionMonitoringUIModel sdim = getUIModel().getSafeDirectionMonitoringUIModel();
		smart.setNegativeDirectionStatusForSDI(sdim.getEnableNegativeDirection().getByteStreamValue());
		smart.setPositiveDirectionStatusForSDI(sdim.getEnablePositiveDirection().getByteStreamValue());
		smart.setDirectionToleranceForSDI(sdim.getToleranceValueSDI().getByteStreamValue());
		SafeOperatingStopUIModel sosuim = getUIModel().getSafeOperatingStopUIModel();
		smart.setMonitoringStatusForSOS(sosuim.getEnableMonitoringFuntionSOS().getByteStreamValue());
		smart.setTolerance(sosuim.getToleranceValueSOS().getByteStreamValue());
		SafeSpeedRangeUIModel ssruim = getUIModel().getSafeSpeedRangeUIModel();
		smart.setRangeMonitoringStatus(ssruim.getEnableMonitoringFuntionSSR().getByteStreamValue());
		// The speed limits are narrowed with intValue before they are stored.
		smart.setRangeLimitUpper(ssruim.getMaximumSpeed().getByteStreamValue().intValue());
		smart.setRangeLimitLower(ssruim.getMinimumSpeed().getByteStreamValue().intValue());
		smart.setRangeToleranceStatus(ssruim.getEnableToleranceSSR().getByteStreamValue());
		smart.setRangeToleranceTime(ssruim.getToleranceTime1().getByteStreamValue());
		smart.setRangeTolerancePeriod(ssruim.getToleranceTime2().getByteStreamValue());
		smart.setRangeTolerancePercentage(ssruim.getToleranceValueSSR().getByteStreamValue());
		dw.setSmartMotionConfigurationData(smart);
		// Units are taken from the block currently held, so a block must already exist here; the
		// encoder configuration uses the same position and axis as the builder.
		ConversionSettings unit = getUserDefinedUnit();
		EncoderConfiguration euc = new EncoderConfiguration(unit.getMechanicalConversionData(),
				unit.getTimeConversionData(), unit.getMechanicalUnitConversion().isEnabled(), unit
						.getSpeedUnitConversion().isEnabled(), (byte) getHWPosition(), getAxis());
		dw.setUserDefinedUnitConfiguration(euc);
		saveBlock(dw);
	}

	@Override
	public boolean isOutputAvailable(byte outputPosition)
	{
		return getBlock().isOutputAvailable(outputPosition);
	}

	@Override
	public boolean isInputAvailable(byte inputPosition)
	{
		return getBlock().isInputAvailable(inputPosition);
	}

	@Override
	public boolean isStandardInput(byte inputPosition)
	{
		return getBlock().isConnectedToAStandardInput(inputPosition);
	}

	@Override
	public boolean hasStandardReset()
	{
		// The reset is taken to be the last input, at index getNumInputs() - 1; with no block the
		// result is false.
		return (getBlock() != null)
				&& (isStandardInput((byte) (getBlock().getNumInputs() - 1)));
	}

	@Override
	public IPnozPropertyDialog getGUIEditor()
	{
		return new MotionMonitorBlockDialog(getApplicationShell(), getUIModel());
	}

	public TrackMonitoringConfig getSmartMotionConfiguration()
	{
		// With no block this returns null, and the four settings getters below return that same
		// null.
		if (getBlock() == null)
		{
			return null;
		}
		return getBlock().getSmartMotionConfiguration();
	}

	@Override
	public MotionSensorSettings getSensorDataBlock()
	{
		return getSmartMotionConfiguration();
	}

	@Override
	public SdiDirectionSettings getSafeDirectionMonitoringBlock()
	{
		return getSmartMotionConfiguration();
	}

	@Override
	public RangeMonitorSettings getSafeSpeedRangeMonitoringBlock()
	{
		return getSmartMotionConfiguration();
	}

	@Override
	public SmartMotionMonitorBlock getBlock()
	{
		return (SmartMotionMonitorBlock) super.getBlock();
	}

	@Override
	public SosSettings getSafeOperatingStopBlock()
	{
		return getSmartMotionConfiguration();
	}

	@Override
	public boolean areAllSensorTypesSupported(byte hardwarePosition)
	{
		return getLnkMiddle().getProject().getHardwareInterface()
				.areAllMBXMotionMonitorSensorTypesSupported(hardwarePosition);
	}

	@Override
	public boolean hasChildren()
	{
		// True when at least one safe speed monitor block uses the same module position and axis.
		return getLinkedSSMBlocks(getHardwareEquipmentID(), getAxisTextForByte(getAxis())).size() > 0;
	}

	public List<SafeSpeedMonitorBlock> getLinkedSSMBlocks(String equipmentIDOfMotionModule, String axis)
	{
		byte pos = getHardwareModuleBytePos(equipmentIDOfMotionModule);
		// The axis name is converted back to a byte, -1 when unknown, before the lookup by
		// position and axis.
		return getBlockInterface().getSafeSpeedMonitoringBlockByHWPositionAndAxis(pos, getAxisByteForText(axis));
	}

	@Override
	public List<TableBlock2> getLinkedBlocks(String equipmentIDOfModule, String axis)
	{
		// Copies into a new list typed as TableBlock2, as the interface return type requires.
		List<TableBlock2> xs = new ArrayList();
		xs.addAll(getLinkedSSMBlocks(equipmentIDOfModule, axis));
		return xs;
	}

	@Override
	public boolean hasReset()
	{
		return true;
	}

	@Override
	public MonitorMode getResetType()
	{
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public boolean isLowerSectionStandard()
	{
		// The lower section counts as standard when there is a standard reset or the block is
		// standard; otherwise the superclass decides.
		if ((!hasStandardReset()) && (!isStandardBlock()))
		{
			return super.isLowerSectionStandard();
		}
		return true;
	}

	@Override
	public ConversionSettings getUserDefinedUnit()
	{
		return getBlock().getUserDefinedUnit();
	}

	@Override
	public void resetUserDefinedUnit()
	{
		getBlock().resetUserDefinedUnit();
	}

	@Override
	public String getDefaultSensorType(String equipmentID)
	{
		byte hardwarePosition = getHardwareModuleBytePos(equipmentID);
		// The default sensor type depends on the hardware at the module's byte position.
		return getLnkMiddle().getProject().getHardwareInterface().getDefaultSensorTypeForHardwareAtPosition(
				hardwarePosition).getText();
	}

	@Override
	public boolean areUserDefinedUnitsSupportedForHardware(String equipmentID)
	{
		// A null equipment ID returns false without asking the hardware.
		if (equipmentID == null)
		{
			return false;
		}
		byte pos = getHardwareModuleBytePos(equipmentID);
		return getLnkMiddle().getProject().getHardwareInterface().areUserDefinedUnitsSupportedForHardwareAtPosition(
				pos);
	}

	@Override
	public boolean isGermanSelected()
	{
		// The tag is lowercased and compared whole, so only a tag exactly equal to "de" in any
		// letter case matches.
		return getLnkMiddle().getProject().getLanguageInterface().getActiveProjectLanguageTag().toLowerCase()
				.equals("de");
	}

	@Override
	public SensorMonitorType getSensorType()
	{
		return getSmartMotionConfiguration().getSensorType();
	}

	/**
	 * Package-visible and null until initUIModel assigns it.
	 */
	MotionMonitorUIModel _model;

	@Override
	public boolean isGearingABZCalculationSupported()
	{
		// ABZ gearing calculation is not offered, and getGearingConfiguration returns null to
		// match.
		return false;
	}

	@Override
	public GearingConfiguration getGearingConfiguration()
	{
		return null;
	}

	com.dravera.ie.mpnoz.model.units.ConversionSettings userDefinedUnit;
}
