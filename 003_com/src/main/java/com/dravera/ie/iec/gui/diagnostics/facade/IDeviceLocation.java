/*
 * Single-method interface that gives a device's location description as text.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

public interface IDeviceLocation {

	public String getLocationDescription();
}
