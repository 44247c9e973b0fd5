/*
 * Callback telling an observer a timer changed and whether it is in range.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock;

public interface TimerObservable
{
	public void timerHasBeenUpdated(boolean isInRange);
}
