/*
 * Creates instances of the library model. create(EClass) dispatches on the classifier ID from
 * LibraryPackage to one create method per model class, and each of those returns a new Impl object
 * with no features set. The static init reuses the factory registered for the package namespace
 * URI when there is one. Text conversion for enumerations is handled here, and every other data
 * type is left to EFactoryImpl.
 */
package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Descriptions;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DocFileNames;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Groups;
import com.dravera.ie.pascal.library.Informations;
import com.dravera.ie.pascal.library.Infos;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.LanguageDescription;
import com.dravera.ie.pascal.library.LanguageDocFileName;
import com.dravera.ie.pascal.library.LanguageGroup;
import com.dravera.ie.pascal.library.LanguageInfo;
import com.dravera.ie.pascal.library.LanguageInformation;
import com.dravera.ie.pascal.library.LanguageKeys;
import com.dravera.ie.pascal.library.LanguageName;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.Names;
import com.dravera.ie.pascal.library.Parameter;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Factory of the library model. Enumeration values are read by their literal and written by
 * EFactoryImpl as the enumerator's literal.
 */
public class LibraryFactoryImpl extends EFactoryImpl implements LibraryFactory {
	/**
	 * Prefers the factory already in the global EPackage registry under the package's namespace
	 * URI, so callers share that instance once the package is registered. Only when the lookup
	 * returns null is a new factory built, and it is not registered here.
	 */
	public static LibraryFactory init() {
		LibraryFactory theLibraryFactory = (LibraryFactory) EPackage.Registry.INSTANCE.getEFactory(LibraryPackage.eNS_URI);
		if (theLibraryFactory != null) {
			return theLibraryFactory;
		}
		return new LibraryFactoryImpl();
	}

	public LibraryFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// The classifier ID picks the class. For example, an EClass whose ID equals
		// LibraryPackage.FUNCTION yields a new FunctionImpl, and an ID with no case reaches the
		// default.
		switch (eClass.getClassifierID()) {
			case LibraryPackage.CONSTRAINTS: return createConstraints();
			case LibraryPackage.DESCRIPTIONS: return createDescriptions();
			case LibraryPackage.DEVICE: return createDevice();
			case LibraryPackage.DEVICE_LIBRARY: return createDeviceLibrary();
			case LibraryPackage.DEVICE_SET: return createDeviceSet();
			case LibraryPackage.DEVICE_TYPE: return createDeviceType();
			case LibraryPackage.DOC_FILE_NAMES: return createDocFileNames();
			case LibraryPackage.FUNCTION: return createFunction();
			case LibraryPackage.GROUPS: return createGroups();
			case LibraryPackage.INFORMATIONS: return createInformations();
			case LibraryPackage.INFOS: return createInfos();
			case LibraryPackage.LANGUAGE: return createLanguage();
			case LibraryPackage.LANGUAGE_CONSTRAINT: return createLanguageConstraint();
			case LibraryPackage.LANGUAGE_DEF: return createLanguageDef();
			case LibraryPackage.LANGUAGE_DESCRIPTION: return createLanguageDescription();
			case LibraryPackage.LANGUAGE_DOC_FILE_NAME: return createLanguageDocFileName();
			case LibraryPackage.LANGUAGE_GROUP: return createLanguageGroup();
			case LibraryPackage.LANGUAGE_INFO: return createLanguageInfo();
			case LibraryPackage.LANGUAGE_INFORMATION: return createLanguageInformation();
			case LibraryPackage.LANGUAGE_KEYS: return createLanguageKeys();
			case LibraryPackage.LANGUAGE_NAME: return createLanguageName();
			case LibraryPackage.MANUFACTURER: return createManufacturer();
			case LibraryPackage.NAMES: return createNames();
			case LibraryPackage.PARAMETER: return createParameter();
			case LibraryPackage.TEXT: return createText();
			case LibraryPackage.USE_CASE: return createUseCase();
			case LibraryPackage.USE_CASES: return createUseCases();
			default:
				// The message carries the EClass name, so an unknown class fails with an exception
				// instead of returning null.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public Constraints createConstraints() {
		return new ConstraintsImpl();
	}

	public Descriptions createDescriptions() {
		return new DescriptionsImpl();
	}

	public Device createDevice() {
		return new DeviceImpl();
	}

	public DeviceLibrary createDeviceLibrary() {
		return new DeviceLibraryImpl();
	}

	public DeviceSet createDeviceSet() {
		return new DeviceSetImpl();
	}

	public DeviceType createDeviceType() {
		return new DeviceTypeImpl();
	}

	public DocFileNames createDocFileNames() {
		return new DocFileNamesImpl();
	}

	public Function createFunction() {
		// FunctionImpl's constructor is protected, so code outside its package and subclasses
		// obtains instances through this method or through create.
		return new FunctionImpl();
	}

	public Groups createGroups() {
		return new GroupsImpl();
	}

	public Informations createInformations() {
		return new InformationsImpl();
	}

	public Infos createInfos() {
		return new InfosImpl();
	}

	public Language createLanguage() {
		// The new Language has none of its eight sub-object references set; the caller creates
		// each container and attaches it through the matching setter.
		return new LanguageImpl();
	}

	public LanguageConstraint createLanguageConstraint() {
		return new LanguageConstraintImpl();
	}

	public LanguageDef createLanguageDef() {
		return new LanguageDefImpl();
	}

	public LanguageDescription createLanguageDescription() {
		return new LanguageDescriptionImpl();
	}

	public LanguageDocFileName createLanguageDocFileName() {
		return new LanguageDocFileNameImpl();
	}

	public LanguageGroup createLanguageGroup() {
		return new LanguageGroupImpl();
	}

	public LanguageInfo createLanguageInfo() {
		return new LanguageInfoImpl();
	}

	public LanguageInformation createLanguageInformation() {
		// Like the other Language* creators, the result takes its text list and key from
		// LanguageValueImpl, which finds both features by name in this object's EClass.
		return new LanguageInformationImpl();
	}

	public LanguageKeys createLanguageKeys() {
		return new LanguageKeysImpl();
	}

	public LanguageName createLanguageName() {
		return new LanguageNameImpl();
	}

	public Manufacturer createManufacturer() {
		return new ManufacturerImpl();
	}

	public Names createNames() {
		return new NamesImpl();
	}

	public Parameter createParameter() {
		return new ParameterImpl();
	}

	public Text createText() {
		return new TextImpl();
	}

	public UseCase createUseCase() {
		return new UseCaseImpl();
	}

	public UseCases createUseCases() {
		return new UseCasesImpl();
	}

	/**
	 * Reads an enumeration value as the generated enumerator whose literal is given.
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// Only enumerations take this path. When the text matches a literal, the method returns
		// that literal's instance, meaning the generated enumerator rather than the EEnumLiteral
		// itself.
		if (eDataType instanceof EEnum) {
			EEnumLiteral literal = ((EEnum) eDataType).getEEnumLiteralByLiteral(initialValue);
			// The lookup compares the exact literal text. A misspelled value, or one with extra
			// spaces, reaches this branch and throws with both the value and the type named.
			if (literal == null) {
				throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
			}
			return literal.getInstance();
		}
		// Every non-enumeration data type uses EFactoryImpl's default conversion.
		return super.createFromString(eDataType, initialValue);
	}

	public LibraryPackage getLibraryPackage() {
		// Returns the package this factory belongs to, cast to the generated LibraryPackage
		// interface so its typed constants are available.
		return (LibraryPackage) getEPackage();
	}
}
