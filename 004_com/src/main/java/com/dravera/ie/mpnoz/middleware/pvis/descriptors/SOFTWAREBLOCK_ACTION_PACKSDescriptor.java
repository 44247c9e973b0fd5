package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SOFTWAREBLOCK_ACTION_PACKSDescriptor.
 */
public class SOFTWAREBLOCK_ACTION_PACKSDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //----------------/
     //- Class/Member Variables -/
    //--------------------------/

    private boolean _elementDefinition;

    /**
     * The namespace prefix and URI are never set in this class, so both stay null and no namespace
     * is used for SOFTWAREBLOCK_ACTION_PACKS.
     */
    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    /**
     * This must equal the element name in the XML. Any change alters which element is read and
     * which name is written.
     */
    private java.lang.String _xmlName = "SOFTWAREBLOCK_ACTION_PACKS";

    /**
     * Never assigned, so getIdentity always returns null and the class has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public SOFTWAREBLOCK_ACTION_PACKSDescriptor() {
        super();
        // Marks SOFTWAREBLOCK_ACTION_PACKS as a global element or an element with an anonymous
        // type, as isElementDefinition reports.
        _elementDefinition = true;
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These locals are shared by all fields. A validator is attached to the desc assigned most
        // recently, so each block must create its desc before its validator.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors
        
        //-- _FILE_STRUCT_VERSION
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "FILE_STRUCT_VERSION", "FILE_STRUCT_VERSION", org.exolab.castor.xml.NodeType.Attribute);
        // The String value is replaced whole when set and never altered in place.
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSFileStructVersionHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // A missing FILE_STRUCT_VERSION attribute fails validation. The minimum of 1 below states
        // the same rule for the validator.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _FILE_STRUCT_VERSION
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // The attribute text is kept exactly as read, with no trimming or collapsing of
            // whitespace.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        
        //-- _FILE_EXPORT_VERSION
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "FILE_EXPORT_VERSION", "FILE_EXPORT_VERSION", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSFileExportVersionHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _FILE_EXPORT_VERSION
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        
        //-- _PROJECT_ID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "PROJECT_ID", "PROJECT_ID", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSProjectIdHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _PROJECT_ID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _ACTION_PACKList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK.class, "ACTION_PACKList", "ACTION_PACK", org.exolab.castor.xml.NodeType.Element);
        // Every ACTION_PACK child passes through SOFTWAREBLOCK_ACTION_PACKSActionPackHandler,
        // which appends it to the list one at a time.
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSActionPackHandler(this));
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // Only the element field joins the sequence compositor, so ACTION_PACK children keep their
        // order. Attributes stay outside the sequence because their order is irrelevant.
        addSequenceElement(desc);
        
        //-- validation code for: _ACTION_PACKList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero ACTION_PACK children is valid. No maximum is set here, so the count is unbounded.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // A null access mode leaves the choice to Castor's default.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return _identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return _nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor serves as its own type validator, applying the field validators built in
        // the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        return _elementDefinition;
    } //-- boolean isElementDefinition() 

}
