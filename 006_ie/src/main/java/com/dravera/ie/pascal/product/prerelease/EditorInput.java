/*
 * An editor input with no data behind it: exists is false and getPersistable returns null, so the
 * workbench neither lists it among recent editors nor restores it. Its name doubles as the
 * tooltip.
 */
package com.dravera.ie.pascal.product.prerelease;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * The input of the {@link PreReleaseEditor}; it holds no data.
 */
public class EditorInput implements IEditorInput {

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return ImageDescriptor.getMissingImageDescriptor();
	}

	@Override
	public String getName() {
		return "PRE-RELEASE"; //$NON-NLS-1$
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}
}
