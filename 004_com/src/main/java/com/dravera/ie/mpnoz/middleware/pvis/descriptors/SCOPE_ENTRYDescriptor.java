/*
 * Tells the Castor XML framework how a SCOPE_ENTRY object maps to a SCOPE_ENTRY element. The
 * element has a required string id attribute, then a required SCOPE_ENTRY_TEXT child element, then
 * a required int SCOPE_ENTRY_VALUE child element. The constructor builds one field descriptor for
 * each of these parts. It pairs each descriptor with a handler that reads and writes the matching
 * SCOPE_ENTRY property, and attaches a validator that sets its occurrence and value rules. The
 * getters then report the XML name and the mapped Java class set up here.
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
import org.exolab.castor.xml.validators.IntValidator;
import org.exolab.castor.xml.validators.StringValidator;

public class SCOPE_ENTRYDescriptor extends XMLClassDescriptorImpl {

    /**
     * _nsPrefix and _nsURI are never assigned in this class, so both namespace getters return
     * null.
     */
    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    private boolean _elementDefinition;

    /**
     * Never assigned in this class, so getIdentity always returns null.
     */
    private XMLFieldDescriptor _identity;

    public SCOPE_ENTRYDescriptor() {
        super();
        _xmlName = "SCOPE_ENTRY";
        _elementDefinition = true;
        // Child elements must appear in the order they are registered with addSequenceElement
        // below, so SCOPE_ENTRY_TEXT comes before SCOPE_ENTRY_VALUE; swapping the two
        // registrations changes the order that is expected.
        setCompositorAsSequence();
        XMLFieldDescriptorImpl  desc           = null;
        XMLFieldHandler         handler        = null;
        FieldValidator          fieldValidator = null;

        //-- initialize attribute descriptors

        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "id", "id", NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new SCOPE_ENTRYIdHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Required together with minOccurs 1 below, so an entry without an id fails validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: id
        fieldValidator = new FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
            StringValidator typeValidator;
            typeValidator = new StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Spaces, tabs and line breaks in the id are kept exactly as read instead of being
            // collapsed.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);

        //-- initialize element descriptors

        //-- SCOPE_ENTRY_TEXT
        desc = new XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT.class, "SCOPE_ENTRY_TEXT", "SCOPE_ENTRY_TEXT", NodeType.Element);
        handler = (new SCOPE_ENTRYTextHandler(this));
        // The schema type is a fully qualified class name because this child is a complex element
        // with its own descriptor, not a simple type.
        desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT");
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);

        //-- validation code for: SCOPE_ENTRY_TEXT
        fieldValidator = new FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
        }
        desc.setValidator(fieldValidator);
        //-- SCOPE_ENTRY_VALUE
        desc = new XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "SCOPE_ENTRY_VALUE", "SCOPE_ENTRY_VALUE", NodeType.Element);
        handler = (new SCOPE_ENTRYValueHandler(this));
        desc.setSchemaType("int");
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);

        //-- validation code for: SCOPE_ENTRY_VALUE
        fieldValidator = new FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
            IntValidator typeValidator;
            typeValidator = new IntValidator();
            fieldValidator.setValidator(typeValidator);
            // These bounds are the full int range, Integer.MIN_VALUE to Integer.MAX_VALUE, so the
            // range check admits every value an int can hold.
            typeValidator.setMinInclusive(-2147483648);
            typeValidator.setMaxInclusive(2147483647);
        }
        desc.setValidator(fieldValidator);
    }

    public AccessMode getAccessMode() {
        // Returns null, leaving the access mode unspecified for this class.
        return null;
    }

    public FieldDescriptor getIdentity() {
        return _identity;
    }

    public Class getJavaClass() {
        return com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public TypeValidator getValidator() {
        // The class descriptor itself serves as the type validator for SCOPE_ENTRY objects.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
