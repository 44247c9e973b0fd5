/*
 * Subject side of an observer pattern: observers register, unregister and are told to update.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

public interface IHardwareModelObservable
{
	public void register(IHardwareModelObserver observer);

	public void unRegister(IHardwareModelObserver observer);

	public void updateObservers();
}
