package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRulesSupport;

/**
 * The safe direction monitoring (SDI) part of a motion monitoring dialog: the directions it
 * monitors and its direction tolerance.
 */
public interface SafeDirectionMonitoringUIModel extends ThirdPartyRulesSupport {

	ObservableAttribute<Boolean> getEnablePositiveDirection();

	ObservableAttribute<Boolean> getEnableNegativeDirection();

	ObservableAttribute<Long> getToleranceValueSDI();

	void createRules();

	void loadValues();

	boolean isValid();

	void setEnabled(boolean enabled);
}
