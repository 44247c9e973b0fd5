/*
 * Castor XML binding descriptor that maps the LocationDescriptions class to a LocationDescriptions
 * element holding three child elements in a fixed sequence: HWLocationDesc, IOLocationDesc and
 * BlockLocationDesc. The constructor builds one field descriptor per child, each with an anonymous
 * handler that reads the child through its getter, writes it through its setter, and creates an
 * empty child object when unmarshalling needs one. The overridden getters then report the Java
 * class, XML name and namespace settings that were fixed during construction.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockLocationDesc;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HWLocationDesc;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOLocationDesc;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LocationDescriptions;

/**
 * Class LocationDescriptionsDescriptor.
 * 
 */
@SuppressWarnings("serial")
public class LocationDescriptionsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public LocationDescriptionsDescriptor() {

        super();

        // The element name matches the class name, and the flag marks this as an element
        // definition, which isElementDefinition reports later.
        _xmlName = "LocationDescriptions";
        _elementDefinition = true;

        // Making the compositor a sequence means the order of the later addSequenceElement calls
        // sets the order of the child elements.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  temp  = null;
        org.exolab.castor.mapping.FieldHandler    handler  = null;
        org.exolab.castor.xml.FieldValidator      fieldValidator  = null;


          //-- initialize element descriptors

        //-- HWLocationDesc
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HWLocationDesc.class, "HWLocationDesc", "HWLocationDesc", org.exolab.castor.xml.NodeType.Element);
        // The schema type is the fully qualified class of the child, so the child is bound as a
        // nested object and not as a simple value.
        temp.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HWLocationDesc");
        // The handler is the only link between the descriptor and the LocationDescriptions object,
        // and every access casts the target to LocationDescriptions first.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws java.lang.IllegalStateException
            {
                LocationDescriptions target = (LocationDescriptions) object;
                return target.getHWLocationDesc();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                // Any failure, such as a ClassCastException when value is not an HWLocationDesc,
                // comes back out as an IllegalStateException that carries only the original
                // exception's text.
                try {
                    LocationDescriptions target = (LocationDescriptions) object;
                    target.setHWLocationDesc( (HWLocationDesc) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            // Supplies a fresh empty HWLocationDesc for the unmarshaller to fill from the
            // element's content before setValue attaches it.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new HWLocationDesc();
            }
        } );
        temp.setHandler( handler );
        // Single-valued, so a second HWLocationDesc element would go through setHWLocationDesc
        // again and replace the first one.
        temp.setMultivalued( false );
        addFieldDescriptor(temp);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        temp.setValidator(fieldValidator);
        // Registered both as a field and as a sequence element, which puts it first in the
        // sequence, ahead of IOLocationDesc.
        addSequenceElement(temp);

        //-- IOLocationDesc
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOLocationDesc.class, "IOLocationDesc", "IOLocationDesc", org.exolab.castor.xml.NodeType.Element);
        // Built the same way as the HWLocationDesc field; only the child class and the accessors
        // differ.
        temp.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOLocationDesc");
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws java.lang.IllegalStateException
            {
                LocationDescriptions target = (LocationDescriptions) object;
                return target.getIOLocationDesc();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    LocationDescriptions target = (LocationDescriptions) object;
                    target.setIOLocationDesc( (IOLocationDesc) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new IOLocationDesc();
            }
        } );
        temp.setHandler( handler );
        temp.setMultivalued( false );
        addFieldDescriptor(temp);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        temp.setValidator(fieldValidator);
        addSequenceElement(temp);

        //-- blockLocationDesc
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockLocationDesc.class, "blockLocationDesc", "BlockLocationDesc", org.exolab.castor.xml.NodeType.Element);
        // The XML element is BlockLocationDesc while the Java field name is blockLocationDesc with
        // a lower-case b, so the handler's accessor names matter, not the field name.
        temp.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockLocationDesc");
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws java.lang.IllegalStateException
            {
                LocationDescriptions target = (LocationDescriptions) object;
                return target.getBlockLocationDesc();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    LocationDescriptions target = (LocationDescriptions) object;
                    target.setBlockLocationDesc( (BlockLocationDesc) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            // Unmarshalling creates an empty BlockLocationDesc here, which setValue then stores on
            // the parent.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new BlockLocationDesc();
            }
        } );
        temp.setHandler( handler );
        temp.setMultivalued( false );
        addFieldDescriptor(temp);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        temp.setValidator(fieldValidator);
        // Added last, so BlockLocationDesc is the third element in the sequence.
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
        // Returns null, so no access mode is declared for this class.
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
        // Tells the marshaller which class to instantiate when a LocationDescriptions element is
        // read.
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LocationDescriptions.class;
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
        // The descriptor is its own TypeValidator, so validating a LocationDescriptions object
        // goes through the field validators set in the constructor.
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
        // Returns the element name set in the constructor.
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
