/*
 * Contract for a problem entry: an icon plus its display text.
 */
package com.dravera.ie.swt.gui.framework.standard.output.items;

import org.eclipse.swt.graphics.Image;

public interface IProblem {

	public Image getImage();
	public String getText();
}
