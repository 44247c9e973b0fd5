package com.dravera.ie.pssup.force.errorStack;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The class provides the error stack viewer with the sufficient columns.
 * 
 */

public class ErrorStackTableLabelProvider extends LabelProvider implements
				ITableLabelProvider 
{
	
	/**
	  * The method returns label for the specified column.
	  * 
	  * @param element
	  *            java.lang.Object
	  * @param column_index
	  *            int
	  */
	public String getColumnText(Object element, int column_index) 
	{	
	    // Column indexes must match the column order created in ErrorStackTableViewer. The "" +
	    // concatenation turns null fields into "null".
	    if (column_index == 0)
		{
	    	return "" + ((ErrorStackInfo)element).getTimeStamp();
		}
	    else if (column_index == 1)
		{
	    	return "" + ((ErrorStackInfo)element).getErrorClass();
		}
	    else if (column_index == 2)
	    {
	    	return "" + ((ErrorStackInfo)element).getNumber();
	    }
	    else if (column_index == 3)
	    {
	    	return "" + ((ErrorStackInfo)element).getPriority();
	    }
	    else if (column_index == 4)
	    {
	    	return "" + ((ErrorStackInfo)element).getlocation();
	    }
	    else if (column_index == 5)
	    {
	    	return "" + ((ErrorStackInfo)element).getErrorMessage();
	    }
		else
	        return "";
	}
	/**
	  * The method returns the image with the specified column.
	  * 
	  * @param element
	  *            java.lang.Object
	  * @param column_index
	  *            int
	  */
	public Image getColumnImage(Object element, int column_index) 
	{
		// No column has an image.
		switch (column_index) 
		{
			case 0: return(null);
			default: return(null);
		}
	}

	/**
	 * The listener overrides are empty, so listeners registered with LabelProvider are never kept
	 * or notified.
	 */
	@Override
	public void addListener(ILabelProviderListener ilabelproviderlistener) {
		
	}

	@Override
	public void dispose() {
		
	}

	/**
	 * Returning false means a property change never triggers a label refresh.
	 */
	@Override
	public boolean isLabelProperty(Object obj, String s) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener ilabelproviderlistener) {
		
	}

}
