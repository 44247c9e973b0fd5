/*
 * Binds the repeated PageElement child elements of a Pages object during Castor XML binding.
 * PagesDescriptor registers this handler on a multivalued element field with minOccurs 0. When
 * reading XML, resetValue empties the list first. Each PageElement child then gets a fresh object
 * from newInstance, which Castor fills through PageElementDescriptor and passes to setValue. When
 * writing XML, getValue supplies the whole collection at once.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages;

/**
 * Class PageElementFieldHandler.
 * 
 * 
 */
class PageElementFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    final PagesDescriptor descriptor;

    //----------------/
    //- Constructors -/
    //----------------/

    PageElementFieldHandler(PagesDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- PageElementFieldHandler(PagesDescriptor descriptor) 

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getValue
     * 
     * 
     * 
     * @param object
     */
    public java.lang.Object getValue(
            java.lang.Object object) {
        Pages target = (Pages) object;
        return target.getPageElement();
    } //-- java.lang.Object getValue(java.lang.Object) 

    /**
     * Method newInstance
     * 
     * 
     * 
     * @param parent
     */
    public java.lang.Object newInstance(
            java.lang.Object parent) {
        // Creates a new PageElement for every child element, so no two entries share state. Its
        // attributes are filled in afterwards through the PageElementDescriptor handlers.
        return new PageElement();
    } //-- java.lang.Object newInstance(java.lang.Object) 

    /**
     * Method resetValue
     * 
     * 
     * 
     * @param object
     */
    public void resetValue(
            java.lang.Object object)
    throws java.lang.IllegalStateException {
        try {
            Pages target = (Pages) object;
            // Removing every entry lets the setValue calls that follow rebuild the list from
            // scratch, instead of appending to its old contents.
            target.removeAllPageElement();
        }
        catch (java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    } //-- void resetValue(java.lang.Object) 

    /**
     * Method setValue
     * 
     * 
     * 
     * @param object
     * @param value
     */
    public void setValue(
            java.lang.Object object,
            java.lang.Object value)
    throws java.lang.IllegalStateException {
        try {
            Pages target = (Pages) object;
            // Appends rather than replaces, so three PageElement children lead to three separate
            // addPageElement calls.
            target.addPageElement( (PageElement) value);
        }
        catch (java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
