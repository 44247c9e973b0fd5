/*
 * Declares the upgrade operations: reading selected constraints and building Device objects from
 * DOM elements, upgrading a library file into a DeviceLibrary, reading a file's FormatVersion, and
 * returning two temporary folders. LibraryUpgradeServiceProvider implements every method by
 * forwarding it to the LibraryUpgradeFactory singleton.
 */
package com.dravera.ie.pascal.library.upgrade.service;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Text;

import java.io.File;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Upgrade Common Service Interface.
 */
public interface ILibraryUpgradeService {

	List<String> getSelectedConstraints(Element element, Language language, String selectedVersionId,
			String selectedOperatingModeId);

	Device createDeviceV15X(Element element, Language language, Function function, List<Text> groupNameTextList,
			String selectedVersionId, String selectedOperatingMode);

	Device createDevicePreV15X(Element element, Language language, Function function,
			List<Text> groupNameTextList, String selectedVersionId, String selectedOperatingMode);
	
	DeviceLibrary upgradeLibrary(File file);
	
	FormatVersion getLibraryVersion(File file);

	File getImageTemporaryFolder();
	
	File getResourcesTemporaryFolder();
}
