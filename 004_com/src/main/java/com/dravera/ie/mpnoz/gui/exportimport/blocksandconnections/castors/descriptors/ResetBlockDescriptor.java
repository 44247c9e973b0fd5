/*
 * Castor class descriptor that maps ResetBlock to a ResetBlock XML element whose fields come from
 * MiddleResetBlockTypeDescriptor, which it both subclasses and names as the type it extends. It
 * adds no fields of its own and only overrides the XML name, the Java class and the identity
 * lookup.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

public class ResetBlockDescriptor extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.MiddleResetBlockTypeDescriptor {

  

    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    private boolean _elementDefinition;

  

    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


    public ResetBlockDescriptor() {
        super();
        // Records the MiddleResetBlockType descriptor as the extended type without flattening its
        // fields into this descriptor; the fields are already inherited through super().
        this.setExtendsWithoutFlatten(new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.MiddleResetBlockTypeDescriptor());
        _xmlName = "ResetBlock";
        _elementDefinition = true;


    }


    public org.exolab.castor.mapping.AccessMode getAccessMode(){
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity(){
        // _identity is never set here, so this always defers to the identity the parent descriptor
        // defines.
        return _identity==null ?super.getIdentity() :_identity;
    }

    public java.lang.Class getJavaClass(){
        return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlock.class;
    }

    public java.lang.String getNameSpacePrefix(){
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI(){
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator(){
        return this;
    }

    public java.lang.String getXMLName(){
        return _xmlName;
    }

    public boolean isElementDefinition(){
        return _elementDefinition;
    }

}
