/*
 * Builds the settings dialog for a device program's safe speed range element on top of the shared
 * motion monitoring dialog. The constructor gives the base dialog a resource key and the help tag.
 * createSettingsTab then fills one MotionTab with the sensor selection, the SSR model's speed and
 * tolerance attributes, and the auto reset flag.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssr;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.MotionMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a device program's safe speed range monitoring (SSR) element.
 */
public class SafeSpeedRangeMonitoringDPBlockDialog extends MotionMonitoringDPBlockDialog
{
	/**
	 * Passed to the base dialog constructor as its help tag.
	 */
	public static final String HELP_TAG = "DIA_Safe_Speed_Range_Monitor_DP";

	private final SafeSpeedRangeMonitoringDPUIModel _uiModel;

	public SafeSpeedRangeMonitoringDPBlockDialog(Shell parentShell, SafeSpeedRangeMonitoringDPUIModel model)
	{
		super(parentShell, model, "GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SSR-M", HELP_TAG);
		_uiModel = model;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder)
	{
		// The same resource key that the constructor gives the base dialog also supplies this
		// tab's title.
		new MotionTab<SafeSpeedRangeMonitoringDPUIModel>(tabFolder, _uiModel,
				MPNOZResourceManager.instance().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SSR-M"))
		{
			@Override
			protected void addWidgets()
			{
				// Each add call binds one attribute of the UI model: text fields for values and
				// check boxes for on/off flags.
				addSensorSelection(uiModel.getSensorSelectionModel());
				addText(uiModel.getSSRModel().getMaximumSpeed());
				addText(uiModel.getSSRModel().getMinimumSpeed());
				addCheckBox(uiModel.getSSRModel().getEnableToleranceSSR());
				addText(uiModel.getSSRModel().getToleranceValueSSR());
				addText(uiModel.getSSRModel().getToleranceTime1());
				addText(uiModel.getSSRModel().getToleranceTime2());
				addCheckBox(uiModel.getAutoReset());
			}
		};
	}
}
