package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SOFTWAREBLOCK_TYPES_TEXTDescriptor.
 */
public class SOFTWAREBLOCK_TYPES_TEXTDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    private boolean _elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public SOFTWAREBLOCK_TYPES_TEXTDescriptor() {
        super();
        // With a null namespace URI the element is matched and written without a namespace.
        _nsURI = null;
        // Tag name matched when reading and written when marshalling. It must equal the element
        // name in the document, or Castor will not map the element to this class.
        _xmlName = "SOFTWAREBLOCK_TYPES_TEXT";
        _elementDefinition = true;
        
        // -- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        
        //-- initialize attribute descriptors
        
        //-- FILE_STRUCT_VERSION
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  descFILE_STRUCT_VERSION = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "FILE_STRUCT_VERSION", "FILE_STRUCT_VERSION", org.exolab.castor.xml.NodeType.Attribute);
        desc = descFILE_STRUCT_VERSION;
        // A String cannot be changed in place, so Castor replaces the field through the handler's
        // setter instead of modifying the existing value.
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SoftwareBlockTypesTextFileStructVersionHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Required together with minOccurs 1 below means validation fails when the attribute is
        // absent.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: FILE_STRUCT_VERSION
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // With "preserve", whitespace in the attribute text is kept as read, so leading or
            // trailing spaces become part of the stored version string.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- FILE_EXPORT_VERSION
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  descFILE_EXPORT_VERSION = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "FILE_EXPORT_VERSION", "FILE_EXPORT_VERSION", org.exolab.castor.xml.NodeType.Attribute);
        desc = descFILE_EXPORT_VERSION;
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SoftwareBlockTypesTextFileExportVersionHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: FILE_EXPORT_VERSION
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- PROJECT_ID
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  descPROJECT_ID = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "PROJECT_ID", "PROJECT_ID", org.exolab.castor.xml.NodeType.Attribute);
        // PROJECT_ID follows the same rules as the two version attributes: a required single
        // String with whitespace preserved.
        desc = descPROJECT_ID;
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SoftwareBlockTypesTextProjectIdHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: PROJECT_ID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- initialize element descriptors
        
        //-- TEXTList
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  descTEXTList = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.TEXT.class, "TEXTList", "TEXT", org.exolab.castor.xml.NodeType.Element);
        desc = descTEXTList;
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SoftwareBlockTypesTextTextHandler (this));
        // The field is a collection. Each TEXT child element becomes one entry, and the component
        // type must name the same class as the constructor argument above.
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.middleware.pvis.TEXT");
        desc.setHandler(handler);
        // Because the field is multivalued, Castor calls the handler's setValue once per TEXT
        // child, and each call appends.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // Registering TEXT in the sequence set up by setCompositorAsSequence makes child order
        // part of validation. Elements added later are expected after it.
        addSequenceElement(desc);
        
        //-- validation code for: TEXTList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // minOccurs 0 with no upper bound set here, so a document with no TEXT children or with
        // any number of them validates.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is private and never assigned in this class, so this always returns null and
        // instances have no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Must be the class that every handler of this descriptor casts to. Otherwise getValue and
        // setValue fail with a ClassCastException.
        return com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so this always returns null and no prefix is written.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor itself serves as the type validator and checks the field validators
        // configured in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        // Always true, because the constructor sets it and nothing changes it later.
        return _elementDefinition;
    }

}
