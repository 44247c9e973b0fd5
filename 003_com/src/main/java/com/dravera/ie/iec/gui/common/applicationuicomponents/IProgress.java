/*
 * Declares a progress view that is shown first and then fed integer progress values.
 */
package com.dravera.ie.iec.gui.common.applicationuicomponents;

public interface IProgress {
	void showView();

	void setProgress(int i);
}
