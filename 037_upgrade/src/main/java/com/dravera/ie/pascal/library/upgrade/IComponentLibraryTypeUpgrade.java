package com.dravera.ie.pascal.library.upgrade;

import com.dravera.ie.pascal.library.Manufacturer;

import org.w3c.dom.Element;

/**
 * Builds the {@link Manufacturer} of an upgraded library from the root element of an old
 * library file.
 */
public interface IComponentLibraryTypeUpgrade {

	Manufacturer createManufacturer(Element root);

	boolean setManufacturerChildAttributes(Manufacturer manufacturer, Element root);
}
