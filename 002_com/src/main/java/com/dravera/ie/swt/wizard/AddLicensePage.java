/*
 * Builds a license page that asks for a serial number in four five-character parts, a company name
 * and a company project or location. It uses plain SWT labels and text boxes on a five-column grid
 * with 40 pixels of top and bottom margin.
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
 * A Wizard page.
 */
public class AddLicensePage extends WizardPage{

	protected AddLicensePage(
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
		GridLayout gridLayout = new GridLayout();
		GridData gd = new GridData();
		// Five columns fit one label plus the four serial boxes on the first row. Each later row
		// holds a label and a text box that spans the other four columns.
		gridLayout.numColumns = 5;
		gridLayout.marginHeight = 40;
		gridLayout.marginWidth = 20;
		gridLayout.verticalSpacing = 12;
		composite.setLayout(gridLayout);
		composite.setToolTipText("This is the main composite");
		Label label = new Label(composite,SWT.NULL);
		// The ampersand marks the mnemonic letter, so Alt+S sends focus to the first serial box,
		// the control that follows this label.
		label.setText("&Serial number:"); 
		Text serialNumberPart1 = new Text(composite,SWT.BORDER);
		Text serialNumberPart2 = new Text(composite,SWT.BORDER);
		Text serialNumberPart3 = new Text(composite,SWT.BORDER);
		Text serialNumberPart4 = new Text(composite,SWT.BORDER);
		serialNumberPart1.setTextLimit(5);
		// Puts the cursor in the first serial box as soon as the page is built.
		serialNumberPart1.setFocus();
		serialNumberPart2.setTextLimit(5);
		serialNumberPart3.setTextLimit(5);
		serialNumberPart4.setTextLimit(5);
		
		label = new Label(composite,SWT.NULL);
		label.setText("&Company name:"); 
		Text companyName= new Text(composite,SWT.BORDER);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// A span of four lets the company field line up under all four serial boxes.
		gd.horizontalSpan =4;
		companyName.setLayoutData(gd);
		
		label = new Label(composite,SWT.NULL);
		label.setText("Company project/&location:"); 
		Text companyProjectLocation= new Text(composite,SWT.BORDER);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gd.horizontalSpan =4;
		companyProjectLocation.setLayoutData(gd);
		
    	setControl(composite);
	}

}
