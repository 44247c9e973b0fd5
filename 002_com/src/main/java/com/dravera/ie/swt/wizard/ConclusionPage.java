/*
 * Shows a license agreement text above a pair of agree and disagree radio buttons, laid out on a
 * two-column SWT grid. Neither button starts selected.
 */
package com.dravera.ie.swt.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConclusionPage extends WizardPage{

	
	protected ConclusionPage(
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
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 20;
		gridLayout.marginWidth = 20;
		gridLayout.verticalSpacing = 12;
		composite.setLayout(gridLayout);
		
		// V_SCROLL with MULTI lets a long agreement scroll. Spanning both columns and grabbing
		// spare width and height gives the text all the room the buttons leave.
		Text licenseAgreement = new Text(composite,SWT.V_SCROLL|SWT.BORDER|SWT.MULTI);
		licenseAgreement.setText("Demo Sample license agreement");
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalSpan =2;
		licenseAgreement.setLayoutData(gd);
		
		// Both radios share one parent, so SWT keeps at most one of them selected at a time.
		Button iAgree = new Button(composite,SWT.RADIO);
		iAgree.setText("I &agree");
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gd.horizontalAlignment = gd.END;
		iAgree.setLayoutData(gd);
		
		Button iDisagree = new Button(composite,SWT.RADIO);
		iDisagree.setText("I &disagree");
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gd.horizontalAlignment = gd.BEGINNING;
		iDisagree.setLayoutData(gd);
		
    	setControl(composite);
	}
}
