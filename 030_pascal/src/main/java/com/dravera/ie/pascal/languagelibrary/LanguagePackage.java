/*
 * Describes the language library model to EMF at runtime. It gives a numeric ID to each of its 21
 * classes and to each feature within a class, and its getters return the matching EClass,
 * EAttribute and EReference objects. The int constants support reflective access by number, and
 * the nested Literals interface exposes the same meta-objects as typed constants. Literals reads
 * eINSTANCE, so using any literal initializes the package first. Instances of the model classes
 * are created through the factory returned by getLanguageFactory.
 */
package com.dravera.ie.pascal.languagelibrary;

import com.dravera.ie.pascal.languagelibrary.impl.LanguagePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface LanguagePackage extends EPackage {
	/**
	 * Name, namespace URI and prefix together identify this package to EMF. EMF keys its package
	 * registry and serialized namespaces on the URI, so changing it stops documents written under
	 * the old value from resolving to this model.
	 */
	String eNAME = "languagelibrary";
	String eNS_URI = "http://www.dravera.com/languagelibrary.xsd";
	String eNS_PREFIX = "";
	/**
	 * Single package instance, built by the implementation's init when this interface is first
	 * initialized; Literals below depends on it.
	 */
	LanguagePackage eINSTANCE = LanguagePackageImpl.init();
	/**
	 * Class IDs run from 0 to 20, one per EClass. Feature IDs restart at 0 inside each class, and
	 * each FEATURE_COUNT is one more than the last feature ID: LanguageLibrary has features 0 to 3
	 * and a count of 4.
	 */
	int LANGUAGE_LIBRARY = 0;
	int LANGUAGE_LIBRARY__CRC32 = 0;
	int LANGUAGE_LIBRARY__CRC32_ORIGIN = 1;
	int LANGUAGE_LIBRARY__VERSION = 2;
	int LANGUAGE_LIBRARY__MANUFACTURER = 3;
	int LANGUAGE_LIBRARY_FEATURE_COUNT = 4;
	/**
	 * LanguageManufacturer's five attributes take IDs 0 to 4, so its Language reference lands at 5
	 * and its count at 6.
	 */
	int LANGUAGE_MANUFACTURER = 1;
	int LANGUAGE_MANUFACTURER__VERSION = 0;
	int LANGUAGE_MANUFACTURER__VERSION_ORIGIN = 1;
	int LANGUAGE_MANUFACTURER__NAME = 2;
	int LANGUAGE_MANUFACTURER__DBFILENAME = 3;
	int LANGUAGE_MANUFACTURER__DBFILENAME_ORIGIN = 4;
	int LANGUAGE_MANUFACTURER__LANGUAGE = 5;
	int LANGUAGE_MANUFACTURER_FEATURE_COUNT = 6;
	/**
	 * Language's eight references take IDs 0 to 7 in the same order as its getters, with keys
	 * first and info last.
	 */
	int LANGUAGE = 2;
	int LANGUAGE__LANGUAGE_KEYS = 0;
	int LANGUAGE__INFORMATIONS = 1;
	int LANGUAGE__GROUPS = 2;
	int LANGUAGE__NAMES = 3;
	int LANGUAGE__DESCRIPTIONS = 4;
	int LANGUAGE__DOC_FILE_NAME = 5;
	int LANGUAGE__CONSTRAINTS = 6;
	int LANGUAGE__INFO = 7;
	int LANGUAGE_FEATURE_COUNT = 8;
	/**
	 * Single-feature containers such as LanguageKeys give their list ID 0 and a count of 1.
	 */
	int LANGUAGE_KEYS = 3;
	int LANGUAGE_KEYS__LANGUAGE_DEF = 0;
	int LANGUAGE_KEYS_FEATURE_COUNT = 1;
	int LANGUAGE_DEF = 4;
	int LANGUAGE_DEF__LANGUAGE_KEY = 0;
	int LANGUAGE_DEF_FEATURE_COUNT = 1;
	int INFORMATIONS = 5;
	int INFORMATIONS__INFORMATION = 0;
	int INFORMATIONS_FEATURE_COUNT = 1;
	/**
	 * LanguageValue's block appears before LanguageInformation's yet takes ID 7 against 6, so read
	 * class IDs from their values, not their position. Its text reference is feature 0 and its key
	 * attribute feature 1.
	 */
	int LANGUAGE_VALUE = 7;
	int LANGUAGE_VALUE__TEXT = 0;
	int LANGUAGE_VALUE__KEY = 1;
	int LANGUAGE_VALUE_FEATURE_COUNT = 2;
	/**
	 * LanguageInformation inherits text and key from LanguageValue, so it repeats IDs 0 and 1, and
	 * its count of 2 shows it adds no feature of its own. Each other LanguageValue subtype below
	 * follows the same pattern.
	 */
	int LANGUAGE_INFORMATION = 6;
	int LANGUAGE_INFORMATION__TEXT = 0;
	int LANGUAGE_INFORMATION__KEY = 1;
	int LANGUAGE_INFORMATION_FEATURE_COUNT = 2;
	/**
	 * Text is not a LanguageValue subtype: value is its feature 0 and languageKey its feature 1.
	 */
	int TEXT = 8;
	int TEXT__VALUE = 0;
	int TEXT__LANGUAGE_KEY = 1;
	int TEXT_FEATURE_COUNT = 2;
	int GROUPS = 9;
	int GROUPS__GROUPS = 0;
	int GROUPS_FEATURE_COUNT = 1;
	int LANGUAGE_GROUP = 10;
	int LANGUAGE_GROUP__TEXT = 0;
	int LANGUAGE_GROUP__KEY = 1;
	int LANGUAGE_GROUP_FEATURE_COUNT = 2;
	int NAMES = 11;
	int NAMES__NAMES = 0;
	int NAMES_FEATURE_COUNT = 1;
	int LANGUAGE_NAME = 12;
	int LANGUAGE_NAME__TEXT = 0;
	int LANGUAGE_NAME__KEY = 1;
	int LANGUAGE_NAME_FEATURE_COUNT = 2;
	int DESCRIPTIONS = 13;
	int DESCRIPTIONS__DESCRIPTIONS = 0;
	int DESCRIPTIONS_FEATURE_COUNT = 1;
	int LANGUAGE_DESCRIPTION = 14;
	int LANGUAGE_DESCRIPTION__TEXT = 0;
	int LANGUAGE_DESCRIPTION__KEY = 1;
	int LANGUAGE_DESCRIPTION_FEATURE_COUNT = 2;
	int DOC_FILE_NAMES = 15;
	int DOC_FILE_NAMES__DOC_FILE_NAMES = 0;
	int DOC_FILE_NAMES_FEATURE_COUNT = 1;
	int LANGUAGE_DOC_FILE_NAME = 16;
	int LANGUAGE_DOC_FILE_NAME__TEXT = 0;
	int LANGUAGE_DOC_FILE_NAME__KEY = 1;
	int LANGUAGE_DOC_FILE_NAME_FEATURE_COUNT = 2;
	/**
	 * Constraints keeps its five single hierarchy references at 0 to 4, ahead of the list at 5,
	 * which gives a count of 6.
	 */
	int CONSTRAINTS = 17;
	int CONSTRAINTS__HIERARCHY1 = 0;
	int CONSTRAINTS__HIERARCHY2 = 1;
	int CONSTRAINTS__HIERARCHY3 = 2;
	int CONSTRAINTS__HIERARCHY4 = 3;
	int CONSTRAINTS__HIERARCHY5 = 4;
	int CONSTRAINTS__CONSTRAINTS = 5;
	int CONSTRAINTS_FEATURE_COUNT = 6;
	int LANGUAGE_CONSTRAINT = 18;
	int LANGUAGE_CONSTRAINT__TEXT = 0;
	int LANGUAGE_CONSTRAINT__KEY = 1;
	int LANGUAGE_CONSTRAINT_FEATURE_COUNT = 2;
	int INFOS = 19;
	int INFOS__INFOS = 0;
	int INFOS_FEATURE_COUNT = 1;
	/**
	 * LanguageInfo holds class ID 20, the highest, which matches 21 classes in all.
	 */
	int LANGUAGE_INFO = 20;
	int LANGUAGE_INFO__TEXT = 0;
	int LANGUAGE_INFO__KEY = 1;
	int LANGUAGE_INFO_FEATURE_COUNT = 2;

	/**
	 * Each getter returns one of this package's meta-objects: an EClass for a type, an EAttribute
	 * for a string-valued feature, or an EReference for a feature pointing at other model objects.
	 */
	EClass getLanguageLibrary();

	EAttribute getLanguageLibrary_Crc32();

	EAttribute getLanguageLibrary_Crc32Origin();

	EAttribute getLanguageLibrary_Version();

	EReference getLanguageLibrary_Manufacturer();

	EClass getLanguageManufacturer();

	EAttribute getLanguageManufacturer_Version();

	EAttribute getLanguageManufacturer_VersionOrigin();

	EAttribute getLanguageManufacturer_Name();

	EAttribute getLanguageManufacturer_Dbfilename();

	EAttribute getLanguageManufacturer_DbfilenameOrigin();

	EReference getLanguageManufacturer_Language();

	EClass getLanguage();

	EReference getLanguage_LanguageKeys();

	EReference getLanguage_Informations();

	EReference getLanguage_Groups();

	EReference getLanguage_Names();

	EReference getLanguage_Descriptions();

	EReference getLanguage_DocFileName();

	EReference getLanguage_Constraints();

	EReference getLanguage_Info();

	EClass getLanguageKeys();

	EReference getLanguageKeys_LanguageDef();

	EClass getLanguageDef();

	EAttribute getLanguageDef_LanguageKey();

	EClass getInformations();

	EReference getInformations_Information();

	EClass getLanguageInformation();

	/**
	 * LanguageValue's EClass and its two features serve every keyed entry type; no subtype
	 * declares a separate text or key getter here.
	 */
	EClass getLanguageValue();

	EReference getLanguageValue_Text();

	EAttribute getLanguageValue_Key();

	EClass getText();

	EAttribute getText_Value();

	EAttribute getText_LanguageKey();

	EClass getGroups();

	EReference getGroups_Groups();

	EClass getLanguageGroup();

	EClass getNames();

	EReference getNames_Names();

	EClass getLanguageName();

	EClass getDescriptions();

	EReference getDescriptions_Descriptions();

	EClass getLanguageDescription();

	EClass getDocFileNames();

	EReference getDocFileNames_DocFileNames();

	EClass getLanguageDocFileName();

	/**
	 * Hierarchy1 to Hierarchy5 are single-valued references, unlike Constraints_Constraints, which
	 * is a list.
	 */
	EClass getConstraints();

	EReference getConstraints_Hierarchy1();

	EReference getConstraints_Hierarchy2();

	EReference getConstraints_Hierarchy3();

	EReference getConstraints_Hierarchy4();

	EReference getConstraints_Hierarchy5();

	EReference getConstraints_Constraints();

	EClass getLanguageConstraint();

	EClass getInfos();

	EReference getInfos_Infos();

	EClass getLanguageInfo();

	/**
	 * Factory paired with this package, used to create instances of its classes.
	 */
	LanguageFactory getLanguageFactory();

	/**
	 * Typed constants for the same meta-objects. Each field is filled from eINSTANCE the first
	 * time Literals is used, so touching any literal forces package initialization.
	 */
	public interface Literals {
		EClass LANGUAGE_LIBRARY = LanguagePackage.eINSTANCE.getLanguageLibrary();

		EAttribute LANGUAGE_LIBRARY__CRC32 = LanguagePackage.eINSTANCE.getLanguageLibrary_Crc32();

		EAttribute LANGUAGE_LIBRARY__CRC32_ORIGIN = LanguagePackage.eINSTANCE.getLanguageLibrary_Crc32Origin();

		EAttribute LANGUAGE_LIBRARY__VERSION = LanguagePackage.eINSTANCE.getLanguageLibrary_Version();

		EReference LANGUAGE_LIBRARY__MANUFACTURER = LanguagePackage.eINSTANCE.getLanguageLibrary_Manufacturer();

		EClass LANGUAGE_MANUFACTURER = LanguagePackage.eINSTANCE.getLanguageManufacturer();

		EAttribute LANGUAGE_MANUFACTURER__VERSION = LanguagePackage.eINSTANCE.getLanguageManufacturer_Version();

		EAttribute LANGUAGE_MANUFACTURER__VERSION_ORIGIN = LanguagePackage.eINSTANCE.getLanguageManufacturer_VersionOrigin();

		EAttribute LANGUAGE_MANUFACTURER__NAME = LanguagePackage.eINSTANCE.getLanguageManufacturer_Name();

		EAttribute LANGUAGE_MANUFACTURER__DBFILENAME = LanguagePackage.eINSTANCE.getLanguageManufacturer_Dbfilename();

		EAttribute LANGUAGE_MANUFACTURER__DBFILENAME_ORIGIN = LanguagePackage.eINSTANCE.getLanguageManufacturer_DbfilenameOrigin();

		EReference LANGUAGE_MANUFACTURER__LANGUAGE = LanguagePackage.eINSTANCE.getLanguageManufacturer_Language();

		EClass LANGUAGE = LanguagePackage.eINSTANCE.getLanguage();

		EReference LANGUAGE__LANGUAGE_KEYS = LanguagePackage.eINSTANCE.getLanguage_LanguageKeys();

		EReference LANGUAGE__INFORMATIONS = LanguagePackage.eINSTANCE.getLanguage_Informations();

		EReference LANGUAGE__GROUPS = LanguagePackage.eINSTANCE.getLanguage_Groups();

		EReference LANGUAGE__NAMES = LanguagePackage.eINSTANCE.getLanguage_Names();

		EReference LANGUAGE__DESCRIPTIONS = LanguagePackage.eINSTANCE.getLanguage_Descriptions();

		EReference LANGUAGE__DOC_FILE_NAME = LanguagePackage.eINSTANCE.getLanguage_DocFileName();

		EReference LANGUAGE__CONSTRAINTS = LanguagePackage.eINSTANCE.getLanguage_Constraints();

		EReference LANGUAGE__INFO = LanguagePackage.eINSTANCE.getLanguage_Info();

		EClass LANGUAGE_KEYS = LanguagePackage.eINSTANCE.getLanguageKeys();

		EReference LANGUAGE_KEYS__LANGUAGE_DEF = LanguagePackage.eINSTANCE.getLanguageKeys_LanguageDef();

		EClass LANGUAGE_DEF = LanguagePackage.eINSTANCE.getLanguageDef();

		EAttribute LANGUAGE_DEF__LANGUAGE_KEY = LanguagePackage.eINSTANCE.getLanguageDef_LanguageKey();

		EClass INFORMATIONS = LanguagePackage.eINSTANCE.getInformations();

		EReference INFORMATIONS__INFORMATION = LanguagePackage.eINSTANCE.getInformations_Information();

		EClass LANGUAGE_INFORMATION = LanguagePackage.eINSTANCE.getLanguageInformation();

		/**
		 * These two feature objects are shared by all keyed entry classes; no subtype gets
		 * literals of its own for text or key.
		 */
		EClass LANGUAGE_VALUE = LanguagePackage.eINSTANCE.getLanguageValue();

		EReference LANGUAGE_VALUE__TEXT = LanguagePackage.eINSTANCE.getLanguageValue_Text();

		EAttribute LANGUAGE_VALUE__KEY = LanguagePackage.eINSTANCE.getLanguageValue_Key();

		EClass TEXT = LanguagePackage.eINSTANCE.getText();

		EAttribute TEXT__VALUE = LanguagePackage.eINSTANCE.getText_Value();

		EAttribute TEXT__LANGUAGE_KEY = LanguagePackage.eINSTANCE.getText_LanguageKey();

		EClass GROUPS = LanguagePackage.eINSTANCE.getGroups();

		EReference GROUPS__GROUPS = LanguagePackage.eINSTANCE.getGroups_Groups();

		EClass LANGUAGE_GROUP = LanguagePackage.eINSTANCE.getLanguageGroup();

		EClass NAMES = LanguagePackage.eINSTANCE.getNames();

		EReference NAMES__NAMES = LanguagePackage.eINSTANCE.getNames_Names();

		EClass LANGUAGE_NAME = LanguagePackage.eINSTANCE.getLanguageName();

		EClass DESCRIPTIONS = LanguagePackage.eINSTANCE.getDescriptions();

		EReference DESCRIPTIONS__DESCRIPTIONS = LanguagePackage.eINSTANCE.getDescriptions_Descriptions();

		EClass LANGUAGE_DESCRIPTION = LanguagePackage.eINSTANCE.getLanguageDescription();

		EClass DOC_FILE_NAMES = LanguagePackage.eINSTANCE.getDocFileNames();

		EReference DOC_FILE_NAMES__DOC_FILE_NAMES = LanguagePackage.eINSTANCE.getDocFileNames_DocFileNames();

		EClass LANGUAGE_DOC_FILE_NAME = LanguagePackage.eINSTANCE.getLanguageDocFileName();

		/**
		 * The five hierarchy references and the constraints list follow, in the order of their IDs
		 * 0 to 5.
		 */
		EClass CONSTRAINTS = LanguagePackage.eINSTANCE.getConstraints();

		EReference CONSTRAINTS__HIERARCHY1 = LanguagePackage.eINSTANCE.getConstraints_Hierarchy1();

		EReference CONSTRAINTS__HIERARCHY2 = LanguagePackage.eINSTANCE.getConstraints_Hierarchy2();

		EReference CONSTRAINTS__HIERARCHY3 = LanguagePackage.eINSTANCE.getConstraints_Hierarchy3();

		EReference CONSTRAINTS__HIERARCHY4 = LanguagePackage.eINSTANCE.getConstraints_Hierarchy4();

		EReference CONSTRAINTS__HIERARCHY5 = LanguagePackage.eINSTANCE.getConstraints_Hierarchy5();

		EReference CONSTRAINTS__CONSTRAINTS = LanguagePackage.eINSTANCE.getConstraints_Constraints();

		EClass LANGUAGE_CONSTRAINT = LanguagePackage.eINSTANCE.getLanguageConstraint();

		EClass INFOS = LanguagePackage.eINSTANCE.getInfos();

		EReference INFOS__INFOS = LanguagePackage.eINSTANCE.getInfos_Infos();

		/**
		 * LanguageInfo closes the list with no features of its own; its text and key come from the
		 * LanguageValue literals.
		 */
		EClass LANGUAGE_INFO = LanguagePackage.eINSTANCE.getLanguageInfo();

	}
}
