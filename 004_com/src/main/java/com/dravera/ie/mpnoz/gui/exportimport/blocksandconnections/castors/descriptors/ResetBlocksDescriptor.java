/*
 * Castor class descriptor that maps ResetBlocks to a ResetBlocks XML element containing any number
 * of ResetBlock child elements. The constructor registers a single multivalued field, backed by
 * ResetBlockFieldHandler, as the only element of a sequence. Marshalling reads the whole
 * collection through the handler, while unmarshalling adds one ResetBlock per child element.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Class ResetBlocksDescriptor.
 */
public class ResetBlocksDescriptor extends XMLClassDescriptorImpl {
   
    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    private boolean _elementDefinition;

   

    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


    public ResetBlocksDescriptor() {
        super();
        _xmlName = "ResetBlocks";
        _elementDefinition = true;

        setCompositorAsSequence();
        org.exolab.castor.xml.XMLFieldDescriptor  temp  = null;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc  = null;
        org.exolab.castor.xml.XMLFieldHandler             handler    = null;
        org.exolab.castor.xml.FieldValidator              fieldValidator = null;

      
        { //-- local scope
            // The Java field name is resetBlockList, but each child element is named ResetBlock.
            desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlock.class, "resetBlockList", "ResetBlock", NodeType.Element);
            handler = (new ResetBlockFieldHandler(this));
            // Schema type list with ResetBlock as the component type, plus multivalued below,
            // makes Castor handle the field as a collection of ResetBlock elements.
            desc.setSchemaType("list");
            desc.setComponentType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlock");
            desc.setHandler(handler);
            desc.setMultivalued(true);
            addFieldDescriptor(desc);

            addSequenceElement(desc);

            fieldValidator = new org.exolab.castor.xml.FieldValidator();
            // With minOccurs 0 and no maximum set, an empty ResetBlocks element passes validation.
            fieldValidator.setMinOccurs(0);
            desc.setValidator(fieldValidator);
           
        }
    }


    public org.exolab.castor.mapping.AccessMode getAccessMode(){
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity(){
        // _identity is never assigned, so this returns null.
        return _identity;
    }

    public java.lang.Class getJavaClass(){
        return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlocks.class;
    }

    public java.lang.String getNameSpacePrefix(){
        // The namespace fields are never assigned, so the element carries no namespace.
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI(){
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator(){
        // The descriptor acts as its own type validator, using the field validator set in the
        // constructor.
        return this;
    }

    public java.lang.String getXMLName(){
        return _xmlName;
    }

    public boolean isElementDefinition(){
        return _elementDefinition;
    }

}
