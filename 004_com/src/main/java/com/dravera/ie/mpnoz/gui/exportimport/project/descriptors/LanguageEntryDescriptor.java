package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

/**
 * Class LanguageEntryDescriptor.
 */
@SuppressWarnings("all")
public class LanguageEntryDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public LanguageEntryDescriptor() {
        super();
        // Element name matched on reading and written on writing; XML files that use
        // "languageEntry" depend on this exact value.
        _xmlName = "languageEntry";
        // Reported by isElementDefinition: this is a global element or an element with an
        // anonymous type.
        _elementDefinition = true;

        // These three locals are reused for every attribute below, so each descriptor must be
        // added and given its validator before desc is reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- language
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "language", "language", org.exolab.castor.xml.NodeType.Attribute);
        // String values are set as a whole and never changed in place.
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.LanguageEntryLanguageHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // language is the only required attribute; equipId and locationDescription may be absent
        // and then are not set.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: language
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Together with setRequired, a languageEntry without a language attribute fails
        // validation.
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            // The block scope lets each attribute declare its own typeValidator under the same
            // name.
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // XML Schema collapse rule: tabs and line breaks become spaces, runs shrink to one
            // space and ends are trimmed, so "  de   DE " counts as "de DE".
            typeValidator.setWhiteSpace("collapse");
        }
        desc.setValidator(fieldValidator);
        
        //-- equipId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "equipId", "equipId", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.LanguageEntryEquipIdHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: equipId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Same collapse rule as for language, but there is no minOccurs here, so the attribute
            // stays optional.
            typeValidator.setWhiteSpace("collapse");
        }
        desc.setValidator(fieldValidator);
        
        //-- locationDescription
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "locationDescription", "locationDescription", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.LanguageEntryLocationDescriptionHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: locationDescription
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
        // Never assigned in this class, so always null: a languageEntry has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntry.class;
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
        // The descriptor itself is the type validator for LanguageEntry.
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
