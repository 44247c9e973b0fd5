/*
 * Opens the SLA-M element dialog on the shared motion dialog base and adds the settings tab as an
 * anonymous MotionTab. That tab binds the sensor selection, the acceleration, deceleration, upper
 * limit and lower limit boxes, and the numeric fields from the typed model, in the order they are
 * added here.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.MotionMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a device program's safe limited acceleration monitoring (SLA-M) element.
 */
public class SafeLimitedAccelerationMonitoringDPBlockDialog extends MotionMonitoringDPBlockDialog
{
	public static final String HELP_TAG = "DIA_Safe_Limited_Acceleration_Monitor_DP";

	private final SafeLimitedAccelerationMonitoringDPUIModel _uiModel;

	public SafeLimitedAccelerationMonitoringDPBlockDialog(Shell parentShell, SafeLimitedAccelerationMonitoringDPUIModel model)
	{
		// The same key also titles the settings tab below.
		super(parentShell, model, "GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SLA-M", HELP_TAG);
		_uiModel = model;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder)
	{
		new MotionTab<SafeLimitedAccelerationMonitoringDPUIModel>(tabFolder, _uiModel,
				MPNOZResourceManager.instance().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SLA-M"))
		{
			@Override
			protected void addWidgets()
			{
				// Unlike the SAR-M tab, this tab adds no info image, so the model's image is not
				// shown here.
				addSensorSelection(uiModel.getSensorSelectionModel());
				addCheckBox(uiModel.isAccelerationActive());
				addCheckBox(uiModel.isDecelerationActive());
				// The upper limit box comes before the lower one on the tab, although the model
				// interface declares the lower limit first.
				addCheckBox(uiModel.isUpperLimitActive());
				addCheckBox(uiModel.isLowerLimitActive());
				addText(uiModel.getAccelerationAbsoluteValue());
				addText(uiModel.getTriggerThresholdPercentageV1());
				addText(uiModel.getMinimumTriggerThreshold());
				addText(uiModel.getT1MaxTriggerTime());
				addText(uiModel.getTolerancePercentage());
				addText(uiModel.getVEdgeV2());
				addText(uiModel.getTargetSpeedV3());
			}
		};
	}
}
