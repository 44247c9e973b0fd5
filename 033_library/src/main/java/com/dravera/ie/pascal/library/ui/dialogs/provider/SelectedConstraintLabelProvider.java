/*
 * Gives each selected Constraint a text label made from its level and name, with no image;
 * listener calls do nothing.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.library.ui.models.dialogs.Constraint;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * The label provider class for all Constraints.
 */
public class SelectedConstraintLabelProvider implements ILabelProvider {
	
	@Override
	public void addListener(ILabelProviderListener listener) {}
	
	@Override
	public void dispose() {}
	
	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}
	
	@Override
	public void removeListener(ILabelProviderListener listener) {}
	
	@Override
	public Image getImage(Object element) {
		// No Image needed for an Constraint
		return null;
	}
	
	@Override
	public String getText(Object element) {
		Constraint c = (Constraint)element;
		// Prefixes the level, so a level 2 constraint named Width reads "H2: Width"; a missing
		// name or name text gives "H2: ----".
		return "H" + c.getLevel() + ": " + ((c.getName() != null && c.getName().getText() != null) ? c.getName().getText() : "----"); //$NON-NLS-1$
	}
}
