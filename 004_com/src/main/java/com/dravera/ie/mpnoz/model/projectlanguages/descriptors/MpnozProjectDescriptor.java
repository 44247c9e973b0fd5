/*
 * Describes to the Castor XML framework how a MpnozProject maps to and from a "Mpnoz-project"
 * element with ten attributes and one required Texts child element. The constructor builds one
 * XMLFieldDescriptorImpl per field. It gives each field a handler from this package that reads or
 * writes the matching MpnozProject property, attaches a validator and registers the field, so the
 * whole mapping is fixed once construction ends. When marshalling, the framework calls each
 * handler's getValue; when unmarshalling, it calls setValue, and for Texts it first calls
 * newInstance. The getters below only report state set in the constructor or left at null.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.descriptors;

/**
 * Class MpnozProjectDescriptor.
 */
public class MpnozProjectDescriptor extends
        org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /**
     * Field _nsPrefix.
     */
    private java.lang.String _nsPrefix;

    /**
     * Field _nsURI.
     */
    private java.lang.String _nsURI;

    /**
     * Field _xmlName.
     */
    private java.lang.String _xmlName;

    /**
     * Field _identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public MpnozProjectDescriptor() {
        // super() runs first so the base class has its field lists ready before any
        // addFieldDescriptor call below.
        super();
        // getXMLName returns this exact spelling, including its capital letter, as the element
        // name for MpnozProject.
        _xmlName = "Mpnoz-project";
        // Marks the class as a global element definition, as reported by isElementDefinition.
        _elementDefinition = true;

        // -- set grouping compositor
        setCompositorAsSequence();

        java.lang.reflect.Field[] fields = null;
        // handler and fieldValidator are scratch variables; each block below assigns a fresh
        // instance before attaching it, so no two descriptors share a handler or a validator.
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        // -- initialize attribute descriptors

        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrProjectName;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrSrcLang;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrTargetLang;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrApplication;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrVersion;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrMeta;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrExportDateTime;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrDiagnosticTextsCrc;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrExportType;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl attrTotalSafeCrc;

        // The only element-typed field; all the others are attributes.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl elemTexts;

        // -- _projectName
        attrProjectName = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "projectName", "project-name",
                org.exolab.castor.xml.NodeType.Attribute);
        // Every string attribute is marked immutable; exportType and the Texts element are the two
        // fields that are not.
        attrProjectName.setImmutable(true);
        // ProjectNameHandler casts its target to MpnozProject and passes the String straight
        // through. Any failure inside setValue, such as a ClassCastException, is rethrown as
        // IllegalStateException.
        handler = new ProjectNameHandler(this);
        attrProjectName.setSchemaType("string");
        attrProjectName.setHandler(handler);
        attrProjectName.setMultivalued(false);
        // Registration makes the field known to both marshalling and unmarshalling; attributes are
        // added in the order declared here.
        addFieldDescriptor(attrProjectName);

        // "preserve" is the XML Schema whitespace facet that leaves text untouched, so a value of
        // " en " stays " en " instead of being trimmed or collapsed.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator sv = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(sv);
            sv.setWhiteSpace("preserve");
        }
        // The braces only scope sv so the same name can be reused in each block; the validator is
        // attached once its StringValidator is configured.
        attrProjectName.setValidator(fieldValidator);

        // -- _srcLang
        attrSrcLang = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "srcLang", "src-lang",
                org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as projectName: the Java name srcLang maps to the XML attribute "src-lang",
        // so src-lang="de" reaches setSrcLang as the String "de".
        attrSrcLang.setImmutable(true);
        handler = new SrcLangHandler(this);
        attrSrcLang.setSchemaType("string");
        attrSrcLang.setHandler(handler);
        attrSrcLang.setMultivalued(false);
        addFieldDescriptor(attrSrcLang);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator sv = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(sv);
            sv.setWhiteSpace("preserve");
        }
        attrSrcLang.setValidator(fieldValidator);

        // -- _targetLang
        attrTargetLang = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "targetLang", "target-lang",
                org.exolab.castor.xml.NodeType.Attribute);
        // The Java name targetLang maps to the hyphenated XML name "target-lang".
        attrTargetLang.setImmutable(true);
        handler = new TargetLangHandler(this);
        attrTargetLang.setSchemaType("string");
        attrTargetLang.setHandler(handler);
        attrTargetLang.setMultivalued(false);
        addFieldDescriptor(attrTargetLang);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator sv = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(sv);
            sv.setWhiteSpace("preserve");
        }
        attrTargetLang.setValidator(fieldValidator);

        // -- _application
        attrApplication = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "application", "application",
                org.exolab.castor.xml.NodeType.Attribute);
        attrApplication.setImmutable(true);
        handler = new ApplicationHandler(this);
        attrApplication.setSchemaType("string");
        attrApplication.setHandler(handler);
        attrApplication.setMultivalued(false);
        addFieldDescriptor(attrApplication);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator sv = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(sv);
            sv.setWhiteSpace("preserve");
        }
        attrApplication.setValidator(fieldValidator);

        // -- _version
        attrVersion = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "version", "version",
                org.exolab.castor.xml.NodeType.Attribute);
        // version is kept as a plain string; nothing here parses or compares it.
        attrVersion.setImmutable(true);
        handler = new VersionHandler(this);
        attrVersion.setSchemaType("string");
        attrVersion.setHandler(handler);
        attrVersion.setMultivalued(false);
        addFieldDescriptor(attrVersion);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator sv = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(sv);
            sv.setWhiteSpace("preserve");
        }
        attrVersion.setValidator(fieldValidator);

        // -- _meta
        attrMeta = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "meta", "meta",
                org.exolab.castor.xml.NodeType.Attribute);
        // meta has the same name in Java and XML and is handled like the other string attributes.
        attrMeta.setImmutable(true);
        handler = new MetaHandler(this);
        attrMeta.setSchemaType("string");
        attrMeta.setHandler(handler);
        attrMeta.setMultivalued(false);
        addFieldDescriptor(attrMeta);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator sv = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(sv);
            sv.setWhiteSpace("preserve");
        }
        attrMeta.setValidator(fieldValidator);

        // -- _exportDateTime
        attrExportDateTime = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "exportDateTime", "export-date-time",
                org.exolab.castor.xml.NodeType.Attribute);
        // Held as a plain string of schema type "string"; this descriptor does no date parsing or
        // format check, only the whitespace rule below.
        attrExportDateTime.setImmutable(true);
        handler = new ExportDateTimeHandler(this);
        attrExportDateTime.setSchemaType("string");
        attrExportDateTime.setHandler(handler);
        attrExportDateTime.setMultivalued(false);
        addFieldDescriptor(attrExportDateTime);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator sv = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(sv);
            sv.setWhiteSpace("preserve");
        }
        attrExportDateTime.setValidator(fieldValidator);

        // -- _diagnosticTextsCrc
        attrDiagnosticTextsCrc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "diagnosticTextsCrc",
                "diagnosticTextsCrc", org.exolab.castor.xml.NodeType.Attribute);
        // Unlike most attributes, its XML name keeps camel case, "diagnosticTextsCrc", with no
        // hyphens, so documents must spell it exactly that way.
        attrDiagnosticTextsCrc.setImmutable(true);
        handler = new DiagnosticTextsCrcHandler(this);
        attrDiagnosticTextsCrc.setSchemaType("string");
        attrDiagnosticTextsCrc.setHandler(handler);
        attrDiagnosticTextsCrc.setMultivalued(false);
        addFieldDescriptor(attrDiagnosticTextsCrc);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator sv = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(sv);
            sv.setWhiteSpace("preserve");
        }
        attrDiagnosticTextsCrc.setValidator(fieldValidator);

        // -- _exportType
        attrExportType = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.Integer.TYPE, "exportType", "exportType",
                org.exolab.castor.xml.NodeType.Attribute);
        // ExportTypeHandler boxes the primitive int. getValue returns null when hasExportType is
        // false, not a default 0, and a null passed to setValue calls deleteExportType.
        handler = new ExportTypeHandler(this);
        // The schema type "int" matches the Integer.TYPE given to the descriptor, so text such as
        // exportType="3" is read as the number 3.
        attrExportType.setSchemaType("int");
        attrExportType.setHandler(handler);
        attrExportType.setMultivalued(false);
        addFieldDescriptor(attrExportType);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            // The bounds equal Integer.MIN_VALUE and Integer.MAX_VALUE, so this range check
            // rejects no int value.
            org.exolab.castor.xml.validators.IntValidator iv = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(iv);
            iv.setMinInclusive(-2147483648);
            iv.setMaxInclusive(2147483647);
        }
        attrExportType.setValidator(fieldValidator);

        // -- _totalSafeCrc
        attrTotalSafeCrc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "totalSafeCrc", "total-safe-crc",
                org.exolab.castor.xml.NodeType.Attribute);
        attrTotalSafeCrc.setImmutable(true);
        // The Java name totalSafeCrc maps to the XML name "total-safe-crc", unlike the camel-case
        // diagnosticTextsCrc.
        handler = new TotalSafeCrcHandler(this);
        attrTotalSafeCrc.setSchemaType("string");
        attrTotalSafeCrc.setHandler(handler);
        attrTotalSafeCrc.setMultivalued(false);
        addFieldDescriptor(attrTotalSafeCrc);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator sv = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(sv);
            sv.setWhiteSpace("preserve");
        }
        attrTotalSafeCrc.setValidator(fieldValidator);

        // -- initialize element descriptors

        // -- _texts
        elemTexts = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.dravera.ie.mpnoz.model.projectlanguages.Texts.class, "texts",
                "Texts", org.exolab.castor.xml.NodeType.Element);
        // TextsHandler.newInstance returns a new Texts object; the framework fills it from the
        // child element and then passes it to setTexts through setValue.
        handler = new TextsHandler(this);
        elemTexts.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.Texts");
        elemTexts.setHandler(handler);
        // Together with minOccurs 1 below, this marks the Texts element as mandatory.
        elemTexts.setRequired(true);
        elemTexts.setMultivalued(false);
        addFieldDescriptor(elemTexts);
        // Combined with the sequence compositor set at the start of the constructor, this places
        // Texts in the ordered child content of the element.
        addSequenceElement(elemTexts);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // minOccurs 1, with setMultivalued(false) above, means one Texts element is expected.
        fieldValidator.setMinOccurs(1);
        elemTexts.setValidator(fieldValidator);

    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so this class specifies no access mode.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // _identity is private and never assigned in this class, so this returns null and
        // MpnozProject has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass()
    {
        // The described type is fixed; each handler casts its target object to this same class.
        return com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix()
    {
        // _nsPrefix is never assigned, so this returns null and no prefix is given.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI()
    {
        // _nsURI is never assigned either, so this returns null.
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor serves as its own TypeValidator, so validation of a MpnozProject uses the
        // base class logic over the field validators registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName()
    {
        // Returns "Mpnoz-project", as set in the constructor.
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition()
    {
        // Returns true, as set in the constructor.
        return _elementDefinition;
    }

}
