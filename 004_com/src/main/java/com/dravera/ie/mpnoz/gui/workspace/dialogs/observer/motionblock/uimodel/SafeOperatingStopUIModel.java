package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRulesSupport;

/**
 * The safe operating stop (SOS) part of a motion monitoring dialog: whether it monitors and its
 * tolerance.
 */
public interface SafeOperatingStopUIModel extends ThirdPartyRulesSupport {

	ObservableAttribute<Boolean> getEnableMonitoringFuntionSOS();

	ObservableAttribute<Long> getToleranceValueSOS();

	void createRules();

	void loadValues();

	boolean isValid();

	void setEnabled(boolean enabled);
}
