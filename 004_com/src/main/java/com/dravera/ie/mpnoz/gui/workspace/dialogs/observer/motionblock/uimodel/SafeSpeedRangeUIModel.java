package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRulesSupport;

/**
 * The safe speed range (SSR) part of a motion monitoring dialog: whether it monitors, the speed
 * range, and its tolerance (percentage and the two tolerance times).
 */
public interface SafeSpeedRangeUIModel extends ThirdPartyRulesSupport {

	ObservableAttribute<Boolean> getEnableMonitoringFuntionSSR();

	ObservableAttribute<Long> getMaximumSpeed();

	ObservableAttribute<Long> getMinimumSpeed();

	ObservableAttribute<Boolean> getEnableToleranceSSR();

	ObservableAttribute<Integer> getToleranceValueSSR();

	ObservableAttribute<Integer> getToleranceTime1();

	ObservableAttribute<Integer> getToleranceTime2();

	void createRules();

	void loadValues();

	boolean isValid();

	void setEnabled(boolean enabled);
}
