/*
 * Update rule that switches an acceleration monitoring model into deceleration mode once the
 * deceleration box is ticked, then notifies the model's observers so views pick up the new state.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam.MotionMonitorWithSessionHistory;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;

/**
 * Choosing deceleration clears acceleration; the trigger threshold V1 may then be 1 to 50 % and
 * the minimum trigger threshold is 0 and locked, as when a decelerating block is loaded.
 */
public class RuleToUpdateDecelerationRule implements UpdateRule {

	private final ObservableAttribute<Boolean> decelerationActive;
	private final ObservableAttribute<Boolean> accelerationActive;
	private final ObservableAttribute<Integer> triggerV1;
	private final ObservableAttribute<Integer> minTrigger;
	private final MotionMonitorWithSessionHistory model;

	public RuleToUpdateDecelerationRule(ObservableAttribute<Boolean> decelerationActive,
			ObservableAttribute<Boolean> accelerationActive, ObservableAttribute<Integer> triggerV1,
			ObservableAttribute<Integer> minTrigger, MotionMonitorWithSessionHistory model) {
		this.decelerationActive = decelerationActive;
		this.accelerationActive = accelerationActive;
		this.triggerV1 = triggerV1;
		this.minTrigger = minTrigger;
		this.model = model;
	}

	@Override
	public void execute() {
		// Boolean.TRUE.equals treats a null value as unticked, so the rule does nothing then.
		if (Boolean.TRUE.equals(decelerationActive.getValue())) {
			accelerationActive.setValue(false);
			// A V1 of 60 now fails, although it passes under acceleration's range of 1 to 500.
			triggerV1.addRule(Range.createRule(1, 50));
			// The value is forced to 0 before the field is locked, so a threshold entered earlier,
			// such as 20, does not remain in the disabled field.
			minTrigger.setValue(0);
			minTrigger.setEnabled(false);
			// Observers are notified after every attribute has changed, so they see the final
			// state.
			model.updateObservers();
		}
	}
}
