/*
 * Checks an ActiveRange attribute against one fixed range given when the rule is made. isValid
 * reads the attribute's current range and defers to ActiveRange.rangesOverlap. getErrorMessage
 * returns an error status built from a resource text, at the attribute's own priority.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * The active range of the analog block on one input must overlap the range on the other; while
 * either side has no range, the rule holds.
 */
public class AnalogRangeOverlapValidation implements Rule<ActiveRange> {

	/**
	 * Stored once by the factory; a later change to the other input's range is not seen by this
	 * rule object.
	 */
	private final ActiveRange otherRange;

	public static AnalogRangeOverlapValidation createRule(ActiveRange otherRange) {
		return new AnalogRangeOverlapValidation(otherRange);
	}

	private AnalogRangeOverlapValidation(ActiveRange otherRange) {
		this.otherRange = otherRange;
	}

	@Override
	public boolean isValid(ObservableAttribute<ActiveRange> parameter) {
		ActiveRange range = parameter.getValue();
		// A null on either side returns true before rangesOverlap is reached, so that method is
		// only ever given two ranges.
		return range == null || otherRange == null || ActiveRange.rangesOverlap(range, otherRange);
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<ActiveRange> parameter) {
		String message = MPNOZResourceManager.instance()
				.getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_NO_OVERLAP_OF_ACTIVE_RANGES");
		return new StatusMessage(MessageType.ERROR, message, parameter.getPriority());
	}
}
