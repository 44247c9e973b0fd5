/*
 * Describes to Castor how a LanguageTexts object maps to and from XML. The constructor registers
 * one field descriptor per mapped property. Each pairs an XML name and node kind with a handler
 * that reads and writes the value and a validator that checks it. The float attribute "version"
 * and the dateTime attribute "export_version" sit on the element. The required child
 * LanguageNameOnDevice and any number of Text children follow in that fixed order. The getters
 * then report the element name, the target class and the absent namespace.
 */
package com.dravera.ie.pmimicro.model2.languageTable.descriptors;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

public class LanguageTextsDescriptor extends XMLClassDescriptorImpl{

    /**
     * Neither the prefix nor the URI is ever assigned, so both namespace getters return null and
     * the mapping declares no namespace.
     */
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private boolean _elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      public LanguageTextsDescriptor() {
        super();
        this._xmlName = "LanguageTexts";
        this._elementDefinition = true;
        // With a sequence compositor, the descriptors passed to addSequenceElement below must
        // appear in the order they are added. Attributes are not part of this ordering.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc;
        org.exolab.castor.xml.FieldValidator fieldValidator;
          // Maps the float property "version" to an XML attribute of the same name; the handler
          // built from this descriptor moves the value between object and XML.
          desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(float.class, "version", "version", org.exolab.castor.xml.NodeType.Attribute);
        LanguageTextsVersionHandler version_handler = new LanguageTextsVersionHandler(this);
        desc.setSchemaType("float");
        desc.setHandler(version_handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: version
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            org.exolab.castor.xml.validators.FloatValidator typevalidator = new org.exolab.castor.xml.validators.FloatValidator();
            fieldValidator.setValidator(typevalidator);
            // The bounds are plus and minus the largest finite float, so any finite float value
            // passes.
            typevalidator.setMinInclusive(-3.4028235E+38f);
            typevalidator.setMaxInclusive(3.4028235E+38f);
        }
        desc.setValidator(fieldValidator);
          desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "export_version", "export_version", org.exolab.castor.xml.NodeType.Attribute);
        LanguageTextsExportVersionHandler export_version_handler = new LanguageTextsExportVersionHandler(this);
        // The DateFieldHandler wraps the property handler and converts between java.util.Date and
        // the textual form used for the dateTime schema type.
        org.exolab.castor.xml.handlers.DateFieldHandler castorhandler3 = new org.exolab.castor.xml.handlers.DateFieldHandler(export_version_handler);
        desc.setImmutable(true);
        desc.setSchemaType("dateTime");
        desc.setHandler(castorhandler3);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: export_version
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {
            fieldValidator.setValidator(new org.exolab.castor.xml.validators.DateTimeValidator());
        }
        desc.setValidator(fieldValidator);
          desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "languageNameOnDevice", "LanguageNameOnDevice", org.exolab.castor.xml.NodeType.Element);
          desc.setImmutable(true);
        LanguageTextsLanguageNameHandler languageNameOnDevice_handler = new LanguageTextsLanguageNameHandler(this);
        desc.setSchemaType("string");
        desc.setHandler(languageNameOnDevice_handler);
        // Being required together with the minimum of one occurrence below, a LanguageTexts
        // without LanguageNameOnDevice fails validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Added to the sequence first, so LanguageNameOnDevice must come before any Text element.
        addSequenceElement(desc);
        
        //-- validation code for: languageNameOnDevice
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        {
            org.exolab.castor.xml.validators.StringValidator typevalidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typevalidator);
            // Whitespace in the name is kept as read rather than collapsed or replaced.
            typevalidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
          // The Java property is "textList" but each item is written as a separate Text element,
          // described by the Text component type set below.
          desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.pmimicro.model2.languageTable.Text.class, "textList", "Text", org.exolab.castor.xml.NodeType.Element);
        LanguageTextsTextHandler text_handler = new LanguageTextsTextHandler(this);
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.pmimicro.model2.languageTable.Text");
        desc.setHandler(text_handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        //-- validation code for: textList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets a LanguageTexts hold no Text elements at all.
        fieldValidator.setMinOccurs(0);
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
        return com.dravera.ie.pmimicro.model2.languageTable.LanguageTexts.class;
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
        // The descriptor is its own type validator, so validating a LanguageTexts runs the field
        // validators registered in the constructor.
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
