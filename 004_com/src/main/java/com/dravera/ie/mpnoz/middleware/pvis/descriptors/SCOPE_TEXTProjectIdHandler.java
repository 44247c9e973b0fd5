/*
 * Gives Castor access to the PROJECT_ID attribute of a SCOPE_TEXT. The get path reads it through
 * getPROJECT_ID for output, and the set path writes the parsed string through setPROJECT_ID.
 * SCOPE_TEXTDescriptor installs this handler and requires the attribute, with minOccurs 1 and
 * whitespace preserved.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SCOPE_TEXTProjectIdHandler.
 */
class SCOPE_TEXTProjectIdHandler extends org.exolab.castor.xml.XMLFieldHandler {

    /**
     * Field descriptor
     */
    final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor descriptor;


      //----------------/
     //- Constructors -/
    //----------------/

    SCOPE_TEXTProjectIdHandler(
            final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTProjectIdHandler(com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor)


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
        // No type check comes before the cast, so an object that is not a SCOPE_TEXT fails here
        // with ClassCastException.
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT) object;
        return target.getPROJECT_ID();
    } //-- java.lang.Object getValue(java.lang.Object) 

    /**
     * Method newInstance.
     * 
     * @param object
     */
    public java.lang.Object newInstance(
            final java.lang.Object object) {
        // PROJECT_ID is a simple String, so there is nothing to pre-create and null is returned.
        return null;
    } //-- java.lang.Object newInstance(java.lang.Object) 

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
            target.setPROJECT_ID( (java.lang.String) value);
        } catch (java.lang.Exception ex) {
            // Any exception inside the try, including a ClassCastException for a wrong value type,
            // is rethrown as IllegalStateException carrying only its toString text. A null value
            // reaches setPROJECT_ID unchanged.
            throw new java.lang.IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
