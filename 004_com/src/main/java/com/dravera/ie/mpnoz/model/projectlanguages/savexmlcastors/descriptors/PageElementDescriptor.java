package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor that maps PageElement to an element named "PageElement" with three
 * attributes: PageNumber, PageNameKey and PageCommentKey. The namespace prefix and URI are never
 * assigned here, so their getters return null.
 */
public class PageElementDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private boolean _elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    //----------------/
    //- Constructors -/
    //----------------/

    public PageElementDescriptor() {
        super();
        // This must match the element name in the XML exactly. Renaming it means existing files no
        // longer map to PageElement.
        _xmlName = "PageElement";
        _elementDefinition = true;

        //-- initialize attribute descriptors
        
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc            = null;
        org.exolab.castor.xml.XMLFieldHandler            handler         = null;
        org.exolab.castor.xml.FieldValidator
                 fieldValidator = null;
        
        
        //-- _pageNumber
        desc = new XMLFieldDescriptorImpl(int.class, "pageNumber", "PageNumber", org.exolab.castor.xml.NodeType.Attribute);
        // The handler reads and writes the int through PageElement's has/delete accessors, so an
        // unset page number becomes null rather than 0.
        handler = (new PageNumberFieldHandler(this));
        desc.setSchemaType("int");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _pageNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        org.exolab.castor.xml.validators.IntValidator typeValidator = new org.exolab.castor.xml.validators.IntValidator();
        fieldValidator.setValidator(typeValidator);
        // The bounds are Integer.MIN_VALUE (-2147483648) and Integer.MAX_VALUE (2147483647). They
        // add no limit beyond what the int type already enforces.
        typeValidator.setMinInclusive(-2147483648);
        typeValidator.setMaxInclusive(2147483647);
        desc.setValidator(fieldValidator);

        //-- _pageNameKey
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "pageNameKey", "PageNameKey", org.exolab.castor.xml.NodeType.Attribute);
        // The value type is immutable, so Castor hands the finished String to setValue instead of
        // filling in an instance. This matches the handler's newInstance returning null.
        desc.setImmutable(true);
        handler = (new PageNameKeyFieldHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _pageNameKey
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        org.exolab.castor.xml.validators.StringValidator nameValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(nameValidator);
        // "preserve" keeps the key exactly as read, so surrounding or repeated spaces are part of
        // the key.
        nameValidator.setWhiteSpace("preserve");
        desc.setValidator(fieldValidator);

        //-- _pageCommentKey
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "pageCommentKey", "PageCommentKey", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new PageCommentKeyFieldHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _pageCommentKey
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        org.exolab.castor.xml.validators.StringValidator commentValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(commentValidator);
        commentValidator.setWhiteSpace("preserve");
        desc.setValidator(fieldValidator);

    } //-- PageElementDescriptor()


    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     * 
     * 
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Null means this descriptor specifies no access mode.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getIdentity
     * 
     * 
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // _identity is never assigned, so this class has no identity field and this always returns
        // null.
        return _identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * 
     * 
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     * 
     * 
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return _nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     * 
     * 
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     * 
     * 
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own validator. Validation therefore runs the field validators
        // registered in the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     * 
     * 
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Method isElementDefinition
     * 
     * 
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
