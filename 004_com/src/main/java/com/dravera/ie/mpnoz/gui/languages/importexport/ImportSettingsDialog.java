/*
 * Shows a dialog with two check boxes, one for importing project comments and one for importing
 * diagnostic texts, both checked by default. The base constructor must build the input pane before
 * updateSubPanels runs, and the dialog opens itself at the end of construction. After the base OK
 * handling, it shows a success message.
 */
package com.dravera.ie.mpnoz.gui.languages.importexport;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class ImportSettingsDialog extends PNOZSWTBaseDialog
{
	/**
	 * createInputPane assigns this again because field initializers run only after the superclass
	 * constructor returns, so a call made from there would still see null here.
	 */
	IPilzResourceManager resMgr = MPNOZResourceManager.instance();
	private Button _importComments;
	private Button _importDiagnostics;

	public ImportSettingsDialog(Shell shell, int style, String title, boolean doBlocking, String okButtonLabel, String cancelButtonLabel)
	{
		super(shell, style, title, (short) 0, doBlocking, okButtonLabel, cancelButtonLabel);
		// Checks both boxes before the dialog opens; the buttons must already exist from
		// createInputPane, or they are still null here.
		updateSubPanels();
		open();
	}

	private void updateSubPanels()
	{
		_importComments.setSelection(true);
		_importDiagnostics.setSelection(true);
	}

	@Override
	public Composite createInputPane()
	{
		resMgr = MPNOZResourceManager.instance();
		Group group = new Group(getShell(), SWT.NONE);
		group.setLayout(new GridLayout());
		group.setText(resMgr.getResourceString("IMPORT_SETTINGS_GROUP_TITLE") );
		group.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The button fields have no initializers, so the values set here during base construction
		// survive the subclass field initialization.
		_importComments = new Button(group, SWT.CHECK);
		_importComments.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		_importComments.setText(resMgr.getResourceString("PROJECT_LANGUAGE_IMPORT_PROJECT_COMMENTS") );

		_importDiagnostics = new Button(group, SWT.CHECK);
		_importDiagnostics.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		_importDiagnostics.setText(resMgr.getResourceString("PROJECT_LANGUAGE_IMPORT_DIAGNOSTIC_TEXTS") );

		return group;
	}
	
	@Override
	public void processOKAction()
	{
		super.processOKAction();
		// Runs after the base OK handling and always reports success; this method does not read
		// the check box states.
		AppController.getInstance().openInfoDialog(resMgr.getResourceString("IMPORT_SUCESSFULL") );
	}
}
