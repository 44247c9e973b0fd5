/*
 * Tells Castor how a SCOPE_LIST object maps to a SCOPE_LIST element. The element has three
 * required string attributes, PROJECT_ID, FILE_EXPORT_VERSION and FILE_STRUCT_VERSION, followed by
 * any number of SCOPE_ENTRY children. The constructor registers each part with the handler that
 * reaches the matching SCOPE_LIST property, plus a validator with its occurrence and whitespace
 * rules. During unmarshalling, SCOPE_LISTEntryHandler creates each new SCOPE_ENTRY and appends it
 * to the list, and each entry's own layout comes from its own descriptor.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.StringValidator;

public class SCOPE_LISTDescriptor extends XMLClassDescriptorImpl {

    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    private boolean _elementDefinition;

    private XMLFieldDescriptor _identity;

    public SCOPE_LISTDescriptor() {
        super();
        _xmlName = "SCOPE_LIST";
        _elementDefinition = true;
        // Child elements follow the order of the addSequenceElement calls. Only the SCOPE_ENTRY
        // element is registered, so the sequence is just that element repeated.
        setCompositorAsSequence();
        XMLFieldDescriptorImpl  desc           = null;
        XMLFieldHandler         handler        = null;
        FieldValidator          fieldValidator = null;

        //-- initialize attribute descriptors

        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "PROJECT_ID", "PROJECT_ID", NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new SCOPE_LISTProjectIdHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Each of the three attributes is required with minOccurs 1, so a SCOPE_LIST missing any
        // one of them fails validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: PROJECT_ID
        fieldValidator = new FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
            StringValidator typeValidator;
            typeValidator = new StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- FILE_EXPORT_VERSION
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "FILE_EXPORT_VERSION", "FILE_EXPORT_VERSION", NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new SCOPE_LISTExportVersionHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: FILE_EXPORT_VERSION
        fieldValidator = new FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
            StringValidator typeValidator;
            typeValidator = new StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Version strings keep their whitespace as read, so they are compared and stored
            // exactly as they appear in the document.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- FILE_STRUCT_VERSION
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "FILE_STRUCT_VERSION", "FILE_STRUCT_VERSION", NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new SCOPE_LISTStructVersionHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: FILE_STRUCT_VERSION
        fieldValidator = new FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
            StringValidator typeValidator;
            typeValidator = new StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);

        //-- initialize element descriptors

        //-- SCOPE_ENTRYList
        desc = new XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY.class, "SCOPE_ENTRYList", "SCOPE_ENTRY", NodeType.Element);
        handler = (new SCOPE_LISTEntryHandler(this));
        // The schema type list, with component type SCOPE_ENTRY, tells Castor that the property
        // holds a collection whose items are SCOPE_ENTRY objects.
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);

        //-- validation code for: SCOPE_ENTRYList
        fieldValidator = new FieldValidator();
        { //-- local scope
            // A minimum of zero, with no setRequired call above, lets a SCOPE_LIST hold no
            // SCOPE_ENTRY children at all; no maximum is set here.
            fieldValidator.setMinOccurs(0);
        }
        desc.setValidator(fieldValidator);
    }

    public AccessMode getAccessMode() {
        return null;
    }

    public FieldDescriptor getIdentity() {
        // _identity is never assigned, so this returns null.
        return _identity;
    }

    public Class getJavaClass() {
        return com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public TypeValidator getValidator() {
        // The descriptor validates SCOPE_LIST objects itself.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
