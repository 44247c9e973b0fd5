/*
 * Hardware model observer with an ID, refreshed through update.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

public interface IHardwareModelObserver
{
	public int getObserverID();

	public void update();
}
