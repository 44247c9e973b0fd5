package com.dravera.ie.mpnoz.gui.framework;

/**
 * Timer used in the checkForScroll method to make sure the scroll can only
 * be done one at a time.
 */

class AWorkspaceManager$DelayTask
		extends java.util.TimerTask {
	final AWorkspaceManager manager;

	AWorkspaceManager$DelayTask(final AWorkspaceManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// This runs on the timer thread 100 ms after a scroll and lets checkForScroll scroll
		// again.
		manager._move = true;
	}
}
