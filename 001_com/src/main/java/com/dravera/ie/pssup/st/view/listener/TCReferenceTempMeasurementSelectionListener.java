package com.dravera.ie.pssup.st.view.listener;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * This is the reference temperature measurement selection listener.
 *
 */
public class TCReferenceTempMeasurementSelectionListener extends TCListener
{
	/**
	 * A combo is needed.
	 */
	private CCombo _filterCharacteristic;
	
	
	/**
	 * This is the constructor. A combo is needed.
	 * 
	 * @param filterCharacteristic
	 */
	public TCReferenceTempMeasurementSelectionListener(CCombo filterCharacteristic) 
	{
		this._filterCharacteristic=filterCharacteristic;
	}

	/**
	 * This is by default the widget selection.
	 * It is NOT used.
	 * 
	 * @param e
	 */
	public void widgetDefaultSelected(SelectionEvent e) 
	{

	}

	/**
	 * Changes the filter characteristic.
	 * 
	 * @param e
	 */
	public void widgetSelected(SelectionEvent e) 
	{
		// The cast assumes the source is the reference temperature checkbox; its new checked state
		// picks which filter list is loaded.
		boolean isReferenceTempMeasurement=((Button)e.getSource()).getSelection();
		
		// The current index is taken before the list is rebuilt so the same filter setting can be
		// selected again.
		int selectedIndex=_filterCharacteristic.getSelectionIndex();
		
		changeTCFilterCharacteristicDropDown(_filterCharacteristic,isReferenceTempMeasurement,selectedIndex);
		
	}
}
