/*
 * Offers the user two starting choices, viewing the current license or adding a new one, as radio
 * buttons stacked by a RowLayout.
 */
package com.dravera.ie.swt.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A Wizard page that gives the user starting options.
 */
public class IntroPage extends WizardPage{

	protected IntroPage(
			String pageName,
			Shell sWTLicenseDialog){
		super(pageName);
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) 
	{
		// This is the content of the page.
		Composite composite =new Composite(parent, SWT.NULL);
		RowLayout rowLayout = new RowLayout();
		// VERTICAL stacks the buttons top to bottom, 90 pixels from the left, 60 from the top and
		// 20 apart.
		rowLayout.type = SWT.VERTICAL;
		rowLayout.marginLeft = 90;
		rowLayout.marginRight = 30;
		rowLayout.marginTop = 60;
		rowLayout.spacing = 20;
		composite.setLayout(rowLayout);
		
		Button currentLicense = new Button(composite,SWT.RADIO);
		currentLicense.setText("&View current license details");
		// Preselecting the first option means one choice is always marked when the page opens.
		currentLicense.setSelection(true);
		Button newLicense = new Button(composite,SWT.RADIO);
		newLicense.setText("&Add a new license");
		
		setControl(composite);
	}

}
