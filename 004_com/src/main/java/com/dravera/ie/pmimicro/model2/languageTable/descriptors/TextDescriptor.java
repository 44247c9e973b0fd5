/*
 * Describes to Castor how a single Text object maps to XML. The object's "content" property
 * becomes the character data inside the Text element, and its "id" property becomes an attribute.
 * Both are strings with whitespace preserved, and neither is marked as required. No compositor is
 * set, unlike the LanguageTexts mapping.
 */
package com.dravera.ie.pmimicro.model2.languageTable.descriptors;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

public class TextDescriptor extends XMLClassDescriptorImpl{

    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private boolean _elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      public TextDescriptor() {
        super();
        this._xmlName = "Text";
        this._elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc;
        org.exolab.castor.xml.FieldValidator fieldValidator;
          // NodeType.Text binds the property to the element's text body rather than to a child
          // element; "PCDATA" is the name used for that body.
          desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "content", "PCDATA", org.exolab.castor.xml.NodeType.Text);
          desc.setImmutable(true);
        TextContentHandler content_handler = new TextContentHandler(this);
        desc.setSchemaType("string");
        desc.setHandler(content_handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: content
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator typevalidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typevalidator);
            // Preserving whitespace keeps leading, trailing and repeated spaces in the text
            // exactly as they appear in the XML.
            typevalidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
          // The id is a single-valued attribute with no required flag and no minimum occurrence,
          // so a Text without an id still passes validation.
          desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "id", "id", org.exolab.castor.xml.NodeType.Attribute);
          desc.setImmutable(true);
        TextIdHandler id_handler = new TextIdHandler(this);
        desc.setSchemaType("string");
        desc.setHandler(id_handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: id
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.StringValidator typevalidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typevalidator);
            typevalidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
    }

    public AccessMode getAccessMode(
    ) {
        return null;
    }

    public FieldDescriptor getIdentity(
    ) {
        return _identity;
    }

    public Class getJavaClass(
    ) {
        return com.dravera.ie.pmimicro.model2.languageTable.Text.class;
    }

    public String getNameSpacePrefix(
    ) {
        return _nsPrefix;
    }

    public String getNameSpaceURI(
    ) {
        return _nsURI;
    }

    public TypeValidator getValidator(
    ) {
        // Returning this makes the descriptor validate Text objects through the field validators
        // set up in the constructor.
        return this;
    }

    public String getXMLName(
    ) {
        return _xmlName;
    }

    public boolean isElementDefinition(
    ) {
        return _elementDefinition;
    }

}
