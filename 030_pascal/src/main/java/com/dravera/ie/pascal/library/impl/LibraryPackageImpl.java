/*
 * Builds and registers the Ecore metamodel for a device library: classes for manufacturers,
 * devices, use cases, safety parameters and language-keyed texts, plus nine enums. A caller gets
 * the package through init(). That call runs createPackageContents to make empty classifiers and
 * features with fixed IDs, then initializePackageContents to name, type and bound them, add
 * supertypes and operation signatures, and attach XML mapping annotations. It then freezes the
 * package and puts it in the global registry under "library". The feature getters look features up
 * by list position, so they depend on the order in which createPackageContents creates them.
 */
package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Architecture;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Descriptions;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.DeviceTypeValues;
import com.dravera.ie.pascal.library.DocFileNames;
import com.dravera.ie.pascal.library.FormatVersion;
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
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.LibraryType;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.Names;
import com.dravera.ie.pascal.library.PL;
import com.dravera.ie.pascal.library.Parameter;
import com.dravera.ie.pascal.library.SILCL;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.ValidationType;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class LibraryPackageImpl extends EPackageImpl implements LibraryPackage
{
  /**
   * Holds the EClass for Constraints. Like every classifier field below, it stays null until
   * createPackageContents assigns it, so a getter called on an instance that has not run that step
   * returns null.
   */
  private EClass constraintsEClass = null;

  private EClass deviceEClass = null;

  private EClass deviceLibraryEClass = null;

  private EClass deviceSetEClass = null;

  private EClass deviceTypeEClass = null;

  private EClass functionEClass = null;

  private EClass languageEClass = null;

  private EClass languageConstraintEClass = null;

  private EClass languageDefEClass = null;

  private EClass languageDescriptionEClass = null;

  private EClass languageDocFileNameEClass = null;

  private EClass languageGroupEClass = null;

  private EClass languageInfoEClass = null;

  private EClass languageInformationEClass = null;

  private EClass languageKeysEClass = null;

  private EClass languageNameEClass = null;

  private EClass languageValueEClass = null;

  private EClass manufacturerEClass = null;

  private EClass textEClass = null;

  private EClass useCasesEClass = null;

  private EClass useCaseEClass = null;

  private EClass parameterEClass = null;

  private EClass informationsEClass = null;

  private EClass groupsEClass = null;

  private EClass namesEClass = null;

  private EClass descriptionsEClass = null;

  private EClass docFileNamesEClass = null;

  private EClass infosEClass = null;

  /**
   * First of the nine enum fields. createPackageContents gives them classifier IDs 28 to 36, after
   * the 28 classes, and initializePackageContents adds their literals.
   */
  private EEnum deviceTypeEnumEEnum = null;

  private EEnum silclEEnum = null;

  private EEnum plEEnum = null;

  private EEnum categoryEEnum = null;

  private EEnum architectureEEnum = null;

  private EEnum libraryTypeEEnum = null;

  private EEnum validationTypeEEnum = null;

  private EEnum formatVersionEEnum = null;

  private EEnum deviceTypeValuesEEnum = null;

  /**
	 * Creates an instance of the model <b>Package</b>.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see #init()
	 */
  private LibraryPackageImpl()
  {
    // Passes "library" as the namespace URI and LibraryFactory.eINSTANCE as the factory for model
    // objects. The constructor is private, so instances come from init, which also fills and
    // registers them.
    super("library", LibraryFactory.eINSTANCE);
  }

  /**
   * Static flag shared by all calls to init. Once it is true, init skips building and returns
   * whatever the global registry holds for "library".
   */
  private static boolean isInited = false;

  /**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, or returns the registered package if it has already been
	 * initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
  public static LibraryPackage init()
  {
    // Later calls return the registry's entry rather than a field of this class, so the result
    // depends on the registry still mapping "library" to this package.
    if (isInited) return (LibraryPackage)EPackage.Registry.INSTANCE.getEPackage("library");

    // Obtain or create and register package
    LibraryPackageImpl theLibraryPackage = (LibraryPackageImpl)(EPackage.Registry.INSTANCE.get("library") instanceof LibraryPackageImpl ? EPackage.Registry.INSTANCE.get("library") : new LibraryPackageImpl());

    // Set before the contents are built. Any call to init made while createPackageContents or
    // initializePackageContents is running therefore takes the early return above instead of
    // starting a second build.
    isInited = true;

    // Create package meta-data objects
    theLibraryPackage.createPackageContents();

    // Initialize created meta-data
    theLibraryPackage.initializePackageContents();

    // Mark meta-data to indicate it can't be changed
    theLibraryPackage.freeze();

    // Update the registry and return the package
    EPackage.Registry.INSTANCE.put("library", theLibraryPackage);
    // Returns the instance that was just put in the registry. The put replaces any earlier entry
    // for "library", including an entry that the lookup above passed over because it was not a
    // LibraryPackageImpl.
    return theLibraryPackage;
  }


  /**
   * Class getters return the stored field directly. Feature getters such as the ones that follow
   * fetch a feature by its position in the owning class's feature list, so each index must match
   * the order of the create calls in createPackageContents.
   */
  public EClass getConstraints()
  {
    return constraintsEClass;
  }

  public EReference getConstraints_Hierarchy1()
  {
    // Index 0 is the first reference created for constraintsEClass. The cast to EReference throws
    // ClassCastException if that position ever holds an attribute instead.
    return (EReference)constraintsEClass.getEStructuralFeatures().get(0);
  }

  public EReference getConstraints_Hierarchy2()
  {
    return (EReference)constraintsEClass.getEStructuralFeatures().get(1);
  }

  public EReference getConstraints_Hierarchy3()
  {
    return (EReference)constraintsEClass.getEStructuralFeatures().get(2);
  }

  public EReference getConstraints_Hierarchy4()
  {
    return (EReference)constraintsEClass.getEStructuralFeatures().get(3);
  }

  public EReference getConstraints_Hierarchy5()
  {
    return (EReference)constraintsEClass.getEStructuralFeatures().get(4);
  }

  /**
   * Position 5 holds the many-valued "constraints" reference, which is the only Constraints
   * reference with no upper bound. The five hierarchy references occupy positions 0 to 4.
   */
  public EReference getConstraints_Constraints()
  {
    return (EReference)constraintsEClass.getEStructuralFeatures().get(5);
  }

  public EClass getDevice()
  {
    return deviceEClass;
  }

  /**
   * Device features are not stored in getter order. Their positions follow createPackageContents:
   * identifier 0, group 1, name 2, partNumber 3, revision 4, description 5, iconFileName 6,
   * docFileName 7, archive 8 and useCases 9, with attributes and references mixed.
   */
  public EAttribute getDevice_Identifier()
  {
    return (EAttribute)deviceEClass.getEStructuralFeatures().get(0);
  }

  public EAttribute getDevice_PartNumber()
  {
    return (EAttribute)deviceEClass.getEStructuralFeatures().get(3);
  }

  public EAttribute getDevice_Revision()
  {
    return (EAttribute)deviceEClass.getEStructuralFeatures().get(4);
  }

  public EAttribute getDevice_IconFileName()
  {
    return (EAttribute)deviceEClass.getEStructuralFeatures().get(6);
  }

  public EAttribute getDevice_Archive()
  {
    return (EAttribute)deviceEClass.getEStructuralFeatures().get(8);
  }

  /**
   * Group sits at position 1, between the identifier and name features, and it is a reference. It
   * is therefore cast to EReference, while identifier, the feature before it, is an attribute.
   */
  public EReference getDevice_Group()
  {
    return (EReference)deviceEClass.getEStructuralFeatures().get(1);
  }

  public EReference getDevice_Name()
  {
    return (EReference)deviceEClass.getEStructuralFeatures().get(2);
  }

  public EReference getDevice_Description()
  {
    return (EReference)deviceEClass.getEStructuralFeatures().get(5);
  }

  public EReference getDevice_DocFileName()
  {
    return (EReference)deviceEClass.getEStructuralFeatures().get(7);
  }

  public EReference getDevice_UseCases()
  {
    return (EReference)deviceEClass.getEStructuralFeatures().get(9);
  }

  public EClass getDeviceLibrary()
  {
    return deviceLibraryEClass;
  }

  public EReference getDeviceLibrary_Manufacturer()
  {
    return (EReference)deviceLibraryEClass.getEStructuralFeatures().get(0);
  }

  /**
   * DeviceLibrary keeps its one reference, manufacturer, at position 0, and its four attributes at
   * positions 1 to 4 in the order crc32, version, editable, libraryType.
   */
  public EAttribute getDeviceLibrary_Crc32()
  {
    return (EAttribute)deviceLibraryEClass.getEStructuralFeatures().get(1);
  }

  public EAttribute getDeviceLibrary_Version()
  {
    return (EAttribute)deviceLibraryEClass.getEStructuralFeatures().get(2);
  }

  public EAttribute getDeviceLibrary_Editable()
  {
    return (EAttribute)deviceLibraryEClass.getEStructuralFeatures().get(3);
  }

  public EAttribute getDeviceLibrary_LibraryType()
  {
    return (EAttribute)deviceLibraryEClass.getEStructuralFeatures().get(4);
  }

  public EClass getDeviceSet()
  {
    return deviceSetEClass;
  }

  public EReference getDeviceSet_Device()
  {
    return (EReference)deviceSetEClass.getEStructuralFeatures().get(0);
  }

  public EClass getDeviceType()
  {
    return deviceTypeEClass;
  }

  /**
   * DeviceType has 21 attributes and no references. Most doubles sit next to their string form: PL
   * 0, SILCL 1, PFHD 2 with PFHDStr 3, MTTFD 4 and 5, LambdaD 6 and 7, MTTF 8 and 9, MTBF 10 and
   * 11, B10D 12 and 13, B10 14 and 15, RDF 16, TMT1 17 and 18, deviceType 19,
   * hardwareFaultTolerance 20.
   */
  public EAttribute getDeviceType_TMT1()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(17);
  }

  public EAttribute getDeviceType_TMT1Str()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(18);
  }

  /**
   * PFHD at 2 is followed directly by PFHDStr at 3. Reordering either create call in
   * createPackageContents would make these two getters swap results without any cast failure,
   * because both features are attributes.
   */
  public EAttribute getDeviceType_PFHD()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(2);
  }

  public EAttribute getDeviceType_PFHDStr()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(3);
  }

  public EAttribute getDeviceType_DeviceType()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(19);
  }

  public EAttribute getDeviceType_HardwareFaultTolerance()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(20);
  }

  /**
   * PL and SILCL are features 0 and 1, so these two getters return the first two entries of the
   * DeviceType feature list, even though they appear later in this class.
   */
  public EAttribute getDeviceType_PL()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(0);
  }

  public EAttribute getDeviceType_SILCL()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(1);
  }

  public EAttribute getDeviceType_RDF()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(16);
  }

  public EAttribute getDeviceType_MTTFD()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(4);
  }

  public EAttribute getDeviceType_MTTFDStr()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(5);
  }

  public EAttribute getDeviceType_LambdaD()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(6);
  }

  public EAttribute getDeviceType_LambdaDStr()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(7);
  }

  public EAttribute getDeviceType_MTTF()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(8);
  }

  public EAttribute getDeviceType_MTTFStr()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(9);
  }

  public EAttribute getDeviceType_MTBF()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(10);
  }

  public EAttribute getDeviceType_MTBFStr()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(11);
  }

  /**
   * B10 comes after B10D in the feature list, the reverse of the getter order here: B10D and
   * B10DStr are at 12 and 13, B10 and B10Str at 14 and 15.
   */
  public EAttribute getDeviceType_B10()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(14);
  }

  public EAttribute getDeviceType_B10Str()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(15);
  }

  public EAttribute getDeviceType_B10D()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(12);
  }

  public EAttribute getDeviceType_B10DStr()
  {
    return (EAttribute)deviceTypeEClass.getEStructuralFeatures().get(13);
  }

  public EClass getFunction()
  {
    return functionEClass;
  }

  public EAttribute getFunction_InputFunction()
  {
    // Function's three boolean attributes occupy positions 0, 1 and 2 in the order input, logic,
    // output. Those are also the order of their XML elements.
    return (EAttribute)functionEClass.getEStructuralFeatures().get(0);
  }

  public EAttribute getFunction_LogicFunction()
  {
    return (EAttribute)functionEClass.getEStructuralFeatures().get(1);
  }

  public EAttribute getFunction_OutputFunction()
  {
    return (EAttribute)functionEClass.getEStructuralFeatures().get(2);
  }

  public EClass getLanguage()
  {
    return languageEClass;
  }

  /**
   * Language holds eight containment references, created in the same order as these getters: 0 for
   * languageKeys through 7 for info.
   */
  public EReference getLanguage_LanguageKeys()
  {
    return (EReference)languageEClass.getEStructuralFeatures().get(0);
  }

  public EReference getLanguage_Informations()
  {
    return (EReference)languageEClass.getEStructuralFeatures().get(1);
  }

  public EReference getLanguage_Groups()
  {
    return (EReference)languageEClass.getEStructuralFeatures().get(2);
  }

  public EReference getLanguage_Names()
  {
    return (EReference)languageEClass.getEStructuralFeatures().get(3);
  }

  public EReference getLanguage_Descriptions()
  {
    return (EReference)languageEClass.getEStructuralFeatures().get(4);
  }

  public EReference getLanguage_DocFileName()
  {
    return (EReference)languageEClass.getEStructuralFeatures().get(5);
  }

  public EReference getLanguage_Constraints()
  {
    return (EReference)languageEClass.getEStructuralFeatures().get(6);
  }

  public EReference getLanguage_Info()
  {
    return (EReference)languageEClass.getEStructuralFeatures().get(7);
  }

  /**
   * LanguageConstraint has no features of its own. Its text list and key come from LanguageValue,
   * which initializePackageContents adds as its supertype. The same holds for every Language class
   * below that has only a class getter.
   */
  public EClass getLanguageConstraint()
  {
    return languageConstraintEClass;
  }

  public EClass getLanguageDef()
  {
    return languageDefEClass;
  }

  public EAttribute getLanguageDef_LanguageKey()
  {
    // The single languageKey attribute of LanguageDef is at position 0. It is serialized as an XML
    // attribute rather than an element.
    return (EAttribute)languageDefEClass.getEStructuralFeatures().get(0);
  }

  public EClass getLanguageDescription()
  {
    return languageDescriptionEClass;
  }

  public EClass getLanguageDocFileName()
  {
    return languageDocFileNameEClass;
  }

  public EClass getLanguageGroup()
  {
    return languageGroupEClass;
  }

  public EClass getLanguageInfo()
  {
    return languageInfoEClass;
  }

  public EClass getLanguageInformation()
  {
    return languageInformationEClass;
  }

  public EClass getLanguageKeys()
  {
    return languageKeysEClass;
  }

  public EReference getLanguageKeys_LanguageDef()
  {
    // LanguageKeys owns one unbounded list of LanguageDef objects at position 0.
    return (EReference)languageKeysEClass.getEStructuralFeatures().get(0);
  }

  public EClass getLanguageName()
  {
    return languageNameEClass;
  }

  public EClass getLanguageValue()
  {
    return languageValueEClass;
  }

  public EReference getLanguageValue_Text()
  {
    // The text reference is feature 0 and the key attribute feature 1 of LanguageValue. The seven
    // subclasses reach them through their supertype, not through their own feature lists, which
    // are empty.
    return (EReference)languageValueEClass.getEStructuralFeatures().get(0);
  }

  public EAttribute getLanguageValue_Key()
  {
    return (EAttribute)languageValueEClass.getEStructuralFeatures().get(1);
  }

  public EClass getManufacturer()
  {
    return manufacturerEClass;
  }

  /**
   * Manufacturer positions are name 0, dBFileName 1, information 2, iconFileName 3, uRL 4, devices
   * 5, language 6, version 7, validationType 8. The msdata Ordinal values set at the end of this
   * class match positions 0, 1, 3 and 4.
   */
  public EAttribute getManufacturer_Name()
  {
    return (EAttribute)manufacturerEClass.getEStructuralFeatures().get(0);
  }

  public EAttribute getManufacturer_DBFileName()
  {
    return (EAttribute)manufacturerEClass.getEStructuralFeatures().get(1);
  }

  public EAttribute getManufacturer_IconFileName()
  {
    return (EAttribute)manufacturerEClass.getEStructuralFeatures().get(3);
  }

  public EAttribute getManufacturer_URL()
  {
    return (EAttribute)manufacturerEClass.getEStructuralFeatures().get(4);
  }

  public EReference getManufacturer_Information()
  {
    // Information sits at position 2, a reference between attributes, which is why the getter
    // indices in this class skip from 1 to 3 and then return to 2.
    return (EReference)manufacturerEClass.getEStructuralFeatures().get(2);
  }

  public EReference getManufacturer_Devices()
  {
    return (EReference)manufacturerEClass.getEStructuralFeatures().get(5);
  }

  public EReference getManufacturer_Language()
  {
    return (EReference)manufacturerEClass.getEStructuralFeatures().get(6);
  }

  public EAttribute getManufacturer_Version()
  {
    return (EAttribute)manufacturerEClass.getEStructuralFeatures().get(7);
  }

  public EAttribute getManufacturer_ValidationType()
  {
    return (EAttribute)manufacturerEClass.getEStructuralFeatures().get(8);
  }

  public EClass getText()
  {
    return textEClass;
  }

  public EAttribute getText_Value()
  {
    // Text has two string attributes. The value at position 0 carries the element's text content,
    // and languageKey at position 1 is an XML attribute.
    return (EAttribute)textEClass.getEStructuralFeatures().get(0);
  }

  public EAttribute getText_LanguageKey()
  {
    return (EAttribute)textEClass.getEStructuralFeatures().get(1);
  }

  public EClass getUseCases()
  {
    return useCasesEClass;
  }

  public EReference getUseCases_UseCase()
  {
    // UseCases owns the list of UseCase objects at position 0. initializePackageContents gives the
    // list a lower bound of one.
    return (EReference)useCasesEClass.getEStructuralFeatures().get(0);
  }

  public EClass getUseCase()
  {
    return useCaseEClass;
  }

  public EAttribute getUseCase_InfoConfig()
  {
    // UseCase positions are constraints 0, function 1, infoConfig 2, info 3, parameter 4.
    // InfoConfig is the only attribute among them.
    return (EAttribute)useCaseEClass.getEStructuralFeatures().get(2);
  }

  public EReference getUseCase_Constraints()
  {
    return (EReference)useCaseEClass.getEStructuralFeatures().get(0);
  }

  public EReference getUseCase_Function()
  {
    return (EReference)useCaseEClass.getEStructuralFeatures().get(1);
  }

  public EReference getUseCase_Parameter()
  {
    return (EReference)useCaseEClass.getEStructuralFeatures().get(4);
  }

  public EReference getUseCase_Info()
  {
    return (EReference)useCaseEClass.getEStructuralFeatures().get(3);
  }

  public EClass getParameter()
  {
    return parameterEClass;
  }

  public EReference getParameter_DeviceType1()
  {
    // Parameter holds four optional containment references at positions 0 to 3, all typed
    // DeviceType.
    return (EReference)parameterEClass.getEStructuralFeatures().get(0);
  }

  public EReference getParameter_DeviceType2()
  {
    return (EReference)parameterEClass.getEStructuralFeatures().get(1);
  }

  public EReference getParameter_DeviceType3()
  {
    return (EReference)parameterEClass.getEStructuralFeatures().get(2);
  }

  public EReference getParameter_DeviceType4()
  {
    return (EReference)parameterEClass.getEStructuralFeatures().get(3);
  }

  public EClass getInformations()
  {
    return informationsEClass;
  }

  public EReference getInformations_Information()
  {
    // Informations, Groups, Names, Descriptions, DocFileNames and Infos are wrapper classes. Each
    // owns exactly one unbounded list at position 0 of the matching LanguageValue subclass.
    return (EReference)informationsEClass.getEStructuralFeatures().get(0);
  }

  public EClass getGroups()
  {
    return groupsEClass;
  }

  public EReference getGroups_Groups()
  {
    return (EReference)groupsEClass.getEStructuralFeatures().get(0);
  }

  public EClass getNames()
  {
    return namesEClass;
  }

  public EReference getNames_Names()
  {
    return (EReference)namesEClass.getEStructuralFeatures().get(0);
  }

  public EClass getDescriptions()
  {
    return descriptionsEClass;
  }

  public EReference getDescriptions_Descriptions()
  {
    return (EReference)descriptionsEClass.getEStructuralFeatures().get(0);
  }

  public EClass getDocFileNames()
  {
    return docFileNamesEClass;
  }

  public EReference getDocFileNames_DocFileNames()
  {
    return (EReference)docFileNamesEClass.getEStructuralFeatures().get(0);
  }

  public EClass getInfos()
  {
    return infosEClass;
  }

  public EReference getInfos_Infos()
  {
    return (EReference)infosEClass.getEStructuralFeatures().get(0);
  }

  public EEnum getDeviceTypeEnum()
  {
    // Enum getters return the fields assigned in createPackageContents. Their literals exist only
    // after initializePackageContents has run.
    return deviceTypeEnumEEnum;
  }

  public EEnum getSILCL()
  {
    return silclEEnum;
  }

  public EEnum getPL()
  {
    return plEEnum;
  }

  public EEnum getCategory()
  {
    return categoryEEnum;
  }

  public EEnum getArchitecture()
  {
    return architectureEEnum;
  }

  public EEnum getLibraryType()
  {
    return libraryTypeEEnum;
  }

  public EEnum getValidationType()
  {
    return validationTypeEEnum;
  }

  public EEnum getFormatVersion()
  {
    return formatVersionEEnum;
  }

  public EEnum getDeviceTypeValues()
  {
    return deviceTypeValuesEEnum;
  }

  public LibraryFactory getLibraryFactory()
  {
    // Casts the package's factory. The cast holds for the factory passed by the constructor,
    // LibraryFactory.eINSTANCE.
    return (LibraryFactory)getEFactoryInstance();
  }

  /**
   * Per-instance guard for createPackageContents, separate from the static isInited flag used by
   * init.
   */
  private boolean isCreated = false;

  /**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
  public void createPackageContents()
  {
    // A repeated call returns at once, so classes and features are never created twice. The flag
    // is set before any work begins.
    if (isCreated) return;
    isCreated = true;

    // Create classes and their features; the numbers are classifier and feature IDs
    constraintsEClass = createEClass(0);
    // Each createEReference or createEAttribute call appends one feature with the given feature ID
    // to the class. Here the IDs run 0 upward in call order, so each ID equals the feature's list
    // position, which the getters above rely on.
    createEReference(constraintsEClass, 0);
    createEReference(constraintsEClass, 1);
    createEReference(constraintsEClass, 2);
    createEReference(constraintsEClass, 3);
    createEReference(constraintsEClass, 4);
    createEReference(constraintsEClass, 5);

    // Classes are created in alphabetical order of name with IDs 0 to 27, which differs from the
    // field order above. Each call appends to the package's classifier list, so a classifier's
    // position equals its ID.
    descriptionsEClass = createEClass(1);
    createEReference(descriptionsEClass, 0);

    // Attribute and reference calls interleave here. Moving one call shifts every later position
    // and breaks the casts in the Device getters.
    deviceEClass = createEClass(2);
    createEAttribute(deviceEClass, 0);
    createEReference(deviceEClass, 1);
    createEReference(deviceEClass, 2);
    createEAttribute(deviceEClass, 3);
    createEAttribute(deviceEClass, 4);
    createEReference(deviceEClass, 5);
    createEAttribute(deviceEClass, 6);
    createEReference(deviceEClass, 7);
    createEAttribute(deviceEClass, 8);
    createEReference(deviceEClass, 9);

    deviceLibraryEClass = createEClass(3);
    createEReference(deviceLibraryEClass, 0);
    createEAttribute(deviceLibraryEClass, 1);
    createEAttribute(deviceLibraryEClass, 2);
    createEAttribute(deviceLibraryEClass, 3);
    createEAttribute(deviceLibraryEClass, 4);

    deviceSetEClass = createEClass(4);
    createEReference(deviceSetEClass, 0);

    // Twenty-one attribute calls in a row give DeviceType feature IDs 0 to 20, whose meanings the
    // DeviceType getters above record.
    deviceTypeEClass = createEClass(5);
    createEAttribute(deviceTypeEClass, 0);
    createEAttribute(deviceTypeEClass, 1);
    createEAttribute(deviceTypeEClass, 2);
    createEAttribute(deviceTypeEClass, 3);
    createEAttribute(deviceTypeEClass, 4);
    createEAttribute(deviceTypeEClass, 5);
    createEAttribute(deviceTypeEClass, 6);
    createEAttribute(deviceTypeEClass, 7);
    createEAttribute(deviceTypeEClass, 8);
    createEAttribute(deviceTypeEClass, 9);
    createEAttribute(deviceTypeEClass, 10);
    createEAttribute(deviceTypeEClass, 11);
    createEAttribute(deviceTypeEClass, 12);
    createEAttribute(deviceTypeEClass, 13);
    createEAttribute(deviceTypeEClass, 14);
    createEAttribute(deviceTypeEClass, 15);
    createEAttribute(deviceTypeEClass, 16);
    createEAttribute(deviceTypeEClass, 17);
    createEAttribute(deviceTypeEClass, 18);
    createEAttribute(deviceTypeEClass, 19);
    createEAttribute(deviceTypeEClass, 20);

    docFileNamesEClass = createEClass(6);
    createEReference(docFileNamesEClass, 0);

    functionEClass = createEClass(7);
    createEAttribute(functionEClass, 0);
    createEAttribute(functionEClass, 1);
    createEAttribute(functionEClass, 2);

    groupsEClass = createEClass(8);
    createEReference(groupsEClass, 0);

    informationsEClass = createEClass(9);
    createEReference(informationsEClass, 0);

    infosEClass = createEClass(10);
    createEReference(infosEClass, 0);

    languageEClass = createEClass(11);
    createEReference(languageEClass, 0);
    createEReference(languageEClass, 1);
    createEReference(languageEClass, 2);
    createEReference(languageEClass, 3);
    createEReference(languageEClass, 4);
    createEReference(languageEClass, 5);
    createEReference(languageEClass, 6);
    createEReference(languageEClass, 7);

    // LanguageConstraint and the other value classes created here without features get their
    // features only by inheriting from LanguageValue (classifier 21).
    languageConstraintEClass = createEClass(12);

    languageDefEClass = createEClass(13);
    createEAttribute(languageDefEClass, 0);

    languageDescriptionEClass = createEClass(14);

    languageDocFileNameEClass = createEClass(15);

    languageGroupEClass = createEClass(16);

    languageInfoEClass = createEClass(17);

    languageInformationEClass = createEClass(18);

    languageKeysEClass = createEClass(19);
    createEReference(languageKeysEClass, 0);

    languageNameEClass = createEClass(20);

    // LanguageValue is the only class among the language value types with its own features: text
    // at 0 and key at 1.
    languageValueEClass = createEClass(21);
    createEReference(languageValueEClass, 0);
    createEAttribute(languageValueEClass, 1);

    // Manufacturer mixes six attributes and three references across IDs 0 to 8.
    manufacturerEClass = createEClass(22);
    createEAttribute(manufacturerEClass, 0);
    createEAttribute(manufacturerEClass, 1);
    createEReference(manufacturerEClass, 2);
    createEAttribute(manufacturerEClass, 3);
    createEAttribute(manufacturerEClass, 4);
    createEReference(manufacturerEClass, 5);
    createEReference(manufacturerEClass, 6);
    createEAttribute(manufacturerEClass, 7);
    createEAttribute(manufacturerEClass, 8);

    namesEClass = createEClass(23);
    createEReference(namesEClass, 0);

    parameterEClass = createEClass(24);
    createEReference(parameterEClass, 0);
    createEReference(parameterEClass, 1);
    createEReference(parameterEClass, 2);
    createEReference(parameterEClass, 3);

    textEClass = createEClass(25);
    createEAttribute(textEClass, 0);
    createEAttribute(textEClass, 1);

    // UseCase gets four references and one attribute. The attribute, infoConfig, sits at position
    // 2.
    useCaseEClass = createEClass(26);
    createEReference(useCaseEClass, 0);
    createEReference(useCaseEClass, 1);
    createEAttribute(useCaseEClass, 2);
    createEReference(useCaseEClass, 3);
    createEReference(useCaseEClass, 4);

    useCasesEClass = createEClass(27);
    createEReference(useCasesEClass, 0);

    // Create enums
    deviceTypeEnumEEnum = createEEnum(28);
    // Enum IDs continue the class numbering. DeviceTypeEnum took 28, and the remaining enums take
    // 29 to 36.
    silclEEnum = createEEnum(29);
    plEEnum = createEEnum(30);
    categoryEEnum = createEEnum(31);
    architectureEEnum = createEEnum(32);
    libraryTypeEEnum = createEEnum(33);
    validationTypeEEnum = createEEnum(34);
    formatVersionEEnum = createEEnum(35);
    deviceTypeValuesEEnum = createEEnum(36);
  }

  /**
   * Per-instance guard for initializePackageContents. It is independent of isCreated, so callers
   * must still invoke createPackageContents first, as init does, or the field getters used below
   * return null.
   */
  private boolean isInitialized = false;

  /**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
  public void initializePackageContents()
  {
    // Returns at once on any call after the first, so supertypes, operations and annotations are
    // added only once.
    if (isInitialized) return;
    isInitialized = true;

    // Initialize package
    setName("library");
    // The namespace prefix is empty, and the namespace URI equals the package name "library".
    setNsPrefix("");
    setNsURI("library");

    // Add supertypes to classes
    languageConstraintEClass.getESuperTypes().add(this.getLanguageValue());
    // Seven classes, LanguageConstraint through LanguageName, each get LanguageValue as their sole
    // supertype. Each one therefore inherits a text list and a key attribute.
    languageDescriptionEClass.getESuperTypes().add(this.getLanguageValue());
    languageDocFileNameEClass.getESuperTypes().add(this.getLanguageValue());
    languageGroupEClass.getESuperTypes().add(this.getLanguageValue());
    languageInfoEClass.getESuperTypes().add(this.getLanguageValue());
    languageInformationEClass.getESuperTypes().add(this.getLanguageValue());
    languageNameEClass.getESuperTypes().add(this.getLanguageValue());

    // Initialize classes and features; add operations and parameters
    initEClass(constraintsEClass, Constraints.class, "Constraints", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // The initEReference arguments are, in order: feature, target type, opposite (none), name,
    // default, lower bound, upper bound, owning class, and then flags. Hierarchy1 to Hierarchy5
    // are optional containment references, each owning at most one LanguageConstraint.
    initEReference(getConstraints_Hierarchy1(), this.getLanguageConstraint(), null, "hierarchy1", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraints_Hierarchy2(), this.getLanguageConstraint(), null, "hierarchy2", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraints_Hierarchy3(), this.getLanguageConstraint(), null, "hierarchy3", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraints_Hierarchy4(), this.getLanguageConstraint(), null, "hierarchy4", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraints_Hierarchy5(), this.getLanguageConstraint(), null, "hierarchy5", null, 0, 1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // An upper bound of -1 marks the constraints list as unbounded. It is the only many-valued
    // feature of Constraints.
    initEReference(getConstraints_Constraints(), this.getLanguageConstraint(), null, "constraints", null, 0, -1, Constraints.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // Registers only the operation's name, return type, bounds and parameters. The index parameter
    // has lower bound 0, so the metadata does not require it.
    EOperation op = addEOperation(constraintsEClass, this.getLanguageConstraint(), "getHierarchy", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEInt(), "index", 0, 1, IS_UNIQUE, IS_ORDERED);

    // Two overloads of isNaConstraint are declared. This one requires level (bounds 1..1), while
    // the next makes level optional and instead requires a Language.
    op = addEOperation(constraintsEClass, ecorePackage.getEBoolean(), "isNaConstraint", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEInt(), "level", 1, 1, IS_UNIQUE, IS_ORDERED);

    op = addEOperation(constraintsEClass, ecorePackage.getEBoolean(), "isNaConstraint", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEInt(), "level", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getLanguage(), "language", 1, 1, IS_UNIQUE, IS_ORDERED);

    // Descriptions owns any number of LanguageDescription children.
    initEClass(descriptionsEClass, Descriptions.class, "Descriptions", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDescriptions_Descriptions(), this.getLanguageDescription(), null, "descriptions", null, 0, -1, Descriptions.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(deviceEClass, Device.class, "Device", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // The initEAttribute arguments are, in order: feature, type, name, default literal, lower
    // bound, upper bound, owning class, and then the transient, volatile, changeable, unsettable,
    // ID, unique, derived and ordered flags. The identifier attribute is a plain optional string
    // and is not flagged as an ID.
    initEAttribute(getDevice_Identifier(), ecorePackage.getEString(), "identifier", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getDevice_Group(), this.getLanguageGroup(), null, "group", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getDevice_Name(), this.getLanguageName(), null, "name", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDevice_PartNumber(), ecorePackage.getEString(), "partNumber", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDevice_Revision(), ecorePackage.getEString(), "revision", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getDevice_Description(), this.getLanguageDescription(), null, "description", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDevice_IconFileName(), ecorePackage.getEString(), "iconFileName", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getDevice_DocFileName(), this.getLanguageDocFileName(), null, "docFileName", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Archive is unsettable, so for this boolean the model can tell an explicit false apart from a
    // value that was never set.
    initEAttribute(getDevice_Archive(), ecorePackage.getEBoolean(), "archive", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getDevice_UseCases(), this.getUseCases(), null, "useCases", null, 0, 1, Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // The getUseCase signature takes an optional Language and a constraints parameter of type
    // string with bounds 1 to 5, so it accepts between one and five values.
    op = addEOperation(deviceEClass, this.getUseCase(), "getUseCase", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getLanguage(), "language", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "constraints", 1, 5, IS_UNIQUE, IS_ORDERED);

    initEClass(deviceLibraryEClass, DeviceLibrary.class, "DeviceLibrary", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDeviceLibrary_Manufacturer(), this.getManufacturer(), null, "manufacturer", null, 0, 1, DeviceLibrary.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Crc32 is modeled as a string with a default literal rather than as a number, and it is
    // serialized as an XML attribute.
    initEAttribute(getDeviceLibrary_Crc32(), ecorePackage.getEString(), "crc32", "0x00000000", 0, 1, DeviceLibrary.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Version is typed by the FormatVersion enum, is unsettable, and has no default literal, so an
    // unset version stays distinguishable from every literal.
    initEAttribute(getDeviceLibrary_Version(), this.getFormatVersion(), "version", null, 0, 1, DeviceLibrary.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceLibrary_Editable(), ecorePackage.getEBoolean(), "editable", null, 0, 1, DeviceLibrary.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // LibraryType uses "PASCAL" as its default literal. That string has to match one of the
    // LibraryType literals added further down for the default to resolve.
    initEAttribute(getDeviceLibrary_LibraryType(), this.getLibraryType(), "libraryType", "PASCAL", 0, 1, DeviceLibrary.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(deviceSetEClass, DeviceSet.class, "DeviceSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // DeviceSet owns an unbounded, ordered list of Device children.
    initEReference(getDeviceSet_Device(), this.getDevice(), null, "device", null, 0, -1, DeviceSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(deviceTypeEClass, DeviceType.class, "DeviceType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // PL and SILCL are required (1..1) and unsettable, and each is typed by its own enum declared
    // below.
    initEAttribute(getDeviceType_PL(), this.getPL(), "PL", null, 1, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_SILCL(), this.getSILCL(), "SILCL", null, 1, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // PFHD is a required double marked transient, so it is not saved with a resource, while
    // PFHDStr beside it is a persistent optional string. Every double attribute of DeviceType
    // below follows the same split, so saved files carry only the string forms.
    initEAttribute(getDeviceType_PFHD(), ecorePackage.getEDouble(), "PFHD", null, 1, 1, DeviceType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_PFHDStr(), ecorePackage.getEString(), "PFHDStr", null, 0, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_MTTFD(), ecorePackage.getEDouble(), "MTTFD", null, 0, 1, DeviceType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_MTTFDStr(), ecorePackage.getEString(), "MTTFDStr", null, 0, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_LambdaD(), ecorePackage.getEDouble(), "LambdaD", null, 0, 1, DeviceType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_LambdaDStr(), ecorePackage.getEString(), "LambdaDStr", null, 0, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_MTTF(), ecorePackage.getEDouble(), "MTTF", null, 0, 1, DeviceType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_MTTFStr(), ecorePackage.getEString(), "MTTFStr", null, 0, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_MTBF(), ecorePackage.getEDouble(), "MTBF", null, 0, 1, DeviceType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_MTBFStr(), ecorePackage.getEString(), "MTBFStr", null, 0, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_B10D(), ecorePackage.getEDouble(), "B10D", null, 0, 1, DeviceType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_B10DStr(), ecorePackage.getEString(), "B10DStr", null, 0, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_B10(), ecorePackage.getEDouble(), "B10", null, 0, 1, DeviceType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_B10Str(), ecorePackage.getEString(), "B10Str", null, 0, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // RDF is a persistent int with the default literal "100", which is converted through the EInt
    // data type when the default is read.
    initEAttribute(getDeviceType_RDF(), ecorePackage.getEInt(), "RDF", "100", 0, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // TMT1 is required like PFHD and is likewise transient. Its persisted counterpart is TMT1Str.
    initEAttribute(getDeviceType_TMT1(), ecorePackage.getEDouble(), "TMT1", null, 1, 1, DeviceType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDeviceType_TMT1Str(), ecorePackage.getEString(), "TMT1Str", null, 0, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // DeviceType's deviceType attribute is transient too, so the DeviceTypeEnum value it holds is
    // not written to saved files.
    initEAttribute(getDeviceType_DeviceType(), this.getDeviceTypeEnum(), "deviceType", null, 0, 1, DeviceType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // HardwareFaultTolerance is a required, persistent int with default literal "0". Unlike the
    // other persisted DeviceType attributes, it gets no XML name annotation in
    // createExtendedMetaDataAnnotations.
    initEAttribute(getDeviceType_HardwareFaultTolerance(), ecorePackage.getEInt(), "hardwareFaultTolerance", "0", 1, 1, DeviceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // Seven parameterless operations are declared on DeviceType: five return boolean
    // (isFaultExclusion through isNot62061Compatible), and two return double (calculateB10d,
    // calculateMTTFd).
    addEOperation(deviceTypeEClass, ecorePackage.getEBoolean(), "isFaultExclusion", 0, 1, IS_UNIQUE, IS_ORDERED);

    addEOperation(deviceTypeEClass, ecorePackage.getEBoolean(), "isPLSIL", 0, 1, IS_UNIQUE, IS_ORDERED);

    addEOperation(deviceTypeEClass, ecorePackage.getEBoolean(), "isMTTF", 0, 1, IS_UNIQUE, IS_ORDERED);

    addEOperation(deviceTypeEClass, ecorePackage.getEBoolean(), "isBIC", 0, 1, IS_UNIQUE, IS_ORDERED);

    addEOperation(deviceTypeEClass, ecorePackage.getEBoolean(), "isNot62061Compatible", 0, 1, IS_UNIQUE, IS_ORDERED);

    // Only the signature is registered here. Each operation's result is a single double with
    // bounds 0..1.
    addEOperation(deviceTypeEClass, ecorePackage.getEDouble(), "calculateB10d", 0, 1, IS_UNIQUE, IS_ORDERED);

    addEOperation(deviceTypeEClass, ecorePackage.getEDouble(), "calculateMTTFd", 0, 1, IS_UNIQUE, IS_ORDERED);

    initEClass(docFileNamesEClass, DocFileNames.class, "DocFileNames", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getDocFileNames_DocFileNames(), this.getLanguageDocFileName(), null, "docFileNames", null, 0, -1, DocFileNames.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(functionEClass, Function.class, "Function", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getFunction_InputFunction(), ecorePackage.getEBoolean(), "inputFunction", null, 0, 1, Function.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getFunction_LogicFunction(), ecorePackage.getEBoolean(), "logicFunction", null, 0, 1, Function.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getFunction_OutputFunction(), ecorePackage.getEBoolean(), "outputFunction", null, 0, 1, Function.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(groupsEClass, Groups.class, "Groups", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getGroups_Groups(), this.getLanguageGroup(), null, "groups", null, 0, -1, Groups.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(informationsEClass, Informations.class, "Informations", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getInformations_Information(), this.getLanguageInformation(), null, "information", null, 0, -1, Informations.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(infosEClass, Infos.class, "Infos", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getInfos_Infos(), this.getLanguageInfo(), null, "infos", null, 0, -1, Infos.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(languageEClass, Language.class, "Language", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // LanguageKeys and names are the two required children of Language (bounds 1..1). The other
    // six containment references are optional.
    initEReference(getLanguage_LanguageKeys(), this.getLanguageKeys(), null, "languageKeys", null, 1, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getLanguage_Informations(), this.getInformations(), null, "informations", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getLanguage_Groups(), this.getGroups(), null, "groups", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getLanguage_Names(), this.getNames(), null, "names", null, 1, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getLanguage_Descriptions(), this.getDescriptions(), null, "descriptions", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getLanguage_DocFileName(), this.getDocFileNames(), null, "docFileName", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getLanguage_Constraints(), this.getConstraints(), null, "constraints", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getLanguage_Info(), this.getInfos(), null, "info", null, 0, 1, Language.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // The seven value classes get only initEClass calls, since their text and key come from
    // LanguageValue.
    initEClass(languageConstraintEClass, LanguageConstraint.class, "LanguageConstraint", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(languageDefEClass, LanguageDef.class, "LanguageDef", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getLanguageDef_LanguageKey(), ecorePackage.getEString(), "languageKey", null, 0, 1, LanguageDef.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(languageDescriptionEClass, LanguageDescription.class, "LanguageDescription", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(languageDocFileNameEClass, LanguageDocFileName.class, "LanguageDocFileName", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(languageGroupEClass, LanguageGroup.class, "LanguageGroup", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(languageInfoEClass, LanguageInfo.class, "LanguageInfo", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(languageInformationEClass, LanguageInformation.class, "LanguageInformation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(languageKeysEClass, LanguageKeys.class, "LanguageKeys", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // LanguageKeys owns any number of LanguageDef entries, each carrying one languageKey string.
    initEReference(getLanguageKeys_LanguageDef(), this.getLanguageDef(), null, "languageDef", null, 0, -1, LanguageKeys.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(languageNameEClass, LanguageName.class, "LanguageName", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    // LanguageValue is marked both abstract and interface, so it serves only as a supertype that
    // carries the shared text and key features.
    initEClass(languageValueEClass, LanguageValue.class, "LanguageValue", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // Text is an unbounded containment list, so one value object can hold several Text entries,
    // each tagged with its own languageKey.
    initEReference(getLanguageValue_Text(), this.getText(), null, "text", null, 0, -1, LanguageValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getLanguageValue_Key(), ecorePackage.getEString(), "key", null, 0, 1, LanguageValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(manufacturerEClass, Manufacturer.class, "Manufacturer", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getManufacturer_Name(), ecorePackage.getEString(), "name", null, 0, 1, Manufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getManufacturer_DBFileName(), ecorePackage.getEString(), "dBFileName", null, 0, 1, Manufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getManufacturer_Information(), this.getLanguageInformation(), null, "information", null, 0, 1, Manufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getManufacturer_IconFileName(), ecorePackage.getEString(), "iconFileName", null, 0, 1, Manufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // The feature is named "uRL" with a lower-case u. The XML name "URL" comes from the annotation
    // added in createExtendedMetaDataAnnotations.
    initEAttribute(getManufacturer_URL(), ecorePackage.getEString(), "uRL", null, 0, 1, Manufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getManufacturer_Devices(), this.getDeviceSet(), null, "devices", null, 0, 1, Manufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getManufacturer_Language(), this.getLanguage(), null, "language", null, 0, 1, Manufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getManufacturer_Version(), ecorePackage.getEString(), "version", null, 0, 1, Manufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // ValidationType is typed by its enum, is not unsettable, and has no default literal.
    initEAttribute(getManufacturer_ValidationType(), this.getValidationType(), "validationType", null, 0, 1, Manufacturer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(namesEClass, Names.class, "Names", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getNames_Names(), this.getLanguageName(), null, "names", null, 0, -1, Names.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(parameterEClass, Parameter.class, "Parameter", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // The four DeviceType slots of Parameter are separate optional containment references, not a
    // list, so each slot holds at most one DeviceType.
    initEReference(getParameter_DeviceType1(), this.getDeviceType(), null, "deviceType1", null, 0, 1, Parameter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getParameter_DeviceType2(), this.getDeviceType(), null, "deviceType2", null, 0, 1, Parameter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getParameter_DeviceType3(), this.getDeviceType(), null, "deviceType3", null, 0, 1, Parameter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getParameter_DeviceType4(), this.getDeviceType(), null, "deviceType4", null, 0, 1, Parameter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // The getDeviceType operation takes no parameters and returns at most one DeviceType.
    addEOperation(parameterEClass, this.getDeviceType(), "getDeviceType", 0, 1, IS_UNIQUE, IS_ORDERED);

    initEClass(textEClass, Text.class, "Text", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // Both Text attributes are optional strings. Only their annotations decide that value becomes
    // the text content and languageKey becomes an attribute.
    initEAttribute(getText_Value(), ecorePackage.getEString(), "value", null, 0, 1, Text.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getText_LanguageKey(), ecorePackage.getEString(), "languageKey", null, 0, 1, Text.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(useCaseEClass, UseCase.class, "UseCase", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // UseCase contains its own Constraints object, the same class that Language contains.
    initEReference(getUseCase_Constraints(), this.getConstraints(), null, "constraints", null, 0, 1, UseCase.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getUseCase_Function(), this.getFunction(), null, "function", null, 0, 1, UseCase.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // InfoConfig is typed by the Category enum and is unsettable, so it can be left without any
    // Category literal.
    initEAttribute(getUseCase_InfoConfig(), this.getCategory(), "infoConfig", null, 0, 1, UseCase.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getUseCase_Info(), this.getLanguageInfo(), null, "info", null, 0, 1, UseCase.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Parameter is the only required feature of UseCase (bounds 1..1).
    initEReference(getUseCase_Parameter(), this.getParameter(), null, "parameter", null, 1, 1, UseCase.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // The isSameConstraints signature takes an optional Language and between one and five strings
    // named otherConstraints.
    op = addEOperation(useCaseEClass, ecorePackage.getEBoolean(), "isSameConstraints", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getLanguage(), "language", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "otherConstraints", 1, 5, IS_UNIQUE, IS_ORDERED);

    // Four getId overloads are declared, told apart by parameter count: this one with language
    // only, then language and languageKey, then three string options, then languageKey plus those
    // three options.
    op = addEOperation(useCaseEClass, ecorePackage.getEString(), "getId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getLanguage(), "language", 0, 1, IS_UNIQUE, IS_ORDERED);

    op = addEOperation(useCaseEClass, ecorePackage.getEString(), "getId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getLanguage(), "language", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "languageKey", 0, 1, IS_UNIQUE, IS_ORDERED);

    op = addEOperation(useCaseEClass, ecorePackage.getEBoolean(), "isPotentialSameConstraints", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getLanguage(), "language", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "otherConstraints", 1, 5, IS_UNIQUE, IS_ORDERED);

    // GetConstraintsKeyAsList takes no parameters and returns between one and five strings. The
    // following getConstraintsValueAsList has the same result bounds but takes an optional
    // Language.
    addEOperation(useCaseEClass, ecorePackage.getEString(), "getConstraintsKeyAsList", 1, 5, IS_UNIQUE, IS_ORDERED);

    op = addEOperation(useCaseEClass, ecorePackage.getEString(), "getConstraintsValueAsList", 1, 5, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getLanguage(), "language", 0, 1, IS_UNIQUE, IS_ORDERED);

    // GetInternalArchitecture returns a single int.
    addEOperation(useCaseEClass, ecorePackage.getEInt(), "getInternalArchitecture", 0, 1, IS_UNIQUE, IS_ORDERED);

    op = addEOperation(useCaseEClass, ecorePackage.getEString(), "getId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getLanguage(), "language", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "naRepresentation", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "constraintSeparator", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "noConstraintsRepresentation", 0, 1, IS_UNIQUE, IS_ORDERED);

    op = addEOperation(useCaseEClass, ecorePackage.getEString(), "getId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getLanguage(), "language", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "languageKey", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "naRepresentation", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "constraintSeparator", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "noConstraintsRepresentation", 0, 1, IS_UNIQUE, IS_ORDERED);

    // Three parameterless operations are declared: getSubsystemName returns a string, and the two
    // architecture tests return boolean.
    addEOperation(useCaseEClass, ecorePackage.getEString(), "getSubsystemName", 0, 1, IS_UNIQUE, IS_ORDERED);

    addEOperation(useCaseEClass, ecorePackage.getEBoolean(), "isSingleChannelArchitecture", 0, 1, IS_UNIQUE, IS_ORDERED);

    addEOperation(useCaseEClass, ecorePackage.getEBoolean(), "isDualChannelArchitecture", 0, 1, IS_UNIQUE, IS_ORDERED);

    initEClass(useCasesEClass, UseCases.class, "UseCases", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // UseCases requires at least one UseCase (bounds 1..-1), so an empty list falls below the
    // declared lower bound.
    initEReference(getUseCases_UseCase(), this.getUseCase(), null, "useCase", null, 1, -1, UseCases.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // Initialize enums and add enum literals
    initEEnum(deviceTypeEnumEEnum, DeviceTypeEnum.class, "DeviceTypeEnum");
    // Literals are added in the order listed here, which fixes their order in each EEnum's literal
    // list.
    addEEnumLiteral(deviceTypeEnumEEnum, DeviceTypeEnum.DEVICE_TYPE1);
    addEEnumLiteral(deviceTypeEnumEEnum, DeviceTypeEnum.DEVICE_TYPE2);
    addEEnumLiteral(deviceTypeEnumEEnum, DeviceTypeEnum.DEVICE_TYPE3);
    addEEnumLiteral(deviceTypeEnumEEnum, DeviceTypeEnum.DEVICE_TYPE4);

    initEEnum(silclEEnum, SILCL.class, "SILCL");
    // SILCL begins with an NA literal, and PL and Category do the same below, so a not-applicable
    // value is part of each scale.
    addEEnumLiteral(silclEEnum, SILCL.SIL_NA);
    addEEnumLiteral(silclEEnum, SILCL.SIL_1);
    addEEnumLiteral(silclEEnum, SILCL.SIL_2);
    addEEnumLiteral(silclEEnum, SILCL.SIL_3);

    initEEnum(plEEnum, PL.class, "PL");
    addEEnumLiteral(plEEnum, PL.PL_NA);
    addEEnumLiteral(plEEnum, PL.PL_A);
    addEEnumLiteral(plEEnum, PL.PL_B);
    addEEnumLiteral(plEEnum, PL.PL_C);
    addEEnumLiteral(plEEnum, PL.PL_D);
    addEEnumLiteral(plEEnum, PL.PL_E);

    initEEnum(categoryEEnum, Category.class, "Category");
    addEEnumLiteral(categoryEEnum, Category.CAT_NA);
    addEEnumLiteral(categoryEEnum, Category.CAT_B);
    addEEnumLiteral(categoryEEnum, Category.CAT_1);
    addEEnumLiteral(categoryEEnum, Category.CAT_2);
    addEEnumLiteral(categoryEEnum, Category.CAT_3);
    addEEnumLiteral(categoryEEnum, Category.CAT_4);

    initEEnum(architectureEEnum, Architecture.class, "Architecture");
    // Architecture defines four literals, A to D.
    addEEnumLiteral(architectureEEnum, Architecture.A);
    addEEnumLiteral(architectureEEnum, Architecture.B);
    addEEnumLiteral(architectureEEnum, Architecture.C);
    addEEnumLiteral(architectureEEnum, Architecture.D);

    initEEnum(libraryTypeEEnum, LibraryType.class, "LibraryType");
    // LibraryType and ValidationType declare literals with the same names, VDMA and PASCAL, but
    // they are separate enums whose values cannot be interchanged.
    addEEnumLiteral(libraryTypeEEnum, LibraryType.VDMA);
    addEEnumLiteral(libraryTypeEEnum, LibraryType.PASCAL);

    initEEnum(validationTypeEEnum, ValidationType.class, "ValidationType");
    addEEnumLiteral(validationTypeEEnum, ValidationType.VDMA);
    addEEnumLiteral(validationTypeEEnum, ValidationType.PASCAL);

    initEEnum(formatVersionEEnum, FormatVersion.class, "FormatVersion");
    // FormatVersion declares eight literals. This is the type of DeviceLibrary's version
    // attribute.
    addEEnumLiteral(formatVersionEEnum, FormatVersion.V100);
    addEEnumLiteral(formatVersionEEnum, FormatVersion.V110);
    addEEnumLiteral(formatVersionEEnum, FormatVersion.V111);
    addEEnumLiteral(formatVersionEEnum, FormatVersion.V120);
    addEEnumLiteral(formatVersionEEnum, FormatVersion.V150);
    addEEnumLiteral(formatVersionEEnum, FormatVersion.V151);
    addEEnumLiteral(formatVersionEEnum, FormatVersion.V170);
    addEEnumLiteral(formatVersionEEnum, FormatVersion.V172);

    initEEnum(deviceTypeValuesEEnum, DeviceTypeValues.class, "DeviceTypeValues");
    // DeviceTypeValues declares six literals named after DeviceType's measured quantities, with
    // the spellings exactly as written.
    addEEnumLiteral(deviceTypeValuesEEnum, DeviceTypeValues.B10);
    addEEnumLiteral(deviceTypeValuesEEnum, DeviceTypeValues.B10D);
    addEEnumLiteral(deviceTypeValuesEEnum, DeviceTypeValues.MTTFD);
    addEEnumLiteral(deviceTypeValuesEEnum, DeviceTypeValues.LAMBAD);
    addEEnumLiteral(deviceTypeValuesEEnum, DeviceTypeValues.MTTF);
    addEEnumLiteral(deviceTypeValuesEEnum, DeviceTypeValues.MTBF);

    // Create resource
    createResource("library");

    // Create annotations
    // http:///org/eclipse/emf/ecore/util/ExtendedMetaData
    createExtendedMetaDataAnnotations();
    // urn:schemas-microsoft-com:xml-msdata
    createUrnschemasmicrosoftcomxmlmsdataAnnotations();
  }

  /**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
  protected void createExtendedMetaDataAnnotations()
  {
    // Names the ExtendedMetaData annotation source. Each addAnnotation call attaches an array of
    // alternating key and value strings to one model element, and EMF's XML support reads these to
    // choose element and attribute names.
    String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";	
    // Setting "qualified" to true on the package makes its XML names namespace-qualified.
    addAnnotation
      (this, 
       source, 
       new String[] 
       {
       "qualified", "true"
       });	
    // The kind elementOnly means a Constraints element holds only child elements and no mixed
    // text. The name is given explicitly even when it equals the class name.
    addAnnotation
      (constraintsEClass, 
       source, 
       new String[] 
       {
       "name", "Constraints",
       "kind", "elementOnly"
       });	
    // The kind element together with namespace ##targetNamespace maps the feature to a child
    // element in the package's own namespace. Here that element is Hierarchy1, with a capital H,
    // unlike the feature name.
    addAnnotation
      (getConstraints_Hierarchy1(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Hierarchy1",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getConstraints_Hierarchy2(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Hierarchy2",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getConstraints_Hierarchy3(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Hierarchy3",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getConstraints_Hierarchy4(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Hierarchy4",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getConstraints_Hierarchy5(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Hierarchy5",
       "namespace", "##targetNamespace"
       });	
    // The list feature "constraints" is written as repeated Constraint elements, in the singular,
    // which matches the XML name given to the LanguageConstraint class below.
    addAnnotation
      (getConstraints_Constraints(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Constraint",
       "namespace", "##targetNamespace"
       });	
    // Descriptions is one of the few classes whose annotation also carries the target namespace.
    // Its items are written as Description elements.
    addAnnotation
      (descriptionsEClass, 
       source, 
       new String[] 
       {
       "name", "Descriptions",
       "kind", "elementOnly",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDescriptions_Descriptions(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Description",
       "namespace", "##targetNamespace"
       });	
    // Device keeps its class name as its XML element name. Each of its ten features below is
    // mapped to a child element.
    addAnnotation
      (deviceEClass, 
       source, 
       new String[] 
       {
       "name", "Device",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getDevice_Identifier(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Identifier",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDevice_Group(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Group",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDevice_Name(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Name",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDevice_PartNumber(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "PartNumber",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDevice_Revision(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Revision",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDevice_Description(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Description",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDevice_IconFileName(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "IconFileName",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDevice_DocFileName(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "DocFileName",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDevice_Archive(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Archive",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDevice_UseCases(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "UseCases",
       "namespace", "##targetNamespace"
       });	
    // DeviceLibrary's XML element name, VDMA66413, differs from its class name, so an element with
    // that name is what maps to DeviceLibrary.
    addAnnotation
      (deviceLibraryEClass, 
       source, 
       new String[] 
       {
       "name", "VDMA66413",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getDeviceLibrary_Manufacturer(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Manufacturer",
       "namespace", "##targetNamespace"
       });	
    // The kind attribute makes crc32 an XML attribute named Crc32 rather than a child element.
    // Version, editable and libraryType are mapped the same way.
    addAnnotation
      (getDeviceLibrary_Crc32(), 
       source, 
       new String[] 
       {
       "kind", "attribute",
       "name", "Crc32"
       });	
    addAnnotation
      (getDeviceLibrary_Version(), 
       source, 
       new String[] 
       {
       "kind", "attribute",
       "name", "Version"
       });	
    // The editable feature appears in XML under a different name, isEditable.
    addAnnotation
      (getDeviceLibrary_Editable(), 
       source, 
       new String[] 
       {
       "kind", "attribute",
       "name", "isEditable"
       });	
    addAnnotation
      (getDeviceLibrary_LibraryType(), 
       source, 
       new String[] 
       {
       "kind", "attribute",
       "name", "libraryType"
       });	
    // DeviceSet is written as a Devices element, and each item in its list as a Device element.
    addAnnotation
      (deviceSetEClass, 
       source, 
       new String[] 
       {
       "name", "Devices",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getDeviceSet_Device(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Device",
       "namespace", "##targetNamespace"
       });	
    // The DeviceType annotation lists kind before name. The key order in these arrays does not
    // matter, since keys and values are read as pairs.
    addAnnotation
      (deviceTypeEClass, 
       source, 
       new String[] 
       {
       "kind", "elementOnly",
       "name", "DeviceType"
       });	
    addAnnotation
      (getDeviceType_PL(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "PL",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDeviceType_SILCL(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "SILCL",
       "namespace", "##targetNamespace"
       });	
    // Only the string forms receive XML names, so PFHDStr becomes element PFH_d. The transient
    // double PFHD has no annotation, consistent with its not being saved.
    addAnnotation
      (getDeviceType_PFHDStr(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "PFH_d",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDeviceType_MTTFDStr(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "MTTF_d",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDeviceType_LambdaDStr(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Lambda_d",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDeviceType_MTTFStr(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "MTTF",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDeviceType_MTBFStr(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "MTBF",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDeviceType_B10DStr(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "B10d",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getDeviceType_B10Str(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "B10",
       "namespace", "##targetNamespace"
       });	
    // RDF is mapped directly as an int element. It is the only non-string DeviceType feature
    // besides PL and SILCL that gets an XML name here.
    addAnnotation
      (getDeviceType_RDF(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "RDF",
       "namespace", "##targetNamespace"
       });	
    // TMT1Str is written as TM_T1, and its transient double counterpart TMT1 has no XML name.
    addAnnotation
      (getDeviceType_TMT1Str(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "TM_T1",
       "namespace", "##targetNamespace"
       });	
    // DocFileNames is written as a DocFiles element with DocFile children. Language's docFileName
    // reference also uses the name DocFiles, below.
    addAnnotation
      (docFileNamesEClass, 
       source, 
       new String[] 
       {
       "name", "DocFiles",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getDocFileNames_DocFileNames(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "DocFile",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (functionEClass, 
       source, 
       new String[] 
       {
       "name", "Function",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getFunction_InputFunction(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "InputFunction",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getFunction_LogicFunction(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "LogicFunction",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getFunction_OutputFunction(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "OutputFunction",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (groupsEClass, 
       source, 
       new String[] 
       {
       "name", "Groups",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getGroups_Groups(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Group",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (informationsEClass, 
       source, 
       new String[] 
       {
       "name", "Informations",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getInformations_Information(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Information",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (infosEClass, 
       source, 
       new String[] 
       {
       "name", "Infos",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getInfos_Infos(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Info",
       "namespace", "##targetNamespace"
       });	
    // Language keeps its class name. Its eight children are mapped to elements, mostly named like
    // their wrapper classes.
    addAnnotation
      (languageEClass, 
       source, 
       new String[] 
       {
       "name", "Language",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getLanguage_LanguageKeys(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "LanguageKeys",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getLanguage_Informations(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Informations",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getLanguage_Groups(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Groups",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getLanguage_Names(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Names",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getLanguage_Descriptions(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Descriptions",
       "namespace", "##targetNamespace"
       });	
    // Language's docFileName feature uses the plural element name DocFiles, matching the
    // DocFileNames class name above.
    addAnnotation
      (getLanguage_DocFileName(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "DocFiles",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getLanguage_Constraints(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Constraints",
       "namespace", "##targetNamespace"
       });	
    // Language's info feature is written as an Infos element, matching the Infos class.
    addAnnotation
      (getLanguage_Info(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Infos",
       "namespace", "##targetNamespace"
       });	
    // LanguageConstraint is written as a Constraint element, the same name used for the items of
    // Constraints.constraints.
    addAnnotation
      (languageConstraintEClass, 
       source, 
       new String[] 
       {
       "name", "Constraint",
       "kind", "elementOnly"
       });	
    // The kind empty means a LanguageDef element has no content. Its only data is the LanguageKey
    // attribute.
    addAnnotation
      (languageDefEClass, 
       source, 
       new String[] 
       {
       "name", "LanguageDef",
       "kind", "empty"
       });	
    addAnnotation
      (getLanguageDef_LanguageKey(), 
       source, 
       new String[] 
       {
       "kind", "attribute",
       "name", "LanguageKey"
       });	
    addAnnotation
      (languageDescriptionEClass, 
       source, 
       new String[] 
       {
       "name", "Description",
       "kind", "elementOnly"
       });	
    addAnnotation
      (languageDocFileNameEClass, 
       source, 
       new String[] 
       {
       "name", "DocFile",
       "kind", "elementOnly"
       });	
    addAnnotation
      (languageGroupEClass, 
       source, 
       new String[] 
       {
       "name", "Group",
       "kind", "elementOnly"
       });	
    addAnnotation
      (languageInfoEClass, 
       source, 
       new String[] 
       {
       "name", "Info",
       "kind", "elementOnly"
       });	
    addAnnotation
      (languageInformationEClass, 
       source, 
       new String[] 
       {
       "name", "Information",
       "kind", "elementOnly"
       });	
    // LanguageKeys is written under the singular name LanguageKey and carries the target
    // namespace.
    addAnnotation
      (languageKeysEClass, 
       source, 
       new String[] 
       {
       "name", "LanguageKey",
       "kind", "elementOnly",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getLanguageKeys_LanguageDef(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "LanguageDef",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (languageNameEClass, 
       source, 
       new String[] 
       {
       "name", "Name",
       "kind", "elementOnly"
       });	
    // Text and key are annotated once, on the abstract supertype LanguageValue, so all seven
    // subclasses share Text child elements and a Key attribute.
    addAnnotation
      (getLanguageValue_Text(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Text",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getLanguageValue_Key(), 
       source, 
       new String[] 
       {
       "kind", "attribute",
       "name", "Key"
       });	
    addAnnotation
      (manufacturerEClass, 
       source, 
       new String[] 
       {
       "name", "Manufacturer",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getManufacturer_Name(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Name",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getManufacturer_DBFileName(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "DBFileName",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getManufacturer_Information(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Information",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getManufacturer_IconFileName(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "IconFileName",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getManufacturer_URL(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "URL",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getManufacturer_Devices(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Devices",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getManufacturer_Language(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Language",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getManufacturer_Version(), 
       source, 
       new String[] 
       {
       "kind", "attribute",
       "name", "Version"
       });	
    addAnnotation
      (getManufacturer_ValidationType(), 
       source, 
       new String[] 
       {
       "kind", "attribute",
       "name", "ValidationType"
       });	
    addAnnotation
      (namesEClass, 
       source, 
       new String[] 
       {
       "name", "Names",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getNames_Names(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Name",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (parameterEClass, 
       source, 
       new String[] 
       {
       "kind", "elementOnly",
       "name", "Parameter",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getParameter_DeviceType1(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "DeviceType1",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getParameter_DeviceType2(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "DeviceType2",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getParameter_DeviceType3(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "DeviceType3",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getParameter_DeviceType4(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "DeviceType4",
       "namespace", "##targetNamespace"
       });	
    // The kind simple means a Text element has plain text content rather than child elements.
    addAnnotation
      (textEClass, 
       source, 
       new String[] 
       {
       "name", "Text",
       "kind", "simple"
       });	
    // The name ":0" with kind simple binds the value attribute to the element's text content
    // instead of to a named child.
    addAnnotation
      (getText_Value(), 
       source, 
       new String[] 
       {
       "name", ":0",
       "kind", "simple"
       });	
    // Text's languageKey is written as an XML attribute named LanguageKey, alongside the text
    // content held in value.
    addAnnotation
      (getText_LanguageKey(), 
       source, 
       new String[] 
       {
       "kind", "attribute",
       "name", "LanguageKey"
       });	
    addAnnotation
      (useCaseEClass, 
       source, 
       new String[] 
       {
       "name", "UseCase",
       "kind", "elementOnly"
       });	
    addAnnotation
      (getUseCase_Constraints(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Constraints",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getUseCase_Function(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Function",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getUseCase_InfoConfig(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "InfoConfig",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getUseCase_Info(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Info",
       "namespace", "##targetNamespace"
       });	
    addAnnotation
      (getUseCase_Parameter(), 
       source, 
       new String[] 
       {
       "kind", "element",
       "name", "Parameter",
       "namespace", "##targetNamespace"
       });	
    // UseCases carries the target namespace on its class annotation, like Descriptions and
    // LanguageKeys.
    addAnnotation
      (useCasesEClass, 
       source, 
       new String[] 
       {
       "name", "UseCases",
       "kind", "elementOnly",
       "namespace", "##targetNamespace"
       });	
    // The useCase feature is annotated with kind elementOnly and name UseCase, unlike most other
    // features in this class, which use kind element.
    addAnnotation
      (getUseCases_UseCase(), 
       source, 
       new String[] 
       {
       "name", "UseCase",
       "kind", "elementOnly",
       "namespace", "##targetNamespace"
       });	
    // SILCL, PL and Category get the same name ":0" and kind simple pair as Text's value. The
    // other six enums receive no annotation here.
    addAnnotation
      (silclEEnum, 
       source, 
       new String[] 
       {
       "name", ":0",
       "kind", "simple"
       });	
    addAnnotation
      (plEEnum, 
       source, 
       new String[] 
       {
       "name", ":0",
       "kind", "simple"
       });	
    addAnnotation
      (categoryEEnum, 
       source, 
       new String[] 
       {
       "name", ":0",
       "kind", "simple"
       });
  }

  /**
	 * Initializes the annotations for <b>urn:schemas-microsoft-com:xml-msdata</b>.
	 */
  protected void createUrnschemasmicrosoftcomxmlmsdataAnnotations()
  {
    // Names the msdata annotation source. Its key and value pairs record Ordinal and ColumnName
    // strings on four Manufacturer features and on Text's value.
    String source = "urn:schemas-microsoft-com:xml-msdata";	
    // The Ordinal values 0, 1, 3 and 4 match the positions of these Manufacturer features in its
    // feature list. The information reference at position 2 gets no Ordinal.
    addAnnotation
      (getManufacturer_Name(), 
       source, 
       new String[] 
       {
       "Ordinal", "0"
       });	
    addAnnotation
      (getManufacturer_DBFileName(), 
       source, 
       new String[] 
       {
       "Ordinal", "1"
       });	
    addAnnotation
      (getManufacturer_IconFileName(), 
       source, 
       new String[] 
       {
       "Ordinal", "3"
       });	
    addAnnotation
      (getManufacturer_URL(), 
       source, 
       new String[] 
       {
       "Ordinal", "4"
       });	
    // Text's value gets a ColumnName of Text_Text and an Ordinal of 1, the only msdata entry
    // outside Manufacturer.
    addAnnotation
      (getText_Value(), 
       source, 
       new String[] 
       {
       "ColumnName", "Text_Text",
       "Ordinal", "1"
       });
  }

} //LibraryPackageImpl
