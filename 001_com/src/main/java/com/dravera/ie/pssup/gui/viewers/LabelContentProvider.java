/*
 * Gives viewers label text and image from TableTreeInfo elements; anything else gets its string
 * form and no image.
 */
package com.dravera.ie.pssup.gui.viewers;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for TableTreeInfo elements.
 *
 */
public class LabelContentProvider extends LabelProvider {

	public String getText(Object element) {
		if (element instanceof TableTreeInfo)
			return ((TableTreeInfo)element).getName();

		// String concatenation renders a null element as "null" instead of throwing.
		return element + "";
	}

	public Image getImage(Object element) {
		if (element instanceof TableTreeInfo)
			return ((TableTreeInfo)element).getImage();
		return null;
	}
}
