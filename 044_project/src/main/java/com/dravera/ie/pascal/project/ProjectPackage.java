/*
 * Declares an EMF metamodel as an EPackage. It assigns an integer ID to each classifier and,
 * within each class, a zero-based ID to each structural feature. It also declares getters that
 * return the matching EClass, EAttribute, EReference and EEnum metadata objects. The singleton
 * eINSTANCE comes from ProjectPackageImpl.init(), and the nested Literals interface caches each
 * metadata object by calling those getters on eINSTANCE once. The int IDs address classes and
 * features by number, while Literals holds the corresponding objects, so the two views must stay
 * in step whenever a class or feature is added, removed or renumbered.
 */
package com.dravera.ie.pascal.project;

import com.dravera.ie.pascal.project.impl.ProjectPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Every int here is a compile-time constant, which javac copies into each class that reads it.
 * Renumbering a classifier or feature therefore means recompiling all users, not only this
 * interface. Otherwise old numbers survive in compiled callers and silently address the wrong
 * feature.
 */
public interface ProjectPackage extends EPackage
{
	/**
	 * Short package name; like the two strings below, it is a compile-time constant, so its value
	 * is also inlined into callers.
	 */
	String eNAME = "project";

	/**
	 * EMF keys package registries and XML namespaces by the namespace URI. Files written under one
	 * value are not matched to a package that declares another, so existing documents depend on
	 * this string staying unchanged.
	 */
	String eNS_URI = "www.dravera.com/pascal/v1.4.0/project.xsd";

	/**
	 * Prefix EMF can use when qualifying elements of this namespace in XML output; unlike the URI,
	 * it is not the package's identity.
	 */
	String eNS_PREFIX = "project";

	/**
	 * Not a constant expression, so reading it, directly or through any Literals field, triggers
	 * initialization of this interface and therefore the call to ProjectPackageImpl.init().
	 * Reading only the int IDs below triggers neither.
	 */
	ProjectPackage eINSTANCE = ProjectPackageImpl
			.init();

	/**
	 * Classifier IDs: the 19 classes use 0 to 18 and the four enums use 19 to 22. They are
	 * declared out of numeric order, so when adding a classifier, check the values actually taken
	 * rather than the position in this list.
	 */
	int CCF_TYPE = 1;

	int CONFIGURED_COMPONENT_TYPE = 3;

	int ITEM_TYPE = 4;

	int PROJECT_TYPE = 8;

	int SRF_TYPE = 10;

	int SRP_TYPE = 13;

	/**
	 * Feature IDs restart at 0 in each class, and each *_FEATURE_COUNT is one past the highest ID.
	 * For example, ASSESSMENT_TYPE runs from AVOIDANCE 0 to OCCURRENCE 6, giving a count of 7.
	 */
	int ASSESSMENT_TYPE = 0;

	/**
	 * All seven ASSESSMENT_TYPE features are attributes, as the EAttribute return types of the
	 * getAssessmentType_ getters show.
	 */
	int ASSESSMENT_TYPE__AVOIDANCE = 0;

	int ASSESSMENT_TYPE__FREQUENCY = 1;

	int ASSESSMENT_TYPE__SEVERITY = 2;

	int ASSESSMENT_TYPE__AVOIDANCE_COMMENT = 3;

	int ASSESSMENT_TYPE__FREQUENCY_COMMENT = 4;

	int ASSESSMENT_TYPE__SEVERITY_COMMENT = 5;

	int ASSESSMENT_TYPE__OCCURRENCE = 6;

	/**
	 * Anything sized by this count, such as a per-feature array, must grow when a feature is
	 * appended after OCCURRENCE.
	 */
	int ASSESSMENT_TYPE_FEATURE_COUNT = 7;

	/**
	 * For CCF_TYPE, ITEM 0 and ATTACHMENTS 3 are references, while CFF_SCORE 1 and COMMENTS 2 are
	 * attributes, matching the getter return types below.
	 */
	int CCF_TYPE__ITEM = 0;

	int CCF_TYPE__CFF_SCORE = 1;

	int CCF_TYPE__COMMENTS = 2;

	int CCF_TYPE__ATTACHMENTS = 3;

	int CCF_TYPE_FEATURE_COUNT = 4;

	/**
	 * SIL_ASSESSMENT_TYPE is class 9, while ASSESSMENT_TYPE is class 0; their feature lists
	 * overlap, as described where the SIL_ASSESSMENT_TYPE__ IDs begin.
	 */
	int SIL_ASSESSMENT_TYPE = 9;

	int PROJ_COMPONENT_TYPE = 6;

	int SRF_TYPE_SIL = 12;

	int SRF_TYPE_PL = 11;

	int SRP_TYPE_SIL = 15;

	int SRP_TYPE_PL = 14;

	/**
	 * CHANNEL (2) and VIRTUAL_CHANNEL (17) are separate classes with separate feature numbering.
	 */
	int VIRTUAL_CHANNEL = 17;

	int CHANNEL = 2;

	/**
	 * CHANNEL_NO is an attribute and CONFIGURED_COMPONENT is a reference; the count of 2 covers
	 * both.
	 */
	int CHANNEL__CHANNEL_NO = 0;

	int CHANNEL__CONFIGURED_COMPONENT = 1;

	int CHANNEL_FEATURE_COUNT = 2;

	/**
	 * CONFIGURED_COMPONENT_TYPE has 21 features, numbered 0 to 20. The getters and Literals below
	 * list them in a different order; for example, NUMBER_OF_OPERATIONS (17) follows ARCH_NAME (2)
	 * there. Code that maps IDs to features must use these values, not declaration order.
	 */
	int CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT = 0;

	int CONFIGURED_COMPONENT_TYPE__FAILURE_RATE = 1;

	int CONFIGURED_COMPONENT_TYPE__ARCH_NAME = 2;

	int CONFIGURED_COMPONENT_TYPE__DIAGNOSTIC_COVERAGE = 3;

	int CONFIGURED_COMPONENT_TYPE__SRP_CLASSIFICATION_NAME = 4;

	int CONFIGURED_COMPONENT_TYPE__CALCULATED_MTT_FD = 5;

	int CONFIGURED_COMPONENT_TYPE__CHANNEL_NO = 6;

	int CONFIGURED_COMPONENT_TYPE__IS_CATEGORY2 = 7;

	int CONFIGURED_COMPONENT_TYPE__CHANNEL_MTT_FD = 8;

	/**
	 * This PROJECT_STANDARD feature is an attribute here, whereas PROJECT_TYPE__PROJECT_STANDARD
	 * is a reference. Code that handles both must not treat them alike.
	 */
	int CONFIGURED_COMPONENT_TYPE__PROJECT_STANDARD = 9;

	/**
	 * PFHD, like the neighbouring display and detection flags, is an attribute; in this class only
	 * PROJ_COMPONENT, ATTACHMENTS, NUMBER_OF_OPERATIONS and ORIGINAL_COMPONENT are references.
	 */
	int CONFIGURED_COMPONENT_TYPE__PFHD = 10;

	int CONFIGURED_COMPONENT_TYPE__DISPLAY_IN_GRAPH = 11;

	int CONFIGURED_COMPONENT_TYPE__DISPLAY_NAMES_IN_GRAPH = 12;

	int CONFIGURED_COMPONENT_TYPE__WIRING_FAULT_EXCLUSION = 13;

	int CONFIGURED_COMPONENT_TYPE__CROSS_SHORT_DETECTION = 14;

	int CONFIGURED_COMPONENT_TYPE__DISPLAY_NUMBER = 15;

	int CONFIGURED_COMPONENT_TYPE__ATTACHMENTS = 16;

	int CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS = 17;

	int CONFIGURED_COMPONENT_TYPE__ELECTRO_MECHANICAL_SWITCH = 18;

	int CONFIGURED_COMPONENT_TYPE__ORIGINAL_COMPONENT = 19;

	int CONFIGURED_COMPONENT_TYPE__DEMAND_MODE = 20;

	/**
	 * Equals 21 because the highest feature ID, DEMAND_MODE, is 20.
	 */
	int CONFIGURED_COMPONENT_TYPE_FEATURE_COUNT = 21;

	/**
	 * ITEM_TYPE has five features, 0 to 4, and every one of them is an attribute.
	 */
	int ITEM_TYPE__TEXT = 0;

	int ITEM_TYPE__REFERENCE = 1;

	int ITEM_TYPE__SCORE = 2;

	int ITEM_TYPE__IS_SELECTED = 3;

	int ITEM_TYPE__IS_HEADER = 4;

	int ITEM_TYPE_FEATURE_COUNT = 5;

	/**
	 * Class IDs 18, 7 and 5 fill gaps left by the earlier declarations; together they complete the
	 * 0 to 18 range for classes.
	 */
	int WARNING = 18;

	int PROJECT_STANDARD = 7;

	int NUMBER_OF_OPERATIONS = 5;

	/**
	 * In NUMBER_OF_OPERATIONS, IDs 0 to 3 are attributes, while OPERATIONS_PER_TIME 4 and
	 * TIME_BETWEEN_OPERATIONS 5 are references.
	 */
	int NUMBER_OF_OPERATIONS__NUMBER_OF_OPERATIONS_INPUT_TYPE = 0;

	int NUMBER_OF_OPERATIONS__NUMBER_OF_OPERATIONS = 1;

	int NUMBER_OF_OPERATIONS__OPERATIONAL_HOURS_PER_DAY = 2;

	int NUMBER_OF_OPERATIONS__OPERATIONAL_DAYS_PER_YEAR = 3;

	int NUMBER_OF_OPERATIONS__OPERATIONS_PER_TIME = 4;

	int NUMBER_OF_OPERATIONS__TIME_BETWEEN_OPERATIONS = 5;

	int NUMBER_OF_OPERATIONS_FEATURE_COUNT = 6;

	/**
	 * In PROJ_COMPONENT_TYPE, DEVICE 3 and LANGUAGE 6 are references, and the other seven features
	 * are attributes.
	 */
	int PROJ_COMPONENT_TYPE__DEVICE_MANUFACTURER_NAME = 0;

	int PROJ_COMPONENT_TYPE__DEVICE_LIBRARY_NAME = 1;

	int PROJ_COMPONENT_TYPE__DEVICE_LIBRARY_VERSION = 2;

	int PROJ_COMPONENT_TYPE__DEVICE = 3;

	int PROJ_COMPONENT_TYPE__SELECTED_DEVICE_ID = 4;

	int PROJ_COMPONENT_TYPE__SELECTED_CONSTRAINTS = 5;

	int PROJ_COMPONENT_TYPE__LANGUAGE = 6;

	int PROJ_COMPONENT_TYPE__SELECTED_DEVICE_NAME = 7;

	int PROJ_COMPONENT_TYPE__SELECTED_SUBSYSTEM_NAME = 8;

	int PROJ_COMPONENT_TYPE_FEATURE_COUNT = 9;

	/**
	 * PROJECT_STANDARD has two attributes, CLASSIFICATION_TYPE 0 and STANDARD 1.
	 */
	int PROJECT_STANDARD__CLASSIFICATION_TYPE = 0;

	int PROJECT_STANDARD__STANDARD = 1;

	int PROJECT_STANDARD_FEATURE_COUNT = 2;

	/**
	 * PROJECT_TYPE has 17 features. SRF 1, ATTACHMENTS 13, ATTACHMENT_DIRECTORY 14 and
	 * PROJECT_STANDARD 15 are references, and the remaining 13 are attributes.
	 */
	int PROJECT_TYPE__NAME = 0;

	int PROJECT_TYPE__SRF = 1;

	int PROJECT_TYPE__DIRECTORY_PATH = 2;

	int PROJECT_TYPE__ICON_PATH = 3;

	int PROJECT_TYPE__VERSION = 4;

	int PROJECT_TYPE__CREATION_DATE = 5;

	int PROJECT_TYPE__AUTHOR = 6;

	int PROJECT_TYPE__MODIFICATION_DATE = 7;

	int PROJECT_TYPE__COMMENTS = 8;

	int PROJECT_TYPE__FILE_VERSION = 9;

	int PROJECT_TYPE__IS_CCF_EDITED = 10;

	int PROJECT_TYPE__IS_REPORT_GENERATED = 11;

	int PROJECT_TYPE__IS_USER_SAVED = 12;

	int PROJECT_TYPE__ATTACHMENTS = 13;

	int PROJECT_TYPE__ATTACHMENT_DIRECTORY = 14;

	int PROJECT_TYPE__PROJECT_STANDARD = 15;

	int PROJECT_TYPE__RISK_ASSESSMENT_PROJECT = 16;

	/**
	 * Equals 17 because RISK_ASSESSMENT_PROJECT, the last feature, is 16.
	 */
	int PROJECT_TYPE_FEATURE_COUNT = 17;

	/**
	 * IDs 0 to 6 repeat ASSESSMENT_TYPE's feature names and numbers exactly. Only IDs 7 to 9 are
	 * new to this class, and only these three get getters and literals of their own below.
	 */
	int SIL_ASSESSMENT_TYPE__AVOIDANCE = 0;

	int SIL_ASSESSMENT_TYPE__FREQUENCY = 1;

	int SIL_ASSESSMENT_TYPE__SEVERITY = 2;

	int SIL_ASSESSMENT_TYPE__AVOIDANCE_COMMENT = 3;

	int SIL_ASSESSMENT_TYPE__FREQUENCY_COMMENT = 4;

	int SIL_ASSESSMENT_TYPE__SEVERITY_COMMENT = 5;

	/**
	 * OCCURRENCE (6) and OCCURENCE (7) are two distinct features whose names differ by one letter.
	 * An ID or literal for one never addresses the other.
	 */
	int SIL_ASSESSMENT_TYPE__OCCURRENCE = 6;

	int SIL_ASSESSMENT_TYPE__OCCURENCE = 7;

	int SIL_ASSESSMENT_TYPE__OCCURENCE_COMMENT = 8;

	int SIL_ASSESSMENT_TYPE__EXPOSURE_DURATION_LESS_THAN10MINS = 9;

	/**
	 * Ten features: the seven shared with ASSESSMENT_TYPE plus the three new ones.
	 */
	int SIL_ASSESSMENT_TYPE_FEATURE_COUNT = 10;

	/**
	 * In SRF_TYPE, SRP 2, CCF 3, ASSESMENT 4 and WARNING 9 are references, and the other six
	 * features are attributes.
	 */
	int SRF_TYPE__NAME = 0;

	int SRF_TYPE__COMMENTS = 1;

	int SRF_TYPE__SRP = 2;

	int SRF_TYPE__CCF = 3;

	int SRF_TYPE__ASSESMENT = 4;

	int SRF_TYPE__SRF_TARGET_LEVEL_METHOD = 5;

	int SRF_TYPE__LOG = 6;

	int SRF_TYPE__TARGET = 7;

	int SRF_TYPE__SRF_PFH = 8;

	int SRF_TYPE__WARNING = 9;

	int SRF_TYPE_FEATURE_COUNT = 10;

	/**
	 * IDs 0 to 9 of SRF_TYPE_PL repeat SRF_TYPE's list unchanged. PL 10, VIRTUAL_CHANNELS 11 and
	 * ATTACHMENTS 12 are added, for a count of 13.
	 */
	int SRF_TYPE_PL__NAME = 0;

	int SRF_TYPE_PL__COMMENTS = 1;

	int SRF_TYPE_PL__SRP = 2;

	int SRF_TYPE_PL__CCF = 3;

	int SRF_TYPE_PL__ASSESMENT = 4;

	int SRF_TYPE_PL__SRF_TARGET_LEVEL_METHOD = 5;

	int SRF_TYPE_PL__LOG = 6;

	int SRF_TYPE_PL__TARGET = 7;

	int SRF_TYPE_PL__SRF_PFH = 8;

	int SRF_TYPE_PL__WARNING = 9;

	int SRF_TYPE_PL__PL = 10;

	int SRF_TYPE_PL__VIRTUAL_CHANNELS = 11;

	/**
	 * ATTACHMENTS is 12 here but 11 in SRF_TYPE_SIL. Reusing a numeric ID across the two variants
	 * would therefore reach a different feature.
	 */
	int SRF_TYPE_PL__ATTACHMENTS = 12;

	int SRF_TYPE_PL_FEATURE_COUNT = 13;

	/**
	 * SRF_TYPE_SIL also repeats SRF_TYPE's 0 to 9. It then adds SIL_CL 10 and ATTACHMENTS 11,
	 * giving a count of 12.
	 */
	int SRF_TYPE_SIL__NAME = 0;

	int SRF_TYPE_SIL__COMMENTS = 1;

	int SRF_TYPE_SIL__SRP = 2;

	int SRF_TYPE_SIL__CCF = 3;

	int SRF_TYPE_SIL__ASSESMENT = 4;

	int SRF_TYPE_SIL__SRF_TARGET_LEVEL_METHOD = 5;

	int SRF_TYPE_SIL__LOG = 6;

	int SRF_TYPE_SIL__TARGET = 7;

	int SRF_TYPE_SIL__SRF_PFH = 8;

	int SRF_TYPE_SIL__WARNING = 9;

	int SRF_TYPE_SIL__SIL_CL = 10;

	int SRF_TYPE_SIL__ATTACHMENTS = 11;

	int SRF_TYPE_SIL_FEATURE_COUNT = 12;

	/**
	 * SRP_TYPE has 12 features, 0 to 11, and every one is an attribute.
	 */
	int SRP_TYPE__TYPE_NAME = 0;

	int SRP_TYPE__NUMBER_OFCOMPONENTS = 1;

	int SRP_TYPE__ACCEPT_COMPONENT_TYPE = 2;

	int SRP_TYPE__ICON_PATH = 3;

	int SRP_TYPE__FAULT_EXCLUSION = 4;

	int SRP_TYPE__CROSS_SHORT_DETECTION = 5;

	int SRP_TYPE__COMMENTS = 6;

	int SRP_TYPE__NAME = 7;

	int SRP_TYPE__AUTHOR = 8;

	int SRP_TYPE__SRP_DIAGNOSTIC_COVERAGE = 9;

	int SRP_TYPE__CATEGORY = 10;

	int SRP_TYPE__ASPECTS_OF_CATEGORY_MET = 11;

	int SRP_TYPE_FEATURE_COUNT = 12;

	/**
	 * SRP_TYPE_PL repeats SRP_TYPE's 0 to 11. It then appends the references CHANNEL 12 and
	 * ATTACHMENTS 13, for a count of 14.
	 */
	int SRP_TYPE_PL__TYPE_NAME = 0;

	int SRP_TYPE_PL__NUMBER_OFCOMPONENTS = 1;

	int SRP_TYPE_PL__ACCEPT_COMPONENT_TYPE = 2;

	int SRP_TYPE_PL__ICON_PATH = 3;

	int SRP_TYPE_PL__FAULT_EXCLUSION = 4;

	int SRP_TYPE_PL__CROSS_SHORT_DETECTION = 5;

	int SRP_TYPE_PL__COMMENTS = 6;

	int SRP_TYPE_PL__NAME = 7;

	int SRP_TYPE_PL__AUTHOR = 8;

	int SRP_TYPE_PL__SRP_DIAGNOSTIC_COVERAGE = 9;

	int SRP_TYPE_PL__CATEGORY = 10;

	int SRP_TYPE_PL__ASPECTS_OF_CATEGORY_MET = 11;

	int SRP_TYPE_PL__CHANNEL = 12;

	int SRP_TYPE_PL__ATTACHMENTS = 13;

	int SRP_TYPE_PL_FEATURE_COUNT = 14;

	/**
	 * SRP_TYPE_SIL repeats SRP_TYPE's 0 to 11 and appends ten features, 12 to 21. Of these,
	 * CONFIGURED_COMPONENT, ATTACHMENTS, TESTS_PER_TIME_UNIT and TIME_BETWEEN_TESTS are references
	 * and the rest are attributes.
	 */
	int SRP_TYPE_SIL__TYPE_NAME = 0;

	int SRP_TYPE_SIL__NUMBER_OFCOMPONENTS = 1;

	int SRP_TYPE_SIL__ACCEPT_COMPONENT_TYPE = 2;

	int SRP_TYPE_SIL__ICON_PATH = 3;

	int SRP_TYPE_SIL__FAULT_EXCLUSION = 4;

	int SRP_TYPE_SIL__CROSS_SHORT_DETECTION = 5;

	int SRP_TYPE_SIL__COMMENTS = 6;

	int SRP_TYPE_SIL__NAME = 7;

	int SRP_TYPE_SIL__AUTHOR = 8;

	int SRP_TYPE_SIL__SRP_DIAGNOSTIC_COVERAGE = 9;

	int SRP_TYPE_SIL__CATEGORY = 10;

	int SRP_TYPE_SIL__ASPECTS_OF_CATEGORY_MET = 11;

	int SRP_TYPE_SIL__SRP_PFH = 12;

	int SRP_TYPE_SIL__T1_PROOF_TEST_INTERVAL_OR_LIFETIME = 13;

	int SRP_TYPE_SIL__T2_DIAGNOSTIC_TEST_INTERVAL = 14;

	int SRP_TYPE_SIL__SFF = 15;

	int SRP_TYPE_SIL__SIL_CL = 16;

	int SRP_TYPE_SIL__T2_INPUT_TYPE = 17;

	/**
	 * CONFIGURED_COMPONENT is 18 here, while the same name is 1 in CHANNEL; IDs are only
	 * meaningful together with their class.
	 */
	int SRP_TYPE_SIL__CONFIGURED_COMPONENT = 18;

	int SRP_TYPE_SIL__ATTACHMENTS = 19;

	int SRP_TYPE_SIL__TESTS_PER_TIME_UNIT = 20;

	int SRP_TYPE_SIL__TIME_BETWEEN_TESTS = 21;

	/**
	 * Equals 22 because TIME_BETWEEN_TESTS, the last feature, is 21.
	 */
	int SRP_TYPE_SIL_FEATURE_COUNT = 22;

	/**
	 * UNIT_VALUE is class 16; both of its features, UNIT 0 and VALUE 1, are attributes.
	 */
	int UNIT_VALUE = 16;

	int UNIT_VALUE__UNIT = 0;

	int UNIT_VALUE__VALUE = 1;

	int UNIT_VALUE_FEATURE_COUNT = 2;

	/**
	 * In VIRTUAL_CHANNEL, COMPONENTS 0 and SUBSYSTEM 9 are references, and the other eight
	 * features are attributes.
	 */
	int VIRTUAL_CHANNEL__COMPONENTS = 0;

	int VIRTUAL_CHANNEL__CATEGORY = 1;

	int VIRTUAL_CHANNEL__DC = 2;

	int VIRTUAL_CHANNEL__MTT_FD = 3;

	int VIRTUAL_CHANNEL__CHANNEL1_MTT_FD = 4;

	int VIRTUAL_CHANNEL__CHANNEL2_MTT_FD = 5;

	int VIRTUAL_CHANNEL__PL = 6;

	int VIRTUAL_CHANNEL__PFH_D = 7;

	int VIRTUAL_CHANNEL__DISPLAYED = 8;

	int VIRTUAL_CHANNEL__SUBSYSTEM = 9;

	int VIRTUAL_CHANNEL_FEATURE_COUNT = 10;

	/**
	 * WARNING has two attributes, WARNING_ID 0 and PARAMETER 1.
	 */
	int WARNING__WARNING_ID = 0;

	int WARNING__PARAMETER = 1;

	int WARNING_FEATURE_COUNT = 2;

	/**
	 * Enum IDs: PL_STANDARDS 19, SIL_STANDARDS 20, TARGET_LEVEL_METHOD_ENUM 21 and PROJECT_VERSION
	 * 22. Enums have no feature IDs.
	 */
	int TARGET_LEVEL_METHOD_ENUM = 21;

	int PROJECT_VERSION = 22;

	int SIL_STANDARDS = 20;

	int PL_STANDARDS = 19;

	/**
	 * Each EClass getter is followed by getters named Class_Feature for the features that class
	 * declares here. The Literals fields call exactly these methods, so a renamed or removed
	 * getter must be changed there too.
	 */
	EClass getCCFType();

	EReference getCCFType_Item();

	EAttribute getCCFType_CFFScore();

	EAttribute getCCFType_Comments();

	EReference getCCFType_Attachments();

	EClass getConfiguredComponentType();

	EReference getConfiguredComponentType_ProjComponent();

	EAttribute getConfiguredComponentType_FailureRate();

	EAttribute getConfiguredComponentType_ArchName();

	/**
	 * Returned as an EReference although it sits among attribute getters. Its ID, 17, is the one
	 * to use in numeric lookups.
	 */
	EReference getConfiguredComponentType_NumberOfOperations();

	EAttribute getConfiguredComponentType_ElectroMechanicalSwitch();

	EReference getConfiguredComponentType_OriginalComponent();

	EAttribute getConfiguredComponentType_DemandMode();

	EAttribute getConfiguredComponentType_DiagnosticCoverage();

	EAttribute getConfiguredComponentType_SrpClassificationName();

	EAttribute getConfiguredComponentType_CalculatedMTTFd();

	EAttribute getConfiguredComponentType_ChannelNo();

	EAttribute getConfiguredComponentType_IsCategory2();

	EAttribute getConfiguredComponentType_ChannelMTTFd();

	EAttribute getConfiguredComponentType_ProjectStandard();

	EAttribute getConfiguredComponentType_Pfhd();

	EAttribute getConfiguredComponentType_DisplayInGraph();

	EAttribute getConfiguredComponentType_DisplayNamesInGraph();

	EAttribute getConfiguredComponentType_WiringFaultExclusion();

	EAttribute getConfiguredComponentType_CrossShortDetection();

	EAttribute getConfiguredComponentType_DisplayNumber();

	EReference getConfiguredComponentType_Attachments();

	EClass getItemType();

	EAttribute getItemType_Text();

	EAttribute getItemType_Reference();

	EAttribute getItemType_Score();

	EAttribute getItemType_IsSelected();

	EAttribute getItemType_IsHeader();

	EClass getProjectType();

	EAttribute getProjectType_Name();

	/**
	 * Reference getter; the SRF feature has ID 1 in PROJECT_TYPE's numbering.
	 */
	EReference getProjectType_SRF();

	EAttribute getProjectType_DirectoryPath();

	EAttribute getProjectType_IconPath();

	EAttribute getProjectType_Version();

	EAttribute getProjectType_CreationDate();

	EAttribute getProjectType_Author();

	EAttribute getProjectType_ModificationDate();

	EAttribute getProjectType_Comments();

	EAttribute getProjectType_FileVersion();

	EAttribute getProjectType_IsCCFEdited();

	EAttribute getProjectType_IsReportGenerated();

	EAttribute getProjectType_IsUserSaved();

	EReference getProjectType_Attachments();

	EReference getProjectType_AttachmentDirectory();

	/**
	 * Returns an EReference, unlike getConfiguredComponentType_ProjectStandard, which returns an
	 * EAttribute.
	 */
	EReference getProjectType_ProjectStandard();

	EAttribute getProjectType_RiskAssessmentProject();

	EClass getSRFType();

	EAttribute getSRFType_Name();

	EAttribute getSRFType_Comments();

	EReference getSRFType_SRP();

	EReference getSRFType_CCF();

	EReference getSRFType_Assesment();

	EAttribute getSRFType_SrfTargetLevelMethod();

	EAttribute getSRFType_Log();

	EAttribute getSRFType_Target();

	EAttribute getSRFType_SrfPFH();

	EReference getSRFType_Warning();

	EClass getSRPType();

	EAttribute getSRPType_TypeName();

	EAttribute getSRPType_NumberOfcomponents();

	EAttribute getSRPType_AcceptComponentType();

	EAttribute getSRPType_IconPath();

	EAttribute getSRPType_FaultExclusion();

	EAttribute getSRPType_CrossShortDetection();

	EAttribute getSRPType_Comments();

	EAttribute getSRPType_Name();

	EAttribute getSRPType_Author();

	EAttribute getSRPType_SrpDiagnosticCoverage();

	EAttribute getSRPType_Category();

	EAttribute getSRPType_AspectsOfCategoryMet();

	/**
	 * For this class, getters exist only for feature IDs 7 to 9. The names it shares with
	 * ASSESSMENT_TYPE are reached through the getAssessmentType_ methods below.
	 */
	EClass getSILAssessmentType();

	/**
	 * Returns the OCCURENCE feature (ID 7), not OCCURRENCE (ID 6), which is reached through
	 * getAssessmentType_Occurrence.
	 */
	EAttribute getSILAssessmentType_Occurence();

	EAttribute getSILAssessmentType_OccurenceComment();

	EAttribute getSILAssessmentType_ExposureDurationLessThan10mins();

	EClass getProjComponentType();

	EAttribute getProjComponentType_DeviceManufacturerName();

	EAttribute getProjComponentType_DeviceLibraryName();

	EAttribute getProjComponentType_DeviceLibraryVersion();

	EReference getProjComponentType_Device();

	EAttribute getProjComponentType_SelectedDeviceId();

	EAttribute getProjComponentType_SelectedConstraints();

	EReference getProjComponentType_Language();

	EAttribute getProjComponentType_SelectedDeviceName();

	EAttribute getProjComponentType_SelectedSubsystemName();

	EClass getAssessmentType();

	EAttribute getAssessmentType_Avoidance();

	EAttribute getAssessmentType_Frequency();

	EAttribute getAssessmentType_Severity();

	EAttribute getAssessmentType_AvoidanceComment();

	EAttribute getAssessmentType_FrequencyComment();

	EAttribute getAssessmentType_SeverityComment();

	EAttribute getAssessmentType_Occurrence();

	/**
	 * As with the SIL assessment class, the SRF and SRP variants below expose only the features
	 * they add beyond the shared 0 to 9 or 0 to 11 IDs.
	 */
	EClass getSRFTypeSIL();

	EAttribute getSRFTypeSIL_SilCL();

	EReference getSRFTypeSIL_Attachments();

	EClass getSRFTypePL();

	EAttribute getSRFTypePL_PL();

	EReference getSRFTypePL_VirtualChannels();

	EReference getSRFTypePL_Attachments();

	/**
	 * The getters cover SRP_TYPE_SIL's added IDs 12 to 21, in numeric order.
	 */
	EClass getSRPTypeSIL();

	EAttribute getSRPTypeSIL_SrpPFH();

	EAttribute getSRPTypeSIL_T1ProofTestIntervalOrLifetime();

	EAttribute getSRPTypeSIL_T2DiagnosticTestInterval();

	EAttribute getSRPTypeSIL_Sff();

	EAttribute getSRPTypeSIL_SilCL();

	EAttribute getSRPTypeSIL_T2InputType();

	EReference getSRPTypeSIL_ConfiguredComponent();

	EReference getSRPTypeSIL_Attachments();

	EReference getSRPTypeSIL_TestsPerTimeUnit();

	EReference getSRPTypeSIL_TimeBetweenTests();

	EClass getSRPTypePL();

	/**
	 * Getters for the two references SRP_TYPE_PL adds, CHANNEL 12 and ATTACHMENTS 13.
	 */
	EReference getSRPTypePL_Channel();

	EReference getSRPTypePL_Attachments();

	/**
	 * Getters for VIRTUAL_CHANNEL's ten features, listed in ID order from COMPONENTS 0 to
	 * SUBSYSTEM 9.
	 */
	EClass getVirtualChannel();

	EReference getVirtualChannel_Components();

	EAttribute getVirtualChannel_Category();

	EAttribute getVirtualChannel_Dc();

	EAttribute getVirtualChannel_MTTFd();

	EAttribute getVirtualChannel_Channel1_MTTFd();

	EAttribute getVirtualChannel_Channel2_MTTFd();

	EAttribute getVirtualChannel_PL();

	EAttribute getVirtualChannel_PfhD();

	EAttribute getVirtualChannel_Displayed();

	EReference getVirtualChannel_Subsystem();

	EClass getChannel();

	EAttribute getChannel_ChannelNo();

	EReference getChannel_ConfiguredComponent();

	EClass getWarning();

	EAttribute getWarning_WarningId();

	EAttribute getWarning_Parameter();

	EClass getProjectStandard();

	EAttribute getProjectStandard_ClassificationType();

	EAttribute getProjectStandard_Standard();

	/**
	 * The last two getters return EReference, matching OPERATIONS_PER_TIME 4 and
	 * TIME_BETWEEN_OPERATIONS 5.
	 */
	EClass getNumberOfOperations();

	EAttribute getNumberOfOperations_NumberOfOperationsInputType();

	EAttribute getNumberOfOperations_NumberOfOperations();

	EAttribute getNumberOfOperations_OperationalHoursPerDay();

	EAttribute getNumberOfOperations_OperationalDaysPerYear();

	EReference getNumberOfOperations_OperationsPerTime();

	EReference getNumberOfOperations_TimeBetweenOperations();

	EClass getUnitValue();

	EAttribute getUnitValue_Unit();

	EAttribute getUnitValue_Value();

	/**
	 * Enum accessors return EEnum metadata for the four classifiers numbered 19 to 22.
	 */
	EEnum getTargetLevelMethodEnum();

	EEnum getProjectVersion();

	EEnum getSILStandards();

	EEnum getPLStandards();

	/**
	 * Returns the ProjectFactory tied to this package; it is declared here, alongside the metadata
	 * getters.
	 */
	ProjectFactory getProjectFactory();

	/**
	 * Fields in a nested interface are implicitly public static final. They are assigned when
	 * Literals is first used, each by one getter call on eINSTANCE, so they hold whatever those
	 * getters returned at that moment. Their order follows the getters above, not the numeric IDs.
	 */
	interface Literals
	{
		/**
		 * First use of any literal reads ProjectPackage.eINSTANCE, so the outer interface, and
		 * with it ProjectPackageImpl.init(), is initialized before this field is set.
		 */
		EClass CCF_TYPE = ProjectPackage.eINSTANCE.getCCFType();

		EReference CCF_TYPE__ITEM = ProjectPackage.eINSTANCE.getCCFType_Item();

		EAttribute CCF_TYPE__CFF_SCORE = ProjectPackage.eINSTANCE
				.getCCFType_CFFScore();

		EAttribute CCF_TYPE__COMMENTS = ProjectPackage.eINSTANCE
				.getCCFType_Comments();

		EReference CCF_TYPE__ATTACHMENTS = ProjectPackage.eINSTANCE
				.getCCFType_Attachments();

		EClass CONFIGURED_COMPONENT_TYPE = ProjectPackage.eINSTANCE
				.getConfiguredComponentType();

		EReference CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_ProjComponent();

		EAttribute CONFIGURED_COMPONENT_TYPE__FAILURE_RATE = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_FailureRate();

		EAttribute CONFIGURED_COMPONENT_TYPE__ARCH_NAME = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_ArchName();

		EReference CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_NumberOfOperations();

		EAttribute CONFIGURED_COMPONENT_TYPE__ELECTRO_MECHANICAL_SWITCH = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_ElectroMechanicalSwitch();

		EReference CONFIGURED_COMPONENT_TYPE__ORIGINAL_COMPONENT = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_OriginalComponent();

		EAttribute CONFIGURED_COMPONENT_TYPE__DEMAND_MODE = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_DemandMode();

		EAttribute CONFIGURED_COMPONENT_TYPE__DIAGNOSTIC_COVERAGE = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_DiagnosticCoverage();

		EAttribute CONFIGURED_COMPONENT_TYPE__SRP_CLASSIFICATION_NAME = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_SrpClassificationName();

		EAttribute CONFIGURED_COMPONENT_TYPE__CALCULATED_MTT_FD = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_CalculatedMTTFd();

		EAttribute CONFIGURED_COMPONENT_TYPE__CHANNEL_NO = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_ChannelNo();

		EAttribute CONFIGURED_COMPONENT_TYPE__IS_CATEGORY2 = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_IsCategory2();

		EAttribute CONFIGURED_COMPONENT_TYPE__CHANNEL_MTT_FD = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_ChannelMTTFd();

		EAttribute CONFIGURED_COMPONENT_TYPE__PROJECT_STANDARD = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_ProjectStandard();

		EAttribute CONFIGURED_COMPONENT_TYPE__PFHD = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_Pfhd();

		EAttribute CONFIGURED_COMPONENT_TYPE__DISPLAY_IN_GRAPH = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_DisplayInGraph();

		EAttribute CONFIGURED_COMPONENT_TYPE__DISPLAY_NAMES_IN_GRAPH = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_DisplayNamesInGraph();

		EAttribute CONFIGURED_COMPONENT_TYPE__WIRING_FAULT_EXCLUSION = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_WiringFaultExclusion();

		EAttribute CONFIGURED_COMPONENT_TYPE__CROSS_SHORT_DETECTION = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_CrossShortDetection();

		EAttribute CONFIGURED_COMPONENT_TYPE__DISPLAY_NUMBER = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_DisplayNumber();

		EReference CONFIGURED_COMPONENT_TYPE__ATTACHMENTS = ProjectPackage.eINSTANCE
				.getConfiguredComponentType_Attachments();

		EClass ITEM_TYPE = ProjectPackage.eINSTANCE.getItemType();

		EAttribute ITEM_TYPE__TEXT = ProjectPackage.eINSTANCE.getItemType_Text();

		EAttribute ITEM_TYPE__REFERENCE = ProjectPackage.eINSTANCE
				.getItemType_Reference();

		EAttribute ITEM_TYPE__SCORE = ProjectPackage.eINSTANCE.getItemType_Score();

		EAttribute ITEM_TYPE__IS_SELECTED = ProjectPackage.eINSTANCE
				.getItemType_IsSelected();

		EAttribute ITEM_TYPE__IS_HEADER = ProjectPackage.eINSTANCE
				.getItemType_IsHeader();

		EClass PROJECT_TYPE = ProjectPackage.eINSTANCE.getProjectType();

		EAttribute PROJECT_TYPE__NAME = ProjectPackage.eINSTANCE.getProjectType_Name();

		EReference PROJECT_TYPE__SRF = ProjectPackage.eINSTANCE.getProjectType_SRF();

		EAttribute PROJECT_TYPE__DIRECTORY_PATH = ProjectPackage.eINSTANCE
				.getProjectType_DirectoryPath();

		EAttribute PROJECT_TYPE__ICON_PATH = ProjectPackage.eINSTANCE
				.getProjectType_IconPath();

		EAttribute PROJECT_TYPE__VERSION = ProjectPackage.eINSTANCE.getProjectType_Version();

		EAttribute PROJECT_TYPE__CREATION_DATE = ProjectPackage.eINSTANCE
				.getProjectType_CreationDate();

		EAttribute PROJECT_TYPE__AUTHOR = ProjectPackage.eINSTANCE.getProjectType_Author();

		EAttribute PROJECT_TYPE__MODIFICATION_DATE = ProjectPackage.eINSTANCE
				.getProjectType_ModificationDate();

		EAttribute PROJECT_TYPE__COMMENTS = ProjectPackage.eINSTANCE.getProjectType_Comments();

		EAttribute PROJECT_TYPE__FILE_VERSION = ProjectPackage.eINSTANCE
				.getProjectType_FileVersion();

		EAttribute PROJECT_TYPE__IS_CCF_EDITED = ProjectPackage.eINSTANCE
				.getProjectType_IsCCFEdited();

		EAttribute PROJECT_TYPE__IS_REPORT_GENERATED = ProjectPackage.eINSTANCE
				.getProjectType_IsReportGenerated();

		EAttribute PROJECT_TYPE__IS_USER_SAVED = ProjectPackage.eINSTANCE
				.getProjectType_IsUserSaved();

		EReference PROJECT_TYPE__ATTACHMENTS = ProjectPackage.eINSTANCE
				.getProjectType_Attachments();

		EReference PROJECT_TYPE__ATTACHMENT_DIRECTORY = ProjectPackage.eINSTANCE
				.getProjectType_AttachmentDirectory();

		EReference PROJECT_TYPE__PROJECT_STANDARD = ProjectPackage.eINSTANCE
				.getProjectType_ProjectStandard();

		EAttribute PROJECT_TYPE__RISK_ASSESSMENT_PROJECT = ProjectPackage.eINSTANCE
				.getProjectType_RiskAssessmentProject();

		EClass SRF_TYPE = ProjectPackage.eINSTANCE.getSRFType();

		EAttribute SRF_TYPE__NAME = ProjectPackage.eINSTANCE.getSRFType_Name();

		EAttribute SRF_TYPE__COMMENTS = ProjectPackage.eINSTANCE.getSRFType_Comments();

		EReference SRF_TYPE__SRP = ProjectPackage.eINSTANCE.getSRFType_SRP();

		EReference SRF_TYPE__CCF = ProjectPackage.eINSTANCE.getSRFType_CCF();

		EReference SRF_TYPE__ASSESMENT = ProjectPackage.eINSTANCE.getSRFType_Assesment();

		EAttribute SRF_TYPE__SRF_TARGET_LEVEL_METHOD = ProjectPackage.eINSTANCE
				.getSRFType_SrfTargetLevelMethod();

		EAttribute SRF_TYPE__LOG = ProjectPackage.eINSTANCE.getSRFType_Log();

		EAttribute SRF_TYPE__TARGET = ProjectPackage.eINSTANCE.getSRFType_Target();

		EAttribute SRF_TYPE__SRF_PFH = ProjectPackage.eINSTANCE.getSRFType_SrfPFH();

		EReference SRF_TYPE__WARNING = ProjectPackage.eINSTANCE.getSRFType_Warning();

		EClass SRP_TYPE = ProjectPackage.eINSTANCE.getSRPType();

		EAttribute SRP_TYPE__TYPE_NAME = ProjectPackage.eINSTANCE.getSRPType_TypeName();

		EAttribute SRP_TYPE__NUMBER_OFCOMPONENTS = ProjectPackage.eINSTANCE
				.getSRPType_NumberOfcomponents();

		EAttribute SRP_TYPE__ACCEPT_COMPONENT_TYPE = ProjectPackage.eINSTANCE
				.getSRPType_AcceptComponentType();

		EAttribute SRP_TYPE__ICON_PATH = ProjectPackage.eINSTANCE.getSRPType_IconPath();

		EAttribute SRP_TYPE__FAULT_EXCLUSION = ProjectPackage.eINSTANCE
				.getSRPType_FaultExclusion();

		EAttribute SRP_TYPE__CROSS_SHORT_DETECTION = ProjectPackage.eINSTANCE
				.getSRPType_CrossShortDetection();

		EAttribute SRP_TYPE__COMMENTS = ProjectPackage.eINSTANCE.getSRPType_Comments();

		EAttribute SRP_TYPE__NAME = ProjectPackage.eINSTANCE.getSRPType_Name();

		EAttribute SRP_TYPE__AUTHOR = ProjectPackage.eINSTANCE.getSRPType_Author();

		EAttribute SRP_TYPE__SRP_DIAGNOSTIC_COVERAGE = ProjectPackage.eINSTANCE
				.getSRPType_SrpDiagnosticCoverage();

		EAttribute SRP_TYPE__CATEGORY = ProjectPackage.eINSTANCE.getSRPType_Category();

		EAttribute SRP_TYPE__ASPECTS_OF_CATEGORY_MET = ProjectPackage.eINSTANCE
				.getSRPType_AspectsOfCategoryMet();

		/**
		 * Only OCCURENCE, OCCURENCE_COMMENT and EXPOSURE_DURATION_LESS_THAN10MINS appear under
		 * this class name; the shared assessment features appear only as ASSESSMENT_TYPE__
		 * literals.
		 */
		EClass SIL_ASSESSMENT_TYPE = ProjectPackage.eINSTANCE.getSILAssessmentType();

		EAttribute SIL_ASSESSMENT_TYPE__OCCURENCE = ProjectPackage.eINSTANCE
				.getSILAssessmentType_Occurence();

		EAttribute SIL_ASSESSMENT_TYPE__OCCURENCE_COMMENT = ProjectPackage.eINSTANCE
				.getSILAssessmentType_OccurenceComment();

		EAttribute SIL_ASSESSMENT_TYPE__EXPOSURE_DURATION_LESS_THAN10MINS = ProjectPackage.eINSTANCE
				.getSILAssessmentType_ExposureDurationLessThan10mins();

		EClass PROJ_COMPONENT_TYPE = ProjectPackage.eINSTANCE.getProjComponentType();

		EAttribute PROJ_COMPONENT_TYPE__DEVICE_MANUFACTURER_NAME = ProjectPackage.eINSTANCE
				.getProjComponentType_DeviceManufacturerName();

		EAttribute PROJ_COMPONENT_TYPE__DEVICE_LIBRARY_NAME = ProjectPackage.eINSTANCE
				.getProjComponentType_DeviceLibraryName();

		EAttribute PROJ_COMPONENT_TYPE__DEVICE_LIBRARY_VERSION = ProjectPackage.eINSTANCE
				.getProjComponentType_DeviceLibraryVersion();

		EReference PROJ_COMPONENT_TYPE__DEVICE = ProjectPackage.eINSTANCE
				.getProjComponentType_Device();

		EAttribute PROJ_COMPONENT_TYPE__SELECTED_DEVICE_ID = ProjectPackage.eINSTANCE
				.getProjComponentType_SelectedDeviceId();

		EAttribute PROJ_COMPONENT_TYPE__SELECTED_CONSTRAINTS = ProjectPackage.eINSTANCE
				.getProjComponentType_SelectedConstraints();

		EReference PROJ_COMPONENT_TYPE__LANGUAGE = ProjectPackage.eINSTANCE
				.getProjComponentType_Language();

		EAttribute PROJ_COMPONENT_TYPE__SELECTED_DEVICE_NAME = ProjectPackage.eINSTANCE
				.getProjComponentType_SelectedDeviceName();

		EAttribute PROJ_COMPONENT_TYPE__SELECTED_SUBSYSTEM_NAME = ProjectPackage.eINSTANCE
				.getProjComponentType_SelectedSubsystemName();

		EClass ASSESSMENT_TYPE = ProjectPackage.eINSTANCE.getAssessmentType();

		EAttribute ASSESSMENT_TYPE__AVOIDANCE = ProjectPackage.eINSTANCE
				.getAssessmentType_Avoidance();

		EAttribute ASSESSMENT_TYPE__FREQUENCY = ProjectPackage.eINSTANCE
				.getAssessmentType_Frequency();

		EAttribute ASSESSMENT_TYPE__SEVERITY = ProjectPackage.eINSTANCE
				.getAssessmentType_Severity();

		EAttribute ASSESSMENT_TYPE__AVOIDANCE_COMMENT = ProjectPackage.eINSTANCE
				.getAssessmentType_AvoidanceComment();

		EAttribute ASSESSMENT_TYPE__FREQUENCY_COMMENT = ProjectPackage.eINSTANCE
				.getAssessmentType_FrequencyComment();

		EAttribute ASSESSMENT_TYPE__SEVERITY_COMMENT = ProjectPackage.eINSTANCE
				.getAssessmentType_SeverityComment();

		EAttribute ASSESSMENT_TYPE__OCCURRENCE = ProjectPackage.eINSTANCE
				.getAssessmentType_Occurrence();

		/**
		 * The SRF and SRP variant literals carry only the added features. Shared ones such as NAME
		 * or COMMENTS are listed under SRF_TYPE__ and SRP_TYPE__.
		 */
		EClass SRF_TYPE_SIL = ProjectPackage.eINSTANCE.getSRFTypeSIL();

		EAttribute SRF_TYPE_SIL__SIL_CL = ProjectPackage.eINSTANCE.getSRFTypeSIL_SilCL();

		EReference SRF_TYPE_SIL__ATTACHMENTS = ProjectPackage.eINSTANCE
				.getSRFTypeSIL_Attachments();

		EClass SRF_TYPE_PL = ProjectPackage.eINSTANCE.getSRFTypePL();

		EAttribute SRF_TYPE_PL__PL = ProjectPackage.eINSTANCE.getSRFTypePL_PL();

		EReference SRF_TYPE_PL__VIRTUAL_CHANNELS = ProjectPackage.eINSTANCE
				.getSRFTypePL_VirtualChannels();

		EReference SRF_TYPE_PL__ATTACHMENTS = ProjectPackage.eINSTANCE
				.getSRFTypePL_Attachments();

		EClass SRP_TYPE_SIL = ProjectPackage.eINSTANCE.getSRPTypeSIL();

		EAttribute SRP_TYPE_SIL__SRP_PFH = ProjectPackage.eINSTANCE.getSRPTypeSIL_SrpPFH();

		EAttribute SRP_TYPE_SIL__T1_PROOF_TEST_INTERVAL_OR_LIFETIME = ProjectPackage.eINSTANCE
				.getSRPTypeSIL_T1ProofTestIntervalOrLifetime();

		EAttribute SRP_TYPE_SIL__T2_DIAGNOSTIC_TEST_INTERVAL = ProjectPackage.eINSTANCE
				.getSRPTypeSIL_T2DiagnosticTestInterval();

		EAttribute SRP_TYPE_SIL__SFF = ProjectPackage.eINSTANCE.getSRPTypeSIL_Sff();

		EAttribute SRP_TYPE_SIL__SIL_CL = ProjectPackage.eINSTANCE.getSRPTypeSIL_SilCL();

		EAttribute SRP_TYPE_SIL__T2_INPUT_TYPE = ProjectPackage.eINSTANCE
				.getSRPTypeSIL_T2InputType();

		EReference SRP_TYPE_SIL__CONFIGURED_COMPONENT = ProjectPackage.eINSTANCE
				.getSRPTypeSIL_ConfiguredComponent();

		EReference SRP_TYPE_SIL__ATTACHMENTS = ProjectPackage.eINSTANCE
				.getSRPTypeSIL_Attachments();

		EReference SRP_TYPE_SIL__TESTS_PER_TIME_UNIT = ProjectPackage.eINSTANCE
				.getSRPTypeSIL_TestsPerTimeUnit();

		EReference SRP_TYPE_SIL__TIME_BETWEEN_TESTS = ProjectPackage.eINSTANCE
				.getSRPTypeSIL_TimeBetweenTests();

		EClass SRP_TYPE_PL = ProjectPackage.eINSTANCE.getSRPTypePL();

		EReference SRP_TYPE_PL__CHANNEL = ProjectPackage.eINSTANCE.getSRPTypePL_Channel();

		EReference SRP_TYPE_PL__ATTACHMENTS = ProjectPackage.eINSTANCE
				.getSRPTypePL_Attachments();

		EClass VIRTUAL_CHANNEL = ProjectPackage.eINSTANCE.getVirtualChannel();

		EReference VIRTUAL_CHANNEL__COMPONENTS = ProjectPackage.eINSTANCE
				.getVirtualChannel_Components();

		EAttribute VIRTUAL_CHANNEL__CATEGORY = ProjectPackage.eINSTANCE
				.getVirtualChannel_Category();

		EAttribute VIRTUAL_CHANNEL__DC = ProjectPackage.eINSTANCE.getVirtualChannel_Dc();

		EAttribute VIRTUAL_CHANNEL__MTT_FD = ProjectPackage.eINSTANCE
				.getVirtualChannel_MTTFd();

		EAttribute VIRTUAL_CHANNEL__CHANNEL1_MTT_FD = ProjectPackage.eINSTANCE
				.getVirtualChannel_Channel1_MTTFd();

		EAttribute VIRTUAL_CHANNEL__CHANNEL2_MTT_FD = ProjectPackage.eINSTANCE
				.getVirtualChannel_Channel2_MTTFd();

		EAttribute VIRTUAL_CHANNEL__PL = ProjectPackage.eINSTANCE.getVirtualChannel_PL();

		EAttribute VIRTUAL_CHANNEL__PFH_D = ProjectPackage.eINSTANCE.getVirtualChannel_PfhD();

		EAttribute VIRTUAL_CHANNEL__DISPLAYED = ProjectPackage.eINSTANCE
				.getVirtualChannel_Displayed();

		EReference VIRTUAL_CHANNEL__SUBSYSTEM = ProjectPackage.eINSTANCE
				.getVirtualChannel_Subsystem();

		EClass CHANNEL = ProjectPackage.eINSTANCE.getChannel();

		EAttribute CHANNEL__CHANNEL_NO = ProjectPackage.eINSTANCE.getChannel_ChannelNo();

		EReference CHANNEL__CONFIGURED_COMPONENT = ProjectPackage.eINSTANCE
				.getChannel_ConfiguredComponent();

		EClass WARNING = ProjectPackage.eINSTANCE.getWarning();

		EAttribute WARNING__WARNING_ID = ProjectPackage.eINSTANCE.getWarning_WarningId();

		EAttribute WARNING__PARAMETER = ProjectPackage.eINSTANCE.getWarning_Parameter();

		EClass PROJECT_STANDARD = ProjectPackage.eINSTANCE.getProjectStandard();

		EAttribute PROJECT_STANDARD__CLASSIFICATION_TYPE = ProjectPackage.eINSTANCE
				.getProjectStandard_ClassificationType();

		EAttribute PROJECT_STANDARD__STANDARD = ProjectPackage.eINSTANCE
				.getProjectStandard_Standard();

		EClass NUMBER_OF_OPERATIONS = ProjectPackage.eINSTANCE.getNumberOfOperations();

		EAttribute NUMBER_OF_OPERATIONS__NUMBER_OF_OPERATIONS_INPUT_TYPE = ProjectPackage.eINSTANCE
				.getNumberOfOperations_NumberOfOperationsInputType();

		EAttribute NUMBER_OF_OPERATIONS__NUMBER_OF_OPERATIONS = ProjectPackage.eINSTANCE
				.getNumberOfOperations_NumberOfOperations();

		EAttribute NUMBER_OF_OPERATIONS__OPERATIONAL_HOURS_PER_DAY = ProjectPackage.eINSTANCE
				.getNumberOfOperations_OperationalHoursPerDay();

		EAttribute NUMBER_OF_OPERATIONS__OPERATIONAL_DAYS_PER_YEAR = ProjectPackage.eINSTANCE
				.getNumberOfOperations_OperationalDaysPerYear();

		EReference NUMBER_OF_OPERATIONS__OPERATIONS_PER_TIME = ProjectPackage.eINSTANCE
				.getNumberOfOperations_OperationsPerTime();

		EReference NUMBER_OF_OPERATIONS__TIME_BETWEEN_OPERATIONS = ProjectPackage.eINSTANCE
				.getNumberOfOperations_TimeBetweenOperations();

		EClass UNIT_VALUE = ProjectPackage.eINSTANCE.getUnitValue();

		EAttribute UNIT_VALUE__UNIT = ProjectPackage.eINSTANCE.getUnitValue_Unit();

		EAttribute UNIT_VALUE__VALUE = ProjectPackage.eINSTANCE.getUnitValue_Value();

		/**
		 * Enum literals come last, matching the order of the EEnum getters above rather than enum
		 * IDs 19 to 22.
		 */
		EEnum TARGET_LEVEL_METHOD_ENUM = ProjectPackage.eINSTANCE.getTargetLevelMethodEnum();

		EEnum PROJECT_VERSION = ProjectPackage.eINSTANCE.getProjectVersion();

		EEnum SIL_STANDARDS = ProjectPackage.eINSTANCE.getSILStandards();

		EEnum PL_STANDARDS = ProjectPackage.eINSTANCE.getPLStandards();
	}
}
