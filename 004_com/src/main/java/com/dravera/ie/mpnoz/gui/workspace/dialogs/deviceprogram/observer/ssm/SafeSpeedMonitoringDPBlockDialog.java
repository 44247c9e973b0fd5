/*
 * Opens the SSM element dialog on the shared motion dialog base, with an anonymous MotionTab as
 * the settings tab. The tab binds the SSM submodel's range boxes, four enable and value pairs for
 * limits 1 to 4, and the tolerance box with its times and value. It also binds the auto-reset
 * flag, which the UI model holds itself.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssm;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.MotionMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a device program's safe speed monitoring (SSM) element.
 */
public class SafeSpeedMonitoringDPBlockDialog extends MotionMonitoringDPBlockDialog
{
	public static final String HELP_TAG = "DIA_Safe_Speed_Monitor_DP";

	private final SafeSpeedMonitoringDPUIModel _uiModel;

	public SafeSpeedMonitoringDPBlockDialog(Shell parentShell, SafeSpeedMonitoringDPUIModel model)
	{
		// Unlike the other element dialogs here, the dialog title key differs from the tab title
		// key used below.
		super(parentShell, model, "GRP_SMART-SPEED-MONITOR-BLOCK_SSM_DIALOG_TITLE", HELP_TAG);
		_uiModel = model;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder)
	{
		new MotionTab<SafeSpeedMonitoringDPUIModel>(tabFolder, _uiModel,
				MPNOZResourceManager.instance().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SSM"))
		{
			@Override
			protected void addWidgets()
			{
				addSensorSelection(uiModel.getSensorSelectionModel());
				addCheckBox(uiModel.getSafeSpeedMonitorModel().getLimits1to4());
				addCheckBox(uiModel.getSafeSpeedMonitorModel().getLimits5to8());
				// Each limit's enable box is added just before its value field, so the two sit
				// together on the tab.
				addCheckBox(uiModel.getSafeSpeedMonitorModel().getLimit1Enabled());
				addText(uiModel.getSafeSpeedMonitorModel().getLimit1());
				addCheckBox(uiModel.getSafeSpeedMonitorModel().getLimit2Enabled());
				addText(uiModel.getSafeSpeedMonitorModel().getLimit2());
				addCheckBox(uiModel.getSafeSpeedMonitorModel().getLimit3Enabled());
				addText(uiModel.getSafeSpeedMonitorModel().getLimit3());
				addCheckBox(uiModel.getSafeSpeedMonitorModel().getLimit4Enabled());
				addText(uiModel.getSafeSpeedMonitorModel().getLimit4());
				addCheckBox(uiModel.getSafeSpeedMonitorModel().getEnableTolerance());
				addText(uiModel.getSafeSpeedMonitorModel().getToleranceTime1());
				addText(uiModel.getSafeSpeedMonitorModel().getToleranceTime2());
				addText(uiModel.getSafeSpeedMonitorModel().getToleranceValue());
				// Auto reset comes from the SSM UI model rather than its monitor submodel, and its
				// rule checks that the reset input is not connected.
				addCheckBox(uiModel.getAutoReset());
			}
		};
	}
}
