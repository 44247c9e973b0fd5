package com.dravera.ie.swt.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ViewDetailsPage extends WizardPage {

	protected ViewDetailsPage(String pageName, Shell shell) {
		super(pageName);
		
	}
	
	/* One can place any kind of SWT.control in WizardPage
	 * But note that you should always call setControl so that some 
	 * WizardConainer.java can happily do a getControl.
	 * WiardContainer provides you with descpription, page title etc.
	 */
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// This single GridData is given only to lbl3. SWT layout data must not be shared between
		// controls, so any other label needs its own.
		GridData data = new GridData();
		
		// Margins are in pixels around all labels, and 6 pixels separate the rows.
		layout.marginHeight = 40;
		layout.marginWidth = 20;
		layout.verticalSpacing = 6;
		composite.setLayout(layout);
		composite.setToolTipText("This is the main composite");
		
		
		Label lbl1 = new Label(composite, SWT.NONE);
		lbl1.setText("License key: LICENSE_KEY_PLACEHOLDER");
		
		Label lbl2 = new Label(composite, SWT.NONE);
		// In an SWT label, "&&" shows one ampersand. A single "&" would mark the next letter as a
		// mnemonic and hide the "&".
		lbl2.setText("Company name: Acme GmBH && Co. ");
		
		Label lbl3 = new Label(composite, SWT.NONE);
		lbl3.setText("Company project/location: Acme Demo");
		// Forces lbl3's row to 24 pixels, leaving extra space below the company lines.
		data.heightHint = 24;
		lbl3.setLayoutData(data);
		
		Label lbl4 = new Label(composite, SWT.NONE);
		lbl4.setText("Tool name: Acme Application Demo");
		
		Label lbl5 = new Label(composite, SWT.NONE);
		lbl5.setText("License model: Single user license");
		
		Label lbl6 = new Label(composite, SWT.NONE);
		lbl6.setText("License type: Basic license");
		
		Label lbl7 = new Label(composite, SWT.NONE);
		lbl7.setText("License mode: Demo mode");
		setControl(composite);
		
	}
}
