package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.descriptors;

import com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchLists;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class WatchListsDescriptor.
 * 
 */
public class WatchListsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /** Field _nsPrefix. */
    private java.lang.String _nsPrefix;

    /** Field _nsURI. */
    private java.lang.String _nsURI;

    /** Field _xmlName. */
    private java.lang.String _xmlName = "WatchLists";

    /** Field _identity. */
    @SuppressWarnings("rawtypes")
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;
  
    /**
     * Constructor: WatchListsDescriptor.
     */
    public WatchListsDescriptor() {
        super();
        this._elementDefinition = true;
        setCompositorAsSequence();
        @SuppressWarnings("rawtypes")
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl localRef= null;
        @SuppressWarnings("rawtypes")
        org.exolab.castor.mapping.FieldHandler localHandler= null;
        @SuppressWarnings("rawtypes")
        org.exolab.castor.xml.FieldValidator localValidation= null;
      
        // The Java field is "watchListList", but each list item is written and read as a
        // "WatchList" child element.
        XMLFieldDescriptorImpl desc= new XMLFieldDescriptorImpl(WatchList.class, "watchListList", "WatchList", org.exolab.castor.xml.NodeType.Element);
  
        desc.setSchemaType( "list");
          // Names the item class so each "WatchList" element is mapped to a WatchList object.
          desc.setComponentType("com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList");
  
        desc.setHandler(new XMLFieldHandler() {
  
  
            @SuppressWarnings("rawtypes")
            public Object getValue(Object object) 
    
                throws IllegalStateException 
            {
                    WatchLists target = (WatchLists) object;
                    // Returns the whole collection. Each item in it becomes one "WatchList"
                    // element.
                    return target.getWatchList();                
  
            }
  
            public void setValue(Object object, @SuppressWarnings("rawtypes") Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WatchLists   target=  (WatchLists) object;
                    // Adds one item per element read, so repeated elements accumulate rather than
                    // replace each other.
                    target.addWatchList( (WatchList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
  
            public void resetValue(Object object) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WatchLists target = (WatchLists) object;
                    // Clears every item. A reset before re-reading therefore does not leave the
                    // old lists mixed in with the new ones.
                    target.removeAllWatchList();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
  
            public Object newInstance(Object parent) {
                // Each "WatchList" element gets a fresh, empty WatchList. It is filled from the
                // element before being passed to setValue.
                return new com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList();
            }
  
        } );
        // Multivalued, not required, and minOccurs 0: any number of "WatchList" elements is
        // accepted, including none.
        desc.setMultivalued( true);
      addFieldDescriptor(desc);
  
      addSequenceElement(desc);
        localRef= desc;
          localValidation= new FieldValidator();
          {
            //-- initialize attribute for localValidation
            localValidation.setMinOccurs( 0);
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
        // _identity is never assigned, so this always returns null.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class<?> getJavaClass(
    ) {
        return com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchLists.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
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
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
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
        return _elementDefinition;
    }

}
