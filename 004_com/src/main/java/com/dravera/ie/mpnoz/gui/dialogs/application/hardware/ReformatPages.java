/*
 * Wizard page that shows the page names it is given as a bordered, scrollable list under a heading
 * label; it offers no input controls.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ReformatPages extends WizardPage {

	/**
	 * Kept by reference and read only when createControl builds the list, so it must be non-null
	 * by then, and changes made before that point show up on the page.
	 */
	private final List<String> _pagesToReformat;

	public ReformatPages(List<String> pages) {
		super(MPNOZResourceManager.instance().getResourceString("ReformatPages_These_pages_reformatted")); 
		this.setDescription(MPNOZResourceManager.instance().getResourceString("ReformatPages_Downgrading_your_project_will_cause_these_workspace_changes") ); 
		this.setImageDescriptor(ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/pageRebuild.png"))); 
		_pagesToReformat = pages;
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 1;
		
		Label lb = new Label(container, SWT.NONE);
		lb.setText(MPNOZResourceManager.instance().getResourceString("ReformatPages_Following_pages_reformatted")); 

		org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(container, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gdat = new GridData();
		gdat.grabExcessHorizontalSpace = true;			
		gdat.horizontalAlignment = GridData.FILL;
		gdat.widthHint = 300;
		gdat.heightHint = 180;
		
        list.setLayoutData( gdat );
		list.setData("name", "DOWNGRADE_BASE_MODULE_CHANGE_VERSION_DIALOG"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// One list line per string, in list order.
		final int  count = _pagesToReformat.size() ;
		for( int i=0 ; i< count ; i ++)
		{
		    String selectedObject = null;
			selectedObject = this._pagesToReformat.get(i);
			list.add(selectedObject);
		}
		
		// JFace requires createControl to hand its top control to the page through setControl.
		setControl(container);
		setVisible(true);
		parent.setVisible(true);
		container.setVisible(true);		
	}

}
