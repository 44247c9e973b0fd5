package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Castor class descriptor that maps Connectors to the "Connectors" element. The same instance
 * drives both reading and writing.
 */
public class ConnectorsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private boolean _elementDefinition;
    /**
     * Never assigned, so getIdentity returns null and Connectors has no identity field. _nsPrefix
     * is likewise never set.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

      //------------------/
     //- Constructors -/
    //------------------/

    public ConnectorsDescriptor() {
        super();
        // A null URI places the element in no namespace, both when written and when read.
        _nsURI = null;
        _xmlName = "Connectors";
        // True means "Connectors" can appear as an element in its own right, not only as a nested
        // type.
        _elementDefinition = true;
        

        //-- set grouping compositor
        setCompositorAsSequence();
        // The sequence compositor set above makes child elements follow the order of the
        // addSequenceElement calls. Only one child kind is registered here.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        
        //-- initialize element descriptors
        
        //-- blockEntryList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry.class, "blockEntryList", "BlockEntry", org.exolab.castor.xml.NodeType.Element);
        // Each "BlockEntry" child becomes one item of blockEntryList. The handler appends items on
        // read and returns the whole list on write.
        handler = new ConnectorsBlockEntryHandler(this);
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
            //-- validation code for: blockEntryList
            fieldValidator = new org.exolab.castor.xml.FieldValidator();
            fieldValidator.setMinOccurs(0);
            // Between 0 and 18 BlockEntry children pass validation. An empty Connectors is
            // accepted, and a 19th entry is rejected.
            fieldValidator.setMaxOccurs(18);
            desc.setValidator(fieldValidator);
    } //-- ConnectorsDescriptor()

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
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Returns null, so no access mode is declared for this class.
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
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return _identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * 
     * 
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass(
    ) {
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Connectors.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     * 
     * 
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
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
    @Override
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
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor itself acts as the type validator, so the field validators set in the
        // constructor are the ones applied.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     * 
     * 
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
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
    @Override
    public boolean isElementDefinition(
    ) {
        return _elementDefinition;
    } //-- boolean isElementDefinition() 

}
