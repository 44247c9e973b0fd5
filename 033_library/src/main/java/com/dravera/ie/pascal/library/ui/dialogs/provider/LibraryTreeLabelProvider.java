/*
 * Labels tree cells with the database file name when the element is a Manufacturer; any other
 * element gets empty text.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;

import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Provides the style information form the input object.
 */
public class LibraryTreeLabelProvider extends StyledCellLabelProvider {

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		StyledString text = new StyledString();

		if (element instanceof Manufacturer) {
			Manufacturer man = (Manufacturer)element;
			text.append(man.getDbFileName());
		}

		cell.setText(text.toString());
		// No style is added to the StyledString, so the range array set here is empty.
		cell.setStyleRanges(text.getStyleRanges());

		// The superclass call comes last, after the text and style ranges are already set on the
		// cell.
		super.update(cell);
	}
}
