/*
 * Gives each Constraint row a text-only label built from its name; no image is shown, listener
 * calls do nothing, and no property change forces a relabel.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.library.ui.models.dialogs.Constraint;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * The label provider class for all Constraints.
 */
public class ConstraintLabelProvider implements ILabelProvider {
	
	public Image getImage(Object element) {
		//No Image needed for an Constraint
		return null;
	}
	
	public String getText(Object element) {
		// Every element must be a Constraint, or the cast throws.
		Constraint c = (Constraint)element;
		// Falls back to "----" when either the name object or its text is null, so a constraint
		// whose name has null text still gets a visible label.
		return (c.getName() != null && c.getName().getText() != null) ? c.getName().getText() : "----"; //$NON-NLS-1$
	}
	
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
}
