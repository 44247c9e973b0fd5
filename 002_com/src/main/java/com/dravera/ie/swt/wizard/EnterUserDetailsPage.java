/*
 * Lays out a user name and three address lines as label and text pairs on a two-column SWT grid.
 * The grid has 40 pixels of top and bottom margin, 20 at the sides and 12 between rows. The
 * widgets are created inside createControl and handed to the wizard through setControl.
 */
package com.dravera.ie.swt.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 
 *This class implements the User Details page of the wizard from which the system collects the
 * user name and address.
 */
public class EnterUserDetailsPage extends WizardPage{

	protected EnterUserDetailsPage(
			String pageName,
			Shell sWTLicenseDialog){
		super(pageName);
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		// This is the content of the page.
		Composite composite =new Composite(parent, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		GridData gd = new GridData();
		// Two columns put each label beside its field. Each new Label and Text pair starts the
		// next row, giving four rows.
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 40;
		gridLayout.marginWidth = 20;
		gridLayout.verticalSpacing = 12;
		composite.setLayout(gridLayout);
		
		Label label = new Label(composite,SWT.NULL);
		// The mnemonics U, A, d and r differ, so each Alt shortcut reaches a distinct label and
		// the field after it.
		label.setText("&Username:"); 
		Text username = new Text(composite,SWT.BORDER);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// Only the fields grab spare width, so the text column stretches with the dialog while the
		// labels keep their natural size.
		gd.grabExcessHorizontalSpace = true;
		username.setLayoutData(gd);
		
		label = new Label(composite,SWT.NULL);
		label.setText("&Address (line1):"); 
		Text address1 = new Text(composite,SWT.BORDER);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gd.grabExcessHorizontalSpace = true;
		address1.setLayoutData(gd);
		
		label = new Label(composite,SWT.NULL);
		label.setText("A&ddress (line2):"); 
		Text address2 = new Text(composite,SWT.BORDER);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gd.grabExcessHorizontalSpace = true;
		address2.setLayoutData(gd);
		
		label = new Label(composite,SWT.NULL);
		label.setText("Add&ress (line3):"); 
		Text address3 = new Text(composite,SWT.BORDER);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gd.grabExcessHorizontalSpace = true;
		address3.setLayoutData(gd);
		
		
    	setControl(composite);
    	
	}

}
