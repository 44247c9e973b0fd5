/*
 * Converts the int PageNumber attribute of a PageElement between the primitive field and the boxed
 * Integer that Castor passes around. It uses the hasPageNumber and deletePageNumber pair on
 * PageElement to tell an unset number from a real one. Castor calls getValue and setValue with the
 * PageElement as the target.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement;

/**
 * Class PageNumberFieldHandler.
 * 
 * 
 */
class PageNumberFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    final PageElementDescriptor descriptor;

    //----------------/
    //- Constructors -/
    //----------------/

    PageNumberFieldHandler(PageElementDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- PageNumberFieldHandler(PageElementDescriptor descriptor) 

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
        PageElement target = (PageElement) object;
        // An unset number yields null rather than a default of 0, so no PageNumber value is
        // reported for that page.
        if (!target.hasPageNumber()) { return null; }
        // For example, a stored page number of 7 is returned as Integer 7.
        return (java.lang.Object) ( new Integer( target.getPageNumber() ));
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
        return null;
    } //-- java.lang.Object newInstance(java.lang.Object) 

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
            PageElement target = (PageElement) object;
            // A null value clears the number through deletePageNumber instead of storing one.
            if (value == null) {
                target.deletePageNumber();
                return;
            }
            // A value that is not an Integer throws ClassCastException here, and the catch below
            // rewraps it.
            target.setPageNumber( ((Integer) value).intValue());
        }
        catch (java.lang.Exception ex) {
            // Only the text of the original exception is kept in the new IllegalStateException.
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
