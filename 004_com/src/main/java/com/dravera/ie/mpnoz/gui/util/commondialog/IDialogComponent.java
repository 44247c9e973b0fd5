/*
 * Shared contract of block dialog parts: write back, refresh, enable and expose their composite.
 */
package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.widgets.Composite;

public interface IDialogComponent
{
	public boolean processData();

	public boolean update();

	public void setEnabled(boolean enabled);

	public Composite getComposite();
}
