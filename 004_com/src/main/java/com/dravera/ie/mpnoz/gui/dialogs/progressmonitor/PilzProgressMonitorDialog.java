package com.dravera.ie.mpnoz.gui.dialogs.progressmonitor;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The configurator's progress dialog for long operations (loop detection, powerflow start,
 * migration): the JFace progress monitor dialog, whose title and cancel button its subclasses set.
 */
public class PilzProgressMonitorDialog extends ProgressMonitorDialog {

	public PilzProgressMonitorDialog(Shell parent) {
		super(parent);
	}
}
