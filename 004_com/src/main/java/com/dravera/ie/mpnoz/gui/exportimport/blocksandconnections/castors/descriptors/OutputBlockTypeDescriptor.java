package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

/**
 * Class descriptor for OutputBlockType.
 */
public class OutputBlockTypeDescriptor extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.BaseBlockDataDescriptor {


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

    public OutputBlockTypeDescriptor() {
        super();
        // Links a separate BaseBlockDataDescriptor as the base type without copying its field
        // descriptors into this one. Fields of the base are reached through that link, and this
        // class adds only its own four elements.
        setExtendsWithoutFlatten(new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.BaseBlockDataDescriptor());
        _xmlName = "OutputBlockType";
        // The value is false, so OutputBlockType is mapped as a type and not as an element of its
        // own. Its element name comes from whatever field holds it.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        //-- initialize element descriptors

        //-- _isRedundantOutput
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc;
        org.exolab.castor.xml.XMLFieldHandler handler;
        org.exolab.castor.xml.FieldValidator fieldValidator;

        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(boolean.class, "isRedundantOutput", "isRedundantOutput", org.exolab.castor.xml.NodeType.Element);
        handler = (new OutputBlockTypeRedundantOutputHandler(this));
        desc.setSchemaType("boolean");
        desc.setHandler(handler);
        // isRedundantOutput has neither setRequired nor a minOccurs, so it may be absent. The
        // handler then reports it as unset rather than false.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // The order of the addSequenceElement calls fixes the element order in the document:
        // isRedundantOutput, isFeedbackLoopUsed, diagnosticNumber, outputBlockOutputs.
        addSequenceElement(desc);
        //-- validation code for: _isRedundantOutput
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setValidator(new org.exolab.castor.xml.validators.BooleanValidator());
        desc.setValidator(fieldValidator);

        //-- _isFeedbackLoopUsed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(boolean.class, "isFeedbackLoopUsed", "isFeedbackLoopUsed", org.exolab.castor.xml.NodeType.Element);
        handler = (new OutputBlockTypeFeedbackLoopHandler(this));
        desc.setSchemaType("boolean");
        desc.setHandler(handler);
        // Optional like isRedundantOutput: absence is allowed and is kept apart from false by the
        // handler.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        //-- validation code for: _isFeedbackLoopUsed
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setValidator(new org.exolab.castor.xml.validators.BooleanValidator());
        desc.setValidator(fieldValidator);

        //-- _diagnosticNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "diagnosticNumber", "diagnosticNumber", org.exolab.castor.xml.NodeType.Element);
        // Marks the String value as immutable, so Castor replaces it through the handler instead
        // of changing it in place.
        desc.setImmutable(true);

        handler = (new OutputBlockTypeDiagnosticNumberHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Required twice over, here and by setMinOccurs(1) below. A missing diagnosticNumber fails
        // validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        //-- validation code for: _diagnosticNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // "preserve" keeps whitespace exactly as written, so " 12" and "12" stay two different
            // values.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);


        //-- _outputBlockOutputs
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs.class, "outputBlockOutputs", "outputBlockOutputs", org.exolab.castor.xml.NodeType.Element);
        handler = (new OutputBlockTypeOutputBlockOutputsHandler(this));
        // The schema type is the Java class name, not an XML schema type, because this child is a
        // complex type with its own descriptor.
        desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs");
        desc.setHandler(handler);
        // The child is required, and OutputBlockOutputsDescriptor demands at least one
        // outputBlockOutput inside it. So every output block carries at least one output.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        //-- validation code for: _outputBlockOutputs
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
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
        return (org.exolab.castor.xml.TypeValidator) this;
    }//-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Returns the value of field 'identity', or the identity of the
     * base descriptor if none is set.
     *
     * @return the identity field descriptor.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned here, so this always falls back to the identity of the base
        // descriptor.
        if (_identity == null) {
            return super.getIdentity();
        }
        return _identity;
    }//-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Returns the Java class described by this descriptor.
     *
     * @return the described Java class.
     */
    public java.lang.Class getJavaClass() {
        return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType.class;
    }//-- java.lang.Class getJavaClass() 

    /**
     * Returns the namespace prefix of the described class.
     *
     * @return the namespace prefix.
     */
    public java.lang.String getNameSpacePrefix() {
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
