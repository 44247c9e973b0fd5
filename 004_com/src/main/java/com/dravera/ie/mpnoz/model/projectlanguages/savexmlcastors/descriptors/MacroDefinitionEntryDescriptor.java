/*
 * Castor XML binding descriptor for MacroDefinitionEntry: two attributes, MacroTypeId as an int
 * and DescriptionTranlationKey as a string, plus one nested Connectors element. Each field gets an
 * anonymous handler that moves values between the XML form and the entry's accessors, and a
 * validator for its type or occurrence. Only the Connectors element joins the element sequence;
 * the two attributes are registered as field descriptors alone. The getters at the end report the
 * class, XML name and namespace fixed during construction.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Connectors;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry;

/**
 * Class MacroDefinitionEntryDescriptor.
 * 
 */
@SuppressWarnings("serial")
public class MacroDefinitionEntryDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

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
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;


      //----------------/
     //- Constructors -/
    //----------------/

    public MacroDefinitionEntryDescriptor() {

        super();

        // The element name equals the class name, and the flag marks this as an element
        // definition.
        _xmlName = "MacroDefinitionEntry";
        _elementDefinition = true;

        // Only element fields are later added to this sequence; attributes are not part of the
        // child order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  temp  = null;
        org.exolab.castor.mapping.FieldHandler    handler  = null;
        org.exolab.castor.xml.FieldValidator      fieldValidator  = null;


          //-- initialize attribute descriptors

        //-- macroTypeId
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "macroTypeId", "MacroTypeId", org.exolab.castor.xml.NodeType.Attribute);
        // The Java type is the primitive int, but the handler below passes it around boxed as an
        // Integer.
        temp.setSchemaType("int");
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws java.lang.IllegalStateException
            {
                MacroDefinitionEntry target = (MacroDefinitionEntry) object;
                // A primitive int cannot hold "unset", so the has-flag is checked first, and null
                // tells the marshaller there is no value to write.
                if (!target.hasMacroTypeId()) { return null; }
                // Boxes the primitive so it can travel through the Object-typed handler interface.
                return new java.lang.Integer(target.getMacroTypeId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    MacroDefinitionEntry target = (MacroDefinitionEntry) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the attribute through the delete method instead of
                        // storing a default 0.
                        target.deleteMacroTypeId();
                        return;
                    }
                    // For example, an attribute MacroTypeId="7" arrives as Integer 7 and is stored
                    // with setMacroTypeId(7); a non-Integer value fails the cast and is rethrown
                    // below.
                    target.setMacroTypeId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Every failure, including a ClassCastException, comes out as an
                    // IllegalStateException that carries only the original exception's text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attribute values are simple values, so there is no child object to create and
                // null is returned.
                return null;
            }
        } );
        temp.setHandler( handler );
        temp.setMultivalued( false );
        // Added as a field descriptor only, without addSequenceElement, because it is an
        // attribute.
        addFieldDescriptor(temp);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
            // The bounds equal the full int range, so any value that fits in an int passes this
            // check.
            typeValidator.setMinInclusive(-2147483648);
            typeValidator.setMaxInclusive(2147483647);
        }
        temp.setValidator(fieldValidator);
        //-- descriptionTranlationKey
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "descriptionTranlationKey", "DescriptionTranlationKey", org.exolab.castor.xml.NodeType.Attribute);
        // The attribute's String value is marked immutable in this field descriptor.
        temp.setImmutable(true);
        temp.setSchemaType("string");
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws java.lang.IllegalStateException
            {
                MacroDefinitionEntry target = (MacroDefinitionEntry) object;
                // Returns the key string as it is stored; a null here means there is no attribute
                // value.
                return target.getDescriptionTranlationKey();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    MacroDefinitionEntry target = (MacroDefinitionEntry) object;
                    // Stores the attribute text directly, with only a cast to String.
                    target.setDescriptionTranlationKey( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // No child object is needed for a string attribute, so null is returned.
                return null;
            }
        } );
        temp.setHandler( handler );
        temp.setMultivalued( false );
        addFieldDescriptor(temp);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // The whiteSpace setting "preserve" keeps the text's spaces, tabs and line breaks as
            // they are, with no collapsing or trimming.
            typeValidator.setWhiteSpace("preserve");
        }
        // As with MacroTypeId, this attribute is not added to the element sequence.
        temp.setValidator(fieldValidator);

          //-- initialize element descriptors

        //-- connectors
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Connectors.class, "connectors", "Connectors", org.exolab.castor.xml.NodeType.Element);
        // The schema type names the Connectors class, so the Connectors element is bound as a
        // nested object.
        temp.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Connectors");
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws java.lang.IllegalStateException
            {
                MacroDefinitionEntry target = (MacroDefinitionEntry) object;
                return target.getConnectors();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    MacroDefinitionEntry target = (MacroDefinitionEntry) object;
                    // Single-valued, so a repeated Connectors element replaces the earlier one
                    // through setConnectors.
                    target.setConnectors( (Connectors) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies an empty Connectors object for the unmarshaller to fill from the
                // element's content.
                return new Connectors();
            }
        } );
        temp.setHandler( handler );
        temp.setMultivalued( false );
        addFieldDescriptor(temp);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        temp.setValidator(fieldValidator);
        // The only sequence element, so Connectors is the single child element in this entry's
        // content.
        addSequenceElement(temp);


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
        // Returns null, so no access mode is declared.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the FieldDescriptor for the identity field of this clas
     * descriptor.
     */
    @Override()
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // Returns null because no identity field is defined.
        return null;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Class described by this ClassDescriptor.
     */
    @Override()
    public java.lang.Class getJavaClass(
    ) {
        // Tells the unmarshaller to create a MacroDefinitionEntry for each MacroDefinitionEntry
        // element.
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned in this class, so this always returns null.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpaceURI(
    ) {
        // _nsURI is never assigned in this class, so this always returns null.
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    @Override()
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor is its own TypeValidator, which applies the field validators set in the
        // constructor, including the int range and the whitespace rule.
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
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that of a global
     * element or element with anonymous type definition.
     */
    @Override()
    public boolean isElementDefinition(
    ) {
        // True, as set in the constructor.
        return _elementDefinition;
    }

}
