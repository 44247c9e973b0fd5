/*
 * EMF object for a diagram block that gives its image name, a double-block flag and a connector
 * layout map for a given width and height.
 */
package com.dravera.ie.mpnoz.model2;

import java.util.Map;

import org.eclipse.emf.ecore.EObject;

public interface BlockElement extends EObject {
	String getImageName();

	boolean isDoubleBlock();

	Map<?, ?> layoutConnectors(int width, int height);
}
