/*
 * Records, ignoring case, whether DeviceLibrary, Manufacturer, devices and language elements occur
 * anywhere in a parsed document, and whether a Manufacturer element carries dBFileName and version
 * attributes. The flags are only ever set to true, so isValid, which needs all six, reflects every
 * document fed to the same instance.
 */
package com.dravera.ie.pascal.library.common.validators.handlers;

import com.dravera.ie.pascal.library.common.util.IVdmaLibraryAttributes;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PAScalVdmaLibraryFileValidatorHandler extends DefaultHandler implements IVdmaLibraryAttributes {

	private boolean isManufacture;
	private boolean isPAScalLibrary;
	private boolean isLibraryName;

	private boolean isLibraryVersion;
	private boolean isDevices;
	private boolean isLaguages;

	public PAScalVdmaLibraryFileValidatorHandler() {

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase("Manufacturer")) {
			isManufacture = true;

			// The two attribute flags are set independently, so dBFileName on one Manufacturer
			// element and version on another also satisfy isValid.
			if (attributes.getValue("dBFileName") != null) {

				this.isLibraryName = true;
			}
			if (attributes.getValue("version") != null) {
				this.isLibraryVersion = true;
			}
		}
		if (qName.equalsIgnoreCase("DeviceLibrary")) {
			this.isPAScalLibrary = true;
		}

		if (qName.equalsIgnoreCase("devices")) {
			this.isDevices = true;
		}
		if (qName.equalsIgnoreCase("language")) {
			this.isLaguages = true;
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equalsIgnoreCase("Manufacturer")) {
			isManufacture = isManufacture;
		}
		if (qName.equalsIgnoreCase("DeviceLibrary")) {
			isPAScalLibrary = isPAScalLibrary;
		}

		if (qName.equalsIgnoreCase("devices")) {
			isDevices = isDevices;
		}
		if (qName.equalsIgnoreCase("language")) {
			isLaguages = isLaguages;
		}
	}

	/**
	 * For example, a document whose Manufacturer has dBFileName but no version gives false.
	 */
	public boolean isValid() {
		if (this.isPAScalLibrary && this.isManufacture && this.isLibraryName && this.isLibraryVersion && this.isLaguages
				&& this.isDevices) {
			return true;
		} else {
			return false;
		}
	}
}
