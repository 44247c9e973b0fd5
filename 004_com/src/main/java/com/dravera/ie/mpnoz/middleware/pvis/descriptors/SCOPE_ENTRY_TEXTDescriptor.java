/*
 * Tells Castor how a SCOPE_ENTRY_TEXT object maps to a SCOPE_ENTRY_TEXT element. That element
 * carries a single required string idref attribute and declares no child elements. The constructor
 * registers that attribute with its handler and validator. The getters report the element name and
 * the mapped class, while the namespace values and identity stay null because nothing here assigns
 * them.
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

public class SCOPE_ENTRY_TEXTDescriptor extends XMLClassDescriptorImpl {

    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    private boolean _elementDefinition;

    private XMLFieldDescriptor _identity;

    public SCOPE_ENTRY_TEXTDescriptor() {
        super();
        _xmlName = "SCOPE_ENTRY_TEXT";
        _elementDefinition = true;
        // No compositor is set because this element declares no child elements, only the attribute
        // below.
        XMLFieldDescriptorImpl  desc           = null;
        XMLFieldHandler         handler        = null;
        FieldValidator          fieldValidator = null;

        //-- initialize attribute descriptors

        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "idref", "idref", NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new SCOPE_ENTRY_TEXTIdrefHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Required together with minOccurs 1, so a SCOPE_ENTRY_TEXT element without idref fails
        // validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: idref
        fieldValidator = new FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
            StringValidator typeValidator;
            typeValidator = new StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace in the idref is kept as read, so a value with surrounding spaces stays
            // distinct from its trimmed form.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
    }

    public AccessMode getAccessMode() {
        return null;
    }

    public FieldDescriptor getIdentity() {
        return _identity;
    }

    public Class getJavaClass() {
        return com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public TypeValidator getValidator() {
        // Returning this makes the class descriptor act as the validator for SCOPE_ENTRY_TEXT
        // objects.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
