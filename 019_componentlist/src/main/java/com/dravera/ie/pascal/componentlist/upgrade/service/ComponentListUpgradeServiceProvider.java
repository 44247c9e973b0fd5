package com.dravera.ie.pascal.componentlist.upgrade.service;

import com.dravera.ie.pascal.componentlist.ComponentListVersion;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the formatVersion attribute of the root element of a component list file.
 */
public class ComponentListUpgradeServiceProvider implements IComponentListUpgradeService {

	/**
	 * Name of the format version attribute, as the model serializes it.
	 */
	private static final String FORMAT_VERSION = "formatVersion"; //$NON-NLS-1$

	@Override
	public ComponentListVersion getComponentListVersion(File componentListFile) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			Element root = factory.newDocumentBuilder().parse(componentListFile).getDocumentElement();
			if (!root.hasAttribute(FORMAT_VERSION)) {
				return null;
			}
			return ComponentListVersion.get(root.getAttribute(FORMAT_VERSION));
		} catch (Exception e) {
			// A missing or unreadable file has no version; the import reports it.
			return null;
		}
	}
}
