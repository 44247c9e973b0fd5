package com.dravera.ie.pascal.library.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.LibraryType;

import org.w3c.dom.Element;

/**
 * Creates a new Device Library from an old library XML document
 */
public class DeviceLibraryUpgrade {
	
	/**
	 * Common Upgrade
	 */
	protected CommonUpgrade commonUpgrade;
	
	
	/**
	 * 
	 * @param  commonUpgrade common upgrade 
	 */
	public DeviceLibraryUpgrade(CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}
	
	/**
	 * Method to transform a root node from an XML document into new Device Library
	 * 
	 * 
	 * @param root {@link Element} XML document root node
	 * @return new DeviceLibrary instance
	 */
	public DeviceLibrary createLibrary(Element root) {
		// The temporary image folder has to exist before the manufacturer upgrade runs, because
		// device upgrades write PNG files into it.
		final DeviceLibrary deviceLibrary = LibraryFactory.eINSTANCE.createDeviceLibrary();
		commonUpgrade.setImageTemporaryFolder(FileUtils.createTempDir());
		ManufacturerUpgrade manufacturerUpgrade = null;
		
		// Only V111 uses the V11X manufacturer path; every other version, including unknown ones,
		// goes to V16X. A null version throws here.
		if(commonUpgrade.getLibraryVersions().equals(FormatVersion.V111)) {
			manufacturerUpgrade = new ManufacturerUpgradeV11X(commonUpgrade);
		}
		else {
			manufacturerUpgrade =  new ManufacturerUpgradeV16X(commonUpgrade);
		}
		deviceLibrary.setManufacturer(manufacturerUpgrade.createManufacturer(root));
		// The result always carries the latest format version, whatever the source version was.
		deviceLibrary.setVersion(FormatVersion.LATEST_LIBRARY_VERSION);
		UpgradeUtil.setAttribute(deviceLibrary, LibraryPackage.eINSTANCE.getDeviceLibrary_Editable(), root, "isChangeable", Boolean.class);
		deviceLibrary.setLibraryType(LibraryType.PASCAL);

		return deviceLibrary;
	}
}
