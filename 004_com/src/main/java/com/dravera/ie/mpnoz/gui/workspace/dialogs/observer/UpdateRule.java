package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

/**
 * A rule that an observed attribute runs when its value or state changes, to update the
 * attributes that depend on it.
 */
public interface UpdateRule {

	void execute();

	/**
	 * The update rule that runs a Runnable.
	 */
	class UpdateRuleFromRunnable implements UpdateRule {

		private final Runnable runnable;

		public UpdateRuleFromRunnable(Runnable runnable) {
			this.runnable = runnable;
		}

		@Override
		public void execute() {
			runnable.run();
		}
	}
}
