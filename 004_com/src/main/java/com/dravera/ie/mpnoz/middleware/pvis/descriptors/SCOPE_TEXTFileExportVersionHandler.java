/*
 * Lets Castor read and write the FILE_EXPORT_VERSION attribute of a SCOPE_TEXT object.
 * SCOPE_TEXTDescriptor registers it as that attribute's handler: marshalling calls getValue, and
 * unmarshalling calls setValue with the parsed string. The descriptor marks the attribute
 * required, with minOccurs 1 and whitespace preserved.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SCOPE_TEXTFileExportVersionHandler.
 */
class SCOPE_TEXTFileExportVersionHandler extends org.exolab.castor.xml.XMLFieldHandler {

    /**
     * Field descriptor
     */
    final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor descriptor;


      //----------------/
     //- Constructors -/
    //----------------/

    SCOPE_TEXTFileExportVersionHandler(
            final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTFileExportVersionHandler(com.dravera.ie.mpnoz.middleware.pvis.descriptors.SCOPE_TEXTDescriptor)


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
        // A target of any other type makes this cast throw ClassCastException. Unlike in setValue,
        // that exception is not wrapped here.
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT) object;
        return target.getFILE_EXPORT_VERSION();
    } //-- java.lang.Object getValue(java.lang.Object) 

    /**
     * Method newInstance.
     * 
     * @param object
     */
    public java.lang.Object newInstance(
            final java.lang.Object object) {
        // The field is a plain String attribute, so Castor has no child object to build before
        // setValue and this returns null.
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
            target.setFILE_EXPORT_VERSION( (java.lang.String) value);
        } catch (java.lang.Exception ex) {
            // Any failure from either cast or the setter becomes an IllegalStateException whose
            // message is the original exception's toString text. A null value passes the String
            // cast and reaches the setter as null.
            throw new java.lang.IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
