/*
 * Handles the repeating TEXT child elements of SCOPE_TEXT. SCOPE_TEXTDescriptor marks this field
 * multivalued, with minOccurs 0, and adds it to the sequence. During unmarshalling, newInstance
 * supplies an empty TEXT, Castor fills it from the element, and setValue hands it to addTEXT.
 * resetValue clears the collection through removeAllTEXT, and getValue returns whatever getTEXT
 * yields for marshalling.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SCOPE_TEXTTextHandler.
 */
class SCOPE_TEXTTextHandler extends org.exolab.castor.xml.XMLFieldHandler {

    /**
     * Field descriptor
     */
    final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor descriptor;


      //----------------/
     //- Constructors -/
    //----------------/

    SCOPE_TEXTTextHandler(
            final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTTextHandler(com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getValue.
     * 
     * @param object
     */
    public java.lang.Object getValue(
            final java.lang.Object object)
    throws java.lang.IllegalStateException {
        // An object of another type throws ClassCastException uncaught from this cast.
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT) object;
        return target.getTEXT();
    } //-- java.lang.Object getValue(java.lang.Object) 

    /**
     * Method newInstance.
     * 
     * @param object
     */
    public java.lang.Object newInstance(
            final java.lang.Object object) {
        // Each TEXT element gets a fresh, empty TEXT object that Castor populates before passing
        // it to setValue.
        return new com.dravera.ie.mpnoz.middleware.pvis.TEXT();
    } //-- java.lang.Object newInstance(java.lang.Object) 

    /**
     * Method resetValue.
     * 
     * @param object
     */
    public void resetValue(
            final java.lang.Object object)
    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT) object;
            // Clears every TEXT entry on the target. Failures, including a wrong target type, are
            // rethrown as IllegalStateException.
            target.removeAllTEXT();
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    } //-- void resetValue(java.lang.Object) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 

    /**
     * Method setValue.
     * 
     * @param object
     * @param value
     */
    public void setValue(
            final java.lang.Object object,
            final java.lang.Object value)
    throws java.lang.IllegalStateException {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT) object;
            // setValue adds one TEXT per call instead of replacing the list, so n TEXT elements in
            // the input lead to n calls. A value that is not a TEXT fails the cast and becomes an
            // IllegalStateException.
            target.addTEXT( (com.dravera.ie.mpnoz.middleware.pvis.TEXT) value);
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
