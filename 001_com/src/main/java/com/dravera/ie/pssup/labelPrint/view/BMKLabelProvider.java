package com.dravera.ie.pssup.labelPrint.view;

import com.dravera.ie.pssup.labelPrint.model.ModuleCutDown;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Provider that returns the text and images to be shown per cell.
 */
public class BMKLabelProvider extends LabelProvider implements ITableLabelProvider {

	/**
	 * Get the column text for a particular row and column.
	 * @param obj -
	 * @param index -
	 * @return String 
	 */
	public String getColumnText(Object obj, int index) {
		// Unknown column indexes give an empty string.
		String result = "";
		
		ModuleCutDown task = (ModuleCutDown) obj;
		switch (index) {
			case 0:
				// Concatenating with "" turns a null slot, name or BMK into the text "null"
				// instead of failing.
				result = ""+ task.getSlot();
				break;
			case 1:
				result = ""+ task.getModuleName();
				break;
			case 2:
				result = ""+ task.getBMK();
				break;
			case 3:
				// Unlike the other columns, a null description is shown as empty rather than
				// "null".
				if(task.getDescription() == null){
            		result = "";
            	} else {
            		result = task.getDescription();
            	}   
				break;
			default:
				// do nothing
		}
		return result;
	}
	
	public Image getColumnImage(Object obj, int index) {
		// No cell shows an image.
		return null;
	}
}
