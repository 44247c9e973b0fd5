/*
 * Supplies the tree viewer's labels for library entries: every row shares one icon, which is
 * loaded on the first getImage call and released by dispose, and its text joins the entry's name
 * and version.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * LabelProvider class for the preference page's tree viewer.
 */
public class PreferenceListLabelProvider implements ILabelProvider {

	/**
	 * Listeners are not stored, so this provider never fires label change events.
	 */
	@Override
	public void addListener(ILabelProviderListener listener) {}

	private Image image;

	@Override
	public void dispose() {
		if (image != null) {
			image.dispose();
			// Clearing the field lets a later getImage create a fresh image rather than return a
			// disposed one.
			image = null;
		}
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		// Returning false means no property change ever forces a relabel.
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {}

	@Override
	public Image getImage(Object element) {
		// Creates the image once and reuses it; dispose() releases it.
		if (image == null) {
			image = LibraryCorePlugin.getImageDescriptor("icons/app/library.gif").createImage(); //$NON-NLS-1$
		}
		return image;
	}

	@Override
	public String getText(Object element) {
		// Any element that is not a LibraryInformation throws ClassCastException here.
		LibraryInformation info = (LibraryInformation) element;
		// For name "Core" and version "1.2" this yields "Core ( 1.2 ) ", trailing space included.
		return 	info.getName() + " ( " + info.getLibraryVersion() + " ) "; //$NON-NLS-1$ //$NON-NLS-2$
	}

}
