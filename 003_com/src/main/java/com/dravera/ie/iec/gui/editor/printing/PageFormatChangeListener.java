/*
 * Callback through which page-dimension changes are pushed, carrying the new PageFormat.
 */
package com.dravera.ie.iec.gui.editor.printing;

import java.awt.print.PageFormat;

public interface PageFormatChangeListener 
{
	public abstract void updatePageDimensions(PageFormat pageformat);
}
