/*
 * Tells whether a finished selection change covers all rows or only part.
 */
package com.dravera.ie.iec.gui.common.filedetails;

public interface IFileDetailsSelectionObserver {
	void wholeTableSelected();
	void partialTableSelected();
}
