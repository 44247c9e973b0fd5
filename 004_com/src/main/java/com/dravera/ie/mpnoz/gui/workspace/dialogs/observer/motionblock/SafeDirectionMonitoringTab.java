/*
 * Builds the SDI tab from its UI model, with the title read from the resources and each row added
 * to the base tab's two-column grid.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeDirectionMonitoringUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;

/**
 * The safe direction monitoring (SDI) tab: the positive and negative directions and the
 * tolerance.
 */
class SafeDirectionMonitoringTab extends MotionTab<SafeDirectionMonitoringUIModel> {

	SafeDirectionMonitoringTab(CTabFolder folder, SafeDirectionMonitoringUIModel model) {
		super(folder, model, MPNOZResourceManager.instance().getResourceString(
				"GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SDI-M"));
	}

	@Override
	protected void addWidgets() {
		// Rows appear in the order they are added, so the two full-width direction checkboxes come
		// before the labelled tolerance text.
		addCheckBox(uiModel.getEnablePositiveDirection());
		addCheckBox(uiModel.getEnableNegativeDirection());
		addText(uiModel.getToleranceValueSDI());
	}
}
