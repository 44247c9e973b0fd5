package com.dravera.ie.pssup.model.project;

public class WithoutCRail2Descriptor extends com.dravera.ie.pssup.model.project.BModuleDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * nsURI is never assigned here, so getNameSpaceURI returns null and no namespace is declared
     * for the element.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned here, so getIdentity always falls back to the parent descriptor's identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public WithoutCRail2Descriptor() {
        super();
        // Links a BModuleDescriptor as parent without merging its fields into this descriptor.
        // Inherited fields stay described by the parent.
        this.setExtendsWithoutFlatten(new com.dravera.ie.pssup.model.project.BModuleDescriptor());
        // The element name used when marshalling and expected when unmarshalling. It must match
        // the XML name exactly, including case.
        xmlName = "withoutCRail2";
        
        
    } //-- com.dravera.ie.pssup.model.project.WithoutCRail2Descriptor()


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
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null leaves no access mode set for this class.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     * 
     * 
     * 
     * @return ClassDescriptor
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     * 
     * 
     * 
     * @return FieldDescriptor
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        if (identity == null) {
            return super.getIdentity();
        }
        else {
            return identity;
        }
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * 
     * 
     * 
     * @return Class
     */
    public java.lang.Class getJavaClass()
    {
        // Maps WithoutCRail2, not BModule, so unmarshalling this element creates a WithoutCRail2.
        return com.dravera.ie.pssup.model.project.WithoutCRail2.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     * 
     * 
     * 
     * @return String
     */
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     * 
     * 
     * 
     * @return String
     */
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     * 
     * 
     * 
     * @return TypeValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor itself acts as the type validator.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     * 
     * 
     * 
     * @return String
     */
    public java.lang.String getXMLName()
    {
        return xmlName;
    } //-- java.lang.String getXMLName() 

}
