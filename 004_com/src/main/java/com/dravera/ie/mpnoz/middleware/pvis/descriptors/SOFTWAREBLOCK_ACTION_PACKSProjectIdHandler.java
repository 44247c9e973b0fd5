/*
 * Gives Castor access to the PROJECT_ID attribute of a SOFTWAREBLOCK_ACTION_PACKS. The read path
 * returns getPROJECT_ID for marshalling, and the write path calls setPROJECT_ID with the parsed
 * String during unmarshalling. SOFTWAREBLOCK_ACTION_PACKSDescriptor installs this handler and
 * declares the attribute required, single-valued, with minOccurs 1 and whitespace preserved.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SOFTWAREBLOCK_ACTION_PACKSProjectIdHandler.
 */
class SOFTWAREBLOCK_ACTION_PACKSProjectIdHandler extends org.exolab.castor.xml.XMLFieldHandler {

    /**
     * Field descriptor
     */
    final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor descriptor;


      //----------------/
     //- Constructors -/
    //----------------/

    SOFTWAREBLOCK_ACTION_PACKSProjectIdHandler(
            final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSProjectIdHandler(com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor)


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
        // Nothing checks the type before this cast, so a foreign object fails with
        // ClassCastException.
        com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS target = (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS) object;
        return target.getPROJECT_ID();
    } //-- java.lang.Object getValue(java.lang.Object) 

    /**
     * Method newInstance.
     * 
     * @param object
     */
    public java.lang.Object newInstance(
            final java.lang.Object object) {
        // Returns null since PROJECT_ID is a plain String and Castor has nothing to construct
        // first.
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
            com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS target = (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS) object;
            target.setPROJECT_ID( (java.lang.String) value);
        } catch (java.lang.Exception ex) {
            // Any exception from the casts or from setPROJECT_ID is rethrown as
            // IllegalStateException, keeping only its toString text. A null value reaches
            // setPROJECT_ID as null.
            throw new java.lang.IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
