package com.dravera.ie.iec.gui.editor.codeblock.ld;

/**
 * Common interface of the different types of ladder documents
 */
public interface ILadderDocument {
	/**
	 * Returns the text the field held before the current edit, used to detect changes.
	 */
	public abstract String getOldString();
}
