package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRulesSupport;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;

/**
 * The user-defined units of a motion monitoring block: a position unit defined as so many of its
 * units per so many revolutions, and a time unit defined as so many of its units per so many
 * seconds; the position and speed shown in them or in increments.
 */
public interface UserDefinedUnitUIModel extends ThirdPartyRulesSupport {

	/** The speed choice that shows speeds in increments per second, i.e. no user-defined unit. */
	String INCREMENTS_PER_SECOND_TEXT = Unit.INCREMENTS.toString() + "/" + Unit.SECONDS.toString();

	ObservableAttribute<Long> getMechanicalNumerator();

	ObservableAttribute<String> getMechanicalDefinedUnit();

	ObservableAttribute<Long> getMechanicalDenominator();

	ObservableAttribute<Long> getTimeNumerator();

	ObservableAttribute<String> getTimeDefinedUnit();

	ObservableAttribute<Long> getTimeDenominator();

	/** The position's unit: increments or the user-defined position unit. */
	ObservableAttribute<String> getPositionUnit();

	/** The speed's unit: increments per second or the user-defined speed unit. */
	ObservableAttribute<String> getSpeedUnit();

	String getPositionUnitAsString();

	String getSpeedUnitAsString();

	ConversionSettings getUserDefinedUnit();

	void createRules();

	void loadValues();

	boolean isValid();

	void setEnabled(boolean enabled);
}
