package com.dravera.ie.mpnoz.migration.macro;

import com.dravera.ie.external.tools.resourcepack.crc.MD5Calculator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.migration.AbstractModelMigrator;
import com.dravera.ie.mpnoz.migration.MigrationException;
import com.dravera.ie.mpnoz.migration.MigratorContext;
import com.dravera.ie.mpnoz.migration.ModelCopier;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Macro library specific model migration implementation from the newer to the
 * previous version.
 *
 */
public class MacroLibraryBackwardMigrator extends AbstractModelMigrator {

	/**
	 * Logger for <code>MacroLibraryBackwardMigrator</code> class.
	 */
	private static final Logger logger = LoggerFactory.getLogger(MacroLibraryBackwardMigrator.class);

	/**
	 * Constructor for <code>MacroLibraryBackwardMigrator</code> class. Sets the
	 * current context.
	 *
	 * @param context -
	 *            The <code>MigratorContext</code> for the current version.
	 */
	public MacroLibraryBackwardMigrator(MigratorContext context) {
		super();
		_context = context;
	}

	@Override
	public void migrateModel(final boolean isForwardMigration, EObject migrateData, String absoluteFileName)
			throws MigrationException {
		_migrateData = migrateData;
		ModelCopier copier = new ModelCopier();
		// Perform migration depending on direction
		if (isForwardMigration) {
			// Only the backward direction is supported; a forward request always fails.
			throw new MigrationException("No more forward models available.");
		} else {
			EPackage migratePackage = _context.getBackwardPackage();
			EPackage commonEnumPackage = _context.getBackwardCommonEnumPackage();
			// The copy is built from the older packages, while tracking and source lookups use the
			// current ones.
			Collection<EPackage> sourcePackages = new ArrayList<EPackage>();
			sourcePackages.add(commonEnumPackage);
			sourcePackages.add(migratePackage);
			copier.setDestinationPackages(sourcePackages);
			EPackage implementingPackage = _context.getCurrentPackage();
			EPackage implementingCommonEnumPackage = _context.getCurrentCommonEnumPackage();
			// The features must be tracked before the copy runs, so the copier records their
			// owners while it copies.
			preMigrateBackward(implementingPackage, implementingCommonEnumPackage, copier);
			EObject targetPackageResource = copier.copy(_migrateData);
			// References are resolved only after the whole tree is copied, so every referenced
			// target already has its copy.
			copier.copyReferences();
			// The backward steps read the copied objects, so they must run after the copy and the
			// reference pass.
			migrateBackward(implementingPackage, migratePackage, copier);
			// The crc is set on the copied root before it is persisted, so the saved file carries
			// it.
			generateCRCForMigratedData(targetPackageResource, absoluteFileName);
			persistModelData(absoluteFileName, targetPackageResource);
		}
	}

	/**
	 * Performs all migration preparations for migrating data down.
	 *
	 * @param newPackage -
	 *            the new <code>EPackage</code>.
	 * @param newCommonEnumPackage -
	 *            the new common enum-package
	 * @param copier -
	 *            The <code>ModelCopier</code> service.
	 */
	private void preMigrateBackward(EPackage newPackage, EPackage newCommonEnumPackage, ModelCopier copier) {
		// Ecore primitives
		EClassifier macroLibClassifier = newPackage.getEClassifier("MacroLibrary"); //$NON-NLS-1$
		EClass libraryClass = (EClass) macroLibClassifier;
		EClassifier macroDataClassifier = newPackage.getEClassifier("MacroData");
		EClass dataClass = (EClass) macroDataClassifier;
		// The current package must define MacroData and HardwareConfiguration with these features;
		// a missing classifier makes the lookups fail.
		EStructuralFeature modifiedFeature = dataClass.getEStructuralFeature("modified");
		EStructuralFeature macroAccessFeature = dataClass.getEStructuralFeature("access");

		// track minimumSupportedBaseModuleVersion
		EStructuralFeature minimumSupportedBaseModuleVersion = dataClass
				.getEStructuralFeature("minimumSupportedBaseModuleVersion");

		// track hardwareConfiguration
		EClassifier hardwareConfiguration = newPackage.getEClassifier("HardwareConfiguration");

		EClass hardwareConfigurationClass = (EClass) hardwareConfiguration;
		EStructuralFeature hardwareConfigurationFeature = hardwareConfigurationClass
				.getEStructuralFeature("hardwareType");
		copier.track(modifiedFeature);
		copier.track(minimumSupportedBaseModuleVersion);
		copier.track(macroAccessFeature);
		copier.track(hardwareConfigurationFeature);
	}

	/**
	 * Performs all migration steps to migrate data form the newer version to
	 * the older one.
	 *
	 * @param newPackage -
	 *            The new <code>EPackage</code>.
	 * @param oldPackage -
	 *            The old <code>EPackage</code>.
	 * @param copier -
	 *            The <code>ModelCopier</code> service.
	 */
	private void migrateBackward(EPackage newPackage, EPackage oldPackage, ModelCopier copier) {
		handleDefaultValueMigration(newPackage, oldPackage, copier);
	}

	/**
	 * Removes the "modified" field and migrates the
	 * "minimumSupportedBaseModuleVersion" field to a "hardwareSupported"
	 * field, as well as the hardware type and the macro access CRC.
	 *
	 * @param newPackage -
	 *            The new <code>EPackage</code>.
	 * @param oldPackage -
	 *            The old <code>EPackage</code>.
	 * @param copier -
	 *            The <code>ModelCopier</code> service.
	 */
	private void handleDefaultValueMigration(EPackage newPackage, EPackage oldPackage, ModelCopier copier) {
		// Source-version: MacroData
		EClass sourceMacroDataClass = (EClass) newPackage.getEClassifier("MacroData");
		// Destination-version: MacroData
		EClass destinationMacroDataClass = (EClass) oldPackage.getEClassifier("MacroData");
		EClass destinationMacroAccessClass = (EClass) oldPackage.getEClassifier("MacroAccessType");
		EClass destinationHardwareConfigurationClass = (EClass) oldPackage.getEClassifier("HardwareConfiguration");

		// remove tracked copy-process from Macro.modified
		removeFromCopyProcess(copier, sourceMacroDataClass.getEStructuralFeature("modified"),
				destinationMacroDataClass.getEStructuralFeature("modified"));

		// Data to migrate from the minimum supported version to the supported hardware
		EStructuralFeature sourceSafetyZoneMinimumVersionFeature = sourceMacroDataClass
				.getEStructuralFeature("minimumSupportedBaseModuleVersion");
		EStructuralFeature destinationSafetyZoneMinimumVersionFeature = destinationMacroDataClass
				.getEStructuralFeature("hardwareSupported");
		EClassifier sourceHardwareClassifier = newPackage.getEClassifier("HardwareConfiguration");
		EClass sourceHardwareConfigurationClass = (EClass) sourceHardwareClassifier;
		EStructuralFeature sourceHardwareConfigurationFeature = sourceHardwareConfigurationClass
				.getEStructuralFeature("hardwareType");

		// The newer minimumSupportedBaseModuleVersion is carried into the older hardwareSupported
		// feature.
		migrateFeature(copier, sourceSafetyZoneMinimumVersionFeature, destinationSafetyZoneMinimumVersionFeature);
		migrateHardwareType(copier, sourceHardwareConfigurationFeature);
		migrateFeatureForMacroAccessType(copier, sourceMacroDataClass.getEStructuralFeature("access"),
				destinationMacroDataClass.getEStructuralFeature("access"), destinationMacroAccessClass);
	}

	/**
	 * Handles the hardware type migration
	 *
	 * @param copier -
	 *            The <code>ModelCopier</code> service.
	 * @param sourceHardwareConfigurationFeature -
	 *            The <code>EStructuralFeature</code> from the source version
	 *            (newer version) from which data should be migrated.
	 */
	private void migrateHardwareType(ModelCopier copier, EStructuralFeature sourceHardwareConfigurationFeature) {
		Iterable<EObject> owners = copier.getTrackedOwners(sourceHardwareConfigurationFeature);

		for (EObject sourceOwnerForHardwareConfiguration : owners) {
			EObject destinationOwnerOfHardwareConfiguration = copier.getCopiedObject(sourceOwnerForHardwareConfiguration);
			Object sourceData = sourceOwnerForHardwareConfiguration.eGet(sourceHardwareConfigurationFeature);

			// The stored hardware type must be a Byte. It is turned into the module's full name
			// string, which the older HardwareConfiguration holds.
			BaseModuleType sourceHardwareSupported = BaseModuleType.fromBaseValue(((Byte) sourceData).byteValue());

			String destinationHardwareConfigurationType = sourceHardwareSupported.getModuleTypeFullName();

			EObject hardwareSupportedValue = destinationOwnerOfHardwareConfiguration;
			// set for destination model
			EClass hardwareConfigurationClass = hardwareSupportedValue.eClass();
			EStructuralFeature destinationEStructuralFeature = hardwareConfigurationClass
					.getEStructuralFeature("hardwareType");
			// The string overwrites whatever the copier put into hardwareType on the copied owner.
			hardwareSupportedValue.eSet(destinationEStructuralFeature, destinationHardwareConfigurationType);
		}
	}

	/**
	 * Handles the migration of features for
	 * <code>MacroAccessType</code>-objects.
	 *
	 * @param copier -
	 *            The <code>ModelCopier</code> service.
	 * @param sourceFeature -
	 *            The <code>EStructuralFeature</code> -source (newer version
	 *            of a structural feature container one)
	 * @param destinationFeature -
	 *            The <code>EStructuralFeature</code> -destination (older
	 *            version of a structural feature container one).
	 * @param destinationMacroAccessTypeClass -
	 *            The <code>EClass</code> representing the
	 *            <code>MacroAccessType</code>.
	 */
	private void migrateFeatureForMacroAccessType(ModelCopier copier, EStructuralFeature sourceFeature,
			EStructuralFeature destinationFeature, EClass destinationMacroAccessTypeClass) {
		Iterable<EObject> owners = copier.getTrackedOwners(sourceFeature);
		for (EObject owner : owners) {
			EObject destinationOwner = copier.getCopiedObject(owner);
			// Get source data for the type of interest
			// Source data
			Object sourceData = owner.eGet(sourceFeature);
			// get structural-feature from dynamic object
			EStructuralFeature lastModifiedCrc = ((DynamicEObjectImpl) sourceData).eClass()
					.getEStructuralFeature("lastModifiedSafeCRC");
			Object lastModifiedCrcValue = ((DynamicEObjectImpl) sourceData).eGet(lastModifiedCrc);
			// Destination data
			EStructuralFeature destinationCRC = destinationMacroAccessTypeClass.getEStructuralFeature("crc");
			Object destinationData = destinationOwner.eGet(destinationFeature);
			((DynamicEObjectImpl) destinationData).eSet(destinationCRC, lastModifiedCrcValue);
			destinationOwner.eSet(destinationFeature, destinationData);
		}
	}

	/**
	 * Unsets the destination feature on the copied counterparts of all owners
	 * tracked for the source feature.
	 *
	 * @param copier -
	 *            The <code>ModelCopier</code> service.
	 * @param sourceFeature -
	 *            The <code>EStructuralFeature</code> from the source version
	 *            (newer version).
	 * @param destinationFeature -
	 *            The <code>EStructuralFeature</code> from the destination
	 *            version
	 */
	private void removeFromCopyProcess(ModelCopier copier, EStructuralFeature sourceFeature,
			EStructuralFeature destinationFeature) {

		Iterable<EObject> owners = copier.getTrackedOwners(sourceFeature);
		for (EObject owner : owners) {

			EObject destinationOwner = copier.getCopiedObject(owner);
			// Owners that have no copy are skipped.
			if (destinationOwner != null) {
				Object copiedData = destinationOwner.eGet(destinationFeature);
				destinationOwner.eSet(destinationFeature, copiedData);
				// After eUnset the feature counts as not set on the copied owner.
				destinationOwner.eUnset(destinationFeature);
			}
		}
	}

	/**
	 * Calculates a CRC on the migrated macro library and sets it in the backward
	 * version representing data structure.
	 *
	 * @param migrateData -
	 *            The migrated data.
	 * @param absoluteFileName -
	 *            The absolute file name.
	 */
	private void generateCRCForMigratedData(EObject migrateData, String absoluteFileName) {
		EPackage destinationPackage = _context.getBackwardPackage();
		EClassifier macroLibClassifier = destinationPackage.getEClassifier("MacroLibrary"); //$NON-NLS-1$
		EClass destinationClass = (EClass) macroLibClassifier;
		EStructuralFeature crcFeature = destinationClass.getEStructuralFeature("crc");

		EClassifier localisedTextClassifier = destinationPackage.getEClassifier("LocalisedText"); //$NON-NLS-1$
		EClass localisedTextClass = (EClass) localisedTextClassifier;

		// User strings are removed from the checksum input, so text edits alone do not change the
		// crc.
		String cleanedUpXML = removeUserStrings(migrateData, localisedTextClass, absoluteFileName);
		setCrcForMacroLibrary(cleanedUpXML, migrateData, crcFeature);
	}

	/**
	 * Sets the CRC for the complete Macro library.
	 *
	 * @param cleanedUpXML -
	 *            The resulted XML snippet where all strings (that should be
	 *            excluded from the calculation) have been removed.
	 * @param migrateData - The migrated data.
	 * @param crcFeature - <code>EStructuralFeature</code> which represents the CRC of the MacroLibrary.
	 */
	private void setCrcForMacroLibrary(String cleanedUpXML, EObject migrateData, EStructuralFeature crcFeature) {
		// only the macros section is used for calculating the crc
		String macroLibraryXML = "";
		// The checksum covers only the span from the first "<macros" up to the end of the last
		// "</macros>", so several macros elements and everything between them are included, while
		// text outside that span is not.
		if (cleanedUpXML.indexOf("<macros") > -1) {
			int start = cleanedUpXML.indexOf("<macros");
			int end = cleanedUpXML.lastIndexOf("</macros>") + "</macros>".length();
			macroLibraryXML = cleanedUpXML.substring(start, end);
		}
		// The MD5 hex string of the reduced XML becomes the library crc, so any change to how the
		// copy is serialized also changes this value.
		String hexString = MD5Calculator.toMD5HexStr(removeHardwareConfigTypeInfo(macroLibraryXML));
		migrateData.eSet(crcFeature, hexString);
	}

	/**
	 * Removes the type information for the hardware-configuration related
	 * sections in the macro library XML.
	 *
	 * @param macroLibraryXML -
	 *            The whole XML representation resource.
	 * @return The full xml without the hardware configuration type information.
	 */
	private String removeHardwareConfigTypeInfo(String macroLibraryXML) {
		// Each pass drops only the xsi:type attribute of the first remaining match, so the loop
		// ends once no typed hardwareSupported start tag is left. For example, <hardwareSupported
		// xsi:type="pnozmulti_library:HardwareConfiguration" hardwareType="X"/> becomes
		// <hardwareSupported hardwareType="X"/>.
		while (macroLibraryXML
				.indexOf("<hardwareSupported xsi:type=\"pnozmulti_library:HardwareConfiguration\"") > -1) {
			// The minus one keeps the tag name but drops its trailing space, because part2 begins
			// with the text that followed the attribute, which carries its own separator.
			String part1 = macroLibraryXML.substring(0, macroLibraryXML
					.indexOf("<hardwareSupported xsi:type=\"pnozmulti_library:HardwareConfiguration\"")
					+ "<hardwareSupported ".length() - 1);
			String part2 = macroLibraryXML
					.substring(macroLibraryXML
							.indexOf("<hardwareSupported xsi:type=\"pnozmulti_library:HardwareConfiguration\"")
							+ "<hardwareSupported ".length()
							+ "xsi:type=\"pnozmulti_library:HardwareConfiguration\"".length());
			macroLibraryXML = part1 + part2;
		}
		return macroLibraryXML;
	}

	/**
	 * Cleans up the XML and removes all UserStrings before the CRC-calculation.
	 *
	 * @param migrateData -
	 *            The data to be migrated.
	 * @param localisedTextClass -
	 *            The <code>EClass</code> of the user strings to remove.
	 * @param absoluteFileName -
	 *            The absolute file name.
	 * @return The cleaned up XML representation for the model data.
	 */
	private String removeUserStrings(EObject migrateData, EClass localisedTextClass, String absoluteFileName) {
		// The user strings are removed from a copy so the migrated model that is later persisted
		// keeps its LocalisedText objects.
		EObject copy = EcoreUtil.copy(migrateData);
		TreeIterator<EObject> allContents = copy.eAllContents();
		ArrayList<EObject> userStringsList = new ArrayList<EObject>();
		// Matches are collected first and removed afterwards, because removing objects while
		// eAllContents is still walking the tree would disturb the iterator.
		while (allContents.hasNext()) {
			EObject next = allContents.next();
			// Only objects whose class is exactly LocalisedText are matched; instances of
			// subclasses stay in the XML and count toward the checksum.
			if (next.eClass() == localisedTextClass) {
				userStringsList.add(next);
			}
		}

		for (EObject eObject : userStringsList) {
			EcoreUtil.remove(eObject);
		}
		// serialize modified resource
		File fileToTmpArchive = new File(absoluteFileName + "TMP");
		XMLResourceImpl tmpResource = new XMLResourceImpl(URI.createFileURI(absoluteFileName + ".TMP")); //$NON-NLS-1$
		tmpResource.getContents().add(copy);
		Writer tmpStringWriter = new StringWriter();
		// The resource is saved to a StringWriter rather than to disk. On an IOException the
		// failure is only logged, and the returned XML may be empty or partial.
		try {
			tmpResource.save(tmpStringWriter, _options);
		} catch (IOException e) {

			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);//$NON-NLS-1$
			logger.warn(e.getMessage());
		}

		// delete tmp-file
		if (fileToTmpArchive.exists()) {
			boolean fileDeleted = fileToTmpArchive.delete();
			// The assertion only takes effect when the JVM runs with assertions enabled; otherwise
			// a failed delete goes unnoticed.
			assert fileDeleted;
		}
		final String cleanedUpXML = tmpStringWriter.toString();
		return cleanedUpXML;
	}

	/**
	 * Inserts the CRC value of the first macro's access data into the
	 * destination feature of all tracked owners.
	 *
	 * @param copier -
	 *            The <code>ModelCopier</code> service.
	 * @param sourceFeature -
	 *            The tracked <code>EStructuralFeature</code> of the source version.
	 * @param destinationFeature -
	 *            The <code>EStructuralFeature</code> of the destination version.
	 */
	@Deprecated
	private void insertLostCRCValue(ModelCopier copier, EStructuralFeature sourceFeature,
            EStructuralFeature destinationFeature) {
		Object data = null;
		EStructuralFeature macrosFeature = _migrateData.eClass().getEStructuralFeature("macros");
		EList<?> macrosList = (EList<?>) _migrateData.eGet(macrosFeature);
		// macros-data of the first macro
		Object firstMacro = macrosList.get(0);
		if (firstMacro instanceof DynamicEObjectImpl) {
			// macros-list
			EStructuralFeature accessFeature = ((DynamicEObjectImpl) firstMacro).eClass()
					.getEStructuralFeature("access");
			// access-data from macros-list
			Object accessData = ((DynamicEObjectImpl) firstMacro).eGet(accessFeature);
			// crc-data
			EStructuralFeature lastModifiedSafeCrc = ((DynamicEObjectImpl) accessData).eClass()
					.getEStructuralFeature("lastModifiedSafeCRC");
			// CRC-Info contained in the access data of the first macro
			data = ((DynamicEObjectImpl) accessData).eGet(lastModifiedSafeCrc);
		}
		// When the first macro is not a dynamic object, data stays null and no owner is changed.
		if (data != null) {
			Iterable<EObject> owners = copier.getTrackedOwners(sourceFeature);
			for (EObject owner : owners) {
				EObject destinationOwner = copier.getCopiedObject(owner);
				if (destinationOwner != null) {
					destinationOwner.eSet(destinationFeature, data);
				}
			}
		}

	}

	/**
	 * Handles the hardware configuration feature
	 *
	 * @param copier -
	 *            The <code>ModelCopier</code> service.
	 * @param sourceFeature -
	 *            The <code>EStructuralFeature</code> from the source version
	 *            (newer version) from which data should be migrated.
	 * @param destinationFeature -
	 *            The <code>EStructuralFeature</code> from the destination
	 *            version
	 * @param destinationHardwareConfigurationClass -
	 *            The destination <code>EClass</code> of the hardware
	 *            configuration.
	 */
	@Deprecated
	private void migrateHardwareConfigurationFeature(ModelCopier copier, EStructuralFeature sourceFeature,
            EStructuralFeature destinationFeature, EClass destinationHardwareConfigurationClass) {
		Iterable<EObject> owners = copier.getTrackedOwners(sourceFeature);
		for (EObject owner : owners) {
			// copied counterpart of the source owner
			EObject destinationOwner = copier.getCopiedObject(owner);
			// HardwareConfiguration of the source feature to migrate
			Object hardwareConfiguration = owner.eGet(sourceFeature);
			// Data of the source feature
			EStructuralFeature hardwareType = ((DynamicEObjectImpl) hardwareConfiguration).eClass()
					.getEStructuralFeature("hardwareType");
			Object hardwareTypeData = ((DynamicEObjectImpl) hardwareConfiguration).eGet(hardwareType);
			EStructuralFeature hardwareVersion = ((DynamicEObjectImpl) hardwareConfiguration).eClass()
					.getEStructuralFeature("hardwareVersion");
			Object hardwareVersionData = ((DynamicEObjectImpl) hardwareConfiguration).eGet(hardwareVersion);
			if (destinationOwner != null) {
				EStructuralFeature hardwareTypeFeature = destinationHardwareConfigurationClass
						.getEStructuralFeature("hardwareType");
				EStructuralFeature hardwareVersionFeature = destinationHardwareConfigurationClass
						.getEStructuralFeature("hardwareVersion");
				((DynamicEObjectImpl) hardwareConfiguration).eSet(hardwareTypeFeature, hardwareTypeData);
				((DynamicEObjectImpl) hardwareConfiguration).eSet(hardwareVersionFeature, hardwareVersionData);
				destinationOwner.eSet(destinationFeature, hardwareConfiguration);
			}
		}
	}
}
