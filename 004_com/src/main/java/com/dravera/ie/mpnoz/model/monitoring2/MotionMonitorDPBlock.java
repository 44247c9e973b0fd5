/*
 * Model of a device-program motion monitoring block: it copies sensor settings out of an existing
 * block, backs the dialog through a UI model, and on processBlock builds a new block from the
 * dialog values and saves it. initUIModel must run first, because getGUIEditor, getUIModel and
 * processBlock all use _model. setDataFromBlock fills blockData, which getSensorDataBlock and
 * getSensorType then read. Track increments are stored multiplied by the gearing factors:
 * processBlock multiplies them and setDataFromBlock divides them back, so the dialog works with
 * increments per rotation. Hardware questions go to the middleware project's hardware interface,
 * keyed by the module's byte position.
 */
package com.dravera.ie.mpnoz.model.monitoring2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.AxisType;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion.GUIMotionMonitorDPBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.motionblock.MotionMonitorDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.motionblock.MotionMonitorDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.MotionMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.UserDefinedUnitUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.wizard.UnitWizardSessionProvider;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;
import com.dravera.ie.mpnoz.middleware.config.GearingConfiguration;
import com.dravera.ie.mpnoz.middleware.config.GearingType;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorConfiguration;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorSettings;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.ToleranceSettings;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.monitor.MotionBlock;
import com.dravera.ie.mpnoz.model.units.ConversionData;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Model of the motion monitoring block
 */
public class MotionMonitorDPBlock extends AbstractSmartSpeedMonitorBlock implements MotionBlock {

	/**
	 * UI model shared with the dialog; it is null until initUIModel runs.
	 */
	MotionMonitorDPUIModel _model;

	private static final Logger logger = LoggerFactory.getLogger(MotionMonitorDPBlock.class);

	/**
	 * Cloned copy of the stored block's sensor settings, with the gearing factors divided out. It
	 * is set only for an existing, non-temporary block, so edits to it do not touch the stored
	 * block's data.
	 */
	private MotionSensorSettings blockData;

	/**
	 * Constructor
	 * 
	 * @param pageModel
	 *            the PageDataModel object
	 */
	public MotionMonitorDPBlock(PageDataModelInterface pageModel) {
		super(pageModel);
	}

	/**
	 * Creates the wrapper for the GUI representation of the block. Override this method to define your GUI representation.
	 * 
	 * @return a new GUIBlock
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIMotionMonitorDPBlock();
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		// Hands the dialog the same UI model that processBlock later reads, so this needs
		// initUIModel to have run first.
		return new MotionMonitorDPBlockDialog(getApplicationShell(), getUIModel());
	}

	@Override
	public void initUIModel() {
		_model = new MotionMonitorDPUIModel(this);
		_model.createRules();
		_model.loadValues();
	}

	@Override
	public MotionMonitorUIModel getUIModel() {
		return _model;
	}

	/**
	 * Method to get the data from an existing block.
	 */
	@Override
	protected void setDataFromBlock(TableBlock2 block) {
		// The given block must be an AbstractMotionMonitoringBlock; any other type fails this cast
		// with a ClassCastException.
		AbstractMotionMonitoringBlock motionBlock = (AbstractMotionMonitoringBlock) block;

		// New or temporary blocks are skipped, which leaves axis, hardware fields and blockData
		// untouched.
		if (isExistingBlock() && !motionBlock.isTempBlock()) {
			this.setAxis(motionBlock.getAxisType());

			this.setHardwareEquipmentID(motionBlock.getEquipmentIDOfAssociatedHardware());

			// The display number is derived from the byte position of the associated hardware's
			// equipment ID rather than taken from the block.
			this.setHardwareDisplayNumber(String.valueOf(PNOZGUIUtil.getDisplayIndexForBytePos(getPositionWrapper(this.getHardwareEquipmentID()),
					false)));

			try {
				// If cloning fails, the error is only logged and blockData keeps its previous
				// value.
				blockData = (MotionSensorConfiguration) this.getBlock().getBlockData().clone();
			} catch (CloneNotSupportedException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}

			// This is always true for this class, so stored increments are always divided back by
			// the gearing values.
			if (isGearingABZCalculationSupported()) {
				// also, if necessary, re-calculate the real trackABIncrement
				GearingConfiguration gearingConfiguration = this.getBlock().getGearingConfiguration();

				// This reverses the multiplication in processBlock. For example, with teeth
				// gearing and load 3, a stored AB increment of 3000 becomes 1000 per rotation;
				// turns gearing swaps which value divides AB and which divides Z.
				if (gearingConfiguration.getGearingType() == GearingType.GEARING_TEETH_TYPE) {
					this.blockData.setTrackABIncrement(this.blockData.getTrackABIncrement() / gearingConfiguration.getLoadValue());
					this.blockData.setTrackZIncrement(this.blockData.getTrackZIncrement() / gearingConfiguration.getMotorValue());
				} else if (gearingConfiguration.getGearingType() == GearingType.GEARING_TURNS_TYPE) {
					this.blockData.setTrackABIncrement(this.blockData.getTrackABIncrement() / gearingConfiguration.getMotorValue());
					this.blockData.setTrackZIncrement(this.blockData.getTrackZIncrement() / gearingConfiguration.getLoadValue());
				}
			}

		}
	}

	@Override
	public String getMainImage() {
		return "images/device_MM_32.png";
	}

	@Override
	public void processBlock() {

		SensorDataUIModel sensorDataUIModel = getUIModel().getSensorDataUIModel();

		// The old axis is captured before setAxis overwrites it, so the change check below can
		// still compare the old axis with the new one.
		AxisType currentAxis = AxisType.fromByte(getAxis());
		AxisType sensorAxis = AxisType.fromAxisString(sensorDataUIModel.getSensorAxes().getValue());

		setAxis(getAxisByteForText(sensorDataUIModel.getSensorAxes().getValue()));
		setHardwareEquipmentID(sensorDataUIModel.getModule().getValue());
		setHWPosition(getHardwareModuleBytePos(sensorDataUIModel.getModule().getValue()));
		// The display number is one-based: byte position 0 shows as "1".
		setHardwareDisplayNumber(String.valueOf(getHWPosition() + 1));

		DeviceProgramMotionMonitoringBlock newBlock = null;

		SensorMonitorType sensorType = SensorMonitorType.fromText(sensorDataUIModel.getSensorType().getValue());

		// find the corresponding module for advanced configuration
		String moduleName = sensorDataUIModel.getModule().getValue();
		// Whether the module supports advanced configuration decides further down whether the
		// tolerance times are written.
		byte pos = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getPositionByHardwareModuleName(moduleName);
        boolean moduleConfigSupported = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().doesModuleSupportMotionMonitoringAdvancedConfiguration(pos);

        int abTole = (int) sensorDataUIModel.getABToleranceTime().getByteStreamValue();
        int zTole = (int) sensorDataUIModel.getZToleranceTime().getByteStreamValue();
        int sTole = (int) sensorDataUIModel.getSToleranceTime().getByteStreamValue();

		// The new block uses the current coordinates and the axis that was just set from the
		// dialog.
		newBlock = DeviceProgramMotionMonitoringBlock.create(SafetyBlockType.DP_MOTION_MONITORING_BLOCK, getBlockX(), getBlockY(), getAxis()).build();

		// check if axis have changed
		if (sensorAxis != currentAxis) {
			// update units
			String hardwareModuleName = sensorDataUIModel.getModule().getValue();
			// When the axis changes, the unit wizard session for this module is moved from the old
			// axis to the new one.
			UnitWizardSessionProvider.getInstance().updateAxis(
					hardwareModuleName,
					currentAxis, sensorAxis);
		}

		MotionSensorSettings config = newBlock.getBlockData();

		config.setUISensorType(sensorType);

		// Gearing text that matches no type is treated as no gearing.
		GearingType gearingType = GearingType.findByText(sensorDataUIModel.getGearingSelection().getValue());
		if (gearingType == null) {
			gearingType = GearingType.GEARING_NONE;
		}
		long incrementsAB = sensorDataUIModel.getIncrementsPerRotationAB().getByteStreamValue();
		// Teeth gearing: AB increments are multiplied by the load value and Z by the motor value.
		// For example, 1024 increments with load 2 are stored as 2048. Turns gearing swaps the two
		// factors.
		if (gearingType == GearingType.GEARING_TEETH_TYPE) {
			config.setTrackABIncrement(incrementsAB * sensorDataUIModel.getLoadValue().getByteStreamValue());
			config.setTrackZIncrement(sensorDataUIModel.getIncrementsPerRotationZ().getByteStreamValue()
					* sensorDataUIModel.getMotorValue().getByteStreamValue());
		} else if (gearingType == GearingType.GEARING_TURNS_TYPE) {
			config.setTrackABIncrement(incrementsAB * sensorDataUIModel.getMotorValue().getByteStreamValue());
			config.setTrackZIncrement(sensorDataUIModel.getIncrementsPerRotationZ().getByteStreamValue()
					* sensorDataUIModel.getLoadValue().getByteStreamValue());
		} else {
			config.setTrackABIncrement(sensorDataUIModel.getIncrementsPerRotationAB().getByteStreamValue());
			// The Z increment is read while its field is enabled, and the user's enabled state is
			// restored afterwards.
			boolean zIncEnabled = sensorDataUIModel.getIncrementsPerRotationZ().isEnabled();
			sensorDataUIModel.getIncrementsPerRotationZ().setEnabled(true);
			config.setTrackZIncrement(sensorDataUIModel.getIncrementsPerRotationZ().getByteStreamValue());
			sensorDataUIModel.getIncrementsPerRotationZ().setEnabled(zIncEnabled);
		}
		config.setTrackABMaxFrequency(sensorDataUIModel.getMaxFrequencyAB().getByteStreamValue());
		config.setStandstillFrequency(sensorDataUIModel.getStandstillFrequency().getByteStreamValue());
		Boolean zIncEnabled = sensorDataUIModel.getIncrementsPerRotationZ().isEnabled();
		sensorDataUIModel.getIncrementsPerRotationZ().setEnabled(true);
		sensorDataUIModel.getIncrementsPerRotationZ().setEnabled(zIncEnabled);

		config.setTrackZMaxFrequency(sensorDataUIModel.getMaxFrequencyZ().getByteStreamValue());
		config.setSpeedHysteresis(sensorDataUIModel.getSpeedHysteresis().getByteStreamValue());
		config.setMotionDirectionInverted(sensorDataUIModel.getInvertMotionDirection().getByteStreamValue());
		config.setSTrackMonitored(sensorDataUIModel.getMonitorSTrack().getByteStreamValue());
		config.setSTrackUMax(sensorDataUIModel.getStrackMax().getByteStreamValue());
		config.setSTrackUMin(sensorDataUIModel.getStrackMin().getByteStreamValue());

		// Motor and load values go into the gearing configuration even when no gearing is
		// selected.
		Integer motorValue = sensorDataUIModel.getMotorValue().getByteStreamValue();
		Integer loadValue = sensorDataUIModel.getLoadValue().getByteStreamValue();

		byte axis = getAxis();
		byte hwPosition = getHardwareModuleBytePos(sensorDataUIModel.getModule().getValue());

		// Tolerance times are written only for modules with advanced configuration, through the
		// ToleranceSettings view of the same settings object.
		if (moduleConfigSupported) {
			((ToleranceSettings)config).setABToleranceTime(abTole);
			((ToleranceSettings)config).setZToleranceTime(zTole);
			((ToleranceSettings)config).setSToleranceTime(sTole);
		}

		// The gearing configuration also records the axis and the module byte position it belongs
		// to.
		newBlock.setGearingConfiguration(new GearingConfiguration(gearingType, motorValue, loadValue, axis, hwPosition));

		// A rejected configuration shows an error dialog and is logged, but processing continues
		// and the block is still saved below.
		try {
			newBlock.setBlockData(config);
		} catch (BlockException e) {
			AppController.getInstance().openErrorDialog(e.getMessage());
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

		UserDefinedUnitUIModel userDefinedUnitsUIModel = getUIModel().getUserDefinedUnitsUIModel();

		// Each conversion is built from numerator, user-defined unit and denominator; the linear
		// one is based on revolutions and the time one on seconds.
		ConversionData linearConversionData = new ConversionData(userDefinedUnitsUIModel.getMechanicalNumerator().getByteStreamValue(),
				userDefinedUnitsUIModel.getMechanicalDefinedUnit().getByteStreamValue(),
				userDefinedUnitsUIModel.getMechanicalDenominator().getByteStreamValue(), Unit.REVOLUTIONS.toString());

		ConversionData timeConversionData = new ConversionData(userDefinedUnitsUIModel.getTimeNumerator().getByteStreamValue(),
				userDefinedUnitsUIModel.getTimeDefinedUnit().getByteStreamValue(),
				userDefinedUnitsUIModel.getTimeDenominator().getByteStreamValue(), Unit.SECONDS.toString());

		// Positions are shown in the user-defined unit unless plain increments is selected; the
		// speed flag below follows the same rule with increments per second.
		boolean showPositionInUserDefinedUnit = !userDefinedUnitsUIModel.getPositionUnitAsString().equals(
				Unit.INCREMENTS.toString()) ? true : false;
		boolean showSpeedInUserDefinedUnit = !userDefinedUnitsUIModel.getSpeedUnitAsString().equals(
				UserDefinedUnitUIModel.INCREMENTS_PER_SECOND_TEXT) ? true : false;

		// The unit configuration uses the hardware position set near the start of this method,
		// cast to a byte, together with the current axis.
		newBlock.setUserDefinedUnitConfiguration(new EncoderConfiguration(linearConversionData, timeConversionData,
				showPositionInUserDefinedUnit, showSpeedInUserDefinedUnit, (byte) getHWPosition(), getAxis()));

		saveBlock(newBlock);

	}

	@Override
	public boolean hasChildren() {

		// The block counts as having children when any device-program motion monitoring block
		// exists on its axis.
		List<?> children = getBlockInterface().getDeviceProgramMotionMonitoringBlocksByAxis(getAxis(), false);

		if (children.size() > 0) {
			return true;
		}

		return false;
	}

	@Override
	public String[] getSensorTypeArray(String moduleName) {
		// A type is listed if it is an initiator sensor or the module supports all types, and
		// PNP_rD initiators only if the module has advanced configuration. The result is sorted by
		// display text.
		boolean allTypesAreSupported = areAllSensorTypesSupported(getHardwareModuleBytePos(moduleName));
		boolean bekaertSensorsSupported = doesModuleSupportBekaertSensors(getHardwareModuleBytePos(moduleName));

		List<String> types = new ArrayList<String>();
		for (SensorMonitorType type : SensorMonitorType.values()) {
			if (type.isInitiatorSensor() || allTypesAreSupported) {
				if (bekaertSensorsSupported || !type.isPNP_rD_Initiator()) {
					types.add(type.getText());
				}
			}
		}

		Collections.sort(types);

		return types.toArray(new String[types.size()]);
	}

	@Override
	public String getDefaultSensorType(String moduleName) {
		byte moduleBytePos = getHardwareModuleBytePos(moduleName);

		return getLnkMiddle().getProject().getHardwareInterface().getDefaultSensorTypeForHardwareAtPosition(moduleBytePos)
				.getText();
	}

	@Override
	public boolean areAllSensorTypesSupported(byte axis) {
		// getSensorTypeArray passes a module byte position as the axis argument.
		return getLnkMiddle().getProject().getHardwareInterface().areAllMBXMotionMonitorSensorTypesSupported(axis);
	}

	/**
	 * Check if the module supports the advanced configuration sensor types
	 */
	public boolean doesModuleSupportBekaertSensors(byte pos) {
		return getLnkMiddle().getProject().getHardwareInterface().doesModuleSupportMotionMonitoringAdvancedConfiguration(pos);
	}

	@Override
	public boolean areUserDefinedUnitsSupportedForHardware(String hardwareModuleName) {
		byte moduleBytePos = getHardwareModuleBytePos(hardwareModuleName);

		return getLnkMiddle().getProject().getHardwareInterface().areUserDefinedUnitsSupportedForHardwareAtPosition(moduleBytePos);
	}

	@Override
	public boolean isGearingABZCalculationSupported() {
		return true;
	}

	@Override
	public List<TableBlock2> getLinkedBlocks(String equipmentID, String htmlAxisName) {
		List<TableBlock2> linkedBlocks = new ArrayList<TableBlock2>();

		byte axisByte = getAxisByteForText(htmlAxisName);
		// The HTML axis name is turned into an axis byte, and all device-program motion monitoring
		// blocks on that axis are returned.
		linkedBlocks.addAll(getBlockInterface().getDeviceProgramMotionMonitoringBlocksByAxis(axisByte, false));

		return linkedBlocks;
	}

	@Override
	public SensorMonitorType getSensorType() {
		// This reads blockData, so it depends on setDataFromBlock having filled it.
		return getSensorDataBlock().getSensorType();
	}

	@Override
	public DeviceProgramMotionMonitoringBlock getBlock() {
		// The stored block is always treated as a DeviceProgramMotionMonitoringBlock; this cast
		// fails for any other type.
		return (DeviceProgramMotionMonitoringBlock) super.getBlock();
	}

	@Override
	public ConversionSettings getUserDefinedUnit() {
		return getBlock().getUserDefinedUnit();
	}

	@Override
	public GearingConfiguration getGearingConfiguration() {
		return getBlock().getGearingConfiguration();
	}

	@Override
	public MotionSensorSettings getSensorDataBlock() {
		return this.blockData;
	}

	@Override
	public void resetUserDefinedUnit() {
		this.getBlock().resetUserDefinedUnit();

	}

	@Override
	public boolean hasReset() {
		return true;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.NONE;
	}

	@Override
	public List<String> getAvailableHardwareEquipmentIDs() {

		// Only the hardware module associated with the current program is offered, so the list
		// always holds exactly one entry.
		String equipmentID = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();

		List<String> allHardware = new ArrayList<String>();

		allHardware.add(equipmentID);

		return allHardware;
	}
}
