/*
 * Routes both selection and default-selection events to the performConfigurePitMode method of the
 * HardwarePage it holds.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ConfigurePitModeButtonSelectionListener implements SelectionListener
{

	final HardwarePage page;
	
	private ConfigurePitModeButtonSelectionListener(final HardwarePage hardwarepage)
	{
		this.page = hardwarepage;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(final SelectionEvent event)
	{
		this.page.performConfigurePitMode();

	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetDefaultSelected(final SelectionEvent event)
	{
		this.page.performConfigurePitMode();

	}

}
