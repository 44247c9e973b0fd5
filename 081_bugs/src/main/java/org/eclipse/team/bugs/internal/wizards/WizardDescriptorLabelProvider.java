/*
 * Supplies the name and icon for each bug system description in the selection table, keeping every
 * image it creates so that dispose can free them.
 */
package org.eclipse.team.bugs.internal.wizards;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.team.bugs.internal.registry.AddProviderWizardDescription;

public class WizardDescriptorLabelProvider extends LabelProvider {
	private final ArrayList fImageCache = new ArrayList();
	public Image getImage(Object object) {
		if (object instanceof AddProviderWizardDescription ) {
			// Each call creates a new image, so the cache grows with every repaint request until
			// dispose is called.
			Image image = (((AddProviderWizardDescription)object).getImageDescriptor()).createImage();
			fImageCache.add(image);
			return image;
		}
		return null;
	}

	/**
	 * The element is cast without a check, so any element that is not a description throws
	 * ClassCastException.
	 */
	public String getText(Object object) {
		return (((AddProviderWizardDescription)object).getName());
	}

	/**
	 * @see IBaseLabelProvider#dispose()
	 */
	public void dispose() {
		for (Iterator images = fImageCache.iterator();images.hasNext();) {
			((Image)images.next()).dispose();
		}
		super.dispose();
	}

}
