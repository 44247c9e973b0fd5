/*
 * Builds and registers the Ecore metadata for the language library model: twenty-one classes,
 * their attributes and containment references, and the XML names used when instances are loaded
 * and saved. Callers get the single package through init, which reuses a registered instance or
 * constructs one, runs createPackageContents to make bare classes and features, runs
 * initializePackageContents to name, type and link them, then freezes the result and puts it in
 * the global package registry. The class getters return fields filled by createPackageContents,
 * while the feature getters fetch features by position in each class's own feature list, so the
 * order of the create calls is shared state between creation and every feature getter. The model
 * is a tree rooted at LanguageLibrary: a manufacturer contains one Language, whose containers hold
 * lists of values derived from the abstract LanguageValue. Each such value carries a key and a
 * list of Text entries, each pairing a string with a language key.
 */
package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.Constraints;
import com.dravera.ie.pascal.languagelibrary.Descriptions;
import com.dravera.ie.pascal.languagelibrary.DocFileNames;
import com.dravera.ie.pascal.languagelibrary.Groups;
import com.dravera.ie.pascal.languagelibrary.Informations;
import com.dravera.ie.pascal.languagelibrary.Infos;
import com.dravera.ie.pascal.languagelibrary.Language;
import com.dravera.ie.pascal.languagelibrary.LanguageConstraint;
import com.dravera.ie.pascal.languagelibrary.LanguageDef;
import com.dravera.ie.pascal.languagelibrary.LanguageDescription;
import com.dravera.ie.pascal.languagelibrary.LanguageDocFileName;
import com.dravera.ie.pascal.languagelibrary.LanguageFactory;
import com.dravera.ie.pascal.languagelibrary.LanguageGroup;
import com.dravera.ie.pascal.languagelibrary.LanguageInfo;
import com.dravera.ie.pascal.languagelibrary.LanguageInformation;
import com.dravera.ie.pascal.languagelibrary.LanguageKeys;
import com.dravera.ie.pascal.languagelibrary.LanguageLibrary;
import com.dravera.ie.pascal.languagelibrary.LanguageManufacturer;
import com.dravera.ie.pascal.languagelibrary.LanguageName;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.languagelibrary.LanguageValue;
import com.dravera.ie.pascal.languagelibrary.Names;
import com.dravera.ie.pascal.languagelibrary.Text;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class LanguagePackageImpl extends EPackageImpl implements LanguagePackage {
	/**
	 * Local aliases of the inherited IS_ABSTRACT and IS_INTERFACE flags, so the initEClass calls
	 * below can read !ABSTRACT or !INTERFACE; every class here passes !INTERFACE, and every class
	 * except LanguageValue also passes !ABSTRACT.
	 */
	private static final boolean ABSTRACT = IS_ABSTRACT, INTERFACE = IS_INTERFACE;

	/**
	 * Each EClass field stays null until createPackageContents assigns it; the class getters
	 * return the field as is, and the feature getters dereference it, so calling them before
	 * contents are created gives null or a NullPointerException.
	 */
	private EClass languageLibraryEClass = null;

	private EClass languageManufacturerEClass = null;

	private EClass languageEClass = null;

	private EClass languageKeysEClass = null;

	private EClass languageDefEClass = null;

	private EClass informationsEClass = null;

	private EClass languageInformationEClass = null;

	private EClass languageValueEClass = null;

	/**
	 * Text is the leaf holder of strings: its value attribute becomes the element's character
	 * content and its languageKey an attribute, as set in the annotations.
	 */
	private EClass textEClass = null;

	private EClass groupsEClass = null;

	private EClass languageGroupEClass = null;

	private EClass namesEClass = null;

	private EClass languageNameEClass = null;

	private EClass descriptionsEClass = null;

	private EClass languageDescriptionEClass = null;

	private EClass docFileNamesEClass = null;

	private EClass languageDocFileNameEClass = null;

	private EClass constraintsEClass = null;

	private EClass languageConstraintEClass = null;

	private EClass infosEClass = null;

	private EClass languageInfoEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b> for the package namespace URI.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private LanguagePackageImpl() {
		// Hands the namespace URI and LanguageFactory.eINSTANCE to EPackageImpl; the constructor
		// is private, so new instances come only from init, which also fills in the contents.
		super("http://www.dravera.com/languagelibrary.xsd", LanguageFactory.eINSTANCE);
	}

	/**
	 * Whether {@link #init()} has already run.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static LanguagePackage init() {
		// After the first run, later calls skip all construction and return whatever the global
		// registry holds under the namespace URI, cast to this interface.
		if (isInited)
			return (LanguagePackage) EPackage.Registry.INSTANCE.getEPackage("http://www.dravera.com/languagelibrary.xsd");

		// Obtain or create the package
		LanguagePackageImpl theLanguagePackage = (LanguagePackageImpl) (EPackage.Registry.INSTANCE.get("http://www.dravera.com/languagelibrary.xsd") instanceof LanguagePackageImpl ? EPackage.Registry.INSTANCE.get("http://www.dravera.com/languagelibrary.xsd") : new LanguagePackageImpl());

		// The flag is raised before the contents are built, so a call to init made while they are
		// being built returns at the check above instead of starting a second build.
		isInited = true;

		// Create package meta-data objects
		theLanguagePackage.createPackageContents();

		// Initialize created meta-data
		theLanguagePackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theLanguagePackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.dravera.com/languagelibrary.xsd", theLanguagePackage);
		// The object returned is frozen and registered, and it is the same object that later calls
		// find in the registry.
		return theLanguagePackage;
	}

	/**
	 * Class getters like this return the stored field; the feature getters below cast one element
	 * of the class's own feature list, chosen by position.
	 */
	public EClass getLanguageLibrary() {
		return languageLibraryEClass;
	}

	/**
	 * Index 0 is correct only because createPackageContents creates the crc32 attribute first for
	 * this class; reordering those create calls without changing these indexes would return the
	 * wrong feature or fail the cast.
	 */
	public EAttribute getLanguageLibrary_Crc32() {
		return (EAttribute)languageLibraryEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getLanguageLibrary_Crc32Origin() {
		return (EAttribute)languageLibraryEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getLanguageLibrary_Version() {
		return (EAttribute)languageLibraryEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * The single reference comes after the three string attributes, so index 3 holds it and the
	 * cast to EReference matches.
	 */
	public EReference getLanguageLibrary_Manufacturer() {
		return (EReference)languageLibraryEClass.getEStructuralFeatures().get(3);
	}

	public EClass getLanguageManufacturer() {
		return languageManufacturerEClass;
	}

	public EAttribute getLanguageManufacturer_Version() {
		return (EAttribute)languageManufacturerEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getLanguageManufacturer_VersionOrigin() {
		return (EAttribute)languageManufacturerEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Name is the third of the five string attributes of the manufacturer, hence index 2.
	 */
	public EAttribute getLanguageManufacturer_Name() {
		return (EAttribute)languageManufacturerEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getLanguageManufacturer_Dbfilename() {
		return (EAttribute)languageManufacturerEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getLanguageManufacturer_DbfilenameOrigin() {
		return (EAttribute)languageManufacturerEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Five attributes fill indexes 0 to 4, so the contained Language reference sits at index 5.
	 */
	public EReference getLanguageManufacturer_Language() {
		return (EReference)languageManufacturerEClass.getEStructuralFeatures().get(5);
	}

	public EClass getLanguage() {
		return languageEClass;
	}

	/**
	 * Language has references only, eight in all, at indexes 0 to 7 in the same order as their
	 * create and init calls.
	 */
	public EReference getLanguage_LanguageKeys() {
		return (EReference)languageEClass.getEStructuralFeatures().get(0);
	}

	public EReference getLanguage_Informations() {
		return (EReference)languageEClass.getEStructuralFeatures().get(1);
	}

	public EReference getLanguage_Groups() {
		return (EReference)languageEClass.getEStructuralFeatures().get(2);
	}

	public EReference getLanguage_Names() {
		return (EReference)languageEClass.getEStructuralFeatures().get(3);
	}

	public EReference getLanguage_Descriptions() {
		return (EReference)languageEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Index 5 returns the feature named docFileName, whose type is the DocFileNames container, not
	 * a single file name.
	 */
	public EReference getLanguage_DocFileName() {
		return (EReference)languageEClass.getEStructuralFeatures().get(5);
	}

	public EReference getLanguage_Constraints() {
		return (EReference)languageEClass.getEStructuralFeatures().get(6);
	}

	public EReference getLanguage_Info() {
		return (EReference)languageEClass.getEStructuralFeatures().get(7);
	}

	public EClass getLanguageKeys() {
		return languageKeysEClass;
	}

	/**
	 * LanguageKeys has a single feature, the list of LanguageDef entries, at index 0.
	 */
	public EReference getLanguageKeys_LanguageDef() {
		return (EReference)languageKeysEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLanguageDef() {
		return languageDefEClass;
	}

	public EAttribute getLanguageDef_LanguageKey() {
		return (EAttribute)languageDefEClass.getEStructuralFeatures().get(0);
	}

	public EClass getInformations() {
		return informationsEClass;
	}

	public EReference getInformations_Information() {
		return (EReference)informationsEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLanguageInformation() {
		return languageInformationEClass;
	}

	/**
	 * LanguageValue is the abstract supertype of seven classes; its subclasses declare no features
	 * of their own, so their text list and key are reached through the two getters that follow.
	 */
	public EClass getLanguageValue() {
		return languageValueEClass;
	}

	/**
	 * Here the reference is index 0 and the attribute index 1, the reverse of the attributes-first
	 * order in LanguageLibrary; it follows the create calls for this class.
	 */
	public EReference getLanguageValue_Text() {
		return (EReference)languageValueEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getLanguageValue_Key() {
		return (EAttribute)languageValueEClass.getEStructuralFeatures().get(1);
	}

	public EClass getText() {
		return textEClass;
	}

	/**
	 * Value at index 0 and languageKey at index 1 are the only two features of Text.
	 */
	public EAttribute getText_Value() {
		return (EAttribute)textEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getText_LanguageKey() {
		return (EAttribute)textEClass.getEStructuralFeatures().get(1);
	}

	public EClass getGroups() {
		return groupsEClass;
	}

	/**
	 * Groups, Names, Descriptions, DocFileNames and Infos each expose one list reference at index
	 * 0, and so does Informations.
	 */
	public EReference getGroups_Groups() {
		return (EReference)groupsEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLanguageGroup() {
		return languageGroupEClass;
	}

	public EClass getNames() {
		return namesEClass;
	}

	public EReference getNames_Names() {
		return (EReference)namesEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLanguageName() {
		return languageNameEClass;
	}

	public EClass getDescriptions() {
		return descriptionsEClass;
	}

	public EReference getDescriptions_Descriptions() {
		return (EReference)descriptionsEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLanguageDescription() {
		return languageDescriptionEClass;
	}

	public EClass getDocFileNames() {
		return docFileNamesEClass;
	}

	public EReference getDocFileNames_DocFileNames() {
		return (EReference)docFileNamesEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLanguageDocFileName() {
		return languageDocFileNameEClass;
	}

	public EClass getConstraints() {
		return constraintsEClass;
	}

	/**
	 * Hierarchy1 to Hierarchy5 fill indexes 0 to 4 and the constraints list index 5; all six are
	 * typed LanguageConstraint.
	 */
	public EReference getConstraints_Hierarchy1() {
		return (EReference)constraintsEClass.getEStructuralFeatures().get(0);
	}

	public EReference getConstraints_Hierarchy2() {
		return (EReference)constraintsEClass.getEStructuralFeatures().get(1);
	}

	public EReference getConstraints_Hierarchy3() {
		return (EReference)constraintsEClass.getEStructuralFeatures().get(2);
	}

	public EReference getConstraints_Hierarchy4() {
		return (EReference)constraintsEClass.getEStructuralFeatures().get(3);
	}

	public EReference getConstraints_Hierarchy5() {
		return (EReference)constraintsEClass.getEStructuralFeatures().get(4);
	}

	public EReference getConstraints_Constraints() {
		return (EReference)constraintsEClass.getEStructuralFeatures().get(5);
	}

	public EClass getLanguageConstraint() {
		return languageConstraintEClass;
	}

	public EClass getInfos() {
		return infosEClass;
	}

	public EReference getInfos_Infos() {
		return (EReference)infosEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLanguageInfo() {
		return languageInfoEClass;
	}

	/**
	 * Returns the package's factory instance cast to LanguageFactory; the constructor supplies
	 * LanguageFactory.eINSTANCE as that factory.
	 */
	public LanguageFactory getLanguageFactory() {
		return (LanguageFactory)getEFactoryInstance();
	}

	/**
	 * Whether {@link #createPackageContents()} has already run.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * idempotent.
	 */
	public void createPackageContents() {
		// Per-instance guard that makes repeated calls no-ops; init calls this once for each
		// package it builds.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		languageLibraryEClass = createEClass(0);
		// The numbers passed to createEClass and createEAttribute or createEReference are
		// classifier and feature IDs, but the getters find features by list position, which
		// follows the order of these calls; here both run 0, 1, 2 in step and must stay so.
		createEAttribute(languageLibraryEClass, 0);
		createEAttribute(languageLibraryEClass, 1);
		createEAttribute(languageLibraryEClass, 2);
		createEReference(languageLibraryEClass, 3);

		// Manufacturer: five string attributes at 0 to 4, then the Language reference at 5.
		languageManufacturerEClass = createEClass(1);
		createEAttribute(languageManufacturerEClass, 0);
		createEAttribute(languageManufacturerEClass, 1);
		createEAttribute(languageManufacturerEClass, 2);
		createEAttribute(languageManufacturerEClass, 3);
		createEAttribute(languageManufacturerEClass, 4);
		createEReference(languageManufacturerEClass, 5);

		// Eight references, matched by position to the languageKeys, informations, groups, names,
		// descriptions, docFileName, constraints and info features set up later.
		languageEClass = createEClass(2);
		createEReference(languageEClass, 0);
		createEReference(languageEClass, 1);
		createEReference(languageEClass, 2);
		createEReference(languageEClass, 3);
		createEReference(languageEClass, 4);
		createEReference(languageEClass, 5);
		createEReference(languageEClass, 6);
		createEReference(languageEClass, 7);

		// The key container holds one list reference to LanguageDef, and LanguageDef holds one
		// attribute.
		languageKeysEClass = createEClass(3);
		createEReference(languageKeysEClass, 0);

		languageDefEClass = createEClass(4);
		createEAttribute(languageDefEClass, 0);

		informationsEClass = createEClass(5);
		createEReference(informationsEClass, 0);

		// No features are created for this class or the other six LanguageValue subclasses; their
		// content comes from the supertype link added in initializePackageContents.
		languageInformationEClass = createEClass(6);

		// Reference first, attribute second: text is feature 0 and key is feature 1.
		languageValueEClass = createEClass(7);
		createEReference(languageValueEClass, 0);
		createEAttribute(languageValueEClass, 1);

		// Text gets two attributes, the string value and its language key.
		textEClass = createEClass(8);
		createEAttribute(textEClass, 0);
		createEAttribute(textEClass, 1);

		groupsEClass = createEClass(9);
		createEReference(groupsEClass, 0);

		languageGroupEClass = createEClass(10);

		namesEClass = createEClass(11);
		createEReference(namesEClass, 0);

		languageNameEClass = createEClass(12);

		descriptionsEClass = createEClass(13);
		createEReference(descriptionsEClass, 0);

		languageDescriptionEClass = createEClass(14);

		docFileNamesEClass = createEClass(15);
		createEReference(docFileNamesEClass, 0);

		languageDocFileNameEClass = createEClass(16);

		// Six references, later typed as five single hierarchy slots and one list.
		constraintsEClass = createEClass(17);
		createEReference(constraintsEClass, 0);
		createEReference(constraintsEClass, 1);
		createEReference(constraintsEClass, 2);
		createEReference(constraintsEClass, 3);
		createEReference(constraintsEClass, 4);
		createEReference(constraintsEClass, 5);

		languageConstraintEClass = createEClass(18);

		infosEClass = createEClass(19);
		createEReference(infosEClass, 0);

		// Classifier IDs run from 0 to 20 without gaps, one per class.
		languageInfoEClass = createEClass(20);
	}

	/**
	 * Whether {@link #initializePackageContents()} has already run.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is idempotent.
	 */
	public void initializePackageContents() {
		// Idempotent like createPackageContents, and it must run after that method, since it reads
		// every EClass field and looks up every feature by index.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("languagelibrary");
		setNsPrefix("");
		// The same URI string serves as the registry key in init and as the resource created at
		// the end of this method.
		setNsURI("http://www.dravera.com/languagelibrary.xsd");

		// Add supertypes to classes
		languageInformationEClass.getESuperTypes().add(this.getLanguageValue());
		// Each of the seven value classes gets LanguageValue as supertype, so all share the text
		// list and key attribute and differ only in class and XML element name.
		languageGroupEClass.getESuperTypes().add(this.getLanguageValue());
		languageNameEClass.getESuperTypes().add(this.getLanguageValue());
		languageDescriptionEClass.getESuperTypes().add(this.getLanguageValue());
		languageDocFileNameEClass.getESuperTypes().add(this.getLanguageValue());
		languageConstraintEClass.getESuperTypes().add(this.getLanguageValue());
		languageInfoEClass.getESuperTypes().add(this.getLanguageValue());

		// Initialize classes and features
		initEClass(languageLibraryEClass, LanguageLibrary.class, "LanguageLibrary", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// After the type come the feature name, no default value, lower bound 0 and upper bound 1
		// (optional, single), the owning instance class, then flags: not transient so it is saved,
		// changeable, not an ID, unique and ordered.
		initEAttribute(getLanguageLibrary_Crc32(), ecorePackage.getEString(), "crc32", null, 0, 1, LanguageLibrary.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLanguageLibrary_Crc32Origin(), ecorePackage.getEString(), "crc32Origin", null, 0, 1, LanguageLibrary.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLanguageLibrary_Version(), ecorePackage.getEString(), "version", null, 0, 1, LanguageLibrary.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// IS_COMPOSITE makes the manufacturer a contained child stored inside the library; the
		// null opposite means there is no back-reference, and proxy resolution is off.
		initEReference(getLanguageLibrary_Manufacturer(), this.getLanguageManufacturer(), null, "manufacturer", null, 0, 1, LanguageLibrary.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageManufacturerEClass, LanguageManufacturer.class, "LanguageManufacturer", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getLanguageManufacturer_Version(), ecorePackage.getEString(), "version", null, 0, 1, LanguageManufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLanguageManufacturer_VersionOrigin(), ecorePackage.getEString(), "versionOrigin", null, 0, 1, LanguageManufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLanguageManufacturer_Name(), ecorePackage.getEString(), "name", null, 0, 1, LanguageManufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLanguageManufacturer_Dbfilename(), ecorePackage.getEString(), "dbfilename", null, 0, 1, LanguageManufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLanguageManufacturer_DbfilenameOrigin(), ecorePackage.getEString(), "dbfilenameOrigin", null, 0, 1, LanguageManufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A manufacturer contains at most one Language, multiplicity 0..1.
		initEReference(getLanguageManufacturer_Language(), this.getLanguage(), null, "language", null, 0, 1, LanguageManufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageEClass, Language.class, "Language", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Lower bound 1 makes the key container required; names is the only other required
		// reference of Language, and the remaining six are 0..1.
		initEReference(getLanguage_LanguageKeys(), this.getLanguageKeys(), null, "languageKeys", null, 1, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLanguage_Informations(), this.getInformations(), null, "informations", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLanguage_Groups(), this.getGroups(), null, "groups", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLanguage_Names(), this.getNames(), null, "names", null, 1, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLanguage_Descriptions(), this.getDescriptions(), null, "descriptions", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The feature name docFileName differs from both its type DocFileNames and its XML element
		// name DocFiles set in the annotations.
		initEReference(getLanguage_DocFileName(), this.getDocFileNames(), null, "docFileName", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLanguage_Constraints(), this.getConstraints(), null, "constraints", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Likewise the feature info holds one Infos container.
		initEReference(getLanguage_Info(), this.getInfos(), null, "info", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageKeysEClass, LanguageKeys.class, "LanguageKeys", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Upper bound -1 is EMF's unbounded multiplicity, so languageDef is a many-valued
		// contained list, and lower bound 0 allows it to be empty.
		initEReference(getLanguageKeys_LanguageDef(), this.getLanguageDef(), null, "languageDef", null, 0, -1, LanguageKeys.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageDefEClass, LanguageDef.class, "LanguageDef", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// LanguageDef carries only this optional string key.
		initEAttribute(getLanguageDef_LanguageKey(), ecorePackage.getEString(), "languageKey", null, 0, 1, LanguageDef.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(informationsEClass, Informations.class, "Informations", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getInformations_Information(), this.getLanguageInformation(), null, "information", null, 0, -1, Informations.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageInformationEClass, LanguageInformation.class, "LanguageInformation", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// LanguageValue is abstract, so it cannot be instantiated directly; only its seven
		// subclasses are. The fifth argument marks it as a class rather than an interface.
		initEClass(languageValueEClass, LanguageValue.class, "LanguageValue", ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Declared on the abstract base, so every value subclass instance holds an unbounded list
		// of Text children plus one optional key string.
		initEReference(getLanguageValue_Text(), this.getText(), null, "text", null, 0, -1, LanguageValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLanguageValue_Key(), ecorePackage.getEString(), "key", null, 0, 1, LanguageValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(textEClass, Text.class, "Text", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Both Text attributes are optional single strings.
		initEAttribute(getText_Value(), ecorePackage.getEString(), "value", null, 0, 1, Text.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getText_LanguageKey(), ecorePackage.getEString(), "languageKey", null, 0, 1, Text.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(groupsEClass, Groups.class, "Groups", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Groups, Names, Descriptions, DocFileNames, Infos and Informations share one pattern: a
		// single unbounded contained list of one LanguageValue subclass.
		initEReference(getGroups_Groups(), this.getLanguageGroup(), null, "groups", null, 0, -1, Groups.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageGroupEClass, LanguageGroup.class, "LanguageGroup", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(namesEClass, Names.class, "Names", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getNames_Names(), this.getLanguageName(), null, "names", null, 0, -1, Names.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageNameEClass, LanguageName.class, "LanguageName", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(descriptionsEClass, Descriptions.class, "Descriptions", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getDescriptions_Descriptions(), this.getLanguageDescription(), null, "descriptions", null, 0, -1, Descriptions.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageDescriptionEClass, LanguageDescription.class, "LanguageDescription", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(docFileNamesEClass, DocFileNames.class, "DocFileNames", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getDocFileNames_DocFileNames(), this.getLanguageDocFileName(), null, "docFileNames", null, 0, -1, DocFileNames.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageDocFileNameEClass, LanguageDocFileName.class, "LanguageDocFileName", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(constraintsEClass, Constraints.class, "Constraints", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Five optional single slots and one unbounded list, all holding LanguageConstraint; each
		// is its own containment, so a given constraint object sits in at most one of them at a
		// time.
		initEReference(getConstraints_Hierarchy1(), this.getLanguageConstraint(), null, "hierarchy1", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConstraints_Hierarchy2(), this.getLanguageConstraint(), null, "hierarchy2", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConstraints_Hierarchy3(), this.getLanguageConstraint(), null, "hierarchy3", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConstraints_Hierarchy4(), this.getLanguageConstraint(), null, "hierarchy4", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConstraints_Hierarchy5(), this.getLanguageConstraint(), null, "hierarchy5", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getConstraints_Constraints(), this.getLanguageConstraint(), null, "constraints", null, 0, -1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(languageConstraintEClass, LanguageConstraint.class, "LanguageConstraint", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(infosEClass, Infos.class, "Infos", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getInfos_Infos(), this.getLanguageInfo(), null, "infos", null, 0, -1, Infos.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Last class initialized; after it the package resource is created and both annotation
		// sets are added.
		initEClass(languageInfoEClass, LanguageInfo.class, "LanguageInfo", !ABSTRACT, !INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http://www.dravera.com/languagelibrary.xsd");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
		// urn:schemas-microsoft-com:xml-msdata
		createUrnschemasmicrosoftcomxmlmsdataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Source key for the ExtendedMetaData annotations, which EMF's XML loading and saving read
		// to map classes and features to element and attribute names.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		// The qualified=true detail on the package itself marks the model's XML names as
		// namespace-qualified.
		addAnnotation
		  (this,
		   source,
		   new String[] {
			 "qualified", "true"
		   });
		// Maps the root class to the top-level element name given here rather than its class name;
		// elementOnly means its content is child elements with no mixed text.
		addAnnotation
		  (languageLibraryEClass,
		   source,
		   new String[] {
			 "name", "VDMA66413_Language",
			 "kind", "elementOnly"
		   });
		// Kind attribute writes crc32 as an XML attribute named Crc32; all three LanguageLibrary
		// attributes use this form.
		addAnnotation
		  (getLanguageLibrary_Crc32(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "Crc32"
		   });
		addAnnotation
		  (getLanguageLibrary_Crc32Origin(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "Crc32_Origin"
		   });
		addAnnotation
		  (getLanguageLibrary_Version(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "Version"
		   });
		// The containment reference becomes a Manufacturer child element in the target namespace.
		addAnnotation
		  (getLanguageLibrary_Manufacturer(),
		   source,
		   new String[] {
			 "name", "Manufacturer",
			 "kind", "elementOnly",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (languageManufacturerEClass,
		   source,
		   new String[] {
			 "name", "Manufacturer",
			 "kind", "elementOnly",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguageManufacturer_Version(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "Version"
		   });
		addAnnotation
		  (getLanguageManufacturer_VersionOrigin(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "Version_Origin"
		   });
		// Unlike Version and Version_Origin, which are attributes, Name and the two DB file name
		// features are child elements of the manufacturer.
		addAnnotation
		  (getLanguageManufacturer_Name(),
		   source,
		   new String[] {
			 "name", "Name",
			 "kind", "element",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguageManufacturer_Dbfilename(),
		   source,
		   new String[] {
			 "name", "DBFileName",
			 "kind", "element",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguageManufacturer_DbfilenameOrigin(),
		   source,
		   new String[] {
			 "name", "DBFileName_Origin",
			 "kind", "element",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguageManufacturer_Language(),
		   source,
		   new String[] {
			 "name", "Language",
			 "kind", "element",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (languageEClass,
		   source,
		   new String[] {
			 "name", "Language",
			 "kind", "elementOnly",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguage_LanguageKeys(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "LanguageKeys",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguage_Informations(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Informations",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguage_Groups(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Groups",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguage_Names(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Names",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguage_Descriptions(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Descriptions",
			 "namespace", "##targetNamespace"
		   });
		// The feature docFileName is written as DocFiles, the same name its DocFileNames class
		// gets below.
		addAnnotation
		  (getLanguage_DocFileName(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "DocFiles",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguage_Constraints(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Constraints",
			 "namespace", "##targetNamespace"
		   });
		// The feature info is written as the Infos element.
		addAnnotation
		  (getLanguage_Info(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Infos",
			 "namespace", "##targetNamespace"
		   });
		// The class LanguageKeys is named LanguageKey in XML, while the feature that holds it
		// keeps the name LanguageKeys.
		addAnnotation
		  (languageKeysEClass,
		   source,
		   new String[] {
			 "name", "LanguageKey",
			 "kind", "elementOnly",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguageKeys_LanguageDef(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "LanguageDef",
			 "namespace", "##targetNamespace"
		   });
		// Kind empty: a LanguageDef element has no content, only its LanguageKey attribute.
		addAnnotation
		  (languageDefEClass,
		   source,
		   new String[] {
			 "name", "LanguageDef",
			 "kind", "empty"
		   });
		addAnnotation
		  (getLanguageDef_LanguageKey(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "LanguageKey"
		   });
		addAnnotation
		  (informationsEClass,
		   source,
		   new String[] {
			 "name", "Informations",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getInformations_Information(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Information",
			 "namespace", "##targetNamespace"
		   });
		// Value subclasses are elementOnly: their inherited Text list is written as child elements
		// and their inherited key as a Key attribute.
		addAnnotation
		  (languageInformationEClass,
		   source,
		   new String[] {
			 "name", "Information",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getLanguageValue_Text(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Text",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getLanguageValue_Key(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "Key"
		   });
		// Kind simple: a Text element holds character data plus attributes, with no child
		// elements.
		addAnnotation
		  (textEClass,
		   source,
		   new String[] {
			 "name", "Text",
			 "kind", "simple"
		   });
		// The name ":0" with kind simple is EMF's marker for a class's simple text content, so
		// value is the text between the Text tags.
		addAnnotation
		  (getText_Value(),
		   source,
		   new String[] {
			 "name", ":0",
			 "kind", "simple"
		   });
		addAnnotation
		  (getText_LanguageKey(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "LanguageKey"
		   });
		addAnnotation
		  (groupsEClass,
		   source,
		   new String[] {
			 "name", "Groups",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getGroups_Groups(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Group",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (languageGroupEClass,
		   source,
		   new String[] {
			 "name", "Group",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (namesEClass,
		   source,
		   new String[] {
			 "name", "Names",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getNames_Names(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Name",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (languageNameEClass,
		   source,
		   new String[] {
			 "name", "Name",
			 "kind", "elementOnly"
		   });
		// Unlike Informations, Groups, Names, DocFiles, Constraints and Infos, this class
		// annotation carries a namespace entry.
		addAnnotation
		  (descriptionsEClass,
		   source,
		   new String[] {
			 "name", "Descriptions",
			 "kind", "elementOnly",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getDescriptions_Descriptions(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Description",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (languageDescriptionEClass,
		   source,
		   new String[] {
			 "name", "Description",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (docFileNamesEClass,
		   source,
		   new String[] {
			 "name", "DocFiles",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getDocFileNames_DocFileNames(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "DocFile",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (languageDocFileNameEClass,
		   source,
		   new String[] {
			 "name", "DocFile",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (constraintsEClass,
		   source,
		   new String[] {
			 "name", "Constraints",
			 "kind", "elementOnly"
		   });
		// Each hierarchy slot maps to its own child element, Hierarchy1 to Hierarchy5, while the
		// list maps to repeated Constraint elements.
		addAnnotation
		  (getConstraints_Hierarchy1(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Hierarchy1",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getConstraints_Hierarchy2(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Hierarchy2",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getConstraints_Hierarchy3(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Hierarchy3",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getConstraints_Hierarchy4(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Hierarchy4",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getConstraints_Hierarchy5(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Hierarchy5",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getConstraints_Constraints(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Constraint",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (languageConstraintEClass,
		   source,
		   new String[] {
			 "name", "Constraint",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (infosEClass,
		   source,
		   new String[] {
			 "name", "Infos",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getInfos_Infos(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Info",
			 "namespace", "##targetNamespace"
		   });
		// Last ExtendedMetaData entry; every class and feature of the model has one entry in this
		// method.
		addAnnotation
		  (languageInfoEClass,
		   source,
		   new String[] {
			 "name", "Info",
			 "kind", "elementOnly"
		   });
	}

	/**
	 * Initializes the annotations for <b>urn:schemas-microsoft-com:xml-msdata</b>.
	 */
	protected void createUrnschemasmicrosoftcomxmlmsdataAnnotations() {
		// Second annotation source, holding column details; only the value feature of Text gets an
		// entry.
		String source = "urn:schemas-microsoft-com:xml-msdata";
		// Records a column name and ordinal 1 for the text value as annotation details on that
		// feature; nothing in this class reads them back.
		addAnnotation
		  (getText_Value(),
		   source,
		   new String[] {
			 "ColumnName", "Text_Text",
			 "Ordinal", "1"
		   });
	}

} //LanguagePackageImpl
