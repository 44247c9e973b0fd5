/*
 * Gets and sets the PROJECT_ID attribute string on a SCOPE_LIST for the Castor descriptor that
 * created this handler. The value is passed through unchanged.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class SCOPE_LISTProjectIdHandler extends XMLFieldHandler {

    final SCOPE_LISTDescriptor descriptor;

    SCOPE_LISTProjectIdHandler(SCOPE_LISTDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public Object getValue(Object object)
        throws IllegalStateException
    {
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST) object;
        return target.getPROJECT_ID();
    }

    public void setValue(Object object, Object value) throws IllegalStateException
    {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST) object;
            // A null value passes the cast and is handed to setPROJECT_ID as is. A non-String
            // value fails the cast and ends up as an IllegalStateException.
            target.setPROJECT_ID( (java.lang.String) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object newInstance(Object parent) {
        return null;
    }

}
