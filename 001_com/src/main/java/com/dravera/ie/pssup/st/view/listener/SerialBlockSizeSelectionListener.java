package com.dravera.ie.pssup.st.view.listener;

import com.dravera.ie.common.resources.PilzResourceManager;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Hint for developer: this listener corresponds with SerialBlockSize.
 */
public class SerialBlockSizeSelectionListener  implements SelectionListener
{
	/**
	 * This must be a control combo.
	 */
	private CCombo _stopBitsCombo=null;
	
	public SerialBlockSizeSelectionListener(CCombo stopBitsCombo){
		this._stopBitsCombo=stopBitsCombo;
	}
	
	/**
	 * This is the default.
	 * It is NOT used.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

	/**
	 * Enables the stop bits combo only for the matching data frame.
	 */
	public void widgetSelected(SelectionEvent e) {
		// If no item is selected, getSelectionIndex returns -1 and getItem throws.
		CCombo source=(CCombo)e.getSource();
		String selection=source.getItem(source.getSelectionIndex());
		
		// Only the data frame matching this resource string allows a free choice of stop bits.
		if (selection.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DATA_FRAME_COMBO_2"))) {
			
			_stopBitsCombo.setEnabled(true);	
		} else {
			
			// stop bits are fixed to the first entry for all other data frames
			_stopBitsCombo.setText(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_STOP_BITS_COMBO_0"));
			_stopBitsCombo.setEnabled(false);	
		}
	}
}
