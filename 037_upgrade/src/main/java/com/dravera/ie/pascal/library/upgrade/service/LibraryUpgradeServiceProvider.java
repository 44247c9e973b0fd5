/*
 * Implements ILibraryUpgradeService by forwarding every call, with its arguments unchanged, to
 * LibraryUpgradeFactory.getSingleton() and returning that result. The provider keeps no state of
 * its own, so instances are interchangeable and all of them share whatever state the singleton
 * holds. The singleton is looked up again on each call rather than cached.
 */
package com.dravera.ie.pascal.library.upgrade.service;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.upgrade.LibraryUpgradeFactory;

import java.io.File;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Upgrade Common Service.
 */
public class LibraryUpgradeServiceProvider implements ILibraryUpgradeService {

	/**
	 * Arguments pass through untouched, so the factory decides how nulls are handled and what the
	 * returned list contains.
	 */
	@Override
	public List<String> getSelectedConstraints( Element element, Language language, String selectedVersionId, String selectedOperatingModeId ) {
		return LibraryUpgradeFactory.getSingleton().getSelectedConstraints( element, language, selectedVersionId, selectedOperatingModeId );
	}
	
	@Override
	public Device createDeviceV15X( Element element, Language language, Function function, List<Text> groupNameTextList,
			String selectedVersionId, String selectedOperatingMode ) {
		return LibraryUpgradeFactory.getSingleton().createDeviceV15X( element, language, function, groupNameTextList,
			selectedVersionId, selectedOperatingMode );
	}
	
	@Override
	public Device createDevicePreV15X( Element element, Language language, Function function, List<Text> groupNameTextList,
			String selectedVersionId, String selectedOperatingMode ) {
		return LibraryUpgradeFactory.getSingleton().createDevicePreV15X( element, language, function, groupNameTextList,
			selectedVersionId, selectedOperatingMode );
	}
	
	/**
	 * The File is neither checked nor opened here; reading and upgrading happen entirely in the
	 * factory.
	 */
	@Override
	public DeviceLibrary upgradeLibrary(File file) {
		return LibraryUpgradeFactory.getSingleton().upgradeLibrary(file);
	}

	/**
	 * Returns the factory's folder as it is; this class neither creates nor clears it.
	 */
	@Override
	public File getImageTemporaryFolder() {
		return LibraryUpgradeFactory.getSingleton().getImageTemporaryFolder();
	}
	
	@Override
	public FormatVersion getLibraryVersion(File file) {
		return LibraryUpgradeFactory.getSingleton().getLibraryVersion(file);
	}

	@Override
	public File getResourcesTemporaryFolder() {
		return LibraryUpgradeFactory.getSingleton().getResourcesTemporaryFolder();
	}
}
