/*
 * Labels each tree element with its own text and with the icon the IconManager returns for the
 * element's image name.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.generic;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of the workspace trees: each element's text and the icon it names.
 */
public class WorkspaceTreeElementLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof IWorkspaceTreeElement) {
			return ((IWorkspaceTreeElement) element).getText();
		}
		// Elements that are not tree elements get JFace's default text, their toString.
		return super.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof IWorkspaceTreeElement) {
			String imageName = ((IWorkspaceTreeElement) element).getImageName();
			if (imageName != null) {
				return IconManager.getInstance().getImageIcon(imageName);
			}
		}
		// There is no icon when the element names none or is not a tree element.
		return null;
	}
}
