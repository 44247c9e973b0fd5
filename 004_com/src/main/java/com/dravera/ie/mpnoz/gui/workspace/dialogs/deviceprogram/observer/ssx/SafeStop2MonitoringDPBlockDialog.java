/*
 * Builds the settings dialog for a device program's SS2-M element. The constructor gives a
 * resource key and the help tag to the shared motion monitoring dialog, and createSettingsTab
 * fills a MotionTab with the sensor selection and the safe stop values, tolerance included.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssx;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.MotionMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a device program's safe stop 2 (SS2-M) element.
 */
public class SafeStop2MonitoringDPBlockDialog extends MotionMonitoringDPBlockDialog
{
	public static final String HELP_TAG = "DIA_Safe_Stop_2_Monitor_DP";

	private final SafeStop2MonitoringDPUIModel _uiModel;

	public SafeStop2MonitoringDPBlockDialog(Shell parentShell, SafeStop2MonitoringDPUIModel model)
	{
		super(parentShell, model, "GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SS2-M", HELP_TAG);
		_uiModel = model;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder)
	{
		// The tab title is looked up with the same key that is passed to the base dialog.
		new MotionTab<SafeStop2MonitoringDPUIModel>(tabFolder, _uiModel,
				MPNOZResourceManager.instance().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SS2-M"))
		{
			@Override
			protected void addWidgets()
			{
				addSensorSelection(uiModel.getSensorSelectionModel());
				addText(uiModel.getSafeStopUIModel().getDelayTime());
				addCheckBox(uiModel.getSafeStopUIModel().getAutomaticSTO());
				addText(uiModel.getSafeStopUIModel().getStandstill());
				// The tolerance is the field the SS1 dialog lacks; the model makes it required
				// through createRules(true).
				addText(uiModel.getSafeStopUIModel().getTolerance());
			}
		};
	}
}
