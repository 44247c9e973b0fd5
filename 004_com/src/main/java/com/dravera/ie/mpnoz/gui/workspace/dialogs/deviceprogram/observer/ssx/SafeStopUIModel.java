/*
 * Keeps the safe stop values shared by the SS1 and SS2 UI models as observable attributes, which
 * the dialogs bind to widgets. The owning model calls createRules with its tolerance flag and
 * isValid with the same flag. It calls loadValues for an existing block and setEnabled to lock or
 * unlock the values. createRules, loadValues and setEnabled each tie the standstill limit's
 * enabled state to automatic STO being true.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssx;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.middleware.config.StandstillSettings;
import com.dravera.ie.mpnoz.middleware.config.ToleranceStandstillSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * The safe stop values of a device program's SS1 or SS2 element: the delay time, automatic STO
 * with its standstill limit and, for SS2, the standstill tolerance.
 */
public class SafeStopUIModel {

	private final ObservableAttribute<Boolean> automaticSTO = ObservableAttribute.create(Boolean.class);
	private final ObservableAttribute<Integer> delayTime = ObservableAttribute.create(Integer.class);
	private final ObservableAttribute<Integer> standstill = ObservableAttribute.create(Integer.class);
	private final ObservableAttribute<Long> tolerance = ObservableAttribute.create(Long.class);

	public SafeStopUIModel() {
		MPNOZResourceManager resources = MPNOZResourceManager.instance();
		automaticSTO.setDescription(resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SS_OUTPUT_STO"));
		delayTime.setDescription(resources.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_DELAY"));
		standstill.setDescription(resources.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_LIMIT"));
		tolerance.setDescription(resources.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_TOLERANCE"));
		// Starts false, so for a new block the standstill limit counts as off until automatic STO
		// is turned on.
		automaticSTO.setValue(Boolean.FALSE);
	}

	public ObservableAttribute<Boolean> getAutomaticSTO() {
		return automaticSTO;
	}

	public ObservableAttribute<Integer> getDelayTime() {
		return delayTime;
	}

	public ObservableAttribute<Integer> getStandstill() {
		return standstill;
	}

	public ObservableAttribute<Long> getTolerance() {
		return tolerance;
	}

	public void createRules(boolean withTolerance) {
		delayTime.addRule(RequiredField.createRule(Integer.class));
		standstill.addRule(RequiredField.createRule(Integer.class));
		if (withTolerance) {
			tolerance.addRule(RequiredField.createRule(Long.class));
		}
		// The standstill limit applies only while automatic STO is on.
		automaticSTO.addUpdateRule(() -> standstill.setEnabled(Boolean.TRUE.equals(automaticSTO.getValue())));
	}

	/** Takes the values of an existing block. */
	public void loadValues(StandstillSettings settings) {
		automaticSTO.setValueFromByteStream(settings.isAutomaticSTO());
		delayTime.setValueFromByteStream(settings.getDelayTime());
		standstill.setValueFromByteStream(settings.getStandstillLimit());
		// Only settings of the tolerance subtype carry a tolerance; for any others the tolerance
		// attribute keeps its current value.
		if (settings instanceof ToleranceStandstillSettings) {
			tolerance.setValueFromByteStream(((ToleranceStandstillSettings) settings).getTolerance());
		}
		// This is also set directly after loading, so the limit matches the loaded STO value; a
		// stored STO of false leaves it disabled.
		standstill.setEnabled(Boolean.TRUE.equals(automaticSTO.getValue()));
	}

	public boolean isValid(boolean withTolerance) {
		// Example: when withTolerance is false, as SS1 passes it, an empty tolerance cannot make
		// the values invalid.
		return delayTime.isValid() && standstill.isValid() && (!withTolerance || tolerance.isValid());
	}

	public void setEnabled(boolean enabled) {
		automaticSTO.setEnabled(enabled);
		delayTime.setEnabled(enabled);
		// Example: setEnabled(true) with automatic STO off still leaves the standstill limit
		// disabled.
		standstill.setEnabled(enabled && Boolean.TRUE.equals(automaticSTO.getValue()));
		tolerance.setEnabled(enabled);
	}
}
