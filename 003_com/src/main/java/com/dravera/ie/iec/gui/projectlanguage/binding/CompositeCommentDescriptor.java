package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Class CompositeCommentDescriptor.
 */
public class CompositeCommentDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI
     */
    private java.lang.String nsURI;

    /**
     * Field xmlName
     */
    private java.lang.String xmlName;

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public CompositeCommentDescriptor() {
        super();
        // This is the element name Castor matches when reading and writes when marshalling. It
        // must stay in step with the schema.
        xmlName = "composite-comment";
        
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // The descriptor, handler and validator variables are reused for each field below. Each
        // field must be fully configured before the variables are reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors
        
        //-- _refText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.iec.gui.projectlanguage.binding.RefText.class, "_refText", "ref-text", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                CompositeComment target = (CompositeComment) object;
                return target.getRefText();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CompositeComment target = (CompositeComment) object;
                    target.setRefText( (com.dravera.ie.iec.gui.projectlanguage.binding.RefText) value);
                } catch (java.lang.Exception ex) {
                    // Casting or setter failures are rethrown as IllegalStateException, carrying
                    // the original text only.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Castor uses this to create the child object before it fills the object in from
                // XML.
                return new com.dravera.ie.iec.gui.projectlanguage.binding.RefText();
            }
        };
        desc.setHandler(handler);
        // This is a single element, so at most one ref-text is expected.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _refText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator sets no occurrence bounds, so ref-text is treated as optional.
        desc.setValidator(fieldValidator);
        
        //-- _targetTextList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.iec.gui.projectlanguage.binding.TargetText.class, "_targetTextList", "target-text", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                CompositeComment target = (CompositeComment) object;
                // This returns an array copy. Castor iterates over it when marshalling, and
                // changes to the copy never reach the object.
                return target.getTargetText();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CompositeComment target = (CompositeComment) object;
                    // During unmarshalling Castor calls this once per target-text element. Each
                    // call adds rather than replaces, so the elements keep document order and the
                    // 9-entry cap of addTargetText applies. A tenth element surfaces as
                    // IllegalStateException.
                    target.addTargetText( (com.dravera.ie.iec.gui.projectlanguage.binding.TargetText) value);
                } catch (java.lang.Exception ex) {
                    // Only the exception text is kept, so the original exception type and stack
                    // trace are lost when this propagates.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.dravera.ie.iec.gui.projectlanguage.binding.TargetText();
            }
        };
        desc.setHandler(handler);
        // Multivalued is required here. Without it Castor would treat target-text as a single
        // value and would not call setValue once per element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _targetTextList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero entries are allowed, so a composite-comment with no target-text is valid.
        fieldValidator.setMinOccurs(0);
        // This must agree with the hard-coded limit of 9 in CompositeComment. Changing only one of
        // the two makes reading and validation disagree.
        fieldValidator.setMaxOccurs(9);
        
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Null means no access mode is specified for this class.
        return null;
    }

    /**
     * Method getExtends
     * 
     * @return the extends type of an identity field
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return null;
    }

    /**
     * Method getIdentity
     * 
     * @return the identity descriptor
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return identity;
    }

    /**
     * Method getJavaClass
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.dravera.ie.iec.gui.projectlanguage.binding.CompositeComment.class;
    }

    /**
     * Method getNameSpacePrefix
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor serves as its own type validator, using the field validators registered
        // in the constructor.
        return this;
    }

    /**
     * Method getXMLName
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

}
