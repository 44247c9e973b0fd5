/*
 * Opens the SOS element dialog on the shared motion dialog base. Its settings tab, an anonymous
 * MotionTab, shows only the sensor selection and the SOS tolerance.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sos;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.MotionMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a device program's safe operating stop (SOS) element.
 */
public class SafeOperationStopMonitoringDPBlockDialog extends MotionMonitoringDPBlockDialog
{
	public static final String HELP_TAG = "DIA_Safe_Operating_Stop_DP";

	private final SafeOperationStopMonitoringDPUIModel _uiModel;

	public SafeOperationStopMonitoringDPBlockDialog(Shell parentShell, SafeOperationStopMonitoringDPUIModel model)
	{
		// The same key titles both the dialog and the tab.
		super(parentShell, model, "GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SOS", HELP_TAG);
		_uiModel = model;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder)
	{
		new MotionTab<SafeOperationStopMonitoringDPUIModel>(tabFolder, _uiModel,
				MPNOZResourceManager.instance().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SOS"))
		{
			@Override
			protected void addWidgets()
			{
				addSensorSelection(uiModel.getSensorSelectionModel());
				// No enable box is added because the UI model turns the SOS monitoring function on
				// when it loads values, which leaves only the tolerance to edit.
				addText(uiModel.getSOSModel().getToleranceValueSOS());
			}
		};
	}
}
