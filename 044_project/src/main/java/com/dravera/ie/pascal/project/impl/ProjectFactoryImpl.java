/*
 * Creates the project model's objects and converts its enumeration data types to and from strings,
 * choosing the work by the classifier ID of the EClass or EDataType passed in. init supplies the
 * factory: it asks the global EMF package registry for the factory bound to the project namespace
 * and falls back to a new instance. create maps object classifier IDs to create methods, each of
 * which only instantiates the matching Impl class. createFromString and convertToString do the
 * same for the four enumeration IDs. createSRFType and createSRPType pick the SIL or PL variant
 * from an approach string, and each enum parser looks a value up by its text and throws when
 * nothing matches.
 */
package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SILAssessmentType;
import com.dravera.ie.pascal.project.SILStandards;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.TargetLevelMethodEnum;
import com.dravera.ie.pascal.project.UnitValue;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.Warning;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Factory</b>. <!-- end-user-doc -->
 */
public class ProjectFactoryImpl extends EFactoryImpl implements ProjectFactory {

  /**
   * Returns the factory registered for the project namespace, or a new instance if none is registered.
   * 
   * @return the factory
   */
  public static ProjectFactory init() {
    // Any exception raised by the registry lookup is logged instead of propagated, so the method
    // still returns a usable factory.
    try {
      ProjectFactory theProjectFactory = (ProjectFactory) EPackage.Registry.INSTANCE
          .getEFactory("www.dravera.com/pascal/v1.4.0/project.xsd"); //$NON-NLS-1$ 
      // A registered factory wins, so callers share the registered instance whenever one exists.
      if (theProjectFactory != null) {
        return theProjectFactory;
      }
    } catch (Exception exception) {
      EcorePlugin.INSTANCE.log(exception);
    }
    // Reached when nothing is registered or the lookup failed; the new instance is not registered
    // here.
    return new ProjectFactoryImpl();
  }

  /**
   * Creates an instance of the factory.
   */
  public ProjectFactoryImpl() {
    super();
  }

  public EObject create(EClass eClass) {
    // Example: an EClass with classifier ID 6 yields a new ProjComponentTypeImpl. IDs 10 and 13
    // have no case, so an EClass carrying either of them goes to default and raises
    // IllegalArgumentException, as does any ID above 18.
    switch (eClass.getClassifierID()) {
      case 0:
        return createAssessmentType();
      case 1:
        return createCCFType();
      case 2:
        return createChannel();
      case 3:
        return createConfiguredComponentType();
      case 4:
        return createItemType();
      case 5:
        return createNumberOfOperations();
      case 6:
        return createProjComponentType();
      case 7:
        return createProjectStandard();
      case 8:
        return createProjectType();
      case 9:
        return createSILAssessmentType();
      case 11:
        return createSRFTypePL();
      case 12:
        return createSRFTypeSIL();
      case 14:
        return createSRPTypePL();
      case 15:
        return createSRPTypeSIL();
      case 16:
        return createUnitValue();
      case 17:
        return createVirtualChannel();
      case 18:
        return createWarning();
      default:
        throw new IllegalArgumentException(
            "The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  public Object createFromString(EDataType eDataType, String initialValue) {
    // Only data-type IDs 19 to 22 are handled. The ID selects which enum parses the text, and any
    // other ID throws with the data type's name in the message.
    switch (eDataType.getClassifierID()) {
      case 19:
        return createPLStandardsFromString(eDataType, initialValue);
      case 20:
        return createSILStandardsFromString(eDataType, initialValue);
      case 21:
        return createTargetLevelMethodEnumFromString(eDataType, initialValue);
      case 22:
        return createProjectVersionFromString(eDataType, initialValue);
      default:
        throw new IllegalArgumentException(
            "The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  public String convertToString(EDataType eDataType, Object instanceValue) {
    // Uses the same IDs as createFromString, so a value written under an ID is read back under
    // that ID.
    switch (eDataType.getClassifierID()) {
      case 19:
        return convertPLStandardsToString(eDataType, instanceValue);
      case 20:
        return convertSILStandardsToString(eDataType, instanceValue);
      case 21:
        return convertTargetLevelMethodEnumToString(eDataType, instanceValue);
      case 22:
        return convertProjectVersionToString(eDataType, instanceValue);
      default:
        throw new IllegalArgumentException(
            "The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * @return an assessment type
   */
  @Override
  public AssessmentType createAssessmentType() {
    // Nothing is set on the new object, so it holds only what its constructor gives it.
    AssessmentTypeImpl assessmentType = new AssessmentTypeImpl();
    return assessmentType;
  }

  /**
   * @return a CCF type
   */
  @Override
  public CCFType createCCFType() {
    CCFTypeImpl CCFType = new CCFTypeImpl();
    return CCFType;
  }

  /**
   * @return a configured component type
   */
  @Override
  public ConfiguredComponentType createConfiguredComponentType() {
    ConfiguredComponentTypeImpl configuredComponentType = new ConfiguredComponentTypeImpl();
    return configuredComponentType;
  }

  /**
   * @return an item type
   */
  @Override
  public ItemType createItemType() {
    ItemTypeImpl itemType = new ItemTypeImpl();
    return itemType;
  }

  /**
   * @return a project type
   */
  @Override
  public ProjectType createProjectType() {
    ProjectTypeImpl projectType = new ProjectTypeImpl();
    return projectType;
  }

  /**
   * @return a SIL assessment type
   */
  @Override
  public SILAssessmentType createSILAssessmentType() {
    SILAssessmentTypeImpl sILAssessmentType = new SILAssessmentTypeImpl();
    return sILAssessmentType;
  }

  /**
   * @return a ProjComponentType
   */
  @Override
  public ProjComponentType createProjComponentType() {
    // A fresh component has no device and a null selected device name, so its getName returns null
    // until one of them is set.
    ProjComponentTypeImpl projCompentType = new ProjComponentTypeImpl();
    return projCompentType;
  }

  /**
   * Creates the SRF type matching the given approach ("SIL" or "PL", case-insensitive).
   * 
   * @return a SRF Type, or null for an unknown approach
   */
  @Override
  public SRFType createSRFType(String approch) {
    // The comparison ignores case, so "sil", "Sil" and "SIL" all select the SIL variant. A null
    // approach throws NullPointerException on this call.
    if (approch.equalsIgnoreCase("SIL")) {
      return createSRFTypeSIL();
    }
    if (approch.equalsIgnoreCase("PL")) {
      return createSRFTypePL();
    }
    // Unlike create, an unrecognised approach returns null instead of throwing, so callers must
    // check the result.
    return null;
  }

  @Override
  public SRFTypeSIL createSRFTypeSIL() {
    SRFTypeSILImpl sRFTypeSIL = new SRFTypeSILImpl();
    return sRFTypeSIL;
  }

  @Override
  public SRFTypePL createSRFTypePL() {
    SRFTypePLImpl sRFTypePL = new SRFTypePLImpl();
    return sRFTypePL;
  }

  /**
   * Creates the SRP type matching the given approach ("SIL" or "PL", case-insensitive).
   * 
   * @return a SRP Type, or null for an unknown approach
   */
  @Override
  public SRPType createSRPType(String approch) {
    // Same rule as createSRFType: SIL is tested before PL, case is ignored and a null argument
    // throws.
    if (approch.equalsIgnoreCase("SIL")) {
      return createSRPTypeSIL();
    }
    if (approch.equalsIgnoreCase("PL")) {
      return createSRPTypePL();
    }
    // Unrecognised text yields null here as well.
    return null;
  }

  @Override
  public SRPTypeSIL createSRPTypeSIL() {
    SRPTypeSILImpl probabilityResultSIL = new SRPTypeSILImpl();
    return probabilityResultSIL;
  }

  @Override
  public SRPTypePL createSRPTypePL() {
    SRPTypePLImpl probabilityResultPL = new SRPTypePLImpl();
    return probabilityResultPL;
  }

  @Override
  public VirtualChannel createVirtualChannel() {
    VirtualChannelImpl virtualChannel = new VirtualChannelImpl();
    return virtualChannel;
  }

  @Override
  public Channel createChannel() {
    ChannelImpl channel = new ChannelImpl();
    return channel;
  }

  @Override
  public Warning createWarning() {
    WarningImpl warning = new WarningImpl();
    return warning;
  }

  @Override
  public ProjectStandard createProjectStandard() {
    ProjectStandardImpl projectStandard = new ProjectStandardImpl();
    return projectStandard;
  }

  @Override
  public NumberOfOperations createNumberOfOperations() {
    NumberOfOperationsImpl numberOfOperations = new NumberOfOperationsImpl();
    return numberOfOperations;
  }

  @Override
  public UnitValue createUnitValue() {
    UnitValueImpl unitValue = new UnitValueImpl();
    return unitValue;
  }

  /**
   * @return a TargetLevelMethodEnum
   */
  public TargetLevelMethodEnum createTargetLevelMethodEnumFromString(EDataType eDataType,
      String initialValue) {
    // get looks the enumerator up by its text. A null result means no enumerator matched, and the
    // exception message names both the rejected text and the data type.
    TargetLevelMethodEnum result = TargetLevelMethodEnum.get(initialValue);
    if (result == null)
      throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" //$NON-NLS-1$ //$NON-NLS-2$
          + eDataType.getName() + "'"); //$NON-NLS-1$
    return result;
  }

  /**
   * @return a string
   */
  public String convertTargetLevelMethodEnumToString(EDataType eDataType, Object instanceValue) {
    // Null passes through as null; any other value is written as its toString text.
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * @return a ProjectVersion
   */
  public ProjectVersion createProjectVersionFromString(EDataType eDataType, String initialValue) {
    // Uses the same lookup-or-throw rule as the other enum parsers, applied to ProjectVersion.
    ProjectVersion result = ProjectVersion.get(initialValue);
    if (result == null)
      throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" //$NON-NLS-1$ //$NON-NLS-2$
          + eDataType.getName() + "'"); //$NON-NLS-1$
    return result;
  }

  /**
   * @return a string
   */
  public String convertProjectVersionToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * @return a SILStandards value
   */
  public SILStandards createSILStandardsFromString(EDataType eDataType, String initialValue) {
    // Uses the same lookup-or-throw rule, applied to SILStandards.
    SILStandards result = SILStandards.get(initialValue);
    if (result == null)
      throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" //$NON-NLS-1$ //$NON-NLS-2$
          + eDataType.getName() + "'"); //$NON-NLS-1$
    return result;
  }

  /**
   * @return a string
   */
  public String convertSILStandardsToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * @return a PLStandards value
   */
  public PLStandards createPLStandardsFromString(EDataType eDataType, String initialValue) {
    // Uses the same lookup-or-throw rule, applied to PLStandards.
    PLStandards result = PLStandards.get(initialValue);
    if (result == null)
      throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" //$NON-NLS-1$ //$NON-NLS-2$
          + eDataType.getName() + "'"); //$NON-NLS-1$
    return result;
  }

  /**
   * @return a string
   */
  public String convertPLStandardsToString(EDataType eDataType, Object instanceValue) {
    // Uses the same null-preserving conversion as the other enum writers.
    return instanceValue == null ? null : instanceValue.toString();
  }

  @Override
  public ProjectPackage getProjectPackage() {
    // Casts the package this factory is attached to, so the cast holds only while the factory
    // belongs to the project package.
    return (ProjectPackage) getEPackage();
  }

  @Deprecated
  public static ProjectPackage getPackage() {
    // Returns the package singleton directly instead of the package this particular factory
    // instance is attached to.
    return ProjectPackage.eINSTANCE;
  }

} // ProjectFactoryImpl
