/*
 * Reads and writes the PageCommentKey attribute of a PageElement during Castor XML binding.
 * PageElementDescriptor creates this handler and attaches it to an immutable string attribute
 * whose whitespace is preserved. Castor calls getValue when writing XML and setValue when reading
 * it, and newInstance supplies nothing because the value is a plain String.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement;

/**
 * Class PageCommentKeyFieldHandler.
 * 
 * 
 */
class PageCommentKeyFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    final PageElementDescriptor descriptor;

    //----------------/
    //- Constructors -/
    //----------------/

    PageCommentKeyFieldHandler(PageElementDescriptor descriptor) {
        // Keeps a reference to the owning descriptor, which creates this handler inside its own
        // constructor.
        super();
        this.descriptor = descriptor;
    } //-- PageCommentKeyFieldHandler(PageElementDescriptor descriptor) 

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
        // This cast is outside any try block, so an argument that is not a PageElement throws
        // ClassCastException directly, not the IllegalStateException that setValue uses.
        PageElement target = (PageElement) object;
        return (java.lang.Object) target.getPageCommentKey();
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
        // Returning null means no object is built for this field, and the attribute text goes
        // straight to setValue.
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
            target.setPageCommentKey( (java.lang.String) value);
        }
        catch (java.lang.Exception ex) {
            // A failed cast and a failing setter both surface as IllegalStateException, which
            // keeps only the text of the original exception.
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
