package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Table;

/**
 * The table viewer of the burner step times.
 */
public class BesoTableViewer extends TableViewer
{
	public BesoTableViewer(Table table)
	{
		super(table);
	}
}
