package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SYMBOLDescriptor.
 */
public class SYMBOLDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

    public SYMBOLDescriptor() {
        super();
        _nsURI = null;
        // Tag name matched and written for this class. It must equal the element name in the
        // document.
        _xmlName = "SYMBOL";
        _elementDefinition = true;
        // No compositor is set because this element has only an attribute and no child elements.
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        
        //-- initialize attribute descriptors
        
        //-- idref
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  descidref = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "idref", "idref", org.exolab.castor.xml.NodeType.Attribute);
        desc = descidref;
        // The idref value is a String, so Castor replaces it through the setter instead of
        // modifying it in place.
        desc.setImmutable(true);
        handler = (new com.dravera.ie.mpnoz.middleware.pvis.descriptors.SymbolIdrefHandler (this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // The idref attribute is mandatory. Together with minOccurs 1, a SYMBOL without it fails
        // validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: idref
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // With "preserve", whitespace inside the idref text is kept, so it must match the
            // referenced value exactly, spaces included.
            typeValidator.setWhiteSpace("preserve");
        }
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
        // _identity is never assigned, so this always returns null and SYMBOL has no identity
        // field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Must match the class that SymbolIdrefHandler casts to.
        return com.dravera.ie.mpnoz.middleware.pvis.SYMBOL.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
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
