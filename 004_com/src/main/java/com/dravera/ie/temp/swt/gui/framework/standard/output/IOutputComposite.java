package com.dravera.ie.temp.swt.gui.framework.standard.output;

import org.eclipse.swt.widgets.Composite;

/**
 * A composite shown in a tab of the output window; it is told before its tab is disposed.
 */
public interface IOutputComposite
{
	public Composite getComposite();

	public void preDispose();
}
