/*
 * Builds a Manufacturer model object from a library XML root element. It first fills in the header
 * fields (file name, provider, version, validation type) and then hands the root to a subclass to
 * fill in the devices. The subclass can abort, in which case null is returned.
 */
package com.dravera.ie.pascal.library.upgrade.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.upgrade.IComponentLibraryTypeUpgrade;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;

import org.w3c.dom.Element;

public abstract class ManufacturerUpgrade implements IComponentLibraryTypeUpgrade {
	protected CommonUpgrade commonUpgrade;

	public ManufacturerUpgrade(CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	/**
	 * Create manufacturer from format specific XML element
	 */
	public Manufacturer createManufacturer(Element root) {
		// Attributes are set first because that step creates the device set and language that
		// subclasses read and fill in.
		Manufacturer manufacturer = LibraryFactory.eINSTANCE.createManufacturer();
		setManufacturerAttributes(manufacturer, root);

		// A false result from the subclass throws away the partly built manufacturer and returns
		// null.
		if (!setManufacturerChildAttributes(manufacturer, root))
			return null;
		return manufacturer;
	}

	/**
	 * Set specific manufacturer attributes
	 */
	private void setManufacturerAttributes(Manufacturer manufacturer, Element root) {
		// set mandatory attributes of parent object "manufacturer"
		if (root.hasAttribute("name"))
			ManufacturerModelUtil.setDbFileName(manufacturer, LibraryCommonUtil
					.formatToValidLibraryName(root.getAttribute("name")));
		else
			ManufacturerModelUtil.setDbFileName(manufacturer, CommonMessages.Generic_Unknown);

		// A missing provider falls back to the generic unknown text, just as a missing name does.
		if (root.hasAttribute("provider"))
			ManufacturerModelUtil.setManufacturerName(manufacturer,
					root.getAttribute("provider"));
		else
			ManufacturerModelUtil.setManufacturerName(manufacturer, CommonMessages.Generic_Unknown);

		ManufacturerModelUtil.setVersion(manufacturer, PAScalCommonUtil
				.getLibraryVersionInNewFormat(root.getAttribute("content")));
		// Starts with an empty device set and a fresh language, both of which the subclass later
		// fills.
		ManufacturerModelUtil.setDevices(manufacturer, LibraryFactory.eINSTANCE.createDeviceSet());
		ManufacturerModelUtil.setLanguage(manufacturer, LanguageModelUtil.createLanguage());
		ManufacturerModelUtil.setValidationType(manufacturer, ValidationType.PASCAL);
	}

	/**
	 * Subclasses add devices to manufacturer.getDevices(), using manufacturer.getLanguage(), and
	 * return false to make createManufacturer return null.
	 */
	public abstract boolean setManufacturerChildAttributes(Manufacturer manufacturer, Element root);

}
