/*
 * Builds the SAR-M settings tab on the generic MotionTab. addWidgets lays out the sensor
 * selection, an info image, the direction boxes and the numeric fields in a fixed order. Because
 * the tab observes the acceleration flag, updateUI can swap the image to match the chosen
 * direction.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sarm;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Label;

/**
 * The settings tab of a device program's safe acceleration range monitoring (SAR-M) element: its
 * sensor module and axis, the direction, the acceleration and its trigger values.
 */
class SafeAccelerationRangeMonitoringDPTab extends MotionTab<SafeAccelerationRangeMonitoringDPUIModel> {

	/**
	 * Label that holds the direction image; it is null until addWidgets runs.
	 */
	private Label image;

	SafeAccelerationRangeMonitoringDPTab(CTabFolder folder, SafeAccelerationRangeMonitoringDPUIModel model) {
		super(folder, model, MPNOZResourceManager.instance().getResourceString(
				"GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SAR-M"));
	}

	@Override
	protected void addWidgets() {
		addSensorSelection(uiModel.getSensorSelectionModel());
		image = addInfo();
		addCheckBox(uiModel.isAccelerationActive());
		addCheckBox(uiModel.isDecelerationActive());
		addText(uiModel.getAccelerationAbsoluteValue());
		addText(uiModel.getTriggerThresholdPercentageV1());
		addText(uiModel.getMinTriggerThreshold());
		addText(uiModel.getT1MaxTriggerTime());
		addText(uiModel.getTolerancePercentage());
		addText(uiModel.getVEdgeV2());
		addText(uiModel.getTargetSpeedV3());
		observeAttributeForUIUpdate(uiModel.isAccelerationActive());
	}

	@Override
	protected void updateUI() {
		// The guard skips updates that arrive before the label exists or after it is disposed,
		// such as a late attribute change after the dialog has closed.
		if (image != null && !image.isDisposed())
			image.setImage(uiModel.getSARMImage());
	}
}
