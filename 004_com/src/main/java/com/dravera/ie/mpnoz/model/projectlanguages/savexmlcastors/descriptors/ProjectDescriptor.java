/*
 * Describes to the Castor XML framework how a Project object maps to a "Project" element, so the
 * framework can write a Project to XML and rebuild one from XML. The constructor registers one
 * field descriptor per child element, each with an anonymous handler that reads the value through
 * the matching Project getter, writes it through the setter, and creates an empty child object
 * while parsing. The children form a sequence whose order is the order in which they are
 * registered. The remaining methods hand the framework fixed metadata such as the target class,
 * the element name and the validator.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Project;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Class ProjectDescriptor.
 */
@SuppressWarnings({"unused", "unchecked", "rawtypes", "this-escape"})
public class ProjectDescriptor extends XMLClassDescriptorImpl {

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /**
     * Field _nsPrefix.
     */
    private String _nsPrefix;

    /**
     * Field _nsURI.
     */
    private String _nsURI;

    /**
     * Field _xmlName.
     */
    private String _xmlName;

    /**
     * Field _identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ProjectDescriptor() {
        // The superclass constructor must run first so that the descriptor lists filled by
        // addFieldDescriptor and addSequenceElement below already exist.
        super();
        // This is the local element name matched when reading and written when marshalling;
        // getXMLName returns it, and it carries no namespace because _nsURI and _nsPrefix are
        // never assigned.
        this._xmlName = "Project";
        this._elementDefinition = true;
        // Child elements are treated as an ordered sequence, so the order of the
        // addSequenceElement calls below fixes the element order: LocationDescriptions, Hardware,
        // IOs, Blocks, ProjectTexts, MacroDefinitions, UserMessages, DevicePrograms, Annotations.
        setCompositorAsSequence();
        // These three locals are reused for every child below, so each block must finish
        // configuring its descriptor before the next block overwrites desc.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;

        //-- initialize element descriptors

        //-- _locationDescriptions
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LocationDescriptions.class, "locationDescriptions", "LocationDescriptions", org.exolab.castor.xml.NodeType.Element);
        // The schema type is set to the fully qualified Java class name of the child rather than
        // an XML Schema type name.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LocationDescriptions");
        // The handler is the only link between the descriptor and the Project instance; the
        // framework calls getValue when writing and setValue when reading.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                // The cast is not guarded, so passing anything other than a Project throws
                // ClassCastException straight to the framework.
                final Project target = (Project) object;
                return target.getLocationDescriptions();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                // Any failure in the cast or the setter is caught and rethrown as
                // IllegalStateException; only the original exception's toString text travels with
                // it, not the exception itself.
                try {
                    final Project target = (Project) object;
                    target.setLocationDescriptions( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LocationDescriptions) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                // The parent argument is ignored, and each call returns a new empty
                // LocationDescriptions that the parser then fills and passes to setValue.
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LocationDescriptions();
            }
        };
        desc.setHandler(handler);
        // Not multivalued, so the element holds a single object rather than a collection, and
        // setValue replaces any earlier value.
        desc.setMultivalued(false);
        // Registering the descriptor lets the framework find this child by its XML name when
        // parsing and iterate it when marshalling.
        addFieldDescriptor(desc);
        // This call fixes the child's position in the sequence; moving the block changes the
        // expected element order.
        addSequenceElement(desc);
        // A fresh FieldValidator is created per child, with no occurrence limits set here, so any
        // limits come from the class's defaults.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _hardware
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware.class, "hardware", "Hardware", org.exolab.castor.xml.NodeType.Element);
        // Hardware is the second sequence element and follows the same pattern: single-valued,
        // read and written through getHardware and setHardware.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                final Project target = (Project) object;
                return target.getHardware();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final Project target = (Project) object;
                    // As with the other setters, a value of the wrong type produces a
                    // ClassCastException that surfaces as IllegalStateException.
                    target.setHardware( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Second position in the sequence, right after LocationDescriptions.
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _IOs
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs.class, "IOs", "IOs", org.exolab.castor.xml.NodeType.Element);
        // Here the Java field name and the XML element name are both "IOs", unlike the other
        // children, whose field names start lower case.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                final Project target = (Project) object;
                return target.getIOs();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final Project target = (Project) object;
                    // A value of any type other than IOs fails the cast and is reported as
                    // IllegalStateException.
                    target.setIOs( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Third position in the sequence.
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _blocks
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Blocks.class, "blocks", "Blocks", org.exolab.castor.xml.NodeType.Element);
        // Blocks is the fourth child and is handled exactly like the previous ones.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Blocks");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                final Project target = (Project) object;
                return target.getBlocks();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final Project target = (Project) object;
                    target.setBlocks( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Blocks) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Blocks();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Fourth position in the sequence.
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _projectTexts
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts.class, "projectTexts", "ProjectTexts", org.exolab.castor.xml.NodeType.Element);
        // ProjectTextsDescriptor, whose getJavaClass returns ProjectTexts, lays out this child's
        // own content as Pages followed by ProjectComment.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                final Project target = (Project) object;
                return target.getProjectTexts();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final Project target = (Project) object;
                    target.setProjectTexts( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Fifth position in the sequence.
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _macroDefinitions
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions.class, "macroDefinitions", "MacroDefinitions", org.exolab.castor.xml.NodeType.Element);
        // MacroDefinitions is the sixth child, single-valued, accessed through getMacroDefinitions
        // and setMacroDefinitions.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                final Project target = (Project) object;
                return target.getMacroDefinitions();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final Project target = (Project) object;
                    target.setMacroDefinitions( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _userMessages
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessages.class, "userMessages", "UserMessages", org.exolab.castor.xml.NodeType.Element);
        // UserMessages is the seventh child in the sequence.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessages");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                final Project target = (Project) object;
                return target.getUserMessages();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final Project target = (Project) object;
                    target.setUserMessages( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessages) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessages();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _devicePrograms
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DevicePrograms.class, "devicePrograms", "DevicePrograms", org.exolab.castor.xml.NodeType.Element);
        // DevicePrograms is the eighth child in the sequence.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DevicePrograms");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                final Project target = (Project) object;
                return target.getDevicePrograms();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final Project target = (Project) object;
                    target.setDevicePrograms( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DevicePrograms) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DevicePrograms();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _annotations
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotations.class, "annotations", "Annotations", org.exolab.castor.xml.NodeType.Element);
        // Annotations is the ninth and last child registered, so it is the final element in the
        // sequence.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotations");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                final Project target = (Project) object;
                return target.getAnnotations();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final Project target = (Project) object;
                    target.setAnnotations( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotations) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotations();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Being added last, Annotations must come after DevicePrograms; adding a new child after
        // this block appends it to the end of the sequence.
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With this validator attached, every child descriptor has its own validator, which the
        // class-level validator returned by getValidator can consult.
        desc.setValidator(fieldValidator);
    }

      //-----------/
     //- Methods -/
    //-----------/

    @Override()
    public AccessMode getAccessMode(
    ) {
        // No access mode is given; the method returns null.
        return null;
    }

    @Override()
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // _identity is never assigned in this class, so this returns null and Project has no
        // identity field.
        return _identity;
    }

    @Override()
    public Class getJavaClass(
    ) {
        // The framework uses this class to match Project instances to this descriptor.
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Project.class;
    }

    @Override()
    public String getNameSpacePrefix(
    ) {
        // No prefix is set, so this returns null.
        return _nsPrefix;
    }

    @Override()
    public String getNameSpaceURI(
    ) {
        // No namespace URI is set, so the Project element is read and written without a namespace.
        return _nsURI;
    }

    @Override()
    public TypeValidator getValidator(
    ) {
        // The descriptor serves as its own type validator, so validating a Project goes through
        // this descriptor and its field descriptors.
        return this;
    }

    @Override()
    public String getXMLName(
    ) {
        // Returns "Project", the name set in the constructor.
        return _xmlName;
    }

    @Override()
    public boolean isElementDefinition(
    ) {
        // Always true here, because the constructor sets the flag and nothing changes it.
        return _elementDefinition;
    }

}
