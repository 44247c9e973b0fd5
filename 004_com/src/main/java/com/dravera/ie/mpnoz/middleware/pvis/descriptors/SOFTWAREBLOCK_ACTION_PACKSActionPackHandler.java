/*
 * Handles the repeating ACTION_PACK child elements of SOFTWAREBLOCK_ACTION_PACKS.
 * SOFTWAREBLOCK_ACTION_PACKSDescriptor declares the field multivalued, with minOccurs 0, so zero
 * or more elements are accepted. On unmarshalling, newInstance creates an empty ACTION_PACK for
 * each element, Castor fills it, and setValue passes it to addACTION_PACK. resetValue empties the
 * collection via removeAllACTION_PACK, and getValue returns the result of getACTION_PACK for
 * marshalling.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SOFTWAREBLOCK_ACTION_PACKSActionPackHandler.
 */
class SOFTWAREBLOCK_ACTION_PACKSActionPackHandler extends org.exolab.castor.xml.XMLFieldHandler {

    /**
     * Field descriptor
     */
    final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor descriptor;


      //----------------/
     //- Constructors -/
    //----------------/

    SOFTWAREBLOCK_ACTION_PACKSActionPackHandler(
            final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSActionPackHandler(com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_ACTION_PACKSDescriptor)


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
        // The cast is not guarded. A target that is not SOFTWAREBLOCK_ACTION_PACKS throws
        // ClassCastException directly to Castor.
        com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS target = (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS) object;
        return target.getACTION_PACK();
    } //-- java.lang.Object getValue(java.lang.Object) 

    /**
     * Method newInstance.
     * 
     * @param object
     */
    public java.lang.Object newInstance(
            final java.lang.Object object) {
        // A new, empty ACTION_PACK per element, populated from the XML before it reaches setValue.
        return new com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK();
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
            com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS target = (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS) object;
            // Removes all ACTION_PACK entries from the target. Any exception becomes an
            // IllegalStateException with the original's toString as message.
            target.removeAllACTION_PACK();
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
            com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS target = (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS) object;
            // Called once per ACTION_PACK element, so each call appends one entry. Three elements
            // in the input mean three addACTION_PACK calls. A value of another type fails the cast
            // and is rethrown as IllegalStateException.
            target.addACTION_PACK( (com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK) value);
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
