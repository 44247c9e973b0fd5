package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sarm;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import org.eclipse.swt.graphics.Image;

/**
 * The values of the safe acceleration range monitoring dialog.
 */
public interface ISafeAccelerationRangeMonitoringDPUIModel {

	ObservableAttribute<Boolean> isAccelerationActive();

	ObservableAttribute<Boolean> isDecelerationActive();

	ObservableAttribute<Integer> getAccelerationAbsoluteValue();

	ObservableAttribute<Integer> getT1MaxTriggerTime();

	ObservableAttribute<Integer> getTolerancePercentage();

	ObservableAttribute<Integer> getTargetSpeedV3();

	ObservableAttribute<Integer> getVEdgeV2();

	ObservableAttribute<Integer> getTriggerThresholdPercentageV1();

	ObservableAttribute<Integer> getMinTriggerThreshold();

	/** The image of acceleration or deceleration, whichever is chosen. */
	Image getSARMImage();
}
