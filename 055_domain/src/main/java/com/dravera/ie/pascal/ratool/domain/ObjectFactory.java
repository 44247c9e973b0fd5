package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * JAXB finds this registry through the package and uses its factory methods and element
 * declarations to build the context. Removing a create method or a declaration can stop the
 * matching global element from being recognised.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Every element name uses the empty namespace. Documents must therefore carry unqualified
	 * element names, or the declarations below will not match them.
	 */
	private final static QName _Result_QNAME = new QName("", "Result");
	private final static QName _StandardName_QNAME = new QName("", "StandardName");
	private final static QName _Open_QNAME = new QName("", "Open");
	private final static QName _Description_QNAME = new QName("", "Description");
	private final static QName _TargetLevel_QNAME = new QName("", "TargetLevel");
	private final static QName _SafetyFunctionName_QNAME = new QName("", "SafetyFunctionName");
	private final static QName _SILStandardName_QNAME = new QName("", "SILStandardName");
	private final static QName _ComponentCollection_QNAME = new QName("", "ComponentCollection");
	private final static QName _File_QNAME = new QName("", "File");
	private final static QName _Author_QNAME = new QName("", "Author");
	private final static QName _ProjectFile_QNAME = new QName("", "ProjectFile");
	private final static QName _Executable_QNAME = new QName("", "Executable");
	private final static QName _CreationDate_QNAME = new QName("", "CreationDate");
	private final static QName _SILAchievedLevel_QNAME = new QName("", "SILAchievedLevel");
	private final static QName _ProjectFileVersion_QNAME = new QName("", "ProjectFileVersion");
	private final static QName _ModifyDate_QNAME = new QName("", "ModifyDate");
	private final static QName _Name_QNAME = new QName("", "Name");
	private final static QName _PLAchievedLevel_QNAME = new QName("", "PLAchievedLevel");
	private final static QName _PLStandardName_QNAME = new QName("", "PLStandardName");
	private final static QName _CRC_QNAME = new QName("", "CRC");
	private final static QName _PLTargetLevel_QNAME = new QName("", "PLTargetLevel");
	private final static QName _SILTargetLevel_QNAME = new QName("", "SILTargetLevel");
	private final static QName _BasePath_QNAME = new QName("", "BasePath");
	private final static QName _Version_QNAME = new QName("", "Version");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.dravera.ie.pascal.ratool.domain
	 * 
	 */
	public ObjectFactory() {

	}

	/**
	 * Create an instance of {@link Project }
	 * 
	 */
	public Project createProject() {
		// Plain constructor call. The required child elements are left null until the caller or
		// the unmarshaller fills them.
		return new Project();
	}

	/**
	 * Create an instance of {@link Attachment }
	 * 
	 */
	public Attachment createAttachment() {
		return new Attachment();
	}

	/**
	 * Create an instance of {@link PLSafetyLevel }
	 * 
	 */
	public PLSafetyLevel createPLSafetyLevel() {
		return new PLSafetyLevel();
	}

	/**
	 * Create an instance of {@link PLTargetLevelParams }
	 * 
	 */
	public PLTargetLevelParams createPLTargetLevelParams() {
		return new PLTargetLevelParams();
	}

	/**
	 * Create an instance of {@link FocusOn }
	 * 
	 */
	public FocusOn createFocusOn() {
		return new FocusOn();
	}

	/**
	 * Create an instance of {@link ComponentCollections }
	 * 
	 */
	public ComponentCollections createComponentCollections() {
		return new ComponentCollections();
	}

	/**
	 * Create an instance of {@link Attachments }
	 * 
	 */
	public Attachments createAttachments() {
		return new Attachments();
	}

	/**
	 * Create an instance of {@link Project.Standard }
	 * 
	 */
	public Project.Standard createProjectStandard() {
		return new Project.Standard();
	}

	/**
	 * Create an instance of {@link SafetyFunctions }
	 * 
	 */
	public SafetyFunctions createSafetyFunctions() {
		return new SafetyFunctions();
	}

	/**
	 * Create an instance of {@link SafetyFunction }
	 * 
	 */
	public SafetyFunction createSafetyFunction() {
		return new SafetyFunction();
	}

	/**
	 * Create an instance of {@link SILSafetyLevel }
	 * 
	 */
	public SILSafetyLevel createSILSafetyLevel() {
		return new SILSafetyLevel();
	}

	/**
	 * Create an instance of {@link SILTargetLevelParams }
	 * 
	 */
	public SILTargetLevelParams createSILTargetLevelParams() {
		return new SILTargetLevelParams();
	}

	/**
	 * Create an instance of {@link ExternalApplication }
	 * 
	 */
	public ExternalApplication createExternalApplication() {
		return new ExternalApplication();
	}

	/**
	 * Create an instance of {@link SafetyLevel }
	 * 
	 */
	public SafetyLevel createSafetyLevel() {
		return new SafetyLevel();
	}

	/**
	 * Create an instance of {@link PILZPAScalProject }
	 * 
	 */
	public PILZPAScalProject createPILZPAScalProject() {
		return new PILZPAScalProject();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "Result")
	public JAXBElement<String> createResult(String value) {
		// A scope of null marks this as a global element declaration, not one local to a
		// containing type. The same holds for every JAXBElement factory below.
		return new JAXBElement<>(_Result_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TStandard }{@code
	 * >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "StandardName")
	public JAXBElement<TStandard> createStandardName(TStandard value) {
		// Global StandardName takes TStandard. The StandardName fields in the PL and SIL level
		// classes use other types, so those fields are bound by their own annotations, not by this
		// declaration.
		return new JAXBElement<>(_StandardName_QNAME, TStandard.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "Open", defaultValue = "false")
	public JAXBElement<Boolean> createOpen(Boolean value) {
		// The default value false applies to an empty Open element in a parsed document. A null
		// argument here is not turned into false.
		return new JAXBElement<>(_Open_QNAME, Boolean.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "Description")
	public JAXBElement<String> createDescription(String value) {
		return new JAXBElement<>(_Description_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TSILPL }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "TargetLevel")
	public JAXBElement<TSILPL> createTargetLevel(TSILPL value) {
		// Declared with TSILPL, while the TargetLevel fields in the level classes are TPL or TSIL.
		// Field annotations decide the type used inside those classes.
		return new JAXBElement<>(_TargetLevel_QNAME, TSILPL.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "SafetyFunctionName")
	public JAXBElement<String> createSafetyFunctionName(String value) {
		return new JAXBElement<>(_SafetyFunctionName_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TSILStandard }{@code
	 * >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "SILStandardName")
	public JAXBElement<TSILStandard> createSILStandardName(TSILStandard value) {
		return new JAXBElement<>(_SILStandardName_QNAME, TSILStandard.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "ComponentCollection")
	public JAXBElement<String> createComponentCollection(String value) {
		return new JAXBElement<>(_ComponentCollection_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "File")
	public JAXBElement<String> createFile(String value) {
		return new JAXBElement<>(_File_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "Author")
	public JAXBElement<String> createAuthor(String value) {
		return new JAXBElement<>(_Author_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "ProjectFile")
	public JAXBElement<String> createProjectFile(String value) {
		return new JAXBElement<>(_ProjectFile_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "Executable")
	public JAXBElement<String> createExecutable(String value) {
		return new JAXBElement<>(_Executable_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code
	 * >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "CreationDate")
	public JAXBElement<XMLGregorianCalendar> createCreationDate(XMLGregorianCalendar value) {
		// The calendar is stored as given. Time zone and fractional seconds are written the way
		// the XMLGregorianCalendar holds them.
		return new JAXBElement<>(_CreationDate_QNAME, XMLGregorianCalendar.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TSIL }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "SILAchievedLevel", defaultValue = "SIL_2")
	public JAXBElement<TSIL> createSILAchievedLevel(TSIL value) {
		// The default SIL_2 applies only to an empty global SILAchievedLevel element. The
		// AchievedLevel field in SILSafetyLevel has no default and stays null when absent.
		return new JAXBElement<>(_SILAchievedLevel_QNAME, TSIL.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "ProjectFileVersion")
	public JAXBElement<String> createProjectFileVersion(String value) {
		return new JAXBElement<>(_ProjectFileVersion_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code
	 * >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "ModifyDate")
	public JAXBElement<XMLGregorianCalendar> createModifyDate(XMLGregorianCalendar value) {
		return new JAXBElement<>(_ModifyDate_QNAME, XMLGregorianCalendar.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "Name")
	public JAXBElement<String> createName(String value) {
		return new JAXBElement<>(_Name_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TPL }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "PLAchievedLevel", defaultValue = "unassigned")
	public JAXBElement<TPL> createPLAchievedLevel(TPL value) {
		// The default "unassigned" is the lexical form of a TPL value. If TPL no longer maps that
		// string, the default stops resolving.
		return new JAXBElement<>(_PLAchievedLevel_QNAME, TPL.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link TPLStandard }{@code
	 * >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "PLStandardName")
	public JAXBElement<TPLStandard> createPLStandardName(TPLStandard value) {
		return new JAXBElement<>(_PLStandardName_QNAME, TPLStandard.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "CRC")
	public JAXBElement<String> createCRC(String value) {
		// The CRC is carried as an opaque string. This factory does not compute or check it.
		return new JAXBElement<>(_CRC_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TPL }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "PLTargetLevel", defaultValue = "unassigned")
	public JAXBElement<TPL> createPLTargetLevel(TPL value) {
		// The default "unassigned" must stay a valid TPL lexical value, as for PLAchievedLevel.
		return new JAXBElement<>(_PLTargetLevel_QNAME, TPL.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TSIL }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "SILTargetLevel", defaultValue = "unassigned")
	public JAXBElement<TSIL> createSILTargetLevel(TSIL value) {
		// The default "unassigned" must also be a valid TSIL lexical value, so TSIL and TPL both
		// need a constant for it.
		return new JAXBElement<>(_SILTargetLevel_QNAME, TSIL.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "BasePath")
	public JAXBElement<String> createBasePath(String value) {
		return new JAXBElement<>(_BasePath_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "Version", defaultValue = "1.0.0")
	public JAXBElement<String> createVersion(String value) {
		// Mirrors the default on PILZPAScalProject.version. If one default changes, the other
		// should change with it.
		return new JAXBElement<>(_Version_QNAME, String.class, null, value);
	}

}
