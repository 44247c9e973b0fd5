/*
 * Callbacks an observer gets when its text is updated or focus gained.
 */
package com.dravera.ie.mpnoz.gui.customcontrols;

public interface AutoTextObserver
{
	public void notifyTextUpdated();

	public void notifyFocusGained();
}
