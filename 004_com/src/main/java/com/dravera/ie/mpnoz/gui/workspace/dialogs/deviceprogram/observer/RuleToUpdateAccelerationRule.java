/*
 * Update rule that switches an acceleration monitoring model into acceleration mode once the
 * acceleration box is ticked, then notifies the model's observers so views pick up the new state.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam.MotionMonitorWithSessionHistory;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;

/**
 * Choosing acceleration clears deceleration; the trigger threshold V1 may then be 1 to 500 % and
 * the minimum trigger threshold is entered, as when an accelerating block is loaded.
 */
public class RuleToUpdateAccelerationRule implements UpdateRule {

	private final ObservableAttribute<Boolean> accelerationActive;
	private final ObservableAttribute<Boolean> decelerationActive;
	private final ObservableAttribute<Integer> triggerV1;
	private final ObservableAttribute<Integer> minTrigger;
	private final MotionMonitorWithSessionHistory model;

	public RuleToUpdateAccelerationRule(ObservableAttribute<Boolean> accelerationActive,
			ObservableAttribute<Boolean> decelerationActive, ObservableAttribute<Integer> triggerV1,
			ObservableAttribute<Integer> minTrigger, MotionMonitorWithSessionHistory model) {
		this.accelerationActive = accelerationActive;
		this.decelerationActive = decelerationActive;
		this.triggerV1 = triggerV1;
		this.minTrigger = minTrigger;
		this.model = model;
	}

	@Override
	public void execute() {
		// Boolean.TRUE.equals treats a null value as unticked, so the rule does nothing then.
		if (Boolean.TRUE.equals(accelerationActive.getValue())) {
			// Unticking deceleration here, as the deceleration rule does in reverse, keeps the two
			// direction boxes exclusive.
			decelerationActive.setValue(false);
			// With this range a V1 of 300 is accepted, whereas deceleration's range of 1 to 50
			// rejects it.
			triggerV1.addRule(Range.createRule(1, 500));
			minTrigger.setEnabled(true);
			// Observers are notified last, after every attribute has changed, so they see the
			// final state.
			model.updateObservers();
		}
	}
}
