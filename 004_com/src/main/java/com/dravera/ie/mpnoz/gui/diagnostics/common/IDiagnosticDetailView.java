package com.dravera.ie.mpnoz.gui.diagnostics.common;

import org.eclipse.swt.widgets.Composite;

/**
 * A detail view of the diagnostic type editor (the type, one of its events or one of its actions).
 */
public interface IDiagnosticDetailView
{
	public Composite getControl();

	public void refresh(int level);

	public void setData();

	public void setReadOnly(boolean readOnly);

	public void updateData();
}
