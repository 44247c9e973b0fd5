/*
 * Builds and registers the Ecore metamodel for project documents: nineteen classes and four enums
 * describing projects, SRFs, SRPs, channels, virtual channels, configured components, assessments
 * and their supporting values. init() drives a fixed sequence on one instance: construct or reuse
 * it, load the library, shared and XML type packages, run createPackageContents to allocate
 * classifiers and empty features by numeric id, run initializePackageContents to give them names,
 * types, bounds, supertypes and operations, then freeze it and store it in the registry under its
 * namespace URI. Feature getters fetch features by position in each class's own feature list, so
 * they work only after createPackageContents and depend on its creation order. Containment runs
 * from a project through its SRFs and SRPs down to channels and configured components.
 */
package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.emf.shared.SharedPackage;
import com.dravera.ie.pascal.library.LibraryPackage;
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

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class ProjectPackageImpl extends EPackageImpl implements ProjectPackage {
	/**
	 * Each classifier field starts null and is assigned once by createPackageContents; until then
	 * its getter returns null and every feature getter for that class throws a
	 * NullPointerException when it dereferences the field.
	 */
	private EClass ccfTypeEClass = null;

	/**
	 * This class ends up with 21 local features at positions 0 to 20, the most of any class in
	 * this package.
	 */
	private EClass configuredComponentTypeEClass = null;

	private EClass itemTypeEClass = null;

	private EClass projectTypeEClass = null;

	private EClass srfTypeEClass = null;

	private EClass srpTypeEClass = null;

	/**
	 * This class gets AssessmentType as its supertype, so its three local features are numbered
	 * after the seven inherited ones.
	 */
	private EClass silAssessmentTypeEClass = null;

	private EClass projComponentTypeEClass = null;

	private EClass assessmentTypeEClass = null;

	/**
	 * SRFTypeSIL and SRFTypePL, like SRPTypeSIL and SRPTypePL further down, get SRFType or SRPType
	 * as supertype in initializePackageContents, so their own feature ids start after the
	 * inherited ones.
	 */
	private EClass srfTypeSILEClass = null;

	private EClass srfTypePLEClass = null;

	private EClass srpTypeSILEClass = null;

	private EClass srpTypePLEClass = null;

	private EClass virtualChannelEClass = null;

	private EClass channelEClass = null;

	private EClass warningEClass = null;

	private EClass projectStandardEClass = null;

	private EClass numberOfOperationsEClass = null;

	private EClass unitValueEClass = null;

	/**
	 * The four enum fields are created after all classes, taking classifier ids 19 to 22, and
	 * receive their literals at the end of initializePackageContents.
	 */
	private EEnum targetLevelMethodEnumEEnum = null;

	private EEnum projectVersionEEnum = null;

	private EEnum silStandardsEEnum = null;

	private EEnum plStandardsEEnum = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private ProjectPackageImpl() {
		// The namespace URI passed here is the same literal used as the registry key in init, in
		// setNsURI and in createResource; all copies have to stay identical so the package's URI
		// matches the key it is stored and looked up under.
		super("www.dravera.com/pascal/v1.4.0/project.xsd", ProjectFactory.eINSTANCE);
	}

	/**
	 * Set once {@link #createPackageContents} has run.
	 */
	private boolean isCreated = false;

	/**
	 * Set once {@link #initializePackageContents} has run.
	 */
	private boolean isInitialized = false;

	/**
	 * Set once {@link #init} has run.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 * Returns the registered package if this has already been done.
	 * 
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static ProjectPackage init() {
		// A second or later call skips all setup and answers from the global registry with
		// whatever package is stored under the namespace URI.
		if (isInited) {
			return (ProjectPackage) EPackage.Registry.INSTANCE
					.getEPackage("www.dravera.com/pascal/v1.4.0/project.xsd");
		}

		// Obtain or create and register package
		ProjectPackageImpl theProjectPackage = (ProjectPackageImpl) (EPackage.Registry.INSTANCE
				.get("www.dravera.com/pascal/v1.4.0/project.xsd") instanceof ProjectPackageImpl ? EPackage.Registry.INSTANCE
				.get("www.dravera.com/pascal/v1.4.0/project.xsd") : new ProjectPackageImpl());

		// The flag is raised before the dependent packages are touched, so a call to init that
		// re-enters while they load takes the early return instead of building this package's
		// contents again.
		isInited = true;

		// Initialize simple dependencies
		LibraryPackage.eINSTANCE.eClass();
		// Reading eINSTANCE on each dependency forces that package to load and register;
		// initializePackageContents later fetches the shared, library and XML type packages from
		// the registry, and a lookup that finds nothing returns null and would fail at the first
		// classifier taken from it.
		SharedPackage.eINSTANCE.eClass();
		XMLTypePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theProjectPackage.createPackageContents();

		// Initialize created meta-data
		theProjectPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theProjectPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("www.dravera.com/pascal/v1.4.0/project.xsd",
				theProjectPackage);
		// Whether fresh or reused, the instance returned here is frozen and stored under the
		// namespace URI, replacing whatever entry held that key before.
		return theProjectPackage;
	}

	@Override
	public EClass getCCFType() {
		return ccfTypeEClass;
	}

	@Override
	public EReference getCCFType_Item() {
		// Feature getters index the class's own getEStructuralFeatures list, whose order is the
		// creation order in createPackageContents, then cast the entry; position 0 here was made
		// by createEReference and 1 by createEAttribute, so a cast that disagrees with the
		// creation call throws ClassCastException.
		return (EReference) ccfTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getCCFType_CFFScore() {
		return (EAttribute) ccfTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getCCFType_Comments() {
		return (EAttribute) ccfTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getCCFType_Attachments() {
		return (EReference) ccfTypeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getConfiguredComponentType() {
		return configuredComponentTypeEClass;
	}

	@Override
	public EReference getConfiguredComponentType_ProjComponent() {
		// In this class position 0 and positions 16, 17 and 19 are references and all other
		// positions attributes, which is exactly the pattern of EReference and EAttribute casts in
		// these getters.
		return (EReference) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EAttribute getConfiguredComponentType_FailureRate() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	@Override
	public EAttribute getConfiguredComponentType_ArchName() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	@Override
	public EReference getConfiguredComponentType_NumberOfOperations() {
		// The getters are not in position order: numberOfOperations is at 17 and the next three at
		// 18 to 20, while diagnosticCoverage further down is at 3, so read positions from
		// createPackageContents, not from the order of these methods.
		return (EReference) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(17);
	}

	@Override
	public EAttribute getConfiguredComponentType_ElectroMechanicalSwitch() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(18);
	}

	@Override
	public EReference getConfiguredComponentType_OriginalComponent() {
		return (EReference) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(19);
	}

	@Override
	public EAttribute getConfiguredComponentType_DemandMode() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(20);
	}

	@Override
	public EAttribute getConfiguredComponentType_DiagnosticCoverage() {
		// Positions 3 to 15 follow here in sequence; all of them are attributes created in
		// createPackageContents between archName at 2 and attachments at 16.
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(3);
	}

	@Override
	public EAttribute getConfiguredComponentType_SrpClassificationName() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(4);
	}

	@Override
	public EAttribute getConfiguredComponentType_CalculatedMTTFd() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(5);
	}

	@Override
	public EAttribute getConfiguredComponentType_ChannelNo() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(6);
	}

	@Override
	public EAttribute getConfiguredComponentType_IsCategory2() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(7);
	}

	@Override
	public EAttribute getConfiguredComponentType_ChannelMTTFd() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(8);
	}

	@Override
	public EAttribute getConfiguredComponentType_ProjectStandard() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(9);
	}

	@Override
	public EAttribute getConfiguredComponentType_Pfhd() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(10);
	}

	@Override
	public EAttribute getConfiguredComponentType_DisplayInGraph() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(11);
	}

	@Override
	public EAttribute getConfiguredComponentType_DisplayNamesInGraph() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(12);
	}

	@Override
	public EAttribute getConfiguredComponentType_WiringFaultExclusion() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(13);
	}

	@Override
	public EAttribute getConfiguredComponentType_CrossShortDetection() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(14);
	}

	@Override
	public EAttribute getConfiguredComponentType_DisplayNumber() {
		return (EAttribute) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(15);
	}

	@Override
	public EReference getConfiguredComponentType_Attachments() {
		// Attachments sits at position 16, just before numberOfOperations at 17;
		// initializePackageContents sets these two up in the same order.
		return (EReference) configuredComponentTypeEClass.getEStructuralFeatures()
				.get(16);
	}

	@Override
	public EClass getItemType() {
		return itemTypeEClass;
	}

	@Override
	public EAttribute getItemType_Text() {
		// ItemType's five features are all attributes at positions 0 to 4, and
		// initializePackageContents declares each one required with exactly one value.
		return (EAttribute) itemTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getItemType_Reference() {
		return (EAttribute) itemTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getItemType_Score() {
		return (EAttribute) itemTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getItemType_IsSelected() {
		return (EAttribute) itemTypeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getItemType_IsHeader() {
		return (EAttribute) itemTypeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getProjectType() {
		return projectTypeEClass;
	}

	@Override
	public EAttribute getProjectType_Name() {
		// ProjectType has 17 local features; positions 1, 13, 14 and 15 are references and the
		// others attributes.
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getProjectType_SRF() {
		return (EReference) projectTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getProjectType_DirectoryPath() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getProjectType_IconPath() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getProjectType_Version() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getProjectType_CreationDate() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getProjectType_Author() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getProjectType_ModificationDate() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getProjectType_Comments() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getProjectType_FileVersion() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getProjectType_IsCCFEdited() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getProjectType_IsReportGenerated() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EAttribute getProjectType_IsUserSaved() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(12);
	}

	@Override
	public EReference getProjectType_Attachments() {
		return (EReference) projectTypeEClass.getEStructuralFeatures().get(13);
	}

	@Override
	public EReference getProjectType_AttachmentDirectory() {
		// Position 14 holds attachmentDirectory, which initializePackageContents marks derived,
		// volatile and not changeable, so it has no stored value of its own.
		return (EReference) projectTypeEClass.getEStructuralFeatures().get(14);
	}

	@Override
	public EReference getProjectType_ProjectStandard() {
		return (EReference) projectTypeEClass.getEStructuralFeatures().get(15);
	}

	@Override
	public EAttribute getProjectType_RiskAssessmentProject() {
		return (EAttribute) projectTypeEClass.getEStructuralFeatures().get(16);
	}

	@Override
	public EClass getSRFType() {
		return srfTypeEClass;
	}

	@Override
	public EAttribute getSRFType_Name() {
		// SRFType is abstract, so these getters describe features that SRFTypePL and SRFTypeSIL
		// objects inherit under the same feature ids 0 to 9.
		return (EAttribute) srfTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSRFType_Comments() {
		return (EAttribute) srfTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getSRFType_SRP() {
		return (EReference) srfTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getSRFType_CCF() {
		return (EReference) srfTypeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getSRFType_Assesment() {
		return (EReference) srfTypeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSRFType_SrfTargetLevelMethod() {
		return (EAttribute) srfTypeEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getSRFType_Log() {
		return (EAttribute) srfTypeEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getSRFType_Target() {
		return (EAttribute) srfTypeEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getSRFType_SrfPFH() {
		return (EAttribute) srfTypeEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EReference getSRFType_Warning() {
		return (EReference) srfTypeEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EClass getSRPType() {
		return srpTypeEClass;
	}

	@Override
	public EAttribute getSRPType_TypeName() {
		// SRPType's twelve attributes occupy ids 0 to 11 and are inherited by SRPTypePL and
		// SRPTypeSIL, whose own features start at id 12.
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSRPType_NumberOfcomponents() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSRPType_AcceptComponentType() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSRPType_IconPath() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSRPType_FaultExclusion() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSRPType_CrossShortDetection() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getSRPType_Comments() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getSRPType_Name() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getSRPType_Author() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getSRPType_SrpDiagnosticCoverage() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getSRPType_Category() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getSRPType_AspectsOfCategoryMet() {
		return (EAttribute) srpTypeEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EClass getSILAssessmentType() {
		return silAssessmentTypeEClass;
	}

	@Override
	public EAttribute getSILAssessmentType_Occurence() {
		// The list lookup is local to SILAssessmentType, so index 0 here is the feature created
		// with id 7, the first after the seven inherited AssessmentType attributes.
		return (EAttribute) silAssessmentTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSILAssessmentType_OccurenceComment() {
		return (EAttribute) silAssessmentTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSILAssessmentType_ExposureDurationLessThan10mins() {
		return (EAttribute) silAssessmentTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getProjComponentType() {
		return projComponentTypeEClass;
	}

	@Override
	public EAttribute getProjComponentType_DeviceManufacturerName() {
		// ProjComponentType mixes attributes with two references to library package classes,
		// device at position 3 and language at position 6.
		return (EAttribute) projComponentTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getProjComponentType_DeviceLibraryName() {
		return (EAttribute) projComponentTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getProjComponentType_DeviceLibraryVersion() {
		return (EAttribute) projComponentTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getProjComponentType_Device() {
		return (EReference) projComponentTypeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getProjComponentType_SelectedDeviceId() {
		return (EAttribute) projComponentTypeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getProjComponentType_SelectedConstraints() {
		return (EAttribute) projComponentTypeEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getProjComponentType_Language() {
		return (EReference) projComponentTypeEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getProjComponentType_SelectedDeviceName() {
		return (EAttribute) projComponentTypeEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getProjComponentType_SelectedSubsystemName() {
		return (EAttribute) projComponentTypeEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EClass getAssessmentType() {
		return assessmentTypeEClass;
	}

	@Override
	public EAttribute getAssessmentType_Avoidance() {
		// AssessmentType's seven attributes at positions 0 to 6 are also the first seven features
		// of every SILAssessmentType.
		return (EAttribute) assessmentTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAssessmentType_Frequency() {
		return (EAttribute) assessmentTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getAssessmentType_Severity() {
		return (EAttribute) assessmentTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getAssessmentType_AvoidanceComment() {
		return (EAttribute) assessmentTypeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getAssessmentType_FrequencyComment() {
		return (EAttribute) assessmentTypeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getAssessmentType_SeverityComment() {
		return (EAttribute) assessmentTypeEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getAssessmentType_Occurrence() {
		return (EAttribute) assessmentTypeEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EClass getSRFTypeSIL() {
		return srfTypeSILEClass;
	}

	@Override
	public EAttribute getSRFTypeSIL_SilCL() {
		// Index 0 of SRFTypeSIL's own list is the attribute created with id 10, after the ten
		// features inherited from SRFType; index 1 is its attachments reference with id 11.
		return (EAttribute) srfTypeSILEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSRFTypeSIL_Attachments() {
		return (EReference) srfTypeSILEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getSRFTypePL() {
		return srfTypePLEClass;
	}

	@Override
	public EAttribute getSRFTypePL_PL() {
		// SRFTypePL also numbers its own features from id 10, so the same ids name different
		// features in SRFTypePL and SRFTypeSIL.
		return (EAttribute) srfTypePLEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSRFTypePL_VirtualChannels() {
		return (EReference) srfTypePLEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getSRFTypePL_Attachments() {
		return (EReference) srfTypePLEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getSRPTypeSIL() {
		return srpTypeSILEClass;
	}

	@Override
	public EAttribute getSRPTypeSIL_SrpPFH() {
		// SRPTypeSIL's local positions 0 to 9 map to feature ids 12 to 21; positions 0 to 5 are
		// attributes and 6 to 9 references.
		return (EAttribute) srpTypeSILEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSRPTypeSIL_T1ProofTestIntervalOrLifetime() {
		return (EAttribute) srpTypeSILEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSRPTypeSIL_T2DiagnosticTestInterval() {
		return (EAttribute) srpTypeSILEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSRPTypeSIL_Sff() {
		return (EAttribute) srpTypeSILEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSRPTypeSIL_SilCL() {
		return (EAttribute) srpTypeSILEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSRPTypeSIL_T2InputType() {
		return (EAttribute) srpTypeSILEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getSRPTypeSIL_ConfiguredComponent() {
		return (EReference) srpTypeSILEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getSRPTypeSIL_Attachments() {
		return (EReference) srpTypeSILEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getSRPTypeSIL_TestsPerTimeUnit() {
		return (EReference) srpTypeSILEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EReference getSRPTypeSIL_TimeBetweenTests() {
		return (EReference) srpTypeSILEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EClass getSRPTypePL() {
		return srpTypePLEClass;
	}

	@Override
	public EReference getSRPTypePL_Channel() {
		// SRPTypePL adds only two references of its own, channel with id 12 and attachments with
		// id 13.
		return (EReference) srpTypePLEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSRPTypePL_Attachments() {
		return (EReference) srpTypePLEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getUnitValue() {
		return unitValueEClass;
	}

	@Override
	public EAttribute getUnitValue_Unit() {
		// UnitValue pairs an int unit with a double value; NumberOfOperations and SRPTypeSIL each
		// contain UnitValue objects through two single-valued references.
		return (EAttribute) unitValueEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getUnitValue_Value() {
		return (EAttribute) unitValueEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getVirtualChannel() {
		return virtualChannelEClass;
	}

	@Override
	public EReference getVirtualChannel_Components() {
		// All ten VirtualChannel features are declared transient; components at 0 and subsystem at
		// 9 are references and the eight between are attributes.
		return (EReference) virtualChannelEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getVirtualChannel_Category() {
		return (EAttribute) virtualChannelEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getVirtualChannel_Dc() {
		return (EAttribute) virtualChannelEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getVirtualChannel_MTTFd() {
		return (EAttribute) virtualChannelEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getVirtualChannel_Channel1_MTTFd() {
		return (EAttribute) virtualChannelEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getVirtualChannel_Channel2_MTTFd() {
		return (EAttribute) virtualChannelEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getVirtualChannel_PL() {
		return (EAttribute) virtualChannelEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getVirtualChannel_PfhD() {
		return (EAttribute) virtualChannelEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getVirtualChannel_Displayed() {
		return (EAttribute) virtualChannelEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EReference getVirtualChannel_Subsystem() {
		return (EReference) virtualChannelEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EClass getChannel() {
		return channelEClass;
	}

	@Override
	public EAttribute getChannel_ChannelNo() {
		// Channel has a string channelNo and a containment list of configured components, so a
		// channel owns the components placed in it.
		return (EAttribute) channelEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getChannel_ConfiguredComponent() {
		return (EReference) channelEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getWarning() {
		return warningEClass;
	}

	@Override
	public EAttribute getWarning_WarningId() {
		// Warning holds an int id and a multi-valued string parameter list; SRFType refers to
		// warnings without containing them.
		return (EAttribute) warningEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getWarning_Parameter() {
		return (EAttribute) warningEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getProjectStandard() {
		return projectStandardEClass;
	}

	@Override
	public EAttribute getProjectStandard_ClassificationType() {
		// ProjectStandard's two string attributes reach a project through ProjectType's single
		// contained projectStandard reference.
		return (EAttribute) projectStandardEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getProjectStandard_Standard() {
		return (EAttribute) projectStandardEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getNumberOfOperations() {
		return numberOfOperationsEClass;
	}

	@Override
	public EAttribute getNumberOfOperations_NumberOfOperationsInputType() {
		// NumberOfOperations keeps four numeric attributes at positions 0 to 3 and two UnitValue
		// containment references at positions 4 and 5.
		return (EAttribute) numberOfOperationsEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getNumberOfOperations_NumberOfOperations() {
		return (EAttribute) numberOfOperationsEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getNumberOfOperations_OperationalHoursPerDay() {
		return (EAttribute) numberOfOperationsEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getNumberOfOperations_OperationalDaysPerYear() {
		return (EAttribute) numberOfOperationsEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getNumberOfOperations_OperationsPerTime() {
		return (EReference) numberOfOperationsEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getNumberOfOperations_TimeBetweenOperations() {
		return (EReference) numberOfOperationsEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EEnum getTargetLevelMethodEnum() {
		// Enum getters return the fields directly; the enums exist after createPackageContents but
		// have no literals until initializePackageContents has run.
		return targetLevelMethodEnumEEnum;
	}

	@Override
	public EEnum getProjectVersion() {
		return projectVersionEEnum;
	}

	@Override
	public EEnum getSILStandards() {
		return silStandardsEEnum;
	}

	@Override
	public EEnum getPLStandards() {
		return plStandardsEEnum;
	}

	@Override
	public ProjectFactory getProjectFactory() {
		// The factory was handed to the superclass constructor; getEFactoryInstance returns it
		// typed as EFactory, so the cast only restores its declared type.
		return (ProjectFactory) getEFactoryInstance();
	}

	/**
	 * This method is guarded to have no affect on any invocation but its first.
	 * Feature ids of subclasses continue after the inherited features.
	 */
	public void createPackageContents() {
		// Repeat calls return here, so the fields keep the objects first assigned and each class's
		// feature list keeps the positions the getters rely on.
		if (isCreated)
			return;
		isCreated = true;

		// createEClass gives each class its classifier id and appends it to this package's
		// classifiers; the ids 0 to 18 run in alphabetical order of class name and continue
		// without gaps.
		assessmentTypeEClass = createEClass(0);
		// Each createEAttribute or createEReference call appends an empty feature with the given
		// feature id to the owner's own list; names, types and bounds are filled in later by
		// initializePackageContents.
		createEAttribute(assessmentTypeEClass, 0);
		createEAttribute(assessmentTypeEClass, 1);
		createEAttribute(assessmentTypeEClass, 2);
		createEAttribute(assessmentTypeEClass, 3);
		createEAttribute(assessmentTypeEClass, 4);
		createEAttribute(assessmentTypeEClass, 5);
		createEAttribute(assessmentTypeEClass, 6);

		ccfTypeEClass = createEClass(1);
		createEReference(ccfTypeEClass, 0);
		createEAttribute(ccfTypeEClass, 1);
		createEAttribute(ccfTypeEClass, 2);
		createEReference(ccfTypeEClass, 3);

		channelEClass = createEClass(2);
		createEAttribute(channelEClass, 0);
		createEReference(channelEClass, 1);

		// References sit at 0, 16, 17 and 19 and attributes at 18 and 20 and between 1 and 15; the
		// getters cast by exactly this pattern, so swapping a create call here breaks the matching
		// getter.
		configuredComponentTypeEClass = createEClass(3);
		createEReference(configuredComponentTypeEClass, 0);
		createEAttribute(configuredComponentTypeEClass, 1);
		createEAttribute(configuredComponentTypeEClass, 2);
		createEAttribute(configuredComponentTypeEClass, 3);
		createEAttribute(configuredComponentTypeEClass, 4);
		createEAttribute(configuredComponentTypeEClass, 5);
		createEAttribute(configuredComponentTypeEClass, 6);
		createEAttribute(configuredComponentTypeEClass, 7);
		createEAttribute(configuredComponentTypeEClass, 8);
		createEAttribute(configuredComponentTypeEClass, 9);
		createEAttribute(configuredComponentTypeEClass, 10);
		createEAttribute(configuredComponentTypeEClass, 11);
		createEAttribute(configuredComponentTypeEClass, 12);
		createEAttribute(configuredComponentTypeEClass, 13);
		createEAttribute(configuredComponentTypeEClass, 14);
		createEAttribute(configuredComponentTypeEClass, 15);
		createEReference(configuredComponentTypeEClass, 16);
		createEReference(configuredComponentTypeEClass, 17);
		createEAttribute(configuredComponentTypeEClass, 18);
		createEReference(configuredComponentTypeEClass, 19);
		createEAttribute(configuredComponentTypeEClass, 20);

		itemTypeEClass = createEClass(4);
		createEAttribute(itemTypeEClass, 0);
		createEAttribute(itemTypeEClass, 1);
		createEAttribute(itemTypeEClass, 2);
		createEAttribute(itemTypeEClass, 3);
		createEAttribute(itemTypeEClass, 4);

		numberOfOperationsEClass = createEClass(5);
		createEAttribute(numberOfOperationsEClass, 0);
		createEAttribute(numberOfOperationsEClass, 1);
		createEAttribute(numberOfOperationsEClass, 2);
		createEAttribute(numberOfOperationsEClass, 3);
		createEReference(numberOfOperationsEClass, 4);
		createEReference(numberOfOperationsEClass, 5);

		projComponentTypeEClass = createEClass(6);
		createEAttribute(projComponentTypeEClass, 0);
		createEAttribute(projComponentTypeEClass, 1);
		createEAttribute(projComponentTypeEClass, 2);
		createEReference(projComponentTypeEClass, 3);
		createEAttribute(projComponentTypeEClass, 4);
		createEAttribute(projComponentTypeEClass, 5);
		createEReference(projComponentTypeEClass, 6);
		createEAttribute(projComponentTypeEClass, 7);
		createEAttribute(projComponentTypeEClass, 8);

		projectStandardEClass = createEClass(7);
		createEAttribute(projectStandardEClass, 0);
		createEAttribute(projectStandardEClass, 1);

		projectTypeEClass = createEClass(8);
		createEAttribute(projectTypeEClass, 0);
		createEReference(projectTypeEClass, 1);
		createEAttribute(projectTypeEClass, 2);
		createEAttribute(projectTypeEClass, 3);
		createEAttribute(projectTypeEClass, 4);
		createEAttribute(projectTypeEClass, 5);
		createEAttribute(projectTypeEClass, 6);
		createEAttribute(projectTypeEClass, 7);
		createEAttribute(projectTypeEClass, 8);
		createEAttribute(projectTypeEClass, 9);
		createEAttribute(projectTypeEClass, 10);
		createEAttribute(projectTypeEClass, 11);
		createEAttribute(projectTypeEClass, 12);
		createEReference(projectTypeEClass, 13);
		createEReference(projectTypeEClass, 14);
		createEReference(projectTypeEClass, 15);
		createEAttribute(projectTypeEClass, 16);

		// SILAssessmentType numbers its features 7 to 9 because ids 0 to 6 belong to the inherited
		// AssessmentType attributes; adding an attribute to AssessmentType would shift these ids.
		silAssessmentTypeEClass = createEClass(9);
		createEAttribute(silAssessmentTypeEClass, 7);
		createEAttribute(silAssessmentTypeEClass, 8);
		createEAttribute(silAssessmentTypeEClass, 9);

		srfTypeEClass = createEClass(10);
		createEAttribute(srfTypeEClass, 0);
		createEAttribute(srfTypeEClass, 1);
		createEReference(srfTypeEClass, 2);
		createEReference(srfTypeEClass, 3);
		createEReference(srfTypeEClass, 4);
		createEAttribute(srfTypeEClass, 5);
		createEAttribute(srfTypeEClass, 6);
		createEAttribute(srfTypeEClass, 7);
		createEAttribute(srfTypeEClass, 8);
		createEReference(srfTypeEClass, 9);

		// SRFTypePL starts at id 10 because SRFType above holds ids 0 to 9; SRFTypeSIL next reuses
		// the same starting id for its own features.
		srfTypePLEClass = createEClass(11);
		createEAttribute(srfTypePLEClass, 10);
		createEReference(srfTypePLEClass, 11);
		createEReference(srfTypePLEClass, 12);

		srfTypeSILEClass = createEClass(12);
		createEAttribute(srfTypeSILEClass, 10);
		createEReference(srfTypeSILEClass, 11);

		// SRPType's ids 0 to 11 are inherited by the two subclasses created after it, which
		// therefore start at 12.
		srpTypeEClass = createEClass(13);
		createEAttribute(srpTypeEClass, 0);
		createEAttribute(srpTypeEClass, 1);
		createEAttribute(srpTypeEClass, 2);
		createEAttribute(srpTypeEClass, 3);
		createEAttribute(srpTypeEClass, 4);
		createEAttribute(srpTypeEClass, 5);
		createEAttribute(srpTypeEClass, 6);
		createEAttribute(srpTypeEClass, 7);
		createEAttribute(srpTypeEClass, 8);
		createEAttribute(srpTypeEClass, 9);
		createEAttribute(srpTypeEClass, 10);
		createEAttribute(srpTypeEClass, 11);

		srpTypePLEClass = createEClass(14);
		createEReference(srpTypePLEClass, 12);
		createEReference(srpTypePLEClass, 13);

		// SRPTypeSIL's ten features run from id 12 to 21, the last four being references.
		srpTypeSILEClass = createEClass(15);
		createEAttribute(srpTypeSILEClass, 12);
		createEAttribute(srpTypeSILEClass, 13);
		createEAttribute(srpTypeSILEClass, 14);
		createEAttribute(srpTypeSILEClass, 15);
		createEAttribute(srpTypeSILEClass, 16);
		createEAttribute(srpTypeSILEClass, 17);
		createEReference(srpTypeSILEClass, 18);
		createEReference(srpTypeSILEClass, 19);
		createEReference(srpTypeSILEClass, 20);
		createEReference(srpTypeSILEClass, 21);

		unitValueEClass = createEClass(16);
		createEAttribute(unitValueEClass, 0);
		createEAttribute(unitValueEClass, 1);

		// VirtualChannel begins and ends with a reference, components at id 0 and subsystem at id
		// 9, with eight attributes between.
		virtualChannelEClass = createEClass(17);
		createEReference(virtualChannelEClass, 0);
		createEAttribute(virtualChannelEClass, 1);
		createEAttribute(virtualChannelEClass, 2);
		createEAttribute(virtualChannelEClass, 3);
		createEAttribute(virtualChannelEClass, 4);
		createEAttribute(virtualChannelEClass, 5);
		createEAttribute(virtualChannelEClass, 6);
		createEAttribute(virtualChannelEClass, 7);
		createEAttribute(virtualChannelEClass, 8);
		createEReference(virtualChannelEClass, 9);

		warningEClass = createEClass(18);
		createEAttribute(warningEClass, 0);
		createEAttribute(warningEClass, 1);

		// Create enums
		plStandardsEEnum = createEEnum(19);
		// Enum classifier ids continue after the last class id 18, giving PLStandards 19,
		// SILStandards 20, TargetLevelMethodEnum 21 and ProjectVersion 22.
		silStandardsEEnum = createEEnum(20);
		targetLevelMethodEnumEEnum = createEEnum(21);
		projectVersionEEnum = createEEnum(22);
	}

	/**
	 * This method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// This has to run after createPackageContents: every feature getter used below
		// dereferences a classifier field that is null until then.
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("project"); //$NON-NLS-1$
		setNsPrefix("project"); //$NON-NLS-1$
		// The package gets the same namespace URI as the constructor and init use, with project as
		// both name and namespace prefix.
		setNsURI("www.dravera.com/pascal/v1.4.0/project.xsd"); //$NON-NLS-1$

		// Obtain other dependent packages
		XMLTypePackage theXMLTypePackage = (XMLTypePackage) EPackage.Registry.INSTANCE
				.getEPackage(XMLTypePackage.eNS_URI);
		// The shared package is looked up by its namespace URI; the registry returns null for an
		// unregistered key, so this relies on init having touched SharedPackage first.
		SharedPackage theSharedPackage = (SharedPackage) EPackage.Registry.INSTANCE
				.getEPackage("www.dravera.com/pascal/v1.4.0/shared.xsd"); //$NON-NLS-1$
		// The library package is stored under the plain key library; its classifiers supply the
		// device, device type, use case and language types used below.
		LibraryPackage theLibraryPackage = (LibraryPackage) EPackage.Registry.INSTANCE
				.getEPackage("library"); //$NON-NLS-1$

		// Add supertypes to classes
		silAssessmentTypeEClass.getESuperTypes().add(this.getAssessmentType());
		// Supertypes are attached before any class is initialized, so SILAssessmentType, the two
		// SRF subclasses and the two SRP subclasses inherit the features whose ids their own
		// numbering continues after.
		srfTypePLEClass.getESuperTypes().add(this.getSRFType());
		srfTypeSILEClass.getESuperTypes().add(this.getSRFType());
		srpTypePLEClass.getESuperTypes().add(this.getSRPType());
		srpTypeSILEClass.getESuperTypes().add(this.getSRPType());

		// Initialize classes and features; add operations and parameters
		initEClass(assessmentTypeEClass, AssessmentType.class, "AssessmentType", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Avoidance, frequency and severity are optional ints whose default literal is 1, the
		// three comment strings default to empty, and occurrence defaults to 0; none of the seven
		// is unsettable.
		initEAttribute(
				getAssessmentType_Avoidance(),
				ecorePackage.getEInt(),
				"avoidance", "1", 0, 1, AssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getAssessmentType_Frequency(),
				ecorePackage.getEInt(),
				"frequency", "1", 0, 1, AssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getAssessmentType_Severity(),
				ecorePackage.getEInt(),
				"severity", "1", 0, 1, AssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getAssessmentType_AvoidanceComment(),
				ecorePackage.getEString(),
				"avoidanceComment", "", 0, 1, AssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getAssessmentType_FrequencyComment(),
				ecorePackage.getEString(),
				"frequencyComment", "", 0, 1, AssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getAssessmentType_SeverityComment(),
				ecorePackage.getEString(),
				"severityComment", "", 0, 1, AssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getAssessmentType_Occurrence(),
				ecorePackage.getEInt(),
				"occurrence", "0", 0, 1, AssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$

		initEClass(ccfTypeEClass, CCFType.class, "CCFType", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Lower and upper bound are both 20, so a valid CCFType holds exactly twenty contained
		// ItemType objects, which are saved inside it.
		initEReference(
				getCCFType_Item(),
				this.getItemType(),
				null, "item", null, 20, 20, CCFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// cFFScore is a required XML double with no default and is unsettable, so a score never
		// set can be told apart from one set to zero.
		initEAttribute(
				getCCFType_CFFScore(),
				theXMLTypePackage.getDouble(),
				"cFFScore", null, 1, 1, CCFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getCCFType_Comments(),
				theXMLTypePackage.getString(),
				"comments", "", 0, 1, CCFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// Attachments use the shared package's Attachment class and are contained, at most 255 per
		// CCFType; every attachments reference in this package uses the same 0 to 255 bound.
		initEReference(
				getCCFType_Attachments(),
				theSharedPackage.getAttachment(),
				null, "attachments", null, 0, 255, CCFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(channelEClass, Channel.class, "Channel", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// channelNo is a required string whose default literal is 1, in contrast to
		// ConfiguredComponentType's own optional channelNo with no default.
		initEAttribute(
				getChannel_ChannelNo(),
				theXMLTypePackage.getString(),
				"channelNo", "1", 1, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// This is one of the two containers of ConfiguredComponentType in this package;
		// SRPTypeSIL's configuredComponent list is the other.
		initEReference(
				getChannel_ConfiguredComponent(),
				this.getConfiguredComponentType(),
				null, "configuredComponent", null, 0, 255, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// A null return type makes add a void operation; the parameter call below attaches to the
		// op just returned, so it must come before op is reassigned.
		EOperation op = addEOperation(
				channelEClass,
				null,
				"add", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
		addEParameter(
				op,
				this.getConfiguredComponentType(),
				"configuredComponentType", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		initEClass(
				configuredComponentTypeEClass, ConfiguredComponentType.class, "ConfiguredComponentType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Each configured component may contain one ProjComponentType, which in turn contains the
		// library device and language.
		initEReference(
				getConfiguredComponentType_ProjComponent(),
				this.getProjComponentType(),
				null, "projComponent", null, 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// failureRate and, a few lines down, diagnosticCoverage are unsettable doubles whose
		// default literal is 0, so an unset value is distinguishable from an explicit zero.
		initEAttribute(
				getConfiguredComponentType_FailureRate(),
				theXMLTypePackage.getDouble(),
				"failureRate", "0", 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_ArchName(),
				theXMLTypePackage.getString(),
				"archName", "", 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getConfiguredComponentType_DiagnosticCoverage(),
				theXMLTypePackage.getDouble(),
				"diagnosticCoverage", "0", 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// srpClassificationName is the only attribute of this class with lower bound 1; every
		// other attribute here is optional.
		initEAttribute(
				getConfiguredComponentType_SrpClassificationName(),
				theXMLTypePackage.getString(),
				"srpClassificationName", "", 1, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// calculatedMTTFd, channelMTTFd, pfhd, displayInGraph and displayNamesInGraph are
		// transient, so they are held in memory but left out when a project is saved.
		initEAttribute(
				getConfiguredComponentType_CalculatedMTTFd(),
				theXMLTypePackage.getDouble(),
				"calculatedMTTFd", null, 0, 1, ConfiguredComponentType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_ChannelNo(),
				ecorePackage.getEString(),
				"channelNo", null, 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_IsCategory2(),
				theXMLTypePackage.getBoolean(),
				"isCategory2", null, 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_ChannelMTTFd(),
				ecorePackage.getEDouble(),
				"channelMTTFd", null, 0, 1, ConfiguredComponentType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_ProjectStandard(),
				ecorePackage.getEString(),
				"projectStandard", null, 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_Pfhd(),
				theXMLTypePackage.getDouble(),
				"pfhd", "0", 0, 1, ConfiguredComponentType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_DisplayInGraph(),
				ecorePackage.getEBoolean(),
				"displayInGraph", null, 0, 1, ConfiguredComponentType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_DisplayNamesInGraph(),
				ecorePackage.getEString(),
				"displayNamesInGraph", null, 0, 1, ConfiguredComponentType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// wiringFaultExclusion and crossShortDetection default to false and are unsettable;
		// SRPType declares faultExclusion and crossShortDetection with the same type, default and
		// flags.
		initEAttribute(
				getConfiguredComponentType_WiringFaultExclusion(),
				theXMLTypePackage.getBoolean(),
				"wiringFaultExclusion", "false", 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_CrossShortDetection(),
				theXMLTypePackage.getBoolean(),
				"crossShortDetection", "false", 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_DisplayNumber(),
				theXMLTypePackage.getString(),
				"displayNumber", null, 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getConfiguredComponentType_Attachments(),
				theSharedPackage.getAttachment(),
				null, "attachments", null, 0, 255, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// numberOfOperations contains at most one NumberOfOperations object and is feature 17 even
		// though it is initialized after attachments at 16.
		initEReference(
				getConfiguredComponentType_NumberOfOperations(),
				this.getNumberOfOperations(),
				null, "numberOfOperations", null, 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_ElectroMechanicalSwitch(),
				ecorePackage.getEBoolean(),
				"electroMechanicalSwitch", null, 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// originalComponent points to another ConfiguredComponentType without containing it,
		// resolves proxies and is transient, so the link is not written when a project is saved.
		initEReference(
				getConfiguredComponentType_OriginalComponent(),
				this.getConfiguredComponentType(),
				null, "originalComponent", null, 0, 1, ConfiguredComponentType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getConfiguredComponentType_DemandMode(),
				ecorePackage.getEString(),
				"demandMode", null, 0, 1, ConfiguredComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// These addEOperation calls record operation signatures on the metamodel; getParentSRP
		// returns an SRPType, while getDeviceType, getBaseComponent and getUseCase return classes
		// of the library package.
		addEOperation(
				configuredComponentTypeEClass,
				this.getSRPType(),
				"getParentSRP", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				configuredComponentTypeEClass,
				theLibraryPackage.getDeviceType(),
				"getDeviceType", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				configuredComponentTypeEClass,
				theLibraryPackage.getDevice(),
				"getBaseComponent", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		// getName is declared twice, once with no parameters and once with a languageKey string,
		// as two separate operations told apart by their parameter lists.
		addEOperation(
				configuredComponentTypeEClass,
				ecorePackage.getEString(),
				"getName", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		op = addEOperation(
				configuredComponentTypeEClass,
				ecorePackage.getEString(),
				"getName", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
		addEParameter(
				op,
				ecorePackage.getEString(),
				"languageKey", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				configuredComponentTypeEClass,
				theLibraryPackage.getUseCase(),
				"getUseCase", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		// setArchName is declared as a void operation taking one int parameter named
		// internalArchitecture; getInternalArchitecture below returns an int.
		op = addEOperation(
				configuredComponentTypeEClass,
				null,
				"setArchName", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
		addEParameter(
				op,
				ecorePackage.getEInt(),
				"internalArchitecture", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				configuredComponentTypeEClass,
				ecorePackage.getEInt(),
				"getInternalArchitecture", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				configuredComponentTypeEClass,
				ecorePackage.getEBoolean(),
				"isSingleChannelArchitecture", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				configuredComponentTypeEClass,
				ecorePackage.getEBoolean(),
				"isDualChannelArchitecture", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		initEClass(itemTypeEClass, ItemType.class, "ItemType", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Every ItemType attribute is required with exactly one value and no default; score,
		// isSelected and isHeader are also unsettable.
		initEAttribute(
				getItemType_Text(),
				theXMLTypePackage.getString(),
				"text", null, 1, 1, ItemType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getItemType_Reference(),
				theXMLTypePackage.getString(),
				"reference", null, 1, 1, ItemType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getItemType_Score(),
				theXMLTypePackage.getInt(),
				"score", null, 1, 1, ItemType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getItemType_IsSelected(),
				theXMLTypePackage.getBoolean(),
				"isSelected", null, 1, 1, ItemType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getItemType_IsHeader(),
				theXMLTypePackage.getBoolean(),
				"isHeader", null, 1, 1, ItemType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(numberOfOperationsEClass, NumberOfOperations.class, "NumberOfOperations", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// numberOfOperationsInputType has default literal 1, numberOfOperations 0, and the hours
		// and days attributes 24 and 365; all four are unsettable, so each reads as its default
		// until set.
		initEAttribute(
				getNumberOfOperations_NumberOfOperationsInputType(),
				ecorePackage.getEInt(),
				"numberOfOperationsInputType", "1", 0, 1, NumberOfOperations.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getNumberOfOperations_NumberOfOperations(),
				ecorePackage.getEDouble(),
				"numberOfOperations", "0", 0, 1, NumberOfOperations.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getNumberOfOperations_OperationalHoursPerDay(),
				ecorePackage.getEDouble(),
				"operationalHoursPerDay", "24", 0, 1, NumberOfOperations.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getNumberOfOperations_OperationalDaysPerYear(),
				ecorePackage.getEDouble(),
				"operationalDaysPerYear", "365", 0, 1, NumberOfOperations.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// operationsPerTime and timeBetweenOperations each contain at most one UnitValue;
		// SRPTypeSIL uses the same pairing for testsPerTimeUnit and timeBetweenTests.
		initEReference(
				getNumberOfOperations_OperationsPerTime(),
				this.getUnitValue(),
				null, "operationsPerTime", null, 0, 1, NumberOfOperations.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getNumberOfOperations_TimeBetweenOperations(),
				this.getUnitValue(),
				null, "timeBetweenOperations", null, 0, 1, NumberOfOperations.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(projComponentTypeEClass, ProjComponentType.class, "ProjComponentType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// The three device library strings, selectedDeviceId, selectedConstraints and
		// selectedDeviceName all have lower bound 1; only selectedSubsystemName among the
		// attributes is optional.
		initEAttribute(
				getProjComponentType_DeviceManufacturerName(),
				ecorePackage.getEString(),
				"deviceManufacturerName", null, 1, 1, ProjComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjComponentType_DeviceLibraryName(),
				ecorePackage.getEString(),
				"deviceLibraryName", null, 1, 1, ProjComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjComponentType_DeviceLibraryVersion(),
				ecorePackage.getEString(),
				"deviceLibraryVersion", null, 1, 1, ProjComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// device contains a library Device and is the only unsettable reference in this package,
		// so an unset device can be told apart from one explicitly set to null.
		initEReference(
				getProjComponentType_Device(),
				theLibraryPackage.getDevice(),
				null, "device", null, 0, 1, ProjComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjComponentType_SelectedDeviceId(),
				ecorePackage.getEString(),
				"selectedDeviceId", null, 1, 1, ProjComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// selectedConstraints is a list of one to five strings, declared non-unique so the same
		// string may appear more than once.
		initEAttribute(
				getProjComponentType_SelectedConstraints(),
				ecorePackage.getEString(),
				"selectedConstraints", null, 1, 5, ProjComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getProjComponentType_Language(),
				theLibraryPackage.getLanguage(),
				null, "language", null, 0, 1, ProjComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjComponentType_SelectedDeviceName(),
				ecorePackage.getEString(),
				"selectedDeviceName", null, 1, 1, ProjComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// selectedSubsystemName is optional and transient, so it is not written when a project is
		// saved.
		initEAttribute(
				getProjComponentType_SelectedSubsystemName(),
				ecorePackage.getEString(),
				"selectedSubsystemName", null, 0, 1, ProjComponentType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// ProjComponentType declares getName in the same two forms as ConfiguredComponentType,
		// without arguments and with a languageKey string.
		addEOperation(
				projComponentTypeEClass,
				ecorePackage.getEString(),
				"getName", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		op = addEOperation(
				projComponentTypeEClass,
				ecorePackage.getEString(),
				"getName", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
		addEParameter(
				op,
				ecorePackage.getEString(),
				"languageKey", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		initEClass(projectStandardEClass, ProjectStandard.class, "ProjectStandard", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(
				getProjectStandard_ClassificationType(),
				ecorePackage.getEString(),
				"classificationType", null, 0, 1, ProjectStandard.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjectStandard_Standard(),
				ecorePackage.getEString(),
				"standard", null, 0, 1, ProjectStandard.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(projectTypeEClass, ProjectType.class, "ProjectType", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The project name defaults to Untitled and is unsettable, while SRFType's name has the
		// same default but is not unsettable.
		initEAttribute(
				getProjectType_Name(),
				ecorePackage.getEString(),
				"name", "Untitled", 1, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// A project contains up to 255 SRFs typed as the abstract SRFType, so each entry has to be
		// an instance of a concrete subclass such as SRFTypePL or SRFTypeSIL.
		initEReference(
				getProjectType_SRF(),
				this.getSRFType(),
				null, "sRF", null, 0, 255, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjectType_DirectoryPath(),
				theXMLTypePackage.getString(),
				"directoryPath", null, 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjectType_IconPath(),
				theXMLTypePackage.getString(),
				"iconPath", null, 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjectType_Version(),
				theXMLTypePackage.getString(),
				"version", "0", 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// creationDate and modificationDate use Ecore's EDate type, whereas version, author and
		// comments are XML strings, with author and comments defaulting to empty.
		initEAttribute(
				getProjectType_CreationDate(),
				ecorePackage.getEDate(),
				"creationDate", null, 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjectType_Author(),
				theXMLTypePackage.getString(),
				"author", "", 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getProjectType_ModificationDate(),
				ecorePackage.getEDate(),
				"modificationDate", null, 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjectType_Comments(),
				theXMLTypePackage.getString(),
				"comments", "", 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getProjectType_FileVersion(),
				ecorePackage.getEString(),
				"fileVersion", "", 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjectType_IsCCFEdited(),
				ecorePackage.getEBoolean(),
				"isCCFEdited", null, 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getProjectType_IsReportGenerated(),
				ecorePackage.getEBoolean(),
				"isReportGenerated", null, 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// isUserSaved is transient and defaults to true, so after loading it reads true whatever
		// value it held before the save.
		initEAttribute(
				getProjectType_IsUserSaved(),
				ecorePackage.getEBoolean(),
				"isUserSaved", "true", 0, 1, ProjectType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEReference(
				getProjectType_Attachments(),
				theSharedPackage.getAttachment(),
				null, "attachments", null, 0, 255, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// attachmentDirectory is transient, volatile, derived and not changeable: it has no stored
		// value and is never written to a saved project.
		initEReference(
				getProjectType_AttachmentDirectory(),
				theSharedPackage.getAttachmentDirectory(),
				null, "attachmentDirectory", null, 0, 1, ProjectType.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getProjectType_ProjectStandard(),
				this.getProjectStandard(),
				null, "projectStandard", null, 0, 1, ProjectType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// riskAssessmentProject defaults to false and, being transient, is not saved, so a
		// reloaded project reads false.
		initEAttribute(
				getProjectType_RiskAssessmentProject(),
				ecorePackage.getEBoolean(),
				"riskAssessmentProject", "false", 0, 1, ProjectType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(silAssessmentTypeEClass, SILAssessmentType.class, "SILAssessmentType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// occurence here, spelled with one r, is a separate feature from the inherited occurrence
		// attribute, so a SILAssessmentType carries both.
		initEAttribute(
				getSILAssessmentType_Occurence(),
				ecorePackage.getEInt(),
				"occurence", null, 0, 1, SILAssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSILAssessmentType_OccurenceComment(),
				ecorePackage.getEString(),
				"occurenceComment", "", 0, 1, SILAssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getSILAssessmentType_ExposureDurationLessThan10mins(),
				ecorePackage.getEBoolean(),
				"exposureDurationLessThan10mins", null, 0, 1, SILAssessmentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// SRFType is abstract and an interface, so it defines the shared features of SRFTypePL and
		// SRFTypeSIL but is not instantiated itself.
		initEClass(srfTypeEClass, SRFType.class, "SRFType", //$NON-NLS-1$
				IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(
				getSRFType_Name(),
				ecorePackage.getEString(),
				"name", "Untitled", 1, 1, SRFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getSRFType_Comments(),
				ecorePackage.getEString(),
				"comments", "", 0, 1, SRFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// An SRF contains up to 255 SRPs typed as the abstract SRPType, plus at most one contained
		// CCF and one contained assessment.
		initEReference(
				getSRFType_SRP(),
				this.getSRPType(),
				null, "SRP", null, 0, 255, SRFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getSRFType_CCF(),
				this.getCCFType(),
				null, "CCF", null, 0, 1, SRFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getSRFType_Assesment(),
				this.getAssessmentType(),
				null, "assesment", null, 0, 1, SRFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// srfTargetLevelMethod is a required enum attribute whose default literal DEFAULT has to
		// match a literal added to TargetLevelMethodEnum at the end of this method.
		initEAttribute(
				getSRFType_SrfTargetLevelMethod(),
				this.getTargetLevelMethodEnum(),
				"srfTargetLevelMethod", "DEFAULT", 1, 1, SRFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// log is an optional int with no default; target and srfPFH below default to 0 and are
		// unsettable.
		initEAttribute(
				getSRFType_Log(),
				ecorePackage.getEInt(),
				"log", null, 0, 1, SRFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRFType_Target(),
				ecorePackage.getEInt(),
				"target", "0", 0, 1, SRFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getSRFType_SrfPFH(),
				ecorePackage.getEDouble(),
				"srfPFH", "0", 0, 1, SRFType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// warning has upper bound -1, meaning unbounded, and is transient and non-containment, so
		// the SRF references warnings but neither owns nor saves them.
		initEReference(
				getSRFType_Warning(),
				this.getWarning(),
				null, "warning", null, 0, -1, SRFType.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// The value operations on SRFType are declared unordered, which makes no difference for a
		// single-valued result.
		addEOperation(
				srfTypeEClass,
				ecorePackage.getEBoolean(),
				"isTargetAchieved", 0, 1, IS_UNIQUE, !IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				srfTypeEClass,
				theXMLTypePackage.getString(),
				"getTargetValue", 0, 1, IS_UNIQUE, !IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				srfTypeEClass,
				theXMLTypePackage.getString(),
				"getPotentialValue", 0, 1, IS_UNIQUE, !IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				srfTypeEClass,
				theXMLTypePackage.getString(),
				"getReachedValue", 0, 1, IS_UNIQUE, !IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				srfTypeEClass,
				ecorePackage.getEString(),
				"getProjectStandard", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		// getAttachments is declared on the abstract type with an unbounded result, while each
		// concrete subclass holds its own attachments reference.
		addEOperation(
				srfTypeEClass,
				theSharedPackage.getAttachment(),
				"getAttachments", 0, -1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		initEClass(srfTypePLEClass, SRFTypePL.class, "SRFTypePL", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// SRFTypePL keeps its PL as an optional string, while SRFTypeSIL keeps silCL as an
		// optional int.
		initEAttribute(
				getSRFTypePL_PL(),
				ecorePackage.getEString(),
				"PL", null, 0, 1, SRFTypePL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// virtualChannels contains VirtualChannel objects but is transient, so the contained
		// channels exist only in memory and are not written with the project.
		initEReference(
				getSRFTypePL_VirtualChannels(),
				this.getVirtualChannel(),
				null, "virtualChannels", null, 0, 255, SRFTypePL.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getSRFTypePL_Attachments(),
				theSharedPackage.getAttachment(),
				null, "attachments", null, 0, 255, SRFTypePL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(srfTypeSILEClass, SRFTypeSIL.class, "SRFTypeSIL", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(
				getSRFTypeSIL_SilCL(),
				ecorePackage.getEInt(),
				"silCL", null, 0, 1, SRFTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getSRFTypeSIL_Attachments(),
				theSharedPackage.getAttachment(),
				null, "attachments", null, 0, 255, SRFTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// SRPType is abstract like SRFType; typeName and numberOfcomponents are its only required
		// attributes, and both are XML strings.
		initEClass(srpTypeEClass, SRPType.class, "SRPType", //$NON-NLS-1$
				IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(
				getSRPType_TypeName(),
				theXMLTypePackage.getString(),
				"typeName", null, 1, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRPType_NumberOfcomponents(),
				theXMLTypePackage.getString(),
				"numberOfcomponents", null, 1, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRPType_AcceptComponentType(),
				ecorePackage.getEInt(),
				"acceptComponentType", null, 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRPType_IconPath(),
				theXMLTypePackage.getString(),
				"iconPath", null, 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRPType_FaultExclusion(),
				theXMLTypePackage.getBoolean(),
				"faultExclusion", "false", 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getSRPType_CrossShortDetection(),
				theXMLTypePackage.getBoolean(),
				"crossShortDetection", "false", 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getSRPType_Comments(),
				theXMLTypePackage.getString(),
				"comments", "", 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getSRPType_Name(),
				theXMLTypePackage.getString(),
				"name", null, 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRPType_Author(),
				theXMLTypePackage.getString(),
				"author", null, 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// srpDiagnosticCoverage and category are unsettable with no default, and
		// aspectsOfCategoryMet below defaults to true.
		initEAttribute(
				getSRPType_SrpDiagnosticCoverage(),
				ecorePackage.getEDouble(),
				"srpDiagnosticCoverage", null, 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRPType_Category(),
				ecorePackage.getEString(),
				"category", null, 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRPType_AspectsOfCategoryMet(),
				theXMLTypePackage.getBoolean(),
				"aspectsOfCategoryMet", "true", 0, 1, SRPType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$

		addEOperation(
				srpTypeEClass,
				ecorePackage.getEString(),
				"getProjectStandard", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				srpTypeEClass,
				theSharedPackage.getAttachment(),
				"getAttachments", 0, -1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		// getConfiguredComponent returns an unbounded list; SRPTypeSIL contains configured
		// components directly, while SRPTypePL contains them inside its channels.
		addEOperation(
				srpTypeEClass,
				this.getConfiguredComponentType(),
				"getConfiguredComponent", 0, -1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		// add is a void operation whose single configuredComponent parameter is attached to the op
		// returned just above.
		op = addEOperation(
				srpTypeEClass,
				null,
				"add", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
		addEParameter(
				op,
				this.getConfiguredComponentType(),
				"configuredComponent", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				srpTypeEClass,
				ecorePackage.getEBoolean(),
				"allComponentsFaultExcluded", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		initEClass(srpTypePLEClass, SRPTypePL.class, "SRPTypePL", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// SRPTypePL contains up to 255 channels, and each channel in turn contains its configured
		// components.
		initEReference(
				getSRPTypePL_Channel(),
				this.getChannel(),
				null, "channel", null, 0, 255, SRPTypePL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getSRPTypePL_Attachments(),
				theSharedPackage.getAttachment(),
				null, "attachments", null, 0, 255, SRPTypePL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// getChannel takes a channelNo string and returns one Channel; the parameter's string type
		// matches Channel's channelNo attribute.
		op = addEOperation(
				srpTypePLEClass,
				this.getChannel(),
				"getChannel", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
		addEParameter(
				op,
				ecorePackage.getEString(),
				"channelNo", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		addEOperation(
				srpTypePLEClass,
				ecorePackage.getEString(),
				"deriveSRPType", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

		initEClass(srpTypeSILEClass, SRPTypeSIL.class, "SRPTypeSIL", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// srpPFH and the two interval attributes are unsettable XML doubles with default literal
		// 0, while sff and silCL have no default and are not unsettable.
		initEAttribute(
				getSRPTypeSIL_SrpPFH(),
				theXMLTypePackage.getDouble(),
				"srpPFH", "0", 0, 1, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getSRPTypeSIL_T1ProofTestIntervalOrLifetime(),
				theXMLTypePackage.getDouble(),
				"t1ProofTestIntervalOrLifetime", "0", 0, 1, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getSRPTypeSIL_T2DiagnosticTestInterval(),
				theXMLTypePackage.getDouble(),
				"t2DiagnosticTestInterval", "0", 0, 1, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getSRPTypeSIL_Sff(),
				ecorePackage.getEDouble(),
				"sff", null, 0, 1, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRPTypeSIL_SilCL(),
				ecorePackage.getEInt(),
				"silCL", null, 0, 1, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getSRPTypeSIL_T2InputType(),
				theXMLTypePackage.getInt(),
				"t2InputType", null, 0, 1, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// SRPTypeSIL contains its configured components directly, up to 255, with no channel level
		// in between.
		initEReference(
				getSRPTypeSIL_ConfiguredComponent(),
				this.getConfiguredComponentType(),
				null, "configuredComponent", null, 0, 255, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getSRPTypeSIL_Attachments(),
				theSharedPackage.getAttachment(),
				null, "attachments", null, 0, 255, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// testsPerTimeUnit and timeBetweenTests each contain at most one UnitValue.
		initEReference(
				getSRPTypeSIL_TestsPerTimeUnit(),
				this.getUnitValue(),
				null, "testsPerTimeUnit", null, 0, 1, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(
				getSRPTypeSIL_TimeBetweenTests(),
				this.getUnitValue(),
				null, "timeBetweenTests", null, 0, 1, SRPTypeSIL.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(unitValueEClass, UnitValue.class, "UnitValue", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// unit is an unsettable int whose default literal is 2, and value an unsettable double
		// defaulting to 0.
		initEAttribute(
				getUnitValue_Unit(),
				ecorePackage.getEInt(),
				"unit", "2", 0, 1, UnitValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getUnitValue_Value(),
				ecorePackage.getEDouble(),
				"value", "0", 0, 1, UnitValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$

		initEClass(virtualChannelEClass, VirtualChannel.class, "VirtualChannel", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// components references configured components without containing them; their only
		// containers in this package are Channel and SRPTypeSIL, and because the reference is
		// transient the grouping is not saved.
		initEReference(
				getVirtualChannel_Components(),
				this.getConfiguredComponentType(),
				null, "components", null, 0, 255, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// category and the other values on a virtual channel through displayed are transient,
		// optional and have no defaults.
		initEAttribute(
				getVirtualChannel_Category(),
				ecorePackage.getEString(),
				"category", null, 0, 1, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getVirtualChannel_Dc(),
				theXMLTypePackage.getDouble(),
				"dc", null, 0, 1, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getVirtualChannel_MTTFd(),
				theXMLTypePackage.getDouble(),
				"MTTFd", null, 0, 1, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getVirtualChannel_Channel1_MTTFd(),
				theXMLTypePackage.getDouble(),
				"channel1_MTTFd", null, 0, 1, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getVirtualChannel_Channel2_MTTFd(),
				theXMLTypePackage.getDouble(),
				"channel2_MTTFd", null, 0, 1, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getVirtualChannel_PL(),
				ecorePackage.getEString(),
				"PL", null, 0, 1, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getVirtualChannel_PfhD(),
				ecorePackage.getEDouble(),
				"pfhD", null, 0, 1, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getVirtualChannel_Displayed(),
				ecorePackage.getEBoolean(),
				"displayed", null, 0, 1, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// subsystem points to an SRPTypePL without containing it and, being transient, is not
		// saved.
		initEReference(
				getVirtualChannel_Subsystem(),
				this.getSRPTypePL(),
				null, "subsystem", null, 0, 1, VirtualChannel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(warningEClass, Warning.class, "Warning", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(
				getWarning_WarningId(),
				ecorePackage.getEInt(),
				"warningId", null, 0, 1, Warning.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// parameter is an unbounded list of strings declared unique, so a value may appear in it
		// only once.
		initEAttribute(
				getWarning_Parameter(),
				ecorePackage.getEString(),
				"parameter", null, 0, -1, Warning.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// Initialize enums and add enum literals
		initEEnum(plStandardsEEnum, PLStandards.class, "PLStandards"); //$NON-NLS-1$
		// Literals are added in the order they should appear in the EEnum; PLStandards receives
		// three.
		addEEnumLiteral(plStandardsEEnum, PLStandards.PL_1);
		addEEnumLiteral(plStandardsEEnum, PLStandards.PL_2);
		addEEnumLiteral(plStandardsEEnum, PLStandards.PL_3);

		initEEnum(silStandardsEEnum, SILStandards.class, "SILStandards"); //$NON-NLS-1$
		// SILStandards receives a single literal.
		addEEnumLiteral(silStandardsEEnum, SILStandards.SIL_1);

		initEEnum(
				targetLevelMethodEnumEEnum, TargetLevelMethodEnum.class, "TargetLevelMethodEnum"); //$NON-NLS-1$
		// DEFAULT is the literal that SRFType's srfTargetLevelMethod names as its default.
		addEEnumLiteral(targetLevelMethodEnumEEnum, TargetLevelMethodEnum.DEFAULT);
		addEEnumLiteral(targetLevelMethodEnumEEnum, TargetLevelMethodEnum.MANUAL);
		addEEnumLiteral(
				targetLevelMethodEnumEEnum, TargetLevelMethodEnum.CALCULATED);

		initEEnum(projectVersionEEnum, ProjectVersion.class, "ProjectVersion"); //$NON-NLS-1$
		// ProjectVersion receives fourteen literals, added in the order listed here.
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V110);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V111);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V120);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V130);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V140);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V150);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V151);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V160);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V161);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V162);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V163);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V170);
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V172);
		// After this last literal the package is placed in a resource under the same namespace
		// URI, so references to its classifiers can be resolved through that URI; like the rest of
		// this method it happens only once.
		addEEnumLiteral(projectVersionEEnum, ProjectVersion.V180);

		// Create resource
		createResource("www.dravera.com/pascal/v1.4.0/project.xsd"); //$NON-NLS-1$
	}

} // ProjectPackageImpl
