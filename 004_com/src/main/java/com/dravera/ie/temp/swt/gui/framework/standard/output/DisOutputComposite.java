package com.dravera.ie.temp.swt.gui.framework.standard.output;

import org.eclipse.swt.widgets.Composite;

/**
 * A plain composite shown in a tab of the output window; it needs no preparation before its tab
 * disposes it.
 */
public class DisOutputComposite implements IOutputComposite
{
	private final Composite _composite;

	public DisOutputComposite(Composite composite)
	{
		_composite = composite;
	}

	@Override
	public Composite getComposite()
	{
		return _composite;
	}

	@Override
	public void preDispose()
	{
		/* nothing to release */
	}
}
