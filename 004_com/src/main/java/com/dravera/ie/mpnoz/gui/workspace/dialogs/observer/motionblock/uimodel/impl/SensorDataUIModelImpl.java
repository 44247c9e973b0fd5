/*
 * Holds the observable attributes behind the sensor data section of a motion monitoring block
 * dialog and wires them together. The constructor creates each attribute, mostly disabled.
 * createRules then attaches validation and update rules, many of them companion rule classes that
 * read and change this model's package-private fields. loadValues fills the attributes from the
 * controller's stored sensor data when the block already exists. Module and sensor axes come from
 * the shared hardware selection model, and its current module drives enablement, ranges and
 * defaults here.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionMonitorPriority;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.DisableAttributeIfItsDataSourceOnlyHasOneItem;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterEqualThanDouble;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.StepFieldRule;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.GearingConfiguration;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorSettings;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.ToleranceSettings;
import com.dravera.ie.mpnoz.model.monitor.MotionBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Implements the model for the sensor data settings used by the different Motion Monitoring Blocks.
 *
 */
public class SensorDataUIModelImpl extends BasicUIModelImpl implements SensorDataUIModel {

	private static final String GRP_SMART_SPEED_MONITOR_BLOCK_MM_GEARING_NONE = "GRP_SMART-SPEED-MONITOR-BLOCK_MM_GEARING_NONE";

	/**
	 * These are localized gearing labels; getRatio and updateMotorandLoadBasedOnGearValue compare
	 * the gearing value with them by exact text match.
	 */
	final String NONE = resources.getResourceString(GRP_SMART_SPEED_MONITOR_BLOCK_MM_GEARING_NONE);

	final String TURNS = resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_GEARING_TURNS");

	final String TEETHS = resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_GEARING_TEETHS");

	private static final int ONE_DECIMAL_PLACE = 1;

	/**
	 * Holds the sensor type as text, which the rules turn into a SensorMonitorType with fromText.
	 */
	ObservableAttribute<String> sensorType;

	ObservableAttribute<Long> incrementsPerRotationAB;

	/**
	 * Holds Hz; the linked block checks multiply it by 1000 to compare in mHz.
	 */
	ObservableAttribute<Integer> maxFrequencyAB;

	ObservableAttribute<Integer> standstillFrequency;

	ObservableAttribute<Integer> incrementsPerRotationZ;

	ObservableAttribute<Integer> maxFrequencyZ;

	ObservableAttribute<Integer> speedHysteresis;

	/**
	 * Time value associated to Diagnostic Time field (see {@link MotionMonitorPriority#AB_TOLERANCE_TIME}) for the AB guard track sensor(s).
	 *
	 */
	ObservableAttribute<Integer> abToleranceTime;

	/**
	 * Time value associated to Diagnostic Time field (see {@link MotionMonitorPriority#Z_TOLERANCE_TIME}) for Z initiator sensor(s).
	 *
	 */
	ObservableAttribute<Integer> zToleranceTime;

	/**
	 * Time value associated to Diagnostic Time field (see {@link MotionMonitorPriority#S_TOLERANCE_TIME}) for S guard track sensor(s).
	 *
	 */
	ObservableAttribute<Integer> sToleranceTime;

	/**
	 * Diagnostic time filter checkbox; while it is ticked, its rule enables the tolerance time
	 * fields.
	 */
	ObservableAttribute<Boolean> enableToleranceTime;

	ObservableAttribute<Double> strackMax;

	ObservableAttribute<Double> strackMin;

	ObservableAttribute<Boolean> monitorSTrack;

	ObservableAttribute<Boolean> invertMotionDirection;

	// Gearing values
	ObservableAttribute<String> gearing; // none, turns, teeth

	ObservableAttribute<Integer> motorGearValue;

	ObservableAttribute<Integer> loadGearValue;

	/**
	 * Dependent frequencies of linked blocks, cached by InvalidSSMBlocksAfterUpdate; null means
	 * they are gathered again on the next check.
	 */
	List<Integer> childrenValues;

	/**
	 * Shared model that supplies module and sensor axes; many rules here read its current module.
	 */
	HardwareSelectionUIModel hardwareSelectionUIModel;

	@Override
	public MotionBlock getController() {
		// The cast relies on the controller being the MotionBlock passed to the constructor.
		return (MotionBlock) super.getController();
	}

	public SensorDataUIModelImpl(MotionBlock controller, HardwareSelectionUIModel hardwareSelectionUIModel) {
		super(controller);
		// This must be set before the attributes below, because areAllSensorTypesSupported, used
		// for invertMotionDirection, reads the module from it.
		this.hardwareSelectionUIModel = hardwareSelectionUIModel;

		sensorType = ObservableAttribute.create(String.class);
		// The sensor type list comes from the controller for the selected module, via
		// CollectSensorTypes.
		sensorType.setDataSource(new SensorDataUIModelImpl$CollectSensorTypes(this));
		sensorType.setPriority(MotionMonitorPriority.SENSOR_TYPE.priority());
		// The field starts disabled until rules added in createRules change it.
		sensorType.setEnabled(false);

		incrementsPerRotationAB = ObservableAttribute.create(Long.class);
		incrementsPerRotationAB.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INCREMENTS_PER_ROTATION_AB"));
		incrementsPerRotationAB.setPriority(MotionMonitorPriority.ROTATION_AB.priority());
		incrementsPerRotationAB.setEnabled(false);
		incrementsPerRotationAB.setUnit(Unit.INCR);

		maxFrequencyAB = ObservableAttribute.create(Integer.class);
		maxFrequencyAB.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_MAX_FREQ_AB"));
		maxFrequencyAB.setPriority(MotionMonitorPriority.MAX_FREQ_AB.priority());
		maxFrequencyAB.setEnabled(false);
		maxFrequencyAB.setUnit(Unit.HERTZ);

		standstillFrequency = ObservableAttribute.create(Integer.class);
		standstillFrequency.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_STANDSTILL_FREQ"));
		standstillFrequency.setPriority(MotionMonitorPriority.STANDSTILL_FREQ.priority());
		standstillFrequency.setEnabled(false);
		standstillFrequency.setUnit(Unit.HERTZ);

		incrementsPerRotationZ = ObservableAttribute.create(Integer.class);
		incrementsPerRotationZ.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INCREMENTS_PER_ROTATION_Z"));
		incrementsPerRotationZ.setPriority(MotionMonitorPriority.ROTATION_Z.priority());
		incrementsPerRotationZ.setEnabled(false);
		incrementsPerRotationZ.setUnit(Unit.INCR);

		maxFrequencyZ = ObservableAttribute.create(Integer.class);
		maxFrequencyZ.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_MAX_FREQ_Z"));
		maxFrequencyZ.setPriority(MotionMonitorPriority.MAX_FREQ_Z.priority());
		maxFrequencyZ.setEnabled(false);
		maxFrequencyZ.setUnit(Unit.HERTZ);

		speedHysteresis = ObservableAttribute.create(Integer.class);
		speedHysteresis.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SPEED_HYSTERESIS"));
		speedHysteresis.setValue(null);
		speedHysteresis.setPriority(MotionMonitorPriority.HYSTERESIS.priority());
		speedHysteresis.setEnabled(false);
		speedHysteresis.setUnit(Unit.PERCENTAGE);

		abToleranceTime = ObservableAttribute.create(Integer.class);
		abToleranceTime.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_AB_TOLERANCE_TIME"));
		abToleranceTime.setValue(null);
		abToleranceTime.setPriority(MotionMonitorPriority.AB_TOLERANCE_TIME.priority());
		abToleranceTime.setEnabled(false);
		abToleranceTime.setUnit(Unit.MILLI_SECONDS);

		zToleranceTime = ObservableAttribute.create(Integer.class);
		zToleranceTime.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_Z_TOLERANCE_TIME"));
		zToleranceTime.setValue(null);
		zToleranceTime.setPriority(MotionMonitorPriority.Z_TOLERANCE_TIME.priority());
		zToleranceTime.setEnabled(false);
		zToleranceTime.setUnit(Unit.MILLI_SECONDS);

		sToleranceTime = ObservableAttribute.create(Integer.class);
		sToleranceTime.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_S_TOLERANCE_TIME"));
		sToleranceTime.setValue(null);
		sToleranceTime.setPriority(MotionMonitorPriority.S_TOLERANCE_TIME.priority());
		sToleranceTime.setEnabled(false);
		sToleranceTime.setUnit(Unit.MILLI_SECONDS);

		gearing = ObservableAttribute.create(String.class);
		gearing.setDescription("gearing");
		gearing.setEnabled(false);

		motorGearValue = ObservableAttribute.create(Integer.class);
		motorGearValue.setDescription("Motor");
		motorGearValue.setEnabled(false);

		loadGearValue = ObservableAttribute.create(Integer.class);
		loadGearValue.setDescription("Load");
		loadGearValue.setEnabled(false);

		strackMax = ObservableAttribute.create(Double.class);
		strackMax.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_STRACK_MAX"));
		strackMax.setPriority(MotionMonitorPriority.STRACK_MAX.priority());
		strackMax.setEnabled(false);
		strackMax.setUnit(Unit.VOLT);

		strackMin = ObservableAttribute.create(Double.class);
		strackMin.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_STRACK_MIN"));
		strackMin.setPriority(MotionMonitorPriority.STRACK_MIN.priority());
		strackMin.setEnabled(false);
		strackMin.setUnit(Unit.VOLT);

		// monitorSTrack and enableToleranceTime get no description or enabled setting here; the
		// enabled state of enableToleranceTime is set in initializeModel.
		monitorSTrack = ObservableAttribute.create(Boolean.class);

		invertMotionDirection = ObservableAttribute.create(Boolean.class);
		invertMotionDirection.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INVERT_MOTION_DIRECTION"));
		// Editable only when the module supports all sensor types, which holds while no module is
		// selected.
		invertMotionDirection.setEnabled(areAllSensorTypesSupported());

		enableToleranceTime = ObservableAttribute.create(Boolean.class);

	}

	@Override
	public void loadValues()
	{
		initializeModel();
	}

	@Override
	public void createRules() {

		// The hardware selection rules are registered first, so its own module and axes rules come
		// before the ones added below.
		hardwareSelectionUIModel.createRules();

		hardwareSelectionUIModel.getModule().addRule(new SensorDataUIModelImpl$ResetSSMDefinedLimits(this));
		// A module change also re-derives the AB frequency range.
		hardwareSelectionUIModel.getModule().addRule(new SensorDataUIModelImpl$UpdateMaxFrequencyRanges(this));

		hardwareSelectionUIModel.getSensorAxes().addRule(new SensorDataUIModelImpl$EnableSensorType(this));
		hardwareSelectionUIModel.getSensorAxes().addRule(new SensorDataUIModelImpl$ResetSSMDefinedLimits(this));
		hardwareSelectionUIModel.getSensorAxes().addRule(new DisableAttributeIfItsDataSourceOnlyHasOneItem(sensorType));

		// Each sensor type change re-runs field enablement, the AB and standstill frequency
		// ranges, the PNP rD warning and the Z tolerance field.
		sensorType.addRule(new DisableAttributeIfItsDataSourceOnlyHasOneItem(sensorType));
		sensorType.addRule(new SensorDataUIModelImpl$EnabledFieldsBySensorType(this));
		sensorType.addRule(new SensorDataUIModelImpl$UpdateMaxFrequencyRanges(this));
		sensorType.addRule(new SensorDataUIModelImpl$UpdateStandstillFrequencyRange(this));
		sensorType.addRule(new SensorDataUIModelImpl$DisplayWarningMessageUponPNPrDSelection(this));
		sensorType.addRule(new SensorDataUIModelImpl$UpdateAdvancedConfigurationAttributesFromSensorType(this));

		incrementsPerRotationAB.addRule(RequiredField.createRule(Long.class));
		incrementsPerRotationAB.addRule(Range.createRule(1l, 400000l));

		maxFrequencyAB.addRule(RequiredField.createRule(Integer.class));
		// This fixed range of 1 to 500000 is joined by further ranges that
		// UpdateMaxFrequencyRanges adds whenever the module or the sensor type changes.
		maxFrequencyAB.addRule(Range.createRule(1, 500000));
		maxFrequencyAB.addRule(new SensorDataUIModelImpl$UpdateStandstillEnableState(this));
		maxFrequencyAB.addRule(new SensorDataUIModelImpl$UpdateStandstillFrequencyRange(this));
		// The three linked block checks judge only an existing block; an SSM conflict raises a
		// warning, while SARM and SLAM conflicts raise an error.
		maxFrequencyAB.addRule(new SensorDataUIModelImpl$InvalidSSMBlocksAfterUpdate(this));
		maxFrequencyAB.addRule(new SensorDataUIModelImpl$InvalidSARMBlockAfterTrackABUpdate(this));
		maxFrequencyAB.addRule(new SensorDataUIModelImpl$InvalidSLAMBlockAfterTrackABUpdate(this));

		standstillFrequency.addRule(RequiredField.createRule(Integer.class));
		standstillFrequency.addRule(Range.createRule(1, 500000));
		standstillFrequency.addRule(new SensorDataUIModelImpl$UpdateStandstillEnableState(this));

		incrementsPerRotationZ.addRule(RequiredField.createRule(Integer.class));
		incrementsPerRotationZ.addRule(Range.createRule(1, 10000));

		maxFrequencyZ.addRule(RequiredField.createRule(Integer.class));
		maxFrequencyZ.addRule(Range.createRule(1, 5000));

		speedHysteresis.addRule(RequiredField.createRule(Integer.class));
		speedHysteresis.addRule(Range.createRule(0, 50));

		abToleranceTime.addRule(RequiredField.createRule(Integer.class));
		abToleranceTime.addRule(Range.createRule(0, 2500));
		// The step rules use 10 for the AB tolerance time and 50 for the Z and S tolerance times,
		// each within 0 to 2500 ms.
		abToleranceTime.addRule(StepFieldRule.createRule(Integer.class, 10));

		zToleranceTime.addRule(RequiredField.createRule(Integer.class));
		zToleranceTime.addRule(Range.createRule(0, 2500));
		zToleranceTime.addRule(StepFieldRule.createRule(Integer.class, 50));

		sToleranceTime.addRule(RequiredField.createRule(Integer.class));
		sToleranceTime.addRule(Range.createRule(0, 2500));
		sToleranceTime.addRule(StepFieldRule.createRule(Integer.class, 50));

		// Gearing gets its data source here rather than in the constructor, and each change of
		// selection then re-runs the gear field enablement.
		gearing.setDataSource(new SensorDataUIModelImpl$CollectGearingTypes(this));
		gearing.setEnabled(false);	// default value since no hardware selected

		gearing.addRule(new SensorDataUIModelImpl$EnableDisableGearTextFields(this));

		motorGearValue.addRule(RequiredField.createRule(Integer.class));
		motorGearValue.addRule(Range.createRule(1, 10000));

		loadGearValue.addRule(RequiredField.createRule(Integer.class));
		loadGearValue.addRule(Range.createRule(1, 10000));

		strackMax.addRule(RequiredField.createRule(Double.class));
		// Volts with one decimal place: the S track maximum runs from 0.5 to 30 and the minimum
		// from 0.0 to 29.5.
		strackMax.addRule(Range.createRule(0.5, 30., ONE_DECIMAL_PLACE));

		strackMin.addRule(RequiredField.createRule(Double.class));
		strackMin.addRule(Range.createRule(0.0, 29.5, ONE_DECIMAL_PLACE));

		// One shared rule instance relates the S track maximum and minimum and is attached to
		// both, so a change of either is checked against the other.
		GreaterEqualThanDouble geRule = new GreaterEqualThanDouble(strackMax, strackMin);
		geRule.setBPlus(0.5);
		strackMax.addRule(geRule);
		strackMin.addRule(geRule);

		monitorSTrack.addRule(new SensorDataUIModelImpl$EnableSTrackFields(this));
		monitorSTrack.addRule(new SensorDataUIModelImpl$EnableSToleranceField(this));

		enableToleranceTime.addRule((new SensorDataUIModelImpl$EnableDiagnosticTimeFilterFields(this)));
	}

	/**
	 * Returns a proper Z-Label based on whether the Z increments field is enabled.
	 *
	 * @see #getIncrementsPerRotationZLabel(boolean)
	 */
	@Override
	public String getIncrementsPerRotationZLabel() {
		return getIncrementsPerRotationZLabel(true);
	}

	/**
	 * Returns a proper Z-Label based on whether the Z increments field is enabled.
	 *
	 * @param appendColon
	 *            whether to append a colon to the returned string
	 */
	@Override
	public String getIncrementsPerRotationZLabel(boolean appendColon) {
		String key = "GRP_SMART-SPEED-MONITOR-BLOCK_MM_INCREMENTS_PER_ROTATION_Z";
		// The label switches to the impulse wording while the Z field is editable, which
		// EnabledFieldsBySensorType sets up for sensor plus initiator types.
		if (incrementsPerRotationZ.isEnabled()) {
			key = "GRP_SMART-SPEED-MONITOR-BLOCK_MM_IMPULSE_PER_ROTATION_Z";
		}
		String label = resources.getResourceString(key);
		// The chosen label also becomes the attribute description, keeping the description in step
		// with the label shown.
		incrementsPerRotationZ.setDescription(label);
		if (appendColon) {
			return label + ":";
		}
		return label;
	}

	@Override
	public String getRatio() {
		String ratioStr = "";
		long incrAB;
		long incrZ;
		double ratio = 1.0d;

		// A ratio needs AB and Z increments and a non-zero Z; otherwise a single space is
		// returned.
		if (incrementsPerRotationAB.getValue() != null && incrementsPerRotationZ.getValue() != null && incrementsPerRotationZ.getValue() != 0) {

			// Without both gear values no ratio can be calculated when gearing is supported
			if (isGearingABZCalculationSupported()) {
				// When gearing is supported but either gear value is empty, the result is an empty
				// string rather than the single space used below.
				if (motorGearValue.getValue() == null || loadGearValue.getValue() == null) {
					return ratioStr;
				}
			}

			incrAB = incrementsPerRotationAB.getValue();
			incrZ = incrementsPerRotationZ.getValue();

			// Plain ratio without gearing, e.g. 4096 AB and 1024 Z increments give 4.
			ratio = incrAB / (double) incrZ;

			if (TURNS.equals(gearing.getValue())) {		// motor turns : load turns
				// Turns scale by motor over load: the same 4096 and 1024 with motor 2 and load 1
				// give 8.
				ratio = incrAB * (double) motorGearValue.getValue() / (incrZ * (double) loadGearValue.getValue());
			}
			else if (TEETHS.equals(gearing.getValue())) {		// motor teeth :  load teeth
				// Teeth scale the other way, load over motor: motor 2 and load 1 give 2.
				ratio = incrAB * (double) loadGearValue.getValue() / (incrZ * (double) motorGearValue.getValue());
			}

			// Use decimal formating with DecimalFormat and rounding
			DecimalFormat df = new DecimalFormat("#");
			// Ratios of 1 or more show as whole numbers, e.g. 4096 / 3000 = 1.37 shows as 1; below
			// 1, one decimal place is kept.
			if (ratio < 1) {
				df.applyPattern("#.#");
			}
			ratioStr = df.format(ratio);
		}
		else {
			ratioStr = " ";		// do not return null
		}

		return ratioStr;
	}

	@Override
	public ObservableAttribute<String> getSensorType() {
		return sensorType;
	}

	@Override
	public ObservableAttribute<Long> getIncrementsPerRotationAB() {
		return incrementsPerRotationAB;
	}

	@Override
	public ObservableAttribute<Integer> getMaxFrequencyAB() {
		return maxFrequencyAB;
	}

	@Override
	public ObservableAttribute<Integer> getStandstillFrequency() {
		return standstillFrequency;
	}

	@Override
	public ObservableAttribute<Integer> getIncrementsPerRotationZ() {
		return incrementsPerRotationZ;
	}

	@Override
	public ObservableAttribute<Integer> getMaxFrequencyZ() {
		return maxFrequencyZ;
	}

	@Override
	public ObservableAttribute<Integer> getABToleranceTime() {
		return abToleranceTime;
	}

	@Override
	public ObservableAttribute<Integer> getZToleranceTime() {
		return zToleranceTime;
	}

	@Override
	public ObservableAttribute<Integer> getSToleranceTime() {

		return sToleranceTime;
	}

	@Override
	public ObservableAttribute<Integer> getSpeedHysteresis() {
		return speedHysteresis;
	}

	@Override
	public ObservableAttribute<Double> getStrackMax() {
		return strackMax;
	}

	@Override
	public ObservableAttribute<Double> getStrackMin() {
		return strackMin;
	}

	@Override
	public ObservableAttribute<Boolean> getMonitorSTrack() {
		return monitorSTrack;
	}


	@Override
	public ObservableAttribute<Boolean> getEnableToleranceTime() {
		return enableToleranceTime;
	}



	@Override
	public ObservableAttribute<Boolean> getInvertMotionDirection() {
		return invertMotionDirection;
	}

	@Override
	public ObservableAttribute<String> getGearingSelection() { return gearing; }

	@Override
	public ObservableAttribute<Integer> getMotorValue() { return motorGearValue; }

	@Override
	public ObservableAttribute<Integer> getLoadValue() { return loadGearValue; }

	private void populateDataFromByteStream() {
		MotionSensorSettings sensorData = getController().getSensorDataBlock();

		// The sensor type is loaded first, before the fields whose enabled state depends on it.
		sensorType.setValueFromByteStream(sensorData.getSensorType().toString());

		incrementsPerRotationAB.setValueFromByteStream(sensorData.getTrackABIncrement());
		incrementsPerRotationZ.setValueFromByteStream(sensorData.getTrackZIncrement());
		standstillFrequency.setValueFromByteStream(sensorData.getStandstillFrequency());
		maxFrequencyAB.setValueFromByteStream(sensorData.getTrackABMaxFrequency());
		maxFrequencyZ.setValueFromByteStream(sensorData.getTrackZMaxFrequency());
		speedHysteresis.setValue(sensorData.getSpeedHysteresis());

		// Gear settings are read from the controller only when it supports gearing ABZ
		// calculation; otherwise the gearing attributes keep their current values.
		if (isGearingABZCalculationSupported()) {
			GearingConfiguration gearConfig = getController().getGearingConfiguration();

			gearing.setValueFromByteStream(gearConfig.getGearingType().getText());

			motorGearValue.setValueFromByteStream(gearConfig.getMotorValue());
			loadGearValue.setValueFromByteStream(gearConfig.getLoadValue());
		}

		invertMotionDirection.setValueFromByteStream(sensorData.isMotionDirectionInverted());
		monitorSTrack.setValueFromByteStream(sensorData.isSTrackMonitored());
		strackMax.setValueFromByteStream(sensorData.getSTrackUMax());

		// monitorSTrack must hold a value here because it is unboxed. The minimum voltage is
		// loaded through setValue while monitoring is on and through setValueFromByteStream
		// otherwise.
		if (monitorSTrack.getValue()) {
			strackMin.setValue(sensorData.getSTrackUMin());
		}
		else {
			strackMin.setValueFromByteStream(sensorData.getSTrackUMin());
		}

		// On modules without advanced configuration, the filter checkbox is forced off and locked;
		// otherwise it is ticked when any stored tolerance time is above zero.
		if (!doesUnderlyingModuleSupportAdvancedMotionConfiguration()) {
			getEnableToleranceTime().setValue(false);
			getEnableToleranceTime().setEnabled(false);
		} else {
			// The cast requires the stored sensor data to also be ToleranceSettings; the three
			// loads below cast it the same way.
			boolean needsToBeEnabled = getToleranceTimeEnablement((ToleranceSettings) sensorData);
			enableToleranceTime.setValue(needsToBeEnabled);
		}

		// Each tolerance time is loaded only if its field is enabled at this point.
		// EnableDiagnosticTimeFilterFields, attached to enableToleranceTime, sets those enabled
		// states, and a disabled field keeps its current value.
		if (abToleranceTime.isEnabled()) {
			abToleranceTime.setValue(((ToleranceSettings) sensorData).getABToleranceTime());
		}

		if (zToleranceTime.isEnabled()) {
			zToleranceTime.setValue(((ToleranceSettings) sensorData).getZToleranceTime());
		}

		if (sToleranceTime.isEnabled()) {
			sToleranceTime.setValue(((ToleranceSettings) sensorData).getSToleranceTime());
		}
	}

	private boolean doesUnderlyingModuleSupportAdvancedMotionConfiguration() {
		// Maps the selected module name to its byte position in the project's hardware interface,
		// then asks whether that position supports advanced motion monitoring configuration.
		String moduleName = getModule().getValue();
		byte bytePos = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getPositionByHardwareModuleName(moduleName);
		boolean supportAdvanced = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().doesModuleSupportMotionMonitoringAdvancedConfiguration(bytePos);
		return supportAdvanced;
	}

	private boolean getToleranceTimeEnablement(ToleranceSettings settings) {
		// Any stored tolerance time above zero counts, e.g. AB 0, S 0 and Z 50 ms still tick the
		// filter checkbox.
		return 	(settings.getABToleranceTime() > 0 	|| settings.getSToleranceTime() > 0 || settings.getZToleranceTime() > 0);
	}

	@Override
	public boolean isEditable() {
		// Editability comes from the controller's own UI model, not from this one.
		return getController().getUIModel().isEditable();
	}

	private void initializeModel() {
		// Hardware values load first, so the module is known before the support check and the data
		// load read it.
		hardwareSelectionUIModel.loadValues();
		enableToleranceTime.setEnabled(doesUnderlyingModuleSupportAdvancedMotionConfiguration());
		// A new block keeps the constructor defaults; only a stored block is filled from its
		// sensor data.
		if (getController().isExistingBlock()) {
			populateDataFromByteStream();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {

	}

	@Override
	public boolean isSensorDataFilled() {
		// Covers the numeric fields and the S track limits, but unlike isValid it leaves out the
		// sensor type and both checkboxes; tolerance times and gear values are in neither check.
		return (incrementsPerRotationAB.isValid() && maxFrequencyAB.isValid() && standstillFrequency.isValid() && incrementsPerRotationZ.isValid()
				&& maxFrequencyZ.isValid() && speedHysteresis.isValid() && strackMax.isValid() && strackMin.isValid());
	}

	public boolean areAllSensorTypesSupported() {
		// With no module selected, every sensor type counts as supported, so the dependent fields
		// start editable.
		if (getModule().isEmpty()) {
			return true;
		}
		else {
			String module = getModule().getValue();
			// The controller looks up support by the module's hardware byte position.
			byte bytePos = getController().getHardwareModuleBytePos(module);
			return getController().areAllSensorTypesSupported(bytePos);
		}
	}

	final void updateMotorandLoadBasedOnGearValue() {
		// Nothing changes while no gearing is selected.
		if (gearing.getValue() != null) {
			// NONE locks both gear values at 1. This makes the gear factor neutral and keeps
			// getRatio from returning an empty string when gearing is supported; any other choice
			// unlocks the gear values and keeps them.
			if (NONE.equals(gearing.getValue())) {
				motorGearValue.setEnabled(false);
				motorGearValue.setValue(1);
				loadGearValue.setEnabled(false);
				loadGearValue.setValue(1);
			}
			else {
				motorGearValue.setEnabled(true);
				loadGearValue.setEnabled(true);
				// won't change the default value to 1 if it is not None
			}
		}
	}

	final void executeUpdateStandstillFrequency(boolean initiatorSensor) {
		// Editable only for initiator sensors with an AB maximum entered; instanceof is false for
		// a null value.
		standstillFrequency.setEnabled(initiatorSensor && maxFrequencyAB.getValue() instanceof Integer);
	}

	/**
	 * Checks whether user defined units are supported for the currently selected hardware.
	 *
	 * @return {@code true} if support is provided, {@code false} otherwise
	 */
	private boolean isUserDefinedUnitSupported() {
		return getController().areUserDefinedUnitsSupportedForHardware(hardwareSelectionUIModel.getModule().getValue());
	}

	final boolean isGearingABZCalculationSupported() {
		// The answer comes from the controller's block, not from the selected module.
		return getController().isGearingABZCalculationSupported();
	}

	@Override
	public ObservableAttribute<String> getModule() {
		return hardwareSelectionUIModel.getModule();
	}

	@Override
	public ObservableAttribute<String> getSensorAxes() {
		return hardwareSelectionUIModel.getSensorAxes();
	}

	@Override
	public String getSelectedModuleHWDisplayPosition() {
		return hardwareSelectionUIModel.getSelectedModuleHWDisplayPosition();
	}

	@Override
	public String getSelectedModuleName() {
		return hardwareSelectionUIModel.getSelectedModuleName();
	}

	@Override
	public boolean isValid() {
		return sensorType.isValid() && incrementsPerRotationAB.isValid() && maxFrequencyAB.isValid()
				&& standstillFrequency.isValid() && incrementsPerRotationZ.isValid() && maxFrequencyZ.isValid()
				&& speedHysteresis.isValid() && invertMotionDirection.isValid() && monitorSTrack.isValid()
				&& strackMax.isValid() && strackMin.isValid();
	}

	@Override
	public TableBlock2 getParentBlock()
	{
		return null;
	}

	@Override
	public String getSensorWithZIndexMessage() {
		// Z index sensor types get the localized Z tolerance note, and every other type gets an
		// empty string.
		if (SensorMonitorType.fromText(getSensorType().getValue()).isSensorZIndex()) {
			return MPNOZResourceManager.instance().getResourceString("GRP_MBX-MM-BEKAERT-EXTENDED-PARAMETERS_MSG_Z_TOLERANCE_TIME_INCLUDED_IN_AB_TOLERANCE_TIME");
		}
		return "";
	}

}
