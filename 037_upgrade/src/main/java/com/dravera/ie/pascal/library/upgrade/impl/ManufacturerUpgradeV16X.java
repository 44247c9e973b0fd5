/*
 * Reads devices from a root that holds subsystem elements, each of which holds classification
 * elements. Every classification element goes to a device-set reader chosen by the library format
 * version, and all resulting devices are appended to the manufacturer's single device set in
 * document order.
 */
package com.dravera.ie.pascal.library.upgrade.impl;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.Manufacturer;

import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of {@link ManufacturerUpgrade} that reads the classification
 * elements grouped below subsystem elements
 */
public class ManufacturerUpgradeV16X extends ManufacturerUpgrade {
	public ManufacturerUpgradeV16X(CommonUpgrade commonUpgrade) {
		super(commonUpgrade);
	}

	@Override
	public boolean setManufacturerChildAttributes(Manufacturer manufacturer, Element root) {
		NodeList subsystemNodes = root.getChildNodes();
		for (int s = 0; s < subsystemNodes.getLength(); s++) {
			Node subsystemNode = subsystemNodes.item(s);

			if (subsystemNode.getNodeType() == Node.ELEMENT_NODE) {
				NodeList classificationNodes = subsystemNode.getChildNodes();
				for (int i = 0; i < classificationNodes.getLength(); i++) {
					Node classNode = classificationNodes.item(i);

					if (classNode.getNodeType() == Node.ELEMENT_NODE) {
						// get the correct upgrade of devices
						DeviceSetUpgrade deviceSetUpgrade = null;
						// Libraries older than V151 use the V14X device reader, and all later ones
						// use V16X. The choice depends only on commonUpgrade, so every
						// classification node gets the same reader type.
						if (commonUpgrade.getLibraryVersions().getValue() < FormatVersion.V151
								.getValue()) {
							deviceSetUpgrade = new DeviceSetUpgradeV14X(commonUpgrade);
						} else {
							deviceSetUpgrade = new DeviceSetUpgradeV16X(commonUpgrade);
						}
						// create device set of library
						EList<Device> deviceSet = deviceSetUpgrade.createDeviceSet(
								(Element) classNode, manufacturer.getLanguage());
						// add the device to the devices list
						manufacturer.getDevices().getDevice().addAll(deviceSet);
					}
				}
			}
		}

		// Always returns true, so createManufacturer never returns null for this format.
		return true;
	}
}
