package com.dravera.ie.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;

/**
 * A sash form whose panes are laid out again while its sash is dragged, not only when the drag
 * ends.
 */
public class LiveSashForm extends SashForm
{
	public LiveSashForm(Composite parent, int style)
	{
		super(parent, style | SWT.SMOOTH);
	}
}
