/*
 * Builds the SOS tab: a full-width checkbox bound to the monitoring switch, then the tolerance as
 * a label beside a text bound to its attribute.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeOperatingStopUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;

/**
 * The safe operating stop (SOS) tab: whether it monitors and its tolerance.
 */
class SafeOperatingStopTab extends MotionTab<SafeOperatingStopUIModel> {

	SafeOperatingStopTab(CTabFolder folder, SafeOperatingStopUIModel model) {
		super(folder, model, MPNOZResourceManager.instance().getResourceString(
				"GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SOS"));
	}

	@Override
	protected void addWidgets() {
		addCheckBox(uiModel.getEnableMonitoringFuntionSOS());
		addText(uiModel.getToleranceValueSOS());
	}
}
