package com.dravera.ie.mpnoz.common;

import java.util.TimerTask;

/**
 * Moves the powerflow progress on by one step each time it runs while the upload lasts, stopping
 * short of the interpreting step (12 of the 15 parts of the bar) that the status sets.
 */
class PowerflowSync$IncTimerTask extends TimerTask {

	private static final int INTERPRETING_POSITION = 12 * 5;

	private final PowerflowSync _sync;

	PowerflowSync$IncTimerTask(PowerflowSync sync) {
		_sync = sync;
	}

	@Override
	public void run() {
		synchronized (_sync) {
			if (_sync.curPos < INTERPRETING_POSITION - 1) {
				_sync.curPos++;
				_sync._progressMonitor.worked(_sync.curPos - _sync.sentPos);
				_sync.sentPos = _sync.curPos;
			}
		}
	}
}
