/*
 * Registers default values in the plug-in's shared preference store, which the startup checks read
 * later, and creates the projects and reports folders on disk if absent. Defaults count only while
 * no explicit value is stored; one license-dependent default is set last from the registered
 * license.
 */
package com.dravera.ie.pascal.product.application;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.languages.Language;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.PreferenceConstants;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;

import java.io.File;
import java.util.Locale;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * This class initializes the default values for this plugins preferences
 */
public class ApplicationPreferenceInitializer  extends AbstractPreferenceInitializer{

	@Override
	public void initializeDefaultPreferences() {
		
		IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
		// Unlike the setDefault calls, setValue writes an explicit value, so host is reset to
		// localhost every time defaults are initialised, overriding whatever was stored.
		store.setValue("host", "localhost");
		store.setDefault("defaultProjectDir", IPAScalConstants.PROJECTS_PATH);
		File projectsFolder = new File(IPAScalConstants.PROJECTS_PATH);
		// mkdirs also creates missing parent folders; its boolean result is not checked.
		if(!projectsFolder.exists())
		{
			projectsFolder.mkdirs();
		}
		File reportDirectory = new File(IPAScalConstants.REPORTS_DEFAULT_DIRECTORY);
		if(!reportDirectory.exists())
		{
			reportDirectory.mkdirs();
		}
		store.setDefault("isFirstStart", true);
		store.setDefault("preDefDir", IPAScalConstants.LIBRARY_DEFAULT_DIRECTORY);
		// A colon-separated list of seven names.
		store.setDefault("libraryDefaultFilter", "ManufacturerElement:LibraryInformation:FunctionElement:Group:DeviceSetElement:PartNumber:ShowArchive");
		store.setDefault("maxOpenProjects", 5);
		store.setDefault("confirmLibraryDelete", true);
		store.setDefault("confirmProjectDelete", true);
		
		// Default column widths for the PL graph; the silGraph block below does the same for the
		// SIL graph.
		store.setDefault("plGraphSubssytemWidth", 120);
		store.setDefault("plGraphPercentageWidth", 130);
		store.setDefault("plGraphPLWidth", 40);
		store.setDefault("plGraphCatWidth", 40);
		store.setDefault("plGraphCcfWidth", 40);
		store.setDefault("plGraphPfhWidth", 55);
		store.setDefault("plGraphDCAvgWidth", 55);
		store.setDefault("plGraphDCCompWidth", 55);
		store.setDefault("plGraphMTTFDWidth", 75);
		store.setDefault("plGraphMTTFChan1Width", 75);
		store.setDefault("plGraphMTTFChan2Width", 75);
		store.setDefault("plGraphMissionTimeWidth", 75);
		store.setDefault("plGraphMTTFDLimitedWidth", 90);
		
		store.setDefault("silGraphSubssytemWidth", 120);
		store.setDefault("silGraphPercentageWidth", 200);
		store.setDefault("silGraphPfhWidth", 100);
		store.setDefault("silGraphSilClWidth", 100);
		store.setDefault("silGraphMissionTimeWidth", 100);
		
		// With these defaults, days times hours gives 365 × 24 = 8760 operational hours per year.
		store.setDefault("operationalDaysPerYear", 365);
		store.setDefault("operationalHoursPerDay", 24);
		
		store.setDefault("autoUpdateComponents", false);
		store.setDefault("languages_fallbackLanguage", Language.ENGLISH.getLanguageKey());
		
		store.setDefault("SHOW_FILTERED_TEXTS", true);
		
		// Follows the JVM default locale, so a German locale makes the default report language
		// "de".
		store.setDefault("reportLanguage", Locale.getDefault().getLanguage());
		store.setDefault("reportLocation", IPAScalConstants.REPORTS_DEFAULT_DIRECTORY);
		store.setDefault("outputFormat", "PDF");
		store.setDefault("viewReport", true);
		store.setDefault("printReport", false);
		store.setDefault("printAllAttachments", false);
		
		store.setDefault("confirmCollectionDelete", true);
		store.setDefault("confirmMacroDelete", true);
		store.setDefault("showMacroWarnings", true);
		
		store.setDefault("showCurrentSRCFWarningsOnly", false);
		
		store.setDefault("disclaimerDelayDate", PreferenceConstants.PREF_DISCLAIMER_DELAY_DATE_DEFAULT);
		
		// With checkForUpdates false, ApplicationPostStartupChecks starts no online update until
		// it is set true; isPilzOnlineUpdateLinksAdded false lets the first run seed the update
		// links once.
		store.setDefault("checkForUpdates", false);
		store.setDefault("onlineUpdaterDelayDate", PreferenceConstants.PREF_ONLINE_UPDATER_DELAY_DATE_DEFAULT);
		store.setDefault("isPilzOnlineUpdateLinksAdded", false);
		
		/* By default the proxy server is not used */
		store.setDefault("useProxy", false);
		store.setDefault("proxyServerEditable", false);
		store.setDefault("userAuthentication", false);
		store.setDefault("proxyUserAuthenticationEditable", false);
		// Empty strings for server, port and credentials are what checkProxySettings would copy
		// into the system properties if useProxy were switched on without filling them in.
		store.setDefault("proxyServer", "");
		store.setDefault("proxyPort", "");
		store.setDefault("proxyPortEditable", false);
		store.setDefault("proxyUsername", "");
		store.setDefault("proxyUsernameEditable", false);
		store.setDefault("proxyPassword", "");
		store.setDefault("proxyPasswordEditable", false);
		
		store.setDefault("generalPreferences_regenerateCrcForVdma", false);
		
		setDefaultPreferencesBasedOnLicense(store);
	}
	
	/**
	 * Sets default preferences based on registered License from {@link LicenseManager}.
	 * @param store the preference store to set the defaults in
	 */
	private void setDefaultPreferencesBasedOnLicense(
			IPreferenceStore store) {
		// The default is true for every license type other than DEMO and false for DEMO; the
		// license is read once, when defaults are initialised.
		store.setDefault(
				"autoUpdateComponentsFirstLicense", 
				!LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO));		
	}
}
