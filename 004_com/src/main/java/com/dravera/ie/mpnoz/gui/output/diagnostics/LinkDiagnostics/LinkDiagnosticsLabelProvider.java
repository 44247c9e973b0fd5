/*
 * Maps a link message to table cells. The icon column gets an image chosen by the message's icon
 * code, and the description column gets its text. Every other cell stays blank.
 */
package com.dravera.ie.mpnoz.gui.output.diagnostics.LinkDiagnostics;

import com.dravera.ie.mpnoz.gui.pvis.LinkMessages;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Shows a link message: its icon (1 an error, 2 an information, as the PVIS controller gives
 * them) and its description.
 */
public class LinkDiagnosticsLabelProvider implements ITableLabelProvider {

	/**
	 * These are the icon codes of a link message; any other code shows no image.
	 */
	private static final int ERROR_ICON = 1;
	private static final int INFORMATION_ICON = 2;

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		if (columnIndex != LinkDiagnosticsTable.ICON_COLUMN_INDEX) {
			return null;
		}
		// For example, icon code 1 gives the error image, code 2 the information image, and code 3
		// no image.
		switch (((LinkMessages) element).getIcon()) {
		case ERROR_ICON:
			return IconManager.getInstance().getImageIcon("images/problem_error.png");
		case INFORMATION_ICON:
			return IconManager.getInstance().getImageIcon("images/problem_information.png");
		default:
			return null;
		}
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		// The icon column and any other column get an empty string, so only the image shows there.
		return columnIndex == LinkDiagnosticsTable.DESC_COLUMN_INDEX ? ((LinkMessages) element).getDescription() : "";
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Returning false means a property change never makes the viewer relabel an element.
	 */
	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}
}
