/*
 * Supplies cell images and texts for the output table: column 0 shows the element's image, column
 * 1 a shortened slot label, and column 2 the message text. getColumnImage casts the element to
 * IProblem, while getColumnText casts it to OutputMessage. Every row element must therefore be of
 * both types, or a ClassCastException is thrown.
 */
package com.dravera.ie.swt.gui.framework.standard.output;

import com.dravera.ie.pssup.gui.dockedwindows.OutputMessage;
import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class TableLabelProvider implements ITableLabelProvider {
	public Image getColumnImage(Object problem, int col){
		Image image = null;
		IProblem aproblem = (IProblem) problem;
		if(col == 0)
			image = aproblem.getImage();
		return image;
	}

	public String getColumnText(Object problem, int columnIndex){
		String result = "";
		OutputMessage aproblem = (OutputMessage) problem;
		switch(columnIndex){
			case 0: // Image
				break;
			case 1: // Slot
				String pos = aproblem.getSlot();
				// Known slot prefixes are cut to a fixed length. A WR slot keeps three characters,
				// so "WR12" shows "WR1". The other listed prefixes keep two, so "SHT1-3" shows
				// "SH". An EX slot shows a dash, and anything else appears unchanged.
				if(pos.startsWith("WR"))
					result = pos.substring(0, 3);
				else if(pos.startsWith("WB"))
					result = pos.substring(0, 2);
				else if(pos.startsWith("PS"))
					result = pos.substring(0, 2);
				else if(pos.startsWith("XB"))
					result = pos.substring(0, 2);
				else if(pos.startsWith("XR"))
					result = pos.substring(0, 2);
				else if(pos.startsWith("SHT1"))
					result = pos.substring(0, 2);
				else if(pos.startsWith("PD"))
					result = pos.substring(0, 2);
				else if(pos.startsWith("EX"))
					result = "-";
				else
					result = pos;
				break;
			case 2: // Text
				result = aproblem.getText();
				break;
			default:
				result = "";
		}
		return result;
	}

	/**
	 * Returning false means no property change alone triggers a label update; rows are redrawn
	 * only through a viewer refresh such as OutputTable.update.
	 */
	public boolean isLabelProperty(Object object, String string){
		return false;
	}

	public void addListener(ILabelProviderListener listenter){}

	public void dispose(){}

	public void removeListener(ILabelProviderListener listenter){}

}
