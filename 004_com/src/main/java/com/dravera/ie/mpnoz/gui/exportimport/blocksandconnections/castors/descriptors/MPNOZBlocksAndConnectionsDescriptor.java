/*
 * Tells Castor how MPNOZBlocksAndConnections maps to XML: a root element of that name with a
 * String version attribute and seven child elements, each expected exactly once in a fixed order.
 * The constructor builds one field descriptor per member, pairing the matching handler from this
 * package with a validator, and registers each one. The marshaller and unmarshaller then reach the
 * object's members only through those handlers, and they read the root's name and settings through
 * the getters below. The namespace and identity fields are never assigned, so their getters return
 * null.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

/**
 * Class MPNOZBlocksAndConnectionsDescriptor.
 */
@SuppressWarnings("rawtypes")
public class MPNOZBlocksAndConnectionsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /**
     * Field _nsPrefix.
     */
    private java.lang.String _nsPrefix;

    /**
     * Field _nsURI.
     */
    private java.lang.String _nsURI;

    /**
     * Field _xmlName.
     */
    private java.lang.String _xmlName;

    /**
     * Field _identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    // -----------
    // / Constructors
    // -----------

    @SuppressWarnings("unchecked")
    public MPNOZBlocksAndConnectionsDescriptor() {
        super();
        // The root tag name returned by getXMLName; documents whose root has another name will not
        // match this descriptor.
        _xmlName = "MPNOZBlocksAndConnections";
        // Makes isElementDefinition report true for this class.
        _elementDefinition = true;

        // Set compositor as Sequence
        setCompositorAsSequence();
        // desc and fieldValidator are reassigned for each member in turn; every block creates
        // fresh objects before assigning, so descriptors already added are left unchanged.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler fieldHandler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _version
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "version",
                "version", org.exolab.castor.xml.NodeType.Attribute);
        // The version is a String marked immutable, and VersionFieldHandler.newInstance returns
        // null for it.
        desc.setImmutable(true);
        desc.setHandler(new VersionFieldHandler(this));
        desc.setSchemaType("string");
        desc.setMultivalued(false);
        // Unlike the seven elements below, the version attribute is never marked required, so a
        // root without it is not rejected by this descriptor.
        addFieldDescriptor(desc);

        // -- validation code for: _version
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The string validator only sets whitespace handling; no length or pattern limit is
        // applied to the version.
        org.exolab.castor.xml.validators.StringValidator typeValidator;
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        // "preserve" keeps the attribute text exactly as written, so a value such as " a b " keeps
        // its leading, trailing and inner spaces.
        typeValidator.setWhiteSpace("preserve");
        desc.setValidator(fieldValidator);

        // -- initialize element descriptors

        // -- _projectProperties
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties.class,
                "projectProperties", "ProjectProperties", org.exolab.castor.xml.NodeType.Element);
        // ProjectPropertiesFieldHandler's getValue and setValue are how Castor reads and writes
        // the projectProperties member.
        desc.setHandler(new ProjectPropertiesFieldHandler(this));
        desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties");
        // Required and, through the validator below, minOccurs 1, so a document without a
        // ProjectProperties element fails validation.
        desc.setRequired(true);
        // A single ProjectProperties object, not a collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // addSequenceElement fixes the position within the sequence compositor; this is first, so
        // ProjectProperties must come before the other six elements.
        addSequenceElement(desc);

        // -- validation code for: _projectProperties
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        {
            // The braces only scope this call; the validator is attached after its minOccurs is
            // set.
            desc.setValidator(fieldValidator);
        }
        // -- _inputBlocks
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlocks.class,
                "inputBlocks", "InputBlocks", org.exolab.castor.xml.NodeType.Element);
        desc.setHandler(new InputBlocksFieldHandler(this));
        // The schema type is the Java class name here, rather than a built-in type such as the
        // "string" used for version.
        desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlocks");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Second in the sequence, so InputBlocks must directly follow ProjectProperties.
        addSequenceElement(desc);

        // -- validation code for: _inputBlocks
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        {
            desc.setValidator(fieldValidator);
        }
        // -- _inputCopyModules
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules.class,
                "inputCopyModules", "InputCopyModules", org.exolab.castor.xml.NodeType.Element);
        desc.setHandler(new InputCopyModulesFieldHandler(this));
        desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules");
        // Required like the others; a missing InputCopyModules element fails validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Third in the sequence, after InputBlocks.
        addSequenceElement(desc);

        // -- validation code for: _inputCopyModules
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        {
            desc.setValidator(fieldValidator);
        }
        // -- _outputBlocks
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks.class,
                "outputBlocks", "OutputBlocks", org.exolab.castor.xml.NodeType.Element);
        desc.setHandler(new OutputBlocksFieldHandler(this));
        desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Fourth, so OutputBlocks comes after both input elements.
        addSequenceElement(desc);

        // -- validation code for: _outputBlocks
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        {
            desc.setValidator(fieldValidator);
        }
        // -- _outputCopyModules
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules.class,
                "outputCopyModules", "OutputCopyModules", org.exolab.castor.xml.NodeType.Element);
        desc.setHandler(new OutputCopyModulesFieldHandler(this));
        desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Fifth, after OutputBlocks.
        addSequenceElement(desc);

        // -- validation code for: _outputCopyModules
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        {
            desc.setValidator(fieldValidator);
        }
        // -- _middleBlocks
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks.class,
                "middleBlocks", "MiddleBlocks", org.exolab.castor.xml.NodeType.Element);
        desc.setHandler(new MiddleBlocksFieldHandler(this));
        desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Sixth: MiddleBlocks comes after the two output elements, not between inputs and outputs,
        // so files must follow that order.
        addSequenceElement(desc);

        // -- validation code for: _middleBlocks
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        {
            desc.setValidator(fieldValidator);
        }
        // -- _connections
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections.class,
                "connections", "Connections", org.exolab.castor.xml.NodeType.Element);
        desc.setHandler(new ConnectionsFieldHandler(this));
        desc.setSchemaType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Last in the sequence, so Connections closes the root element. Reordering these blocks
        // changes the element order this descriptor accepts and writes.
        addSequenceElement(desc);

        // -- validation code for: _connections
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Each element gets its own FieldValidator with minOccurs 1; sharing one would apply any
        // later change to every field.
        fieldValidator.setMinOccurs(1);
        {
            desc.setValidator(fieldValidator);
        }
    }

    // -----------
    // / Methods
    // -----------

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is declared for this class.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no identity.
     */

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Always null, since _identity is never assigned here, so the class has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */

    public Class getJavaClass() {
        // The class whose members these descriptors map; every handler in this package casts its
        // object argument to it.
        return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */

    public java.lang.String getNameSpacePrefix() {
        // Null because _nsPrefix is never set, so no namespace prefix is supplied.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as
     *         XML.
     */

    public java.lang.String getNameSpaceURI() {
        // Null for the same reason: _nsURI is never set.
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     *         ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor itself serves as the validator for MPNOZBlocksAndConnections instances.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */

    public java.lang.String getXMLName() {
        // Returns "MPNOZBlocksAndConnections", as assigned in the constructor.
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that of a
     *         global
     *         element or element with anonymous type definition.
     */

    public boolean isElementDefinition() {
        // Always true, as set in the constructor.
        return _elementDefinition;
    }

}
