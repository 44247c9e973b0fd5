package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

/**
 * Maps DeviceProgram to "DeviceProgram". That element has an optional byte attribute "key" and the
 * children BlockEntry (repeated), IOs and DeviceTexts, in that order.
 */
public class DeviceProgramDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private boolean _elementDefinition;
    /**
     * Never assigned, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

      //------------------/
     //- Constructors -/
    //------------------/

    public DeviceProgramDescriptor() {
        super();
        // A null URI places the element in no namespace.
        _nsURI = null;
        _xmlName = "DeviceProgram";
        // True means "DeviceProgram" can stand as an element of its own.
        _elementDefinition = true;
        

        //-- set grouping compositor
        setCompositorAsSequence();
        // The expected child order comes from the addSequenceElement calls below: BlockEntry, IOs,
        // DeviceTexts. Reordering those blocks changes the element order a document must follow.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize attribute descriptors
        
        //-- key
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(byte.class, "key", "key", org.exolab.castor.xml.NodeType.Attribute);
        // As an attribute, key is only registered as a field descriptor and never added to the
        // sequence, because attribute order does not count in XML.
        handler = new DeviceProgramKeyHandler(this);
        // The "byte" schema type is a signed 8-bit value from -128 to 127, so key="200" falls
        // outside it.
        desc.setSchemaType("byte");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.ByteValidator typeValidator;
            // Checks the attribute against the byte type. No additional minimum or maximum is
            // configured on it.
            typeValidator = new org.exolab.castor.xml.validators.ByteValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- initialize element descriptors
        
        //-- blockEntryList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry.class, "blockEntryList", "BlockEntry", org.exolab.castor.xml.NodeType.Element);
        // Each "BlockEntry" child becomes one item of blockEntryList and is appended on read.
        handler = new DeviceProgramBlockEntryHandler(this);
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
            fieldValidator = new org.exolab.castor.xml.FieldValidator();
            // Only the lower bound 0 is set, so a DeviceProgram without BlockEntry children
            // passes. Unlike Connectors, no upper limit is configured.
            fieldValidator.setMinOccurs(0);
            desc.setValidator(fieldValidator);
        
        //-- IOs
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs.class, "IOs", "IOs", org.exolab.castor.xml.NodeType.Element);
        // A single IOs child that comes after all BlockEntry elements. A repeated IOs replaces the
        // earlier one through setIOs.
        handler = new DeviceProgramIOsHandler(this);
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
            fieldValidator = new org.exolab.castor.xml.FieldValidator();
            desc.setValidator(fieldValidator);
        
        //-- deviceTexts
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts.class, "deviceTexts", "DeviceTexts", org.exolab.castor.xml.NodeType.Element);
        // A single DeviceTexts child that must come last in the sequence.
        handler = new DeviceProgramDeviceTextsHandler(this);
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
            fieldValidator = new org.exolab.castor.xml.FieldValidator();
            desc.setValidator(fieldValidator);
    } //-- DeviceProgramDescriptor()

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
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram.class;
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
        // The descriptor serves as its own type validator.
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
