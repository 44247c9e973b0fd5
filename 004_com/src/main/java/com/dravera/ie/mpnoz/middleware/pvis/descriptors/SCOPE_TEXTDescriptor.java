package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SCOPE_TEXTDescriptor.
 */
public class SCOPE_TEXTDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //----------------/
     //- Class/Member Variables -/
    //--------------------------/

    private boolean _elementDefinition;

    /**
     * The namespace prefix and URI are never assigned in this class, so both stay null and
     * SCOPE_TEXT is read and written without a namespace.
     */
    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    /**
     * This must match the element name in the XML exactly. Changing it changes which element is
     * read and which name is written.
     */
    private java.lang.String _xmlName = "SCOPE_TEXT";

    /**
     * Never assigned, so getIdentity always returns null and SCOPE_TEXT has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public SCOPE_TEXTDescriptor() {
        super();
        // Marks SCOPE_TEXT as a global element or an element with an anonymous type, as
        // isElementDefinition reports.
        _elementDefinition = true;
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field. Each validator is attached to whichever
        // desc was assigned last, so each block must create its own desc first.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors
        
        //-- _FILE_STRUCT_VERSION
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "FILE_STRUCT_VERSION", "FILE_STRUCT_VERSION", org.exolab.castor.xml.NodeType.Attribute);
        // The String value is replaced as a whole when set and is never changed in place.
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTFileStructVersionHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // A missing FILE_STRUCT_VERSION attribute fails validation. The minimum of 1 set below
        // enforces the same rule.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _FILE_STRUCT_VERSION
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace in the attribute text is kept as read, with no trimming or collapsing.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        
        //-- _FILE_EXPORT_VERSION
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "FILE_EXPORT_VERSION", "FILE_EXPORT_VERSION", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTFileExportVersionHandler(this));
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
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTProjectIdHandler(this));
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
        
        //-- _TEXTList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.TEXT.class, "TEXTList", "TEXT", org.exolab.castor.xml.NodeType.Element);
        // Every TEXT child goes through SCOPE_TEXTTextHandler, which appends it to the list one
        // element at a time.
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTTextHandler(this));
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.middleware.pvis.TEXT");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // Only elements join the sequence compositor, so TEXT children keep their order.
        // Attributes are left out of it because their order does not matter.
        addSequenceElement(desc);
        
        //-- validation code for: _TEXTList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A SCOPE_TEXT with no TEXT children is valid. No maximum is set here, so the count has no
        // upper limit.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor()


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
        return com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT.class;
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
        // The descriptor acts as its own type validator, using the field validators set up in the
        // constructor.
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
