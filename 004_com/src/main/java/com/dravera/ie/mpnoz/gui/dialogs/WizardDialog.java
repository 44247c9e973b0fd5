package com.dravera.ie.mpnoz.gui.dialogs;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Shell;

/**
 * The configurator's wizard dialog: a JFace wizard dialog whose shell takes the style the caller
 * gives (resizable, with minimise and maximise buttons, or primary modal).
 */
public class WizardDialog extends org.eclipse.jface.wizard.WizardDialog {

	public WizardDialog(Shell parentShell, IWizard newWizard, int shellStyle) {
		super(parentShell, newWizard);
		setShellStyle(shellStyle);
	}
}
