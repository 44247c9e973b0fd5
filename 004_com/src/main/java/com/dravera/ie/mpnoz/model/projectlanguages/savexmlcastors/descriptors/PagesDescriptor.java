package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class PagesDescriptor.
 * 
 * 
 */
public class PagesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

    public PagesDescriptor() {
        super();
        // Castor descriptor for the element "Pages". It holds a sequence of PageElement children
        // with no attributes. The name must match the XML exactly.
        _xmlName = "Pages";
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc            = null;
        org.exolab.castor.xml.XMLFieldHandler            handler         = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element descriptors

        //-- _pageElementList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement.class, "pageElementList", "PageElement", org.exolab.castor.xml.NodeType.Element);
        handler = (new PageElementFieldHandler(this));
        // "list" together with the component type tells Castor the field is a collection of
        // PageElement. Each child is handed to the handler on its own.
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement");
        desc.setHandler(handler);
        // Because the field is multivalued, each PageElement child causes one setValue call that
        // adds to the collection.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // This registers the field with the sequence compositor. Adding a child element without
        // this call leaves it outside the sequence.
        addSequenceElement(desc);

        //-- validation code for: _pageElementList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero is allowed, so Pages with no PageElement children is valid. No maxOccurs is set, so
        // the count has no upper bound here.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- PagesDescriptor()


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
        // _identity is never assigned, so this always returns null.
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
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages.class;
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
        // The descriptor acts as its own validator, running the field validators registered in the
        // constructor.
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
