package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

/**
 * Class descriptor for OutputCopyModule.
 */
public class OutputCopyModuleDescriptor extends CopyModuleTypeDescriptor {


    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    private boolean _elementDefinition;

    @SuppressWarnings("CanBeFinal")
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


    // ----------------/
    // - Constructors -/
    // ----------------/

    public OutputCopyModuleDescriptor() {
        super();
        // This descriptor adds no fields of its own. All content comes from the
        // CopyModuleTypeDescriptor linked here as base type, without copying its field
        // descriptors.
        setExtendsWithoutFlatten(new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.CopyModuleTypeDescriptor());
        _xmlName = "OutputCopyModule";
        // true maps OutputCopyModule as an element named "OutputCopyModule", the same name
        // OutputCopyModulesDescriptor uses for each child.
        _elementDefinition = true;
    }


    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the access mode of the described class.
     *
     * @return the access mode, always null.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }//-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Returns the type validator, which is this descriptor itself.
     *
     * @return this descriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // Validation of OutputCopyModule instances runs through this descriptor, and through its
        // base for the inherited fields.
        return (org.exolab.castor.xml.TypeValidator) this;
    }//-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Returns the value of field 'identity', or the identity of the
     * base descriptor if none is set.
     *
     * @return the identity field descriptor.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned here, so the identity always comes from
        // CopyModuleTypeDescriptor.
        if (_identity == null) {
            return super.getIdentity();
        }
        return _identity;
    }//-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Returns the Java class described by this descriptor.
     *
     * @return the described Java class.
     */
    public java.lang.Class getJavaClass() {
        return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule.class;
    }//-- java.lang.Class getJavaClass() 

    /**
     * Returns the namespace prefix of the described class.
     *
     * @return the namespace prefix.
     */
    public java.lang.String getNameSpacePrefix() {
        // Never assigned, so the element has no namespace prefix or URI.
        return _nsPrefix;
    }//-- java.lang.String getNameSpacePrefix() 

    /**
     * Returns the namespace URI of the described class.
     *
     * @return the namespace URI.
     */
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }//-- java.lang.String getNameSpaceURI() 

    /**
     * Returns the XML name of the described class.
     *
     * @return the XML name.
     */
    public java.lang.String getXMLName() {
        return _xmlName;
    }//-- java.lang.String getXMLName() 

    /**
     * Returns whether the described class is an element definition.
     *
     * @return true if the described class is an element definition.
     */
    public boolean isElementDefinition() {
        return _elementDefinition;
    }//-- boolean isElementDefinition() 

}
