package com.dravera.ie.pssup.st.view.listener;

import com.dravera.ie.common.resources.PilzResourceManager;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * This is the TC temperature measuring range selection listener.
 *
 */
public class TCMeasuringRangeSelectionListener extends TCListener 
{
	/**
	 * A button is needed.
	 */
	private Button _referenceTemperature;
	
	/**
	 * A combo is needed.
	 */
	private CCombo _filterCharacteristic;
	
	
	/**
	 * This is the constructor. Needs a button and a combo.
	 * 
	 * @param referenceTemperature
	 * @param filterCharacteristic
	 */
	public TCMeasuringRangeSelectionListener(Button referenceTemperature,CCombo filterCharacteristic) 
	{
		this._referenceTemperature=referenceTemperature;
		this._filterCharacteristic=filterCharacteristic;
	}
	
	
	/**
	 * This is by default widget select.
	 * It is NOT used.
	 * 
	 * @param e
	 */
	public void widgetDefaultSelected(SelectionEvent e) 
	{
	}

	
	/**
	 * When reference temperature is not checked we have to change the filter characteristic too.
	 * 
	 * @param e
	 */
	public void widgetSelected(SelectionEvent e) 
	{
		// The cast assumes this listener is registered only on the measuring range combo.
		CCombo source=(CCombo)e.getSource();
		
		String range=source.getText();
		
		boolean enableReferenceTemperature=true;
		// For the ranges under resource keys 8, 9 and 10 the reference temperature measurement is
		// not available; all other ranges enable it.
		if (range.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_8")))
			enableReferenceTemperature=false;
		else if (range.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_9")))
			enableReferenceTemperature=false;
		else if (range.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_10")))
			enableReferenceTemperature=false;

		_referenceTemperature.setEnabled(enableReferenceTemperature);
				
		if (!enableReferenceTemperature){
			// The button is also cleared, because a disabled but still checked button would keep
			// the reference filter list active.
			_referenceTemperature.setSelection(enableReferenceTemperature);
			// The index is read before the helper calls removeAll, which empties the combo.
			int selectedIndex=_filterCharacteristic.getSelectionIndex();
			// The filter list is rebuilt only when the reference is forced off; enabling it leaves
			// the button unchecked, so the list stays as it is.
			changeTCFilterCharacteristicDropDown(_filterCharacteristic,enableReferenceTemperature,selectedIndex);		
		}
	}
}
