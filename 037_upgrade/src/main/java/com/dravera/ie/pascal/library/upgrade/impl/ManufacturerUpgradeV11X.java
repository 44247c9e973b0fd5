package com.dravera.ie.pascal.library.upgrade.impl;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Manufacturer;

import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of {@link ManufacturerUpgrade} that reads the classification
 * elements directly below the root element
 */
public class ManufacturerUpgradeV11X extends ManufacturerUpgrade {
	public ManufacturerUpgradeV11X(CommonUpgrade commonUpgrade) {
		super(commonUpgrade);
	}

	@Override
	public boolean setManufacturerChildAttributes(Manufacturer manufacturer, Element root) {
		NodeList classificationNodes = root.getChildNodes();
		for (int i = 0; i < classificationNodes.getLength(); i++) {
			Node classNode = classificationNodes.item(i);

			if (classNode.getNodeType() == Node.ELEMENT_NODE) {
				// create device set of library
				DeviceSetUpgrade deviceSetUpgrade = new DeviceSetUpgradeV14X(commonUpgrade);
				EList<Device> devices = deviceSetUpgrade.createDeviceSet((Element) classNode,
						manufacturer.getLanguage());
				// add the device to the devices list
				manufacturer.getDevices().getDevice().addAll(devices);
			}
		}

		return true;
	}
}
