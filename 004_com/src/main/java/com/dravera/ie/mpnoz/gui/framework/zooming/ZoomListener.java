/*
 * Callback that receives the new zoom factor after each zoom change.
 */
package com.dravera.ie.mpnoz.gui.framework.zooming;

public interface ZoomListener {

	public void zoomChanged(double newZoom);

}
