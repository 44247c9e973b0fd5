/*
 * Tells Castor how an InputBlockInput object maps to an inputBlockInput XML element that carries
 * three string attributes: ioName, ioUserText and ioLocationDescription. The constructor builds
 * one field descriptor for each attribute. Each descriptor is paired with a handler
 * (IoNameHandler, IoUserTextHandler or IoLocationDescriptionHandler) that reads or writes the
 * matching property, and with a string validator that keeps whitespace. Castor reads the class,
 * element name and namespace through the accessor overrides when it marshals or unmarshals.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

public class InputBlockInputDescriptor extends
        org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private boolean _elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    // Ctor
    public InputBlockInputDescriptor() {
        super();
        // The same name is used to write the element and to match incoming elements to this class.
        _xmlName = "inputBlockInput";
        _elementDefinition = true;
        // The variables desc, handler and fieldValidator are reused for all three attributes in
        // turn, so each block must finish with desc before the next block reassigns it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "ioName", "ioName",
                org.exolab.castor.xml.NodeType.Attribute);
        // Strings cannot be changed in place, so the field is flagged immutable to match.
        desc.setImmutable(true);
        handler = (new IoNameHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        this.addFieldDescriptor(desc);

        // -- validation code for: _ioName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {// -- local scope
            final org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // With preserve, the attribute text is kept exactly as read, so a value such as "  A 1
            // " is neither trimmed nor collapsed to "A 1".
            typeValidator.setWhiteSpace("preserve");
        }
        // This runs after addFieldDescriptor, but desc is still the same object, so the registered
        // descriptor gets the validator.
        desc.setValidator(fieldValidator);
        // The second attribute is built the same way as ioName, and only the names and the handler
        // differ.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "ioUserText", "ioUserText",
                org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new IoUserTextHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        this.addFieldDescriptor(desc);

        // -- validation code for: _ioUserText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {// -- local scope
            final org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        // The third attribute follows the same pattern, with its own handler.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, "ioLocationDescription",
                "ioLocationDescription",
                org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new IoLocationDescriptionHandler(this));
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        this.addFieldDescriptor(desc);

        // -- validation code for: _ioLocationDescription
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {// -- local scope
            final org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class<?> getJavaClass() {
        return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInput.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // No namespace prefix or URI is assigned anywhere here, so both namespace accessors return
        // null.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own type validator, so validating an InputBlockInput runs the
        // per-attribute field validators registered in the constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
