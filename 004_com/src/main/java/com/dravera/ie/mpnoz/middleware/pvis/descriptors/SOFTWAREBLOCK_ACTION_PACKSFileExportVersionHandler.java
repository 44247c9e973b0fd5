/*
 * Lets Castor read and write the FILE_EXPORT_VERSION attribute of a SOFTWAREBLOCK_ACTION_PACKS
 * object. SOFTWAREBLOCK_ACTION_PACKSDescriptor builds this handler with itself as argument and
 * declares the attribute a required, single-valued String with minOccurs 1 and preserved
 * whitespace. Marshalling goes through getValue and unmarshalling through setValue.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SOFTWAREBLOCK_ACTION_PACKSFileExportVersionHandler.
 */
class SOFTWAREBLOCK_ACTION_PACKSFileExportVersionHandler extends org.exolab.castor.xml.XMLFieldHandler {

    /**
     * Field descriptor
     */
    final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor descriptor;


      //----------------/
     //- Constructors -/
    //----------------/

    SOFTWAREBLOCK_ACTION_PACKSFileExportVersionHandler(
            final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSFileExportVersionHandler(com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor)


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
        // Only a SOFTWAREBLOCK_ACTION_PACKS target works here. Other types throw
        // ClassCastException, which this method does not wrap.
        com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS target = (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS) object;
        return target.getFILE_EXPORT_VERSION();
    } //-- java.lang.Object getValue(java.lang.Object) 

    /**
     * Method newInstance.
     * 
     * @param object
     */
    public java.lang.Object newInstance(
            final java.lang.Object object) {
        // As a String attribute, the field needs no object created in advance, so null is
        // returned.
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
            target.setFILE_EXPORT_VERSION( (java.lang.String) value);
        } catch (java.lang.Exception ex) {
            // Failures from the casts or from setFILE_EXPORT_VERSION are rethrown as
            // IllegalStateException holding just the original exception's toString text. A null
            // value is cast without error and reaches the setter as null.
            throw new java.lang.IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
