package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions;

/**
 * Class MacroDefinitionsDescriptor.
 * 
 */
@SuppressWarnings("serial")
public class MacroDefinitionsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public MacroDefinitionsDescriptor() {

        super();

        // Maps MacroDefinitions to the MacroDefinitions element, a sequence of repeated
        // MacroDefinitionEntry children.
        _xmlName = "MacroDefinitions";
        _elementDefinition = true;

        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  temp  = null;
        org.exolab.castor.mapping.FieldHandler    handler  = null;
        org.exolab.castor.xml.FieldValidator      fieldValidator  = null;


          //-- initialize element descriptors

        //-- macroDefinitionEntryList
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry.class, "macroDefinitionEntryList", "MacroDefinitionEntry", org.exolab.castor.xml.NodeType.Element);
        // The Java field macroDefinitionEntryList is a list, but each entry is written and read as
        // a separate MacroDefinitionEntry element.
        temp.setSchemaType("list");
        temp.setComponentType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry");
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws java.lang.IllegalStateException
            {
                MacroDefinitions target = (MacroDefinitions) object;
                return target.getMacroDefinitionEntry();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    MacroDefinitions target = (MacroDefinitions) object;
                    // Called once per MacroDefinitionEntry read, appending in document order; it
                    // never replaces the list.
                    target.addMacroDefinitionEntry( (MacroDefinitionEntry) value);
                } catch (java.lang.Exception ex) {
                    // Failures, including a value of the wrong type, are rethrown as
                    // IllegalStateException with only the message text of the cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public void resetValue( Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    MacroDefinitions target = (MacroDefinitions) object;
                    // Empties the list so that a refilled object does not keep entries from
                    // before.
                    target.removeAllMacroDefinitionEntry();
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns the empty entry that the unmarshaller populates from the element and its
                // attributes.
                return new MacroDefinitionEntry();
            }
        } );
        temp.setHandler( handler );
        // Multivalued, so the field is handled as a collection rather than as one value.
        temp.setMultivalued( true );
        addFieldDescriptor(temp);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero entries are valid. No maximum is set here, unlike the eight-entry cap on
        // AnalogComment in LimitComments.
        fieldValidator.setMinOccurs(0);
        temp.setValidator(fieldValidator);
        // The only element in the sequence.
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
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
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
        // The descriptor serves as its own type validator.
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
        return _elementDefinition;
    }

}
