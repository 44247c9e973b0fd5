/*
 * Stand-in for the Nebula PShelf widget's Redmond look (see PShelf): title
 * bars in bold on the selection colour.
 */
package org.eclipse.nebula.widgets.pshelf;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Label;

public class RedmondShelfRenderer {

	void paintHeader(final Label header) {
		header.setBackground(header.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
		header.setForeground(header.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
		FontData[] data = header.getFont().getFontData();
		for (FontData fontData : data) {
			fontData.setStyle(SWT.BOLD);
		}
		final Font boldFont = new Font(header.getDisplay(), data);
		header.addDisposeListener(e -> boldFont.dispose());
		header.setFont(boldFont);
	}
}
