/*
 * Creates the language library model objects, with one typed factory method per model class, and
 * lets EMF create them reflectively by classifier. init first asks the global EPackage registry
 * for a factory already registered under the package namespace URI, and builds a fresh instance
 * only when none is found or the lookup throws. The generic create(EClass) switches on the
 * classifier ID and delegates to the typed create methods, each of which only constructs the
 * matching Impl class. The package itself is reached through getLanguagePackage on an instance or
 * the deprecated static getPackage.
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
import com.dravera.ie.pascal.languagelibrary.Names;
import com.dravera.ie.pascal.languagelibrary.Text;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class LanguageFactoryImpl extends EFactoryImpl implements LanguageFactory {
	/**
	 * Returns the registered factory, or a new one if none is registered.
	 */
	public static LanguageFactory init() {
		try {
			// The registry entry may not be a LanguageFactory, or the lookup may fail; a
			// ClassCastException or any other exception goes to the catch, is logged, and control
			// falls through to building a new factory.
			LanguageFactory theLanguageFactory = (LanguageFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.dravera.com/languagelibrary.xsd"); 
			if (theLanguageFactory != null) {
				return theLanguageFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when the registry returned null for the URI or the lookup threw.
		return new LanguageFactoryImpl();
	}

	/**
	 * Creates an instance of the factory
	 */
	public LanguageFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// Classifier IDs are those assigned in LanguagePackage, and each mapped ID yields a fresh
		// object of the matching Impl class. Example: an EClass with ID 4 gives a new
		// LanguageDefImpl whose languageKey is null.
		switch (eClass.getClassifierID()) {
			case 0: return createLanguageLibrary();
			case 1: return createLanguageManufacturer();
			case 2: return createLanguage();
			case 3: return createLanguageKeys();
			case 4: return createLanguageDef();
			case 5: return createInformations();
			case 6: return createLanguageInformation();
			case 8: return createText();
			case 9: return createGroups();
			case 10: return createLanguageGroup();
			case 11: return createNames();
			case 12: return createLanguageName();
			case 13: return createDescriptions();
			case 14: return createLanguageDescription();
			case 15: return createDocFileNames();
			case 16: return createLanguageDocFileName();
			case 17: return createConstraints();
			case 18: return createLanguageConstraint();
			case 19: return createInfos();
			case 20: return createLanguageInfo();
			// Any ID not listed, 7 included, throws IllegalArgumentException naming the class
			// instead of returning null.
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public LanguageLibrary createLanguageLibrary() {
		LanguageLibraryImpl languageLibrary = new LanguageLibraryImpl();
		return languageLibrary;
	}

	@Override
	public LanguageManufacturer createLanguageManufacturer() {
		LanguageManufacturerImpl languageManufacturer = new LanguageManufacturerImpl();
		return languageManufacturer;
	}

	@Override
	public Language createLanguage() {
		// LanguageImpl's constructor is protected, so callers outside its package or subclasses
		// obtain instances here; all eight child references start null.
		LanguageImpl language = new LanguageImpl();
		return language;
	}

	@Override
	public LanguageKeys createLanguageKeys() {
		LanguageKeysImpl languageKeys = new LanguageKeysImpl();
		return languageKeys;
	}

	@Override
	public LanguageDef createLanguageDef() {
		// LanguageDefImpl's constructor is protected as well, so this is the public way to create
		// one.
		LanguageDefImpl languageDef = new LanguageDefImpl();
		return languageDef;
	}

	@Override
	public Informations createInformations() {
		InformationsImpl informations = new InformationsImpl();
		return informations;
	}

	@Override
	public LanguageInformation createLanguageInformation() {
		LanguageInformationImpl languageInformation = new LanguageInformationImpl();
		return languageInformation;
	}

	@Override
	public Text createText() {
		TextImpl text = new TextImpl();
		return text;
	}

	@Override
	public Groups createGroups() {
		GroupsImpl groups = new GroupsImpl();
		return groups;
	}

	@Override
	public LanguageGroup createLanguageGroup() {
		LanguageGroupImpl languageGroup = new LanguageGroupImpl();
		return languageGroup;
	}

	@Override
	public Names createNames() {
		NamesImpl names = new NamesImpl();
		return names;
	}

	@Override
	public LanguageName createLanguageName() {
		LanguageNameImpl languageName = new LanguageNameImpl();
		return languageName;
	}

	@Override
	public Descriptions createDescriptions() {
		DescriptionsImpl descriptions = new DescriptionsImpl();
		return descriptions;
	}

	@Override
	public LanguageDescription createLanguageDescription() {
		LanguageDescriptionImpl languageDescription = new LanguageDescriptionImpl();
		return languageDescription;
	}

	@Override
	public DocFileNames createDocFileNames() {
		DocFileNamesImpl docFileNames = new DocFileNamesImpl();
		return docFileNames;
	}

	@Override
	public LanguageDocFileName createLanguageDocFileName() {
		LanguageDocFileNameImpl languageDocFileName = new LanguageDocFileNameImpl();
		return languageDocFileName;
	}

	@Override
	public Constraints createConstraints() {
		ConstraintsImpl constraints = new ConstraintsImpl();
		return constraints;
	}

	@Override
	public LanguageConstraint createLanguageConstraint() {
		LanguageConstraintImpl languageConstraint = new LanguageConstraintImpl();
		return languageConstraint;
	}

	@Override
	public Infos createInfos() {
		InfosImpl infos = new InfosImpl();
		return infos;
	}

	@Override
	public LanguageInfo createLanguageInfo() {
		LanguageInfoImpl languageInfo = new LanguageInfoImpl();
		return languageInfo;
	}

	@Override
	public LanguagePackage getLanguagePackage() {
		// Typed view of the EPackage held by EFactoryImpl; the cast assumes this factory is
		// attached to the LanguagePackage.
		return (LanguagePackage)getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static LanguagePackage getPackage() {
		// Reads the static LanguagePackage.eINSTANCE rather than the package this particular
		// factory instance is attached to.
		return LanguagePackage.eINSTANCE;
	}

} //LanguageFactoryImpl
