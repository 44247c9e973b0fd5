package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

public class LimitCommentsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    
    
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/
    
    private java.lang.String _nsPrefix;
    /**
     * Never assigned in this class, like _nsPrefix, so both namespace getters return null.
     */
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private boolean _elementDefinition;
    
      //----------------/
     //- Constructors -/
    //----------------/
    
    public LimitCommentsDescriptor() {
        super();
        // Maps LimitComments to and from the LimitComments element, whose only children are
        // repeated AnalogComment elements.
        _xmlName = "LimitComments";
        _elementDefinition = true;
        // Child elements must appear in the order they are registered with addSequenceElement
        // below.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  temp  = null;
        org.exolab.castor.mapping.FieldHandler    handler  = null;
        org.exolab.castor.xml.FieldValidator      fieldValidator  = null;
        
        
          //-- initialize element descriptors
        
        //-- analogCommentList
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogComment.class, "analogCommentList", "AnalogComment", org.exolab.castor.xml.NodeType.Element);
        // The Java field analogCommentList is a list, but each entry is written and read as its
        // own repeated AnalogComment element.
        temp.setSchemaType("list");
        temp.setComponentType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogComment");
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LimitComments target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LimitComments) object;
                return target.getAnalogComment();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LimitComments target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LimitComments) object;
                    // Called once per AnalogComment element read, so entries are appended in
                    // document order rather than replacing the list.
                    target.addAnalogComment( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogComment) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, including a value of the wrong type, surfaces as
                    // IllegalStateException carrying only the message text of the cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public void resetValue( java.lang.Object object)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LimitComments target = (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LimitComments) object;
                    // Clears the whole list; because setValue appends, an object refilled without
                    // a reset keeps its old entries ahead of the new ones.
                    target.removeAllAnalogComment();
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty AnalogComment that the unmarshaller then fills from the
                // element.
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogComment();
            }
        } );
        temp.setHandler( handler );
        temp.setMultivalued( true );
        addFieldDescriptor(temp);
        
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(0);
        // Zero to eight AnalogComment elements are allowed; an empty list is valid and a ninth
        // element fails validation.
        fieldValidator.setMaxOccurs(8);
        
        temp.setValidator(fieldValidator);
        addSequenceElement(temp);
        
        
    }
    
      //-----------/
     //- Methods -/
    //-----------/
    
    /**
     * Method getAccessMode.Returns the access mode specified for
     * this class.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    }
    
    /**
     * Method getIdentity.Returns the FieldDescriptor for the
     * identity field of this class descriptor.
     * 
     * @return the field descriptor for the identity field.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return null;
    }
    
    /**
     * Method getJavaClass.Returns the Class for which this
     * ClassDescriptor describes.
     * 
     * @return the Class described by this ClassDescriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LimitComments.class;
    }
    
    /**
     * Method getNameSpacePrefix.Returns the namespace prefix to
     * use when marshaling as XML.
     * 
     * @return the namespace prefix
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return _nsPrefix;
    }
    
    /**
     * Method getNameSpaceURI.Returns the namespace URI used when
     * marshaling and unmarshaling as XML.
     * 
     * @return the namespace URI
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    }
    
    /**
     * Method getValidator.Returns a TypeValidator for the class
     * descriptorThe most specific type validator when validating
     * this class.
     * 
     * @return the specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor serves as its own type validator.
        return this;
    }
    
    /**
     * Method getXMLName.Returns the XML Name for the Class being
     * described.
     * 
     * @return the XML Name (NCName) for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    }
    
    /**
     * Method isElementDefinition.Returns true if XML schema
     * definition of this Class is that of a global
     * element or element with anonymous type definition.
     * 
     * @return true if this Class is an element definition.
     */
    public boolean isElementDefinition(
    ) {
        return _elementDefinition;
    }
    
}
