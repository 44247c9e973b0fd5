package com.dravera.ie.swing.gui.zoom;

/**
 * ZoomEvents from sources are received here
 */
public interface IPilzZoomListener {

	/**
	 * Called with the event carrying the new scale factor.
	 */
	public void zoomActionPerformed(PilzZoomEvent zoomEvent);
}
