/*
 * Supplies JFace viewer text for cross-reference items and groups, using the column names the
 * handler reports at construction. Items look up their text by column name. Groups show their
 * description only in column 0 and in getText, while every other element gets an empty string.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.model;

import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceHandler;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The label provider for cross reference items and groups.
 */
public class CrossReferenceLabelProvider extends LabelProvider implements ITableLabelProvider {

	private final ICrossReferenceHandler _handler;
	/**
	 * Read once in the constructor, so columnIndex must be below the handler's column count.
	 */
	String columnNames[];
	/**
	 * construct a CrossRefereceLabelProvider with specified handler.
	 * 
	 * @param handler
	 *            the handler for this tree view.
	 */
	public CrossReferenceLabelProvider(final ICrossReferenceHandler handler) {
		_handler = handler;
		 columnNames=_handler.getColumns();
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {

        String columnText= ""; //$NON-NLS-1$
        if(element instanceof CrossReferenceItem){
				// Looks up the item's text by the column name string; a name missing from the
				// item's map yields its description.
				return (((CrossReferenceItem)element).getcolumnText(columnNames[columnIndex].toString()));
		} else if (element instanceof CrossReferenceGroup && columnIndex==0) {
			    columnText = ((CrossReferenceGroup) element).getDescription();
            }
        
		return columnText;
		
	}

	@Override
	public String getText(Object element) {
		String text=""; //$NON-NLS-1$
		if (element instanceof CrossReferenceGroup) {
			// Only groups get tree text; items and other elements show an empty string.
			text = ((CrossReferenceGroup) element).getDescription();
		}
		return text;
	}
}
