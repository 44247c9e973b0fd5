/*
 * Castor class descriptor that maps ProjectProperties to a ProjectProperties XML element holding
 * three required child elements: Developer, Customer and TechnicalDetails. The constructor builds
 * one field descriptor per child, each tied to its own field handler that gets this descriptor,
 * and registers it both as a field and as the next element of the sequence. Castor then uses these
 * descriptors to marshal and unmarshal ProjectProperties and to validate that each child is
 * present.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

public class ProjectPropertiesDescriptor extends XMLClassDescriptorImpl {

   

    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    private boolean _elementDefinition;

  

    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

  
    public ProjectPropertiesDescriptor() {
        super();
        _xmlName = "ProjectProperties";
        _elementDefinition = true;

        // With a sequence compositor the children must occur in the order they are added below, so
        // reordering these blocks changes the expected XML order.
        setCompositorAsSequence();
        org.exolab.castor.xml.XMLFieldDescriptor  temp  = null;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc  = null;
        org.exolab.castor.xml.XMLFieldHandler             handler    = null;
        org.exolab.castor.xml.FieldValidator              fieldValidator = null;

      
        { 
            // The Java field name is developer while the XML element name is Developer; the
            // handler, not reflection, does the actual get and set.
            desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Developer.class, "developer", "Developer", NodeType.Element);
            handler = (new DeveloperFieldHandler(this));
            desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Developer");
            desc.setHandler(handler);
            // Required together with minOccurs 1 below means validation fails when the Developer
            // element is missing.
            desc.setRequired(true);
            desc.setMultivalued(false);
            addFieldDescriptor(desc);
            addSequenceElement(desc);

            fieldValidator = new org.exolab.castor.xml.FieldValidator();
            fieldValidator.setMinOccurs(1);
            desc.setValidator(fieldValidator);
           

        }

        { 
            // Same pattern as Developer, added second so Customer must follow it in the sequence.
            desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Customer.class, "customer", "Customer", NodeType.Element);
            handler = (new CustomerFieldHandler(this));
            desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Customer");
            desc.setHandler(handler);
            desc.setRequired(true);
            desc.setMultivalued(false);
            addFieldDescriptor(desc);
            addSequenceElement(desc);

            fieldValidator = new org.exolab.castor.xml.FieldValidator();
            fieldValidator.setMinOccurs(1);
            desc.setValidator(fieldValidator);
          

        }

        { 
            // Added last, so TechnicalDetails must be the final child element.
            desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TechnicalDetails.class, "technicalDetails", "TechnicalDetails", NodeType.Element);
            handler = (new TechnicalDetailsFieldHandler(this));
            desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TechnicalDetails");
            desc.setHandler(handler);
            desc.setRequired(true);
            desc.setMultivalued(false);
            addFieldDescriptor(desc);
            addSequenceElement(desc);

            fieldValidator = new org.exolab.castor.xml.FieldValidator();
            fieldValidator.setMinOccurs(1);
            desc.setValidator(fieldValidator);
           

        }
    }


    public org.exolab.castor.mapping.AccessMode getAccessMode(){
        // Returning null leaves the access mode unset.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity(){
        // _identity is never assigned in this class, so this returns null and no identity field is
        // declared.
        return _identity;
    }

    public java.lang.Class getJavaClass(){
        return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties.class;
    }

    public java.lang.String getNameSpacePrefix(){
        // Neither namespace field is assigned, so prefix and URI stay null and the element is
        // written without a namespace.
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI(){
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator(){
        // The descriptor acts as its own type validator, checking the field validators set up in
        // the constructor.
        return this;
    }

    public java.lang.String getXMLName(){
        return _xmlName;
    }

    public boolean isElementDefinition(){
        return _elementDefinition;
    }

}
