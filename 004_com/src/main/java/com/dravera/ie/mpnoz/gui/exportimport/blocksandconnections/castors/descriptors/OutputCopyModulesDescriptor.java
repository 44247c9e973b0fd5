package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

/**
 * Class descriptor for OutputCopyModules.
 */
public class OutputCopyModulesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    private boolean _elementDefinition;

    @SuppressWarnings("CanBeFinal")
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


    // ----------------/
    // - Constructors -/
    // ----------------/

    public OutputCopyModulesDescriptor() {
        super();
        // Uppercase, matching the "OutputCopyModule" children. XML names are case-sensitive.
        _xmlName = "OutputCopyModules";
        _elementDefinition = true;
        //-- set grouping compositor
        setCompositorAsSequence();
        //-- initialize element descriptors

        //-- _outputCopyModuleList
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc;
        org.exolab.castor.xml.XMLFieldHandler handler;
        org.exolab.castor.xml.FieldValidator fieldValidator;

        // The Java field is "outputCopyModuleList", but each entry is its own "OutputCopyModule"
        // element, described by OutputCopyModuleDescriptor.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule.class, "outputCopyModuleList", "OutputCopyModule", org.exolab.castor.xml.NodeType.Element);
        handler = (new OutputCopyModulesHandler(this));
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule");
        desc.setHandler(handler);
        // There is no setRequired, and minOccurs is 0 below. So an OutputCopyModules element with
        // no children is valid.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // This list is the only element in the sequence.
        addSequenceElement(desc);
        //-- validation code for: _outputCopyModuleList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the access mode of the described class.
     *
     * @return the access mode, always null.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }//-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Returns the type validator, which is this descriptor itself.
     *
     * @return this descriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor validates OutputCopyModules instances itself, using the field validator
        // set in the constructor.
        return (org.exolab.castor.xml.TypeValidator) this;
    }//-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Returns the value of field 'identity'.
     *
     * @return the value of field 'identity'.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this always returns null.
        return _identity;
    }//-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Returns the Java class described by this descriptor.
     *
     * @return the described Java class.
     */
    public java.lang.Class getJavaClass() {
        return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules.class;
    }//-- java.lang.Class getJavaClass() 

    /**
     * Returns the namespace prefix of the described class.
     *
     * @return the namespace prefix.
     */
    public java.lang.String getNameSpacePrefix() {
        // Never assigned, so the prefix and URI stay null and the element has no namespace.
        return _nsPrefix;
    }//-- java.lang.String getNameSpacePrefix() 

    /**
     * Returns the namespace URI of the described class.
     *
     * @return the namespace URI.
     */
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }//-- java.lang.String getNameSpaceURI() 

    /**
     * Returns the XML name of the described class.
     *
     * @return the XML name.
     */
    public java.lang.String getXMLName() {
        return _xmlName;
    }//-- java.lang.String getXMLName() 

    /**
     * Returns whether the described class is an element definition.
     *
     * @return true if the described class is an element definition.
     */
    public boolean isElementDefinition() {
        return _elementDefinition;
    }//-- boolean isElementDefinition() 

}
