package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SYS_ACTION_PACKSDescriptor.
 */
public class SYS_ACTION_PACKSDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

    public SYS_ACTION_PACKSDescriptor() {
        super();
        _nsURI = null;
        // Tag name matched and written for this class. It must equal the element name in the
        // document.
        _xmlName = "SYS_ACTION_PACKS";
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
        // A String is replaced through the handler's setter and never modified in place.
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SysActionPacksFileStructVersionHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Required plus minOccurs 1 below: a SYS_ACTION_PACKS element without this attribute fails
        // validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: FILE_STRUCT_VERSION
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // With "preserve", spaces around the version text are kept as part of the value.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- FILE_EXPORT_VERSION
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  descFILE_EXPORT_VERSION = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "FILE_EXPORT_VERSION", "FILE_EXPORT_VERSION", org.exolab.castor.xml.NodeType.Attribute);
        desc = descFILE_EXPORT_VERSION;
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SysActionPacksFileExportVersionHandler (this));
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
        //-- TEXTFILE
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  descTEXTFILE = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "TEXTFILE", "TEXTFILE", org.exolab.castor.xml.NodeType.Attribute);
        // TEXTFILE is a third required String attribute with the same whitespace rule as the
        // version attributes.
        desc = descTEXTFILE;
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SysActionPacksTextfileHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: TEXTFILE
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- initialize element descriptors
        
        //-- ACTION_PACKList
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  descACTION_PACKList = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK.class, "ACTION_PACKList", "ACTION_PACK", org.exolab.castor.xml.NodeType.Element);
        desc = descACTION_PACKList;
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SysActionPacksActionPackHandler (this));
        // The field is a collection. Each ACTION_PACK child becomes one entry, and the component
        // type must name the same class as the constructor argument.
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK");
        desc.setHandler(handler);
        // Because the field is multivalued, Castor calls the handler's setValue once per
        // ACTION_PACK element, and each call appends.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // Adds ACTION_PACK to the sequence set by setCompositorAsSequence, so child order is
        // checked during validation.
        addSequenceElement(desc);
        
        //-- validation code for: ACTION_PACKList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // minOccurs 0 with no upper bound set, so zero or any number of ACTION_PACK children
        // validate.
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
        // _identity is private and never assigned, so this always returns null.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Must be the class that all SysActionPacks handlers cast to. A mismatch makes their
        // getValue and setValue throw.
        return com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no namespace prefix is ever written.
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
        // The descriptor acts as its own type validator, applying the field validators built in
        // the constructor.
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
        return _elementDefinition;
    }

}
