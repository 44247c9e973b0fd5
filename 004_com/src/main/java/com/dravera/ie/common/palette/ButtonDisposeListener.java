package com.dravera.ie.common.palette;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Releases a palette button's drag sources when its composite is disposed.
 */
class ButtonDisposeListener implements DisposeListener
{
	private final PaletteButton owner;

	ButtonDisposeListener(PaletteButton owner)
	{
		this.owner = owner;
	}

	public void widgetDisposed(DisposeEvent event)
	{
		owner.disposeAll();
	}
}
