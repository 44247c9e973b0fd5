/*
 * Tells the Castor XML framework how to map a WatchListEntry to an element named WatchListEntry,
 * which holds the required child elements uniqueId, indexOfIO and typeOfIO in that order. The
 * constructor builds one field descriptor per child. Each descriptor gets an anonymous handler
 * that reads and writes the entry through its accessors, and a validator that requires at least
 * one occurrence. The other methods answer Castor's lookups about the described class: its Java
 * type, XML name, namespace and validator.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.descriptors;

import com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class WatchListEntryDescriptor.
 * 
 */
public class WatchListEntryDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /** Field _nsPrefix. */
    private java.lang.String _nsPrefix;

    /** Field _nsURI. */
    private java.lang.String _nsURI;

    /** Field _xmlName. */
    private java.lang.String _xmlName = "WatchListEntry";

    /** Field _identity. */
    @SuppressWarnings("rawtypes")
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


    /**
     * Constructor: WatchListEntryDescriptor.
     */
    public WatchListEntryDescriptor() {
        super();
        // Marks the class as a global element definition; isElementDefinition reports this flag
        // back to Castor.
        this._elementDefinition = true;
        // A sequence compositor makes the order of addSequenceElement calls below the order the
        // child elements must appear in.
        setCompositorAsSequence();
        @SuppressWarnings("rawtypes")
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl localRef= null;
        @SuppressWarnings("rawtypes")
        org.exolab.castor.mapping.FieldHandler localHandler= null;
        @SuppressWarnings("rawtypes")
        org.exolab.castor.xml.FieldValidator localValidation= null;
       
        
        // The descriptor is typed as primitive int, so the handler boxes and unboxes values as
        // Integer.
        XMLFieldDescriptorImpl desc= new XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "uniqueId", "uniqueId", org.exolab.castor.xml.NodeType.Element);
  
        desc.setSchemaType( "int");
  
        desc.setHandler(new XMLFieldHandler() {
  
  
            @SuppressWarnings("rawtypes")
            public Object getValue(Object object) 
    
                throws IllegalStateException 
            {
                    WatchListEntry target = (WatchListEntry) object;
                    // If the entry reports no uniqueId, returning null leaves the element out when
                    // marshaling.
                    if(!target.hasUniqueId())
                        return null;
                    return new java.lang.Integer(target.getUniqueId());                
  
            }
  
            public void setValue(Object object, @SuppressWarnings("rawtypes") Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WatchListEntry   target=  (WatchListEntry) object;
                        // A null value is ignored, so the entry keeps whatever uniqueId it already
                        // had.
                        if (value == null) return; 
  
                    target.setUniqueId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a value that is not an Integer, is rethrown as
                    // IllegalStateException carrying the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
  
            // Returning null means Castor gets no child object from this handler; the int is built
            // from element text instead.
            public Object newInstance(Object parent) {
                return null;
            }
  
        } );
        // Required and single-valued, so exactly one uniqueId element is expected per entry.
        desc.setRequired( true);
        desc.setMultivalued( false);
        addFieldDescriptor(desc);
        // Added to the sequence first, so uniqueId must come before indexOfIO and typeOfIO.
        addSequenceElement(desc);
        localRef= desc;
          localValidation= new FieldValidator();
          {
            //-- initialize attribute for localValidation
            localValidation.setMinOccurs( 1);
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            localValidation.setValidator(typeValidator);
            // The bounds span the whole int range, so any value that parses as an int passes range
            // checks.
            typeValidator.setMinInclusive(java.lang.Integer.MIN_VALUE);
            typeValidator.setMaxInclusive(java.lang.Integer.MAX_VALUE);
          }
          localRef.setValidator(localValidation);
  
        
        // Same pattern as uniqueId, for the second element in the sequence.
        desc= new XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "indexOfIO", "indexOfIO", org.exolab.castor.xml.NodeType.Element);
  
        desc.setSchemaType( "int");
  
        desc.setHandler(new XMLFieldHandler() {
  
  
            @SuppressWarnings("rawtypes")
            public Object getValue(Object object) 
    
                throws IllegalStateException 
            {
                    WatchListEntry target = (WatchListEntry) object;
                    // Like uniqueId, an unset indexOfIO is omitted when marshaling.
                    if(!target.hasIndexOfIO())
                        return null;
                    return new java.lang.Integer(target.getIndexOfIO());                
  
            }
  
            public void setValue(Object object, @SuppressWarnings("rawtypes") Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WatchListEntry   target=  (WatchListEntry) object;
                        // A null value leaves the current indexOfIO unchanged.
                        if (value == null) return; 
  
                    target.setIndexOfIO( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
  
            public Object newInstance(Object parent) {
                return null;
            }
  
        } );
        // Required, so unmarshaling expects an indexOfIO element after uniqueId.
        desc.setRequired( true);
        desc.setMultivalued( false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        localRef= desc;
          localValidation= new FieldValidator();
          {
            //-- initialize attribute for localValidation
            localValidation.setMinOccurs( 1);
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            localValidation.setValidator(typeValidator);
            typeValidator.setMinInclusive(java.lang.Integer.MIN_VALUE);
            typeValidator.setMaxInclusive(java.lang.Integer.MAX_VALUE);
          }
          localRef.setValidator(localValidation);
  
        
        // Last element of the sequence, mapped to a String rather than a primitive.
        desc= new XMLFieldDescriptorImpl(java.lang.String.class, "typeOfIO", "typeOfIO", org.exolab.castor.xml.NodeType.Element);
  
        // Strings are immutable, so Castor sets a new value through the handler rather than
        // changing an existing object.
        desc.setImmutable( true);
        desc.setSchemaType( "string");
  
        desc.setHandler(new XMLFieldHandler() {
  
  
            @SuppressWarnings("rawtypes")
            public Object getValue(Object object) 
    
                throws IllegalStateException 
            {
                    WatchListEntry  target = (WatchListEntry) object;
                    // Unlike the int fields, no has-check applies; the getter's return value is
                    // passed to Castor as it is.
                    return target.getTypeOfIO();
                
  
            }
  
            public void setValue(Object object, @SuppressWarnings("rawtypes") Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WatchListEntry   target=  (WatchListEntry) object;
                    // There is no null guard here: null is cast and passed to setTypeOfIO.
                    target.setTypeOfIO( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
  
            public Object newInstance(Object parent) {
                return null;
            }
  
        } );
        desc.setRequired( true);
        desc.setMultivalued( false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        localRef= desc;
          localValidation= new FieldValidator();
          {
            //-- initialize attribute for localValidation
            localValidation.setMinOccurs( 1);
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            localValidation.setValidator(typeValidator);
            // Whitespace is preserved, so leading and trailing spaces in the element text stay in
            // the value.
            typeValidator.setWhiteSpace("preserve");
          }
          localRef.setValidator(localValidation);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Returns no access mode for this class.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // _identity is never assigned in this class, so this returns null: entries have no
        // identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class<?> getJavaClass(
    ) {
        // Names the Java class that Castor creates and fills when unmarshaling a WatchListEntry
        // element.
        return com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned here, so no namespace prefix is written.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        // _nsURI is also never assigned, so the element is matched without a namespace URI.
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor serves as its own type validator, checking an instance against the field
        // validators set in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        // Always "WatchListEntry", set in the field initializer.
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        // Set to true in the constructor.
        return _elementDefinition;
    }

}
