package com.dravera.ie.pascal.componentlist.upgrade.service;

import com.dravera.ie.pascal.componentlist.ComponentListVersion;

import java.io.File;

/**
 * Service that tells the format version of a component list file.
 */
public interface IComponentListUpgradeService {

	/**
	 * Returns the format version that the root element of the file declares.
	 *
	 * @param componentListFile
	 *            the component list file
	 * @return the version, or null if the file declares none or cannot be read
	 */
	ComponentListVersion getComponentListVersion(File componentListFile);
}
