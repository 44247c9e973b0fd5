package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Class PrioritiesDescriptor.
 * 
 * 
 */
public class PrioritiesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

    public PrioritiesDescriptor() {
        super();
        // Castor descriptor for the element "Priorities": a sequence of between 0 and 15
        // SaveTextEntry children. The name must match the XML exactly.
        _xmlName = "Priorities";
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc            = null;
        org.exolab.castor.xml.XMLFieldHandler            handler         = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element descriptors

        //-- _saveTextEntryList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry.class, "saveTextEntryList", "SaveTextEntry", org.exolab.castor.xml.NodeType.Element);
        handler = (new PrioritiesSaveTextEntryFieldHandler(this));
        // "list" together with the component type marks the field as a collection of
        // SaveTextEntry. Each child is handed to the handler on its own.
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry");
        desc.setHandler(handler);
        // Because the field is multivalued, each SaveTextEntry child causes one setValue call that
        // adds to the collection.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // This registers the field with the sequence compositor, which defines the allowed child
        // order.
        addSequenceElement(desc);

        //-- validation code for: _saveTextEntryList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero is allowed, so Priorities with no SaveTextEntry children is valid.
        fieldValidator.setMinOccurs(0);
        // At most 15 entries pass validation. For example, 15 entries are accepted and a 16th
        // makes the field invalid. This limit is checked by the validator, not by the handler.
        fieldValidator.setMaxOccurs(15);
        desc.setValidator(fieldValidator);
    } //-- PrioritiesDescriptor()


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
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Priorities.class;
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
        // The descriptor acts as its own validator, so the 0 to 15 occurrence rule is applied
        // through it.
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
