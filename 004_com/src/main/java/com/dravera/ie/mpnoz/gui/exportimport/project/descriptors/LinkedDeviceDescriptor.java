package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

/**
 * Class LinkedDeviceDescriptor.
 */
@SuppressWarnings("all")
public class LinkedDeviceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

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


      //----------------/
     //- Constructors -/
    //----------------/

    public LinkedDeviceDescriptor() {
        super();
        // Element name matched on reading and written on writing; XML files that use
        // "linkedDevice" depend on this exact value.
        _xmlName = "linkedDevice";
        _elementDefinition = true;

        // These three locals are reused for both attributes, so each descriptor must be added and
        // given its validator before desc is reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- equipId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "equipId", "equipId", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.LinkedDeviceEquipIdHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Neither attribute of linkedDevice is required; a missing one is simply not set.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: equipId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // XML Schema collapse rule: tabs and line breaks become spaces, runs shrink to one
            // space and ends are trimmed, so " A  1 " counts as "A 1".
            typeValidator.setWhiteSpace("collapse");
        }
        desc.setValidator(fieldValidator);
        
        //-- locationDesc
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "locationDesc", "locationDesc", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.LinkedDeviceLocationDescHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: locationDesc
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("collapse");
        }
        desc.setValidator(fieldValidator);
    }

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
        // No access mode is specified for this class; callers get null.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // Never assigned in this class, so always null: a linkedDevice has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.dravera.ie.mpnoz.gui.exportimport.project.LinkedDevice.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix and _nsURI are never assigned here, so the element is read and written without
        // a namespace.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor itself is the type validator for LinkedDevice.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    }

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
    }

}
