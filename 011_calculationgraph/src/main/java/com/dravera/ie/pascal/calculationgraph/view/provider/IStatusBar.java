package com.dravera.ie.pascal.calculationgraph.view.provider;

import org.eclipse.swt.widgets.Control;

/**
 * Interface for all statusbars, which shall be displayed in the Calculation graph representation.
 *
 */
public interface IStatusBar {

	/**
	 * Set the percentage for the status bar.
	 *
	 * @param pPercentage new percentage (0%-100%)
	 * @param setBlankBar if set to <code>true</code> the status bar shall be displayed blank. No subsequent calls of setPercentage with a disadvantage may be made.
	 */
	void setPercentage(double pPercentage, boolean setBlankBar);

	/**
	 * Remove the paint listener from this control.
	 */
	void removePaintListener();

	/**
	 * Removes the shown percentage from this control.
	 */
	void clearBar();

	/**
	 * Get the currently set percentage
	 *
	 * @return Current set percentage in the range 0%-100%
	 */
	double getPercentage();

	/**
	 * Checks whether the status bar is in drawing mode or is in no drawing mode. Checks, whether the status bar is drawn (colored) or only the filling is drawn.
	 *
	 * @return <code>true</code> if the status bar is only "filled out", <code>false</code> if a percentage is set and the color of text or fill may be set.
	 *
	 */
	boolean isBlankBar();

	/**
	 * Control that paints the bar, for placing it in a layout.
	 */
	Control getControl();
}
