package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;

/**
 * The advanced configuration tab of the device program's motion monitoring dialog: the sensor's
 * diagnostic tolerance times and the S track.
 */
public class AdvancedConfigurationTab extends MotionTab<SensorDataUIModel> {

	public AdvancedConfigurationTab(CTabFolder folder, SensorDataUIModel model) {
		super(folder, model, MPNOZResourceManager.instance().getResourceString("ADVANCED_CONFIGURATION_TAB_TITLE"));
	}

	@Override
	protected void addWidgets() {
		addCheckBox(uiModel.getEnableToleranceTime());
		addText(uiModel.getABToleranceTime());
		addText(uiModel.getZToleranceTime());
		addText(uiModel.getSToleranceTime());
		addCheckBox(uiModel.getMonitorSTrack());
		addText(uiModel.getStrackMax());
		addText(uiModel.getStrackMin());
	}
}
