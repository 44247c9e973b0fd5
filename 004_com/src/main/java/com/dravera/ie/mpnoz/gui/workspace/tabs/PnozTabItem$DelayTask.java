package com.dravera.ie.mpnoz.gui.workspace.tabs;

/**
 * Timer task that lets the tab redraw again 100 ms after its last redraw while something is
 * dragged over it.
 */
class PnozTabItem$DelayTask extends java.util.TimerTask {
	final PnozTabItem tab;

	PnozTabItem$DelayTask(final PnozTabItem tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		tab._move = true;
	}
}
