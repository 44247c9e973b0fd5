/*
 * Rebuilds a filter characteristic combo from resource strings, picking one of two key sets by
 * whether reference temperature measurement is on, then sets its text from an index converted by
 * ModuleAnalogST; the subclasses call it from their selection handlers.
 */
package com.dravera.ie.pssup.st.view.listener;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.st.view.ModuleAnalogST;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionListener;

public abstract class TCListener implements SelectionListener
{

	/**
	 * Changes the contents of the filter characteristic drop down depending on
	 * the state of the reference temperature measurement.
	 * 
	 * @param filterCharacteristic
	 * @param isReferenceTempMeasurement
	 * @param selectedIndex
	 */
	public void changeTCFilterCharacteristicDropDown(CCombo filterCharacteristic,boolean isReferenceTempMeasurement,int selectedIndex) 
	{	
		String str=null;
		
		// Clearing first keeps repeated calls from appending duplicate entries.
		filterCharacteristic.removeAll();
		
		int listSize=8;
		String comboList="ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_";
		if (isReferenceTempMeasurement){
			comboList="ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_WITH_REFERENCE_TEMP_MEASUREMENT_COMBO_";
		}
			
		for (int i=0;i<listSize;i++) {
			str=PilzResourceManager.instance().getResourceString(comboList+i);
			// Keys with no resource string are skipped, so the combo may end up with fewer than
			// eight entries.
			if (str!=null) {
				filterCharacteristic.add(str);
			}
		}
		
		// The incoming combo index is converted before it is used as the key suffix below.
		selectedIndex=ModuleAnalogST.getTCFilterConstantInt(selectedIndex);
		
		// The text comes from the current key set, so it follows the list that was just loaded.
		filterCharacteristic.setText(PilzResourceManager.instance().getResourceString(comboList+selectedIndex));
	}
}
