/*
 * Holds the safe speed range values of a motion monitoring dialog: a monitoring switch, the upper
 * and lower speed limits, and a tolerance switch with a tolerance percentage and two tolerance
 * times. Both speeds are required. The tolerance switch decides whether its three fields can be
 * edited, both through an update rule and again in setEnabled. createHysteresisIntegrityRule adds
 * a cross-check of both speeds against a hysteresis attribute that the caller passes in.
 * loadValues copies the block's range monitoring settings in when the block exists, and isValid
 * checks all seven attributes.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionMonitorPriority;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeSpeedRangeUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.middleware.config.RangeMonitorSettings;
import com.dravera.ie.mpnoz.model.monitor.SpeedRangeBlock;

/**
 * The SSR values of a motion monitoring dialog, loaded from the block's range monitoring
 * settings; the block reads them back when the dialog is confirmed.
 */
public class SafeSpeedRangeUIModelImpl extends BasicUIModelImpl implements SafeSpeedRangeUIModel {

	private final SpeedRangeBlock controller;

	private final ObservableAttribute<Boolean> enableMonitoringFuntionSSR = ObservableAttribute.create(Boolean.class);

	private final ObservableAttribute<Long> maximumSpeed = ObservableAttribute.create(Long.class);

	private final ObservableAttribute<Long> minimumSpeed = ObservableAttribute.create(Long.class);

	private final ObservableAttribute<Boolean> enableToleranceSSR = ObservableAttribute.create(Boolean.class);

	private final ObservableAttribute<Integer> toleranceValueSSR = ObservableAttribute.create(Integer.class);

	private final ObservableAttribute<Integer> toleranceTime1 = ObservableAttribute.create(Integer.class);

	private final ObservableAttribute<Integer> toleranceTime2 = ObservableAttribute.create(Integer.class);

	public SafeSpeedRangeUIModelImpl(SpeedRangeBlock controller) {
		super(controller);
		this.controller = controller;
		enableMonitoringFuntionSSR.setDescription(resources.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SSR-M"));
		maximumSpeed.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_MAXIMUM_SPEED"));
		toleranceValueSSR.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_ZONE"));
		toleranceTime1.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_TIME_1"));
		toleranceTime2.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_TIME_2"));
		// Both switches start off, so a new block shows monitoring and tolerance off.
		enableMonitoringFuntionSSR.setValue(false);
		enableToleranceSSR.setValue(false);
	}

	@Override
	public ObservableAttribute<Boolean> getEnableMonitoringFuntionSSR() {
		return enableMonitoringFuntionSSR;
	}

	@Override
	public ObservableAttribute<Long> getMaximumSpeed() {
		return maximumSpeed;
	}

	@Override
	public ObservableAttribute<Long> getMinimumSpeed() {
		return minimumSpeed;
	}

	@Override
	public ObservableAttribute<Boolean> getEnableToleranceSSR() {
		return enableToleranceSSR;
	}

	@Override
	public ObservableAttribute<Integer> getToleranceValueSSR() {
		return toleranceValueSSR;
	}

	@Override
	public ObservableAttribute<Integer> getToleranceTime1() {
		return toleranceTime1;
	}

	@Override
	public ObservableAttribute<Integer> getToleranceTime2() {
		return toleranceTime2;
	}

	@Override
	public void createRules() {
		maximumSpeed.addRule(RequiredField.createRule(Long.class));
		// Both limits must be present before the dialog is valid.
		minimumSpeed.addRule(RequiredField.createRule(Long.class));
		// The tolerance is entered only while it is switched on.
		enableToleranceSSR.addUpdateRule(() -> {
			// Boolean.TRUE.equals treats a null switch as off, so the tolerance fields stay locked
			// until the switch is explicitly true.
			boolean tolerance = Boolean.TRUE.equals(enableToleranceSSR.getValue());
			toleranceValueSSR.setEnabled(tolerance);
			toleranceTime1.setEnabled(tolerance);
			toleranceTime2.setEnabled(tolerance);
		});
	}

	/**
	 * Adds to both speeds the check that the hysteresis bands of the range limits, at the given
	 * speed hysteresis in percent, do not overlap.
	 */
	public void createHysteresisIntegrityRule(ObservableAttribute<Integer> speedHysteresis) {
		// One rule instance serves both speeds, so editing either limit re-runs the same check
		// over the current pair; the parameter itself is ignored.
		Rule<Long> hysteresisIntegrity = new Rule<Long>() {
			@Override
			public boolean isValid(ObservableAttribute<Long> parameter) {
				Long minimum = minimumSpeed.getValue();
				Long maximum = maximumSpeed.getValue();
				Integer hysteresis = speedHysteresis.getValue();
				// A missing minimum, maximum or hysteresis passes here. An empty speed is left to
				// the required-field rule, and the overlap check waits until all three are set.
				return minimum == null || maximum == null || hysteresis == null
						|| SafeSpeedRangeMonitoringBlock.isHysteresisValid(hysteresis, minimum, maximum);
			}

			@Override
			public StatusMessage getErrorMessage(ObservableAttribute<Long> parameter) {
				// The priority is the position of HYSTERISIS_INTEGRITY in MotionMonitorPriority,
				// so reordering that enum changes how this message ranks.
				return new StatusMessage(MessageType.ERROR,
						resources.getResourceString("GRP_VALIDATION-RULE_ERROR_HYSTERESIS_AND_SPEED"),
						MotionMonitorPriority.HYSTERISIS_INTEGRITY.ordinal());
			}
		};
		maximumSpeed.addRule(hysteresisIntegrity);
		minimumSpeed.addRule(hysteresisIntegrity);
	}

	@Override
	public void loadValues() {
		// A new block has no range settings to read, so the constructor's defaults stay.
		if (controller.isExistingBlock()) {
			RangeMonitorSettings settings = controller.getSafeSpeedRangeMonitoringBlock();
			enableMonitoringFuntionSSR.setValueFromByteStream(settings.isRangeMonitoringEnabled());
			// The range limits are boxed to Long to match the speed attributes.
			maximumSpeed.setValueFromByteStream(Long.valueOf(settings.getRangeLimitUpper()));
			minimumSpeed.setValueFromByteStream(Long.valueOf(settings.getRangeLimitLower()));
			enableToleranceSSR.setValueFromByteStream(settings.isRangeToleranceEnabled());
			toleranceValueSSR.setValueFromByteStream(settings.getRangeTolerancePercentage());
			toleranceTime1.setValueFromByteStream(settings.getRangeToleranceTime());
			toleranceTime2.setValueFromByteStream(settings.getRangeTolerancePeriod());
		}
	}

	@Override
	public boolean isValid() {
		// Short-circuits at the first invalid attribute, so the later ones are not evaluated in
		// that call.
		return enableMonitoringFuntionSSR.isValid() && maximumSpeed.isValid() && minimumSpeed.isValid()
				&& enableToleranceSSR.isValid() && toleranceValueSSR.isValid() && toleranceTime1.isValid()
				&& toleranceTime2.isValid();
	}

	@Override
	public void setEnabled(boolean enabled) {
		enableMonitoringFuntionSSR.setEnabled(enabled);
		maximumSpeed.setEnabled(enabled);
		minimumSpeed.setEnabled(enabled);
		enableToleranceSSR.setEnabled(enabled);
		// The tolerance fields need both the whole model enabled and the tolerance switch true, so
		// re-enabling the model leaves them locked while the switch is off or null. Example:
		// setEnabled(true) with the switch false enables the four other attributes and keeps the
		// three tolerance fields disabled.
		boolean tolerance = enabled && Boolean.TRUE.equals(enableToleranceSSR.getValue());
		toleranceValueSSR.setEnabled(tolerance);
		toleranceTime1.setEnabled(tolerance);
		toleranceTime2.setEnabled(tolerance);
	}
}
