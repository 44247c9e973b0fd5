/*
 * Opens the SDI element dialog. The shared base builds the general and PVIS tabs, and this class
 * adds the settings tab as an anonymous MotionTab that shows the sensor selection, both direction
 * boxes and the SDI tolerance from the model's SDI submodel.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sdi;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.MotionMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a device program's safe direction monitoring (SDI) element.
 */
public class SafeDirectionMonitoringDPBlockDialog extends MotionMonitoringDPBlockDialog
{
	public static final String HELP_TAG = "DIA_Safe_Direction_Monitor_DP";

	private final SafeDirectionMonitoringDPUIModel _uiModel;

	public SafeDirectionMonitoringDPBlockDialog(Shell parentShell, SafeDirectionMonitoringDPUIModel model)
	{
		// The same resource key serves as both the dialog title and the settings tab title.
		super(parentShell, model, "GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SDI-M", HELP_TAG);
		_uiModel = model;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder)
	{
		// Uses this class's typed model, because the base keeps only the BasicMotionUIModel view
		// of it.
		new MotionTab<SafeDirectionMonitoringDPUIModel>(tabFolder, _uiModel,
				MPNOZResourceManager.instance().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SDI-M"))
		{
			@Override
			protected void addWidgets()
			{
				addSensorSelection(uiModel.getSensorSelectionModel());
				addCheckBox(uiModel.getSDIModel().getEnablePositiveDirection());
				addCheckBox(uiModel.getSDIModel().getEnableNegativeDirection());
				addText(uiModel.getSDIModel().getToleranceValueSDI());
			}
		};
	}
}
