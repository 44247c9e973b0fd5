package com.dravera.ie.pssup.model.hanoverProject;

/**
 * Descriptor that maps Output to the XML element "output", taking its field mapping from
 * OutputTypeDescriptor.
 */
public class OutputDescriptor extends com.dravera.ie.pssup.model.hanoverProject.OutputTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _nsPrefix;

    /**
     * Namespace URI and prefix are never assigned here, so both getters return null and the
     * element is written without a namespace.
     */
    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    /**
     * Never assigned in this class, so getIdentity always falls back to the inherited identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public OutputDescriptor() {
        super();
        // A separate OutputTypeDescriptor instance is set as the parent without flattening, so the
        // parent's fields are inherited as they are.
        setExtendsWithoutFlatten(new com.dravera.ie.pssup.model.hanoverProject.OutputTypeDescriptor());
        // Element name used when an Output is read or written; changing it changes the XML format
        // for output nodes.
        _xmlName = "output";
        
    } //-- com.dravera.ie.pssup.model.hanoverProject.OutputDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     * 
     * 
     * 
     * @return AccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // A null access mode leaves the choice of access to the framework.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     * 
     * 
     * 
     * @return ClassDescriptor
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     * 
     * 
     * 
     * @return FieldDescriptor
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // An identity set on this descriptor takes precedence; when there is none, the parent's
        // identity is used.
        if (_identity == null)
            return super.getIdentity();
        return _identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * 
     * 
     * 
     * @return Class
     */
    public java.lang.Class getJavaClass(
    ) {
        // Output.class is returned instead of OutputType.class, so unmarshalling creates Output
        // instances.
        return com.dravera.ie.pssup.model.hanoverProject.Output.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     * 
     * 
     * 
     * @return String
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return _nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     * 
     * 
     * 
     * @return String
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     * 
     * 
     * 
     * @return TypeValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // This descriptor acts as its own validator, so validation uses the rules it inherits from
        // the parent descriptor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     * 
     * 
     * 
     * @return String
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    } //-- java.lang.String getXMLName() 

}
