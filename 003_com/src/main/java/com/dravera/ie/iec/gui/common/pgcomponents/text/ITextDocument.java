/*
 * Read and replace a document's whole text as one string.
 */
package com.dravera.ie.iec.gui.common.pgcomponents.text;

import com.dravera.ie.iec.gui.common.pgcomponents.event.IModifiable;

public interface ITextDocument extends IModifiable {
	public String getText();
	public void setText(String sText);
}
