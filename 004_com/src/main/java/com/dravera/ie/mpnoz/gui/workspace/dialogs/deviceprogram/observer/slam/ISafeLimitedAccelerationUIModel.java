/*
 * Lists the observable attributes that an SLA-M settings tab binds to. The direction and limit
 * flags are Boolean, the acceleration, timing, tolerance, speed and trigger values are Integer,
 * and one more member returns the image for the current flags.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import org.eclipse.swt.graphics.Image;

/**
 * The values of the safe limited acceleration monitoring dialog.
 */
public interface ISafeLimitedAccelerationUIModel {

	ObservableAttribute<Boolean> isAccelerationActive();

	ObservableAttribute<Boolean> isDecelerationActive();

	ObservableAttribute<Boolean> isLowerLimitActive();

	ObservableAttribute<Boolean> isUpperLimitActive();

	ObservableAttribute<Integer> getAccelerationAbsoluteValue();

	ObservableAttribute<Integer> getT1MaxTriggerTime();

	ObservableAttribute<Integer> getTolerancePercentage();

	ObservableAttribute<Integer> getTargetSpeedV3();

	ObservableAttribute<Integer> getVEdgeV2();

	ObservableAttribute<Integer> getTriggerThresholdPercentageV1();

	/**
	 * Named differently from the SARM model's getMinTriggerThreshold, though both hold the minimum
	 * trigger threshold.
	 */
	ObservableAttribute<Integer> getMinimumTriggerThreshold();

	/** The image of the chosen direction and limit. */
	Image getSlamImage();
}
