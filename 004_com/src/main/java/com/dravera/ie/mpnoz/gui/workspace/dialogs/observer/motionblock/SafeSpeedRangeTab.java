/*
 * Builds the SSR tab as rows bound to its UI model's attributes, laid out in the two-column grid
 * in exactly the order they are added.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeSpeedRangeUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;

/**
 * The safe speed range (SSR) tab: the speed range and its tolerance.
 */
class SafeSpeedRangeTab extends MotionTab<SafeSpeedRangeUIModel> {

	SafeSpeedRangeTab(CTabFolder folder, SafeSpeedRangeUIModel model) {
		super(folder, model, MPNOZResourceManager.instance().getResourceString(
				"GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SSR-M"));
	}

	@Override
	protected void addWidgets() {
		// Each checkbox sits directly above the texts added after it: monitoring above the speed
		// limits, tolerance above the tolerance value and its two times.
		addCheckBox(uiModel.getEnableMonitoringFuntionSSR());
		addText(uiModel.getMaximumSpeed());
		addText(uiModel.getMinimumSpeed());
		addCheckBox(uiModel.getEnableToleranceSSR());
		addText(uiModel.getToleranceValueSSR());
		addText(uiModel.getToleranceTime1());
		addText(uiModel.getToleranceTime2());
	}
}
