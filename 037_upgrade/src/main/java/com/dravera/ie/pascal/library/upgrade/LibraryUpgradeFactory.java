/*
 * Turns old library files, and single component elements of old projects, into current model
 * objects through one shared instance. Each public method passes work to an upgrade class from
 * impl and gives it the same CommonUpgrade. That object carries state between calls: the parsed
 * file's version, the image folders and a parse error flag. Because of this, the setters must run
 * before the upgrade class reads them, and getImageTemporaryFolder reports the folder set by the
 * latest device call.
 */
package com.dravera.ie.pascal.library.upgrade;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.upgrade.impl.CommonUpgrade;
import com.dravera.ie.pascal.library.upgrade.impl.DeviceLibraryUpgrade;
import com.dravera.ie.pascal.library.upgrade.impl.DeviceSetUpgradeV14X;
import com.dravera.ie.pascal.library.upgrade.impl.DeviceSetUpgradeV16X;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Entry point for library upgrades: turns an old library file, or one component element of an
 * old project, into the current library model.
 */
public class LibraryUpgradeFactory implements ICommonUpgrade {

	/**
	 * Static, so parse failures of every instance go to one log.
	 */
	private static ApplicationLogger logger = ApplicationLogger.getLogger(LibraryUpgradeFactory.class);

	/**
	 * Created on the first getSingleton call and kept for the rest of the run.
	 */
	private static LibraryUpgradeFactory upgrader;

	/**
	 * Shared by every upgrade class this factory makes; its settings stay from one call to the
	 * next.
	 */
	private final CommonUpgrade commonUpgrade = new CommonUpgrade();

	public static synchronized LibraryUpgradeFactory getSingleton() {
		if (upgrader == null) {
			upgrader = new LibraryUpgradeFactory();
		}
		return upgrader;
	}

	public List<String> getSelectedConstraints(Element element, Language language, String selectedVersionId,
			String selectedOperatingModeId) {
		// The same V16X device set class also serves createDeviceV15X.
		return new DeviceSetUpgradeV16X(commonUpgrade).getSelectedConstraints(element, language, selectedVersionId,
				selectedOperatingModeId);
	}

	public Device createDeviceV15X(Element element, Language language, Function function, List<Text> groupNameTextList,
			String selectedVersionId, String selectedOperatingMode) {
		// Each call makes a new temporary folder for images, replacing the one recorded by the
		// previous call.
		commonUpgrade.setImageTemporaryFolder(FileUtils.createTempDir());
		return first(new DeviceSetUpgradeV16X(commonUpgrade).createDevices(element, language, function, groupNameTextList,
				selectedVersionId, selectedOperatingMode));
	}

	public Device createDevicePreV15X(Element element, Language language, Function function,
			List<Text> groupNameTextList, String selectedVersionId, String selectedOperatingMode) {
		commonUpgrade.setImageTemporaryFolder(FileUtils.createTempDir());
		// The selected version and operating mode are not passed to the V14X upgrade.
		return first(new DeviceSetUpgradeV14X(commonUpgrade).createDevices(element, language, function, groupNameTextList));
	}

	private static Device first(List<Device> devices) {
		// Returns null when the element produced no devices.
		return devices.isEmpty() ? null : devices.get(0);
	}

	/**
	 * @return the library of the given old file in the current format, or null when the file
	 *         can't be read or its format version is unknown
	 */
	public DeviceLibrary upgradeLibrary(File file) {
		// getRoot returns null when the file can't be parsed, and getLibraryVersion turns a null
		// root into a null version, so a parse failure ends at the check below.
		Element root = getRoot(file);
		FormatVersion version = getLibraryVersion(root);
		if (version == null) {
			return null;
		}
		// Both settings must be made before createLibrary, which builds the library from them;
		// images are looked up beside the old file.
		commonUpgrade.setLibraryVersions(version);
		commonUpgrade.setImageDirectory(file.getAbsoluteFile().getParent());
		return new DeviceLibraryUpgrade(commonUpgrade).createLibrary(root);
	}

	public FormatVersion getLibraryVersion(File file) {
		return getLibraryVersion(getRoot(file));
	}

	private static FormatVersion getLibraryVersion(Element root) {
		// A root without a fileVersion attribute, such as a file saved in the current format,
		// gives null; a root with fileVersion "1.1.1" is looked up as that version.
		return root != null && root.hasAttribute(FILE_VERSION) ? FormatVersion.getVersion(root.getAttribute(FILE_VERSION))
				: null;
	}

	private Element getRoot(File file) {
		try {
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			// External entities are not loaded and entity references are not expanded while the
			// file is parsed.
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			domFactory.setExpandEntityReferences(false);
			// The flag is cleared before each parse, so it reflects only the latest file read.
			commonUpgrade.setErrorParsing(false);
			return domFactory.newDocumentBuilder().parse(file).getDocumentElement();
		} catch (Exception e) {
			logger.logError(e.getMessage(), e);
			commonUpgrade.setErrorParsing(true);
			return null;
		}
	}

	public File getImageTemporaryFolder() {
		return commonUpgrade.getImageTemporaryFolder();
	}

	public File getResourcesTemporaryFolder() {
		return commonUpgrade.getResourcesTemporaryFolder();
	}
}
