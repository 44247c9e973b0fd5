package com.dravera.ie.pascal.library.upgrade;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;

import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Element;

/**
 * Builds the devices of one component classification element of an old library file.
 */
public interface IComponentClassificationTypeUpgrade {

	EList<Device> createDeviceSet(Element componentClassificationNode, Language language);
}
