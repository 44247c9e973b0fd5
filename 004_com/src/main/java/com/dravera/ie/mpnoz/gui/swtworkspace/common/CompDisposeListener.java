package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Releases a cell composite's references (its cleanup) when the composite is disposed.
 */
class CompDisposeListener implements DisposeListener
{
	private final ACellComposite _composite;

	CompDisposeListener(ACellComposite composite)
	{
		_composite = composite;
	}

	@Override
	public void widgetDisposed(DisposeEvent e)
	{
		_composite.cleanup();
	}
}
