package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * 
 *  Widget selection listener for the afterburn group radio buttons.
 *
 * 
 */
class AfterBurnGroupRadioBtnsSelectionListener implements SelectionListener
{

	/** 
	 * Constructor - initialises this instance with a reference to the BMSShutdownWizardPage
	 * instance.
	 * 
	 * @param burnerWizardPage the BMSShutdownWizardPage instance.
	 */
	AfterBurnGroupRadioBtnsSelectionListener(BMSShutdownWizardPage burnerWizardPage)
	{
		super();
		// One listener instance is shared by both afterburn radios and holds the page for its
		// whole lifetime.
		page = burnerWizardPage;
	}

	/* 
	 * Widget default selection handler.
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e)
	{
		//default handling in same as normal selection
		this.widgetSelected(e);
	}

	/* 
	 * Widget selection handler.  Determines the widget selected, and
	 * adjust the wizard model accordingly
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e)
	{	
		 // e.widget is the button whose state changed. This can be the button that was just
		 // deselected, so the page decides what the event means.
		 page.handleAfterBurnSelection(e.widget);
	}

	final BMSShutdownWizardPage page;

}
