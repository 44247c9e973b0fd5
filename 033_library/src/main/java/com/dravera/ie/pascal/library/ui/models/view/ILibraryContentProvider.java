package com.dravera.ie.pascal.library.ui.models.view;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * Provides the content, image and parent of an element shown in the library view.
 */
public interface ILibraryContentProvider {

	List<Object> getElements();

	/**
	 * May return null; the base LibraryElement does so.
	 */
	List<Object> getChildren();

	boolean hasChildren();

	Image getImage(Object element);

	Object getParent();
	
	
}
