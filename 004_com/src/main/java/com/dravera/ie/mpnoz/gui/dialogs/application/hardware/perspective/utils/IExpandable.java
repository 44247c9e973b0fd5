/*
 * Something that can switch between restored and maximized size.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils;

public interface IExpandable
{
	public void setRestored();

	public void setMaximized();
}
