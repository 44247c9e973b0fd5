/*
 * Describes to the Castor XML framework how a MiddleTimeElementBlockType object maps to and from
 * XML. The constructor links in the base block descriptor, then registers six required child
 * elements in a fixed sequence: three booleans, one int period, and the two strings unit and
 * diagnosticNumber. Each element gets an anonymous handler that reads or writes the matching
 * property on the target object, plus a validator that demands at least one occurrence. The
 * overridden accessors return fixed metadata; namespace fields and the local identity are never
 * assigned here, so they stay null and identity falls back to the parent.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

/**
 * Class MiddleTimeElementBlockTypeDescriptor.
 */
@SuppressWarnings("all")
public class MiddleTimeElementBlockTypeDescriptor extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.BaseBlockDataDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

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


      //----------------/
     //- Constructors -/
    //----------------/

    public MiddleTimeElementBlockTypeDescriptor() {
        // The base descriptor constructor must run first so that the settings below apply on top
        // of its defaults.
        super();
        
        // A fresh BaseBlockDataDescriptor is registered as the descriptor this one extends, so the
        // inherited block fields are handled through it rather than being re-declared in this
        // class.
        setExtendsWithoutFlatten(new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.BaseBlockDataDescriptor());
        // getXMLName returns this value, so it must match the type name used in the exported XML.
        _xmlName = "MiddleTimeElementBlockType";
        // Because this is false, isElementDefinition reports that the schema gives this class a
        // named type rather than a global element or an element with an anonymous type.
        _elementDefinition = false;
        
        // With a sequence compositor the child elements must appear in the order in which
        // addSequenceElement is called below. Reordering those calls changes the element order
        // that is written and expected.
        setCompositorAsSequence();
        org.exolab.castor.mapping.FieldDescriptor inherited = null;
        org.exolab.castor.mapping.FieldDescriptor desc = null;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  fieldDescriptor = null;
        org.exolab.castor.xml.validators.StringValidator typeValidator = null;
        
        // -- _isPulseType
        fieldDescriptor = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(boolean.class, "isPulseType", "isPulseType", org.exolab.castor.xml.NodeType.Element);
        // The schema type tells Castor to convert between the text values true/false and the Java
        // boolean.
        fieldDescriptor.setSchemaType("boolean");
        
        
        // The handler is the only bridge between the XML element and the bean property, and it
        // casts the object it receives to MiddleTimeElementBlockType.
        fieldDescriptor.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                // When the has-flag is false, null is returned so the element is treated as absent
                // instead of writing the primitive default false.
                if(!target.hasIsPulseType())
                    return null;
                // The primitive is boxed to the shared Boolean constants, because the handler
                // contract works with Objects.
                return (target.getIsPulseType() ? Boolean.TRUE : Boolean.FALSE);
            }
            @Override
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                    // A null value returns early, so the target keeps whatever it already held; a
                    // primitive has no null to store.
                    if(value == null) return;
                      // ignore null values for non optional primitives
                    target.setIsPulseType( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    // Any failure, such as a ClassCastException when the value is not a Boolean,
                    // is rethrown as IllegalStateException. Only the message text is kept, so the
                    // original stack trace is not attached as a cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A simple value needs no child object built during unmarshalling, so null is
                // returned.
                return null;
            }
        } );
        // Marking the field required makes validation reject a MiddleTimeElementBlockType that
        // lacks isPulseType.
        fieldDescriptor.setRequired(true);
        fieldDescriptor.setMultivalued(false);
        // addFieldDescriptor makes the field known for name lookup. addSequenceElement fixes its
        // position in the sequence, so both calls are needed.
        addFieldDescriptor(fieldDescriptor);
        addSequenceElement(fieldDescriptor);
        
                //-- validation code for: _isPulseType
        org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // minOccurs 1 means validation fails when the element is missing from the input.
        fieldValidator.setMinOccurs(1);
        
        // The BooleanValidator is wrapped by the FieldValidator, which first checks the occurrence
        // count and then the value.
        org.exolab.castor.xml.validators.BooleanValidator isPulseTypeValidator = new org.exolab.castor.xml.validators.BooleanValidator();
        fieldValidator.setValidator(isPulseTypeValidator);
        fieldDescriptor.setValidator(fieldValidator);
        // -- _isSwitchOnDelayTime
        fieldDescriptor = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(boolean.class, "isSwitchOnDelayTime", "isSwitchOnDelayTime", org.exolab.castor.xml.NodeType.Element);
        // Same pattern as isPulseType: a required boolean element that is second in the sequence.
        fieldDescriptor.setSchemaType("boolean");
        
        
        fieldDescriptor.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                // An unset switch-on-delay flag is reported as null so it is not written.
                if(!target.hasIsSwitchOnDelayTime())
                    return null;
                return (target.getIsSwitchOnDelayTime() ? Boolean.TRUE : Boolean.FALSE);
            }
            @Override
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                    // A null value leaves the target untouched, as for isPulseType.
                    if(value == null) return;
                      // ignore null values for non optional primitives
                    target.setIsSwitchOnDelayTime( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    // Failures are turned into IllegalStateException with the message text only.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        // Required, so a missing isSwitchOnDelayTime element fails validation.
        fieldDescriptor.setRequired(true);
        fieldDescriptor.setMultivalued(false);
        addFieldDescriptor(fieldDescriptor);
        // Second entry in the sequence; it must follow isPulseType in the XML.
        addSequenceElement(fieldDescriptor);
        
                //-- validation code for: _isSwitchOnDelayTime
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At least one occurrence is demanded, the same as the other five elements.
        fieldValidator.setMinOccurs(1);
        
        org.exolab.castor.xml.validators.BooleanValidator isSwitchOnDelayTimeValidator = new org.exolab.castor.xml.validators.BooleanValidator();
        fieldValidator.setValidator(isSwitchOnDelayTimeValidator);
        fieldDescriptor.setValidator(fieldValidator);
        // -- _isRetriggerable
        fieldDescriptor = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(boolean.class, "isRetriggerable", "isRetriggerable", org.exolab.castor.xml.NodeType.Element);
        // Third boolean element, with the same handling as the two above.
        fieldDescriptor.setSchemaType("boolean");
        
        
        fieldDescriptor.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                // An unset retrigger flag yields null and the element is skipped on output.
                if(!target.hasIsRetriggerable())
                    return null;
                return (target.getIsRetriggerable() ? Boolean.TRUE : Boolean.FALSE);
            }
            @Override
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                    // A null input is ignored instead of being unboxed, which avoids a
                    // NullPointerException.
                    if(value == null) return;
                      // ignore null values for non optional primitives
                    target.setIsRetriggerable( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        // Required, so validation rejects input that lacks isRetriggerable.
        fieldDescriptor.setRequired(true);
        fieldDescriptor.setMultivalued(false);
        addFieldDescriptor(fieldDescriptor);
        // Third in the sequence, after isSwitchOnDelayTime.
        addSequenceElement(fieldDescriptor);
        
                //-- validation code for: _isRetriggerable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        
        org.exolab.castor.xml.validators.BooleanValidator isRetriggerableValidator = new org.exolab.castor.xml.validators.BooleanValidator();
        fieldValidator.setValidator(isRetriggerableValidator);
        fieldDescriptor.setValidator(fieldValidator);
        // -- _period
        fieldDescriptor = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "period", "period", org.exolab.castor.xml.NodeType.Element);
        // The schema type int makes Castor parse the element text as a Java int.
        fieldDescriptor.setSchemaType("int");
        
        
        fieldDescriptor.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                // hasPeriod guards output the same way as the boolean has-flags, so an unset
                // period is omitted rather than written as 0.
                if(!target.hasPeriod())
                    return null;
                // The int is boxed into a new Integer for the Object-based handler contract.
                return new java.lang.Integer(target.getPeriod());
            }
            @Override
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                    // A null value returns before the Integer cast and unboxing. Anything else
                    // that is not an Integer fails the cast and becomes an IllegalStateException.
                    if(value == null) return;
                      // ignore null values for non optional primitives
                    target.setPeriod( ((java.lang.Integer) value).intValue());
                } catch (Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        // Required, so validation fails when period is missing even though its value range is
        // unrestricted.
        fieldDescriptor.setRequired(true);
        fieldDescriptor.setMultivalued(false);
        addFieldDescriptor(fieldDescriptor);
        // Fourth in the sequence, after the three boolean flags.
        addSequenceElement(fieldDescriptor);
        
                //-- validation code for: _period
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        
        org.exolab.castor.xml.validators.IntValidator periodValidator = new org.exolab.castor.xml.validators.IntValidator();
                // Bounds set to the full int range mean the range check accepts every int. For
                // example, -5, 0 and 2147483647 all pass, so only the occurrence count and parsing
                // can fail.
                periodValidator.setMinInclusive(java.lang.Integer.MIN_VALUE);
                periodValidator.setMaxInclusive(java.lang.Integer.MAX_VALUE);
        fieldValidator.setValidator(periodValidator);
        fieldDescriptor.setValidator(fieldValidator);
        // -- _unit
        fieldDescriptor = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "unit", "unit", org.exolab.castor.xml.NodeType.Element);
        // The field is flagged immutable because String values cannot be changed in place; a new
        // value replaces the old one.
        fieldDescriptor.setImmutable(true);
        fieldDescriptor.setSchemaType("string");
        
        
        fieldDescriptor.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                // No has-check is made here: a null from getUnit is how an absent unit shows up.
                return target.getUnit();
            }
            @Override
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                    // Unlike the primitive fields, null is passed straight to setUnit, which can
                    // clear an existing unit.
                    target.setUnit( (java.lang.String) value);
                } catch (Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        // Required, so validation fails when getUnit returns null on a validated object.
        fieldDescriptor.setRequired(true);
        fieldDescriptor.setMultivalued(false);
        addFieldDescriptor(fieldDescriptor);
        addSequenceElement(fieldDescriptor);
        
                //-- validation code for: _unit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At least one unit element must occur.
        fieldValidator.setMinOccurs(1);
        
        org.exolab.castor.xml.validators.StringValidator unitValidator = new org.exolab.castor.xml.validators.StringValidator();
        // With "preserve", whitespace is kept exactly as written, so a value such as " ms " keeps
        // its spaces and line breaks rather than being trimmed or collapsed.
        unitValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(unitValidator);
        fieldDescriptor.setValidator(fieldValidator);
        // -- _diagnosticNumber
        fieldDescriptor = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "diagnosticNumber", "diagnosticNumber", org.exolab.castor.xml.NodeType.Element);
        // diagnosticNumber is handled as text, not as a number, so leading zeros or non-digit
        // characters survive the round trip.
        fieldDescriptor.setImmutable(true);
        fieldDescriptor.setSchemaType("string");
        
        
        fieldDescriptor.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                // A null from getDiagnosticNumber means the element is absent; there is no
                // separate has-flag.
                return target.getDiagnosticNumber();
            }
            @Override
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType) object;
                    // A null value is stored as is, just as for unit.
                    target.setDiagnosticNumber( (java.lang.String) value);
                } catch (Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        // Required, so an object without a diagnosticNumber fails validation.
        fieldDescriptor.setRequired(true);
        fieldDescriptor.setMultivalued(false);
        addFieldDescriptor(fieldDescriptor);
        // Sixth and last in the sequence, directly after unit.
        addSequenceElement(fieldDescriptor);
        
                //-- validation code for: _diagnosticNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        
        org.exolab.castor.xml.validators.StringValidator diagnosticNumberValidator = new org.exolab.castor.xml.validators.StringValidator();
        // Whitespace is preserved, so padding inside the diagnostic number is part of the value.
        diagnosticNumberValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(diagnosticNumberValidator);
        fieldDescriptor.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override()
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // null means no access mode is specified for this class.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, or the inherited identity if
     * this class has none of its own.
     */
    @Override()
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // _identity is never assigned in this class, so the result always comes from the parent
        // descriptor's getIdentity.
        return _identity == null ? super.getIdentity() : _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override()
    public java.lang.Class getJavaClass(
    ) {
        // This class is what Castor instantiates during unmarshalling and what the handlers above
        // cast their target to.
        return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleTimeElementBlockType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        // Nothing in this class assigns _nsPrefix, so it stays null.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpaceURI(
    ) {
        // _nsURI is never set here either, so this returns null.
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override()
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own TypeValidator, so validating an instance runs through the
        // field validators registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override()
    public java.lang.String getXMLName(
    ) {
        // Returns the name set in the constructor, MiddleTimeElementBlockType.
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    @Override()
    public boolean isElementDefinition(
    ) {
        // Always false here, because the constructor sets _elementDefinition to false and nothing
        // changes it afterwards.
        return _elementDefinition;
    }

}
