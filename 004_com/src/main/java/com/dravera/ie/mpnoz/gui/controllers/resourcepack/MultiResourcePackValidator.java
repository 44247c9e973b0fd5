/*
 * Checks the folders of an imported resource pack and records what it finds on each folder's
 * ResourceStatus. validateAllResources walks the pack's resources and sends each folder that
 * passed import validation to a content check chosen by resource type: help, macro or language.
 * The language check compares the installed properties file for the pack's base language with the
 * pack's language meta and XLF translations, and adds warnings for added, changed, removed and
 * duplicated strings. Once the walk ends, the pack's resource array is replaced by the sorted list
 * of folders that were checked.
 */
package com.dravera.ie.mpnoz.gui.controllers.resourcepack;

import com.dravera.ie.common.gui.help.PNOZHelpHandler;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.external.tools.resourcepack.ImportResourcePackException;
import com.dravera.ie.external.tools.resourcepack.ResourcePackEngine;
import com.dravera.ie.external.tools.resourcepack.ResourcePackStatus;
import com.dravera.ie.external.tools.resourcepack.ResourceStatus;
import com.dravera.ie.external.tools.resourcepack.castor.language.LangResource;
import com.dravera.ie.external.tools.resourcepack.castor.language.ToolLanguage;
import com.dravera.ie.external.tools.resourcepack.castor.resource.Resource;
import com.dravera.ie.external.tools.resourcepack.castor.resource.ResourcePack;
import com.dravera.ie.external.tools.resourcepack.castor.xlf.Group;
import com.dravera.ie.external.tools.resourcepack.castor.xlf.TransUnit;
import com.dravera.ie.external.tools.resourcepack.castor.xlf.Xliff;
import com.dravera.ie.external.tools.resourcepack.toolresource.ResourcePackResourceManager;
import com.dravera.ie.external.tools.resourcepack.utils.ResourcePackUtilities;
import com.dravera.ie.external.tools.resourcepack.utils.ResourcesComparator;
import com.dravera.ie.external.tools.resourcepack.xlf.LanguageMetaManager;
import com.dravera.ie.external.tools.resourcepack.xlf.PropertiesToXLFTranslator;
import com.dravera.ie.external.tools.resourcepack.xlf.XLFToPropertiesTranslator;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.ModuleCount;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class MultiResourcePackValidator {

	private static final Logger logger = LoggerFactory.getLogger(MultiResourcePackValidator.class);

	/*
	 * Controller this validator was created with
	 */
	private final ImportResourcePackController _importController;

	/**
	 * Constructor
	 * 
	 * @param importController
	 */
	public MultiResourcePackValidator(final ImportResourcePackController importController) {
		super();
		_importController = importController;
	}

	/**
	 * Gives validateAllResources access to the macro import controller for type 1 resources.
	 */
	public ImportResourcePackController getImportController() {
		return _importController;
	}

	/**
	 * Changes its argument: the pack's resource array is overwritten, and the same status object
	 * is returned. Throws ImportResourcePackException when the engine reports no valid resource.
	 */
	public ResourcePackStatus validateAllResources(final ResourcePackStatus resourcePackStatus) {
		final ResourcePack resourcePack = resourcePackStatus.getResourcePack();
		final Resource[] resources = resourcePack.getResource();
		final String resourcePackRoot = resourcePackStatus.getResourcePackRoot();
		final List<ResourceStatus> resourceStatusList = resourcePackStatus.getResourceStatusList();
		final List<Resource> validResources = new ArrayList<Resource>();
		File resourceFolder = null;
		for (Resource resource : resources) {
			resourceFolder = new File(resourcePackRoot + File.separator + resource.getResourceName());
			// Only checked when assertions are enabled; otherwise a missing folder just fails
			// isDirectory and the resource is dropped.
			assert (resourceFolder.exists());
			if (resourceFolder.isDirectory()) {
				ResourceStatus resourceStatus = getResourceStatusFromResourcePack(resourceStatusList, resource);
				// Resources that fail this check, or are not directories, are left out of
				// validResources and so are removed from the pack below.
				if (resourceStatus.hasPassedImportValidation()) {
					final int resourceType = resource.getResourceType();
					switch (resourceType) {
						case 2:
							//validate Multi-Help contents
							PNOZHelpHandler.validatePNOZmultiHelp(resourceFolder, resourceStatus);
							break;
						case 1:
							//validate macro contents
							getImportController().getMacroImportController()
									.validatePilzMacroImport(resourceFolder, resourceStatus);
							break;
						case 0:
							//validate language contents
							validateLanguageResource(resourceFolder, resourceStatus);
							break;
					}
					// A resource type other than 0, 1 or 2 gets no content check but is still
					// kept.
					validResources.add(resource);
				}
			}
		}
		// Runs after every resource has been checked, so all warnings and errors are already on
		// their statuses.
		if (!ResourcePackEngine.hasValidResource(resourcePackStatus)) {
			throw new ImportResourcePackException(ResourcePackResourceManager
					.instance()
					.getResourceString("GRP_RESOURCE-IMPORT-LOGGER_FATAL_NO_VALID_RESOURCE_CONTENT"));
		}
		//sort the resources into correct sequence
		Collections.sort(validResources, new ResourcesComparator());
		// Replaces the pack's original array, so dropped resources no longer appear in it.
		resourcePack.setResource(validResources.toArray(new Resource[validResources.size()]));
		return resourcePackStatus;
	}

	/**
	 * Matches by folder suffix, and the first match in list order wins. When nothing matches, it
	 * returns a fresh status of the same type that is not added to the list.
	 */
	public static ResourceStatus getResourceStatusFromResourcePack(final List<ResourceStatus> resourcesStatusList,
			final Resource resource) {
		for (ResourceStatus resourceStatus : resourcesStatusList) {
			if (resourceStatus.getResourceFolder().endsWith(resource.getResourceName())) {
				return resourceStatus;
			}
		}
		return new ResourceStatus(resource.getResourceType());
	}

	/**
	 * When there is no meta file, no strings are compared and the resource is marked for import
	 * from whatever messages are already there. If the properties file is missing, it returns
	 * early without calling markForImport.
	 */
	private ResourceStatus validateLanguageResource(File resourceFolder, ResourceStatus resourceStatus) {
		//Compare current resourcestrings with the ones in the properties file
		//inform user if any resourcestrings has been found to be changed
		//Check for duplicate translated strings in xlf file
		Map<String, Integer> allTargetStrings = new HashMap<String, Integer>();
		Set<String> allHardwardModuleNames = getAllHardwardModuleNames();
		File[] languageResourceDir = resourceFolder.listFiles();
		//read translation and meta into memory
		Map<String, String> translationDataMap = getTranslatedDataFromXLFFile(languageResourceDir);
		String targetStr = null;
		File languageMetaFile = ResourcePackUtilities.getLangMetaFileFromFolder(languageResourceDir);
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		if (languageMetaFile != null) {
			LanguageMetaManager languageMetaManager = new LanguageMetaManager();
			final ToolLanguage toolLanguage = languageMetaManager.unmarshallLanguageMeta(languageMetaFile);
			// Keeps the two-letter language code, so "de_DE" becomes "de". A base language shorter
			// than two characters throws StringIndexOutOfBoundsException.
			final String baseLanguage = toolLanguage.getBaseLanguage().substring(0, 2);
			File propertiesFile = MultiResourcePackUtilities.getPropertiesFileForLocale(baseLanguage);
			if (!propertiesFile.exists()) {
				System.out.println("Resource file does not exist = " + propertiesFile.getAbsolutePath());
				return resourceStatus;
			}
			try {
				String errorMessage = ""; //$NON-NLS-1$
				String keyStr = null;
				String resourceStr = null;
				LangResource langResourceStr = null;
				LangResource[] langResourcesList = toolLanguage.getLangResource();
				Properties properties = new Properties();
				try (FileInputStream inputStream = new FileInputStream(propertiesFile)) {
					properties.load(inputStream);
				}
				// This is hash-set order, so when two keys share a translation, which key gets the
				// duplicate warning is not fixed.
				Set<String> props = properties.stringPropertyNames();
				for (String prop : props) {
					keyStr = prop;
					resourceStr = (String) properties.get(keyStr);
					// Group definitions and empty values are never compared, so they can produce
					// no warnings in this loop.
					if ((!PropertiesToXLFTranslator.isResourceAGroupDefinition(keyStr))
							&& (!resourceStr.isEmpty())) {
						langResourceStr = ResourcePackUtilities.getResourceFromLanguageMeta(langResourcesList, keyStr);
						if (langResourceStr == null) {
							MessageFormat msgFmt = new MessageFormat(resourceManager
									.getResourceString("GRP_IMPORT-RESOURCE-PACK_WRN_NEW_RESOURCE_STRING_ADDED"));
							errorMessage = msgFmt.format(new Object[] { resourceStr });
							resourceStatus.addWarningMessage(errorMessage);
							// Each key adds at most one warning; the continues stop the later
							// checks for that key.
							continue;
						}
						final String prevResourceStr = langResourceStr.getResourceValue().trim();
						// Equal ignoring case and outer whitespace counts as unchanged, so "Start
						// " and "start" give no warning.
						if (!(resourceStr.trim().equalsIgnoreCase(prevResourceStr))) {
							MessageFormat msgFmt = new MessageFormat(resourceManager
									.getResourceString("GRP_IMPORT-RESOURCE-PACK_WRN_RESOURCE_STRING_UPDATED"));
							errorMessage = msgFmt.format(new Object[] { resourceStr });
							resourceStatus.addWarningMessage(errorMessage);
							continue;
						}
						// Only keys that are hardware module names are checked for duplicate
						// translations. If keys K1 and K2 both translate to "Basis", the first one
						// reached records it and the second gets a warning with "Basis" and K2.
						if (allHardwardModuleNames.contains(keyStr)) {
							if (translationDataMap.containsKey(keyStr)) {
								targetStr = translationDataMap.get(keyStr);
								// Values in translationDataMap are already trimmed, so this skips
								// empty translations. The duplicate match is case-sensitive.
								if (!targetStr.trim().isEmpty()) {
									if (allTargetStrings.containsKey(targetStr)) {
										MessageFormat msgFmt = new MessageFormat(
												resourceManager
														.getResourceString("GRP_IMPORT-RESOURCE-PACK_WRN_DUPLICATE_TRANSLATED_STRING"));
										errorMessage = msgFmt.format(new Object[] { targetStr, keyStr });
										resourceStatus.addWarningMessage(errorMessage);
										continue;
									} else {
										allTargetStrings.put(targetStr, 0);
									}
								}
							}
						}
					}
				}

				//Compare current properties with new properties, inform the user
				//if any resource has been removed
				try (FileInputStream inputStream = new FileInputStream(propertiesFile)) {
					// Loads the same file into the same Properties again, so the keys are
					// unchanged; the second pass reads them against the meta entries.
					properties.load(inputStream);
				}
				for (LangResource langResource : langResourcesList) {
					final String key = langResource.getResourceKey();
					final String value = langResource.getResourceValue();
					// A meta key with no property of that name means the string was removed; the
					// warning shows the old meta value.
					final String resource = (String) properties.get(key);
					if (resource == null) {
						MessageFormat msgFmt = new MessageFormat(
								resourceManager
										.getResourceString("GRP_IMPORT-RESOURCE-PACK_WRN_RESOURCE_STRING_REMOVED"));
						errorMessage = msgFmt.format(new Object[] { value });
						resourceStatus.addWarningMessage(errorMessage);
					}
				}
			} catch (FileNotFoundException fnfe) {
				// Each I/O failure is logged twice: once with its stack trace under the marker,
				// once as a plain message. Processing then falls through to markForImport.
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), fnfe.getMessage(), fnfe); //$NON-NLS-1$ 
				logger.warn(fnfe.getMessage());
			} catch (IOException ioe) {
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe); //$NON-NLS-1$ 
				logger.warn(ioe.getMessage());
			}
		}
		// Any warning blocks import. This includes a new, updated, removed or duplicate string,
		// and messages added earlier in validation.
		resourceStatus.markForImport(((resourceStatus.getErrorMessages().size() == 0) && (resourceStatus
				.getWarningMessages().size() == 0)));
		return resourceStatus;
	}

	/**
	 * Builds a map from each trans-unit resname to its trimmed target text, with "" when a unit
	 * has no target. If a resname repeats across groups, the later group's value wins. Returns an
	 * empty map when no XLF file is found or unmarshalling gives null.
	 */
	public Map<String, String> getTranslatedDataFromXLFFile(File[] languageResourceDir) {
		Map<String, String> translationDataMap = new HashMap<String, String>();
		File languageXlfFile = ResourcePackUtilities.getLangXLFFileFromFolder(languageResourceDir);
		if (languageXlfFile != null) {
			final XLFToPropertiesTranslator transformer = new XLFToPropertiesTranslator();
			Xliff xliff = transformer.unmarshalXLFFile(languageXlfFile);
			if (xliff != null) {
				Group[] transUnitGroup = xliff.getFile().getBody().getGroup();
				for (Group group : transUnitGroup) {
					TransUnit[] transUnitArray = group.getTransUnit();
					for (TransUnit transUnit : transUnitArray) {
						String targetStr = "";
						if (transUnit.getTarget() != null) {
							targetStr = transUnit.getTarget().getContent();
						}
						translationDataMap.put(transUnit.getResname(), targetStr.trim());
					}
				}
			}
		}
		return translationDataMap;
	}

	public Set<String> getAllHardwardModuleNames() {
		final ModuleRegistry modReg = ModuleRegistry.getInstance();
		// Refreshes the registry first so the lists read below are current.
		modReg.refreshLists();
		final Set<String> allHardwareModuleNames = new HashSet<String>();
		//Get the hardware module names of all base modules
		List<ExpandableModule> baseModules = modReg.getListOfBaseModules();
		BaseModuleType baseModuleType = null;
		// Shared across loop passes. It is null for the first base module's default children and
		// afterwards holds the manager chosen during the previous module's expansion loop.
		HardwareConfigManager hardwareConfigManager = null;
		for (ExpandableModule expandableModule : baseModules) {
			allHardwareModuleNames.add(expandableModule.getHardwareType());
			for (HardwareModuleBase defaultChildModule : expandableModule
					.getDefaultChildModules(hardwareConfigManager)) {
				allHardwareModuleNames.add(defaultChildModule.getHardwareType());
			}
			//Get all the module names from each module expansion of the base module
			ModuleCount[] moduleList = expandableModule.getModuleExpansionList();
			for (ModuleCount moduleCount : moduleList) {
				// The cast throws ClassCastException for an expansion module that is not a
				// HardwareModule2.
				HardwareModule2 hwModule = (HardwareModule2) moduleCount.getHardwareModule();
				allHardwareModuleNames.add(hwModule.getHardwareType());
				baseModuleType = expandableModule.getModuleType();
				// The table used for default children depends on the base module's type, and it is
				// set anew for each expansion entry.
				if (baseModuleType == BaseModuleType.M_B0_BASE_TYPE) {
					hardwareConfigManager = TableRegistry.getTableForVersion(83, false).getHardwareModuleManager();
				} else {
					hardwareConfigManager = TableRegistry.getTableForVersion(35, false).getHardwareModuleManager();
				}
				for (HardwareModuleBase defaultChildModule : hwModule.getDefaultChildModules(hardwareConfigManager)) {
					allHardwareModuleNames.add(defaultChildModule.getHardwareType());
				}
			}
		}
		//Add the ECO base module name
		allHardwareModuleNames.add("BASE_MODULE_ECO");
		return allHardwareModuleNames;
	}
}
