/*
 * Reads and writes the FILE_EXPORT_VERSION attribute of a SCOPE_LIST for its Castor descriptor.
 * The string is passed through without any parsing or checking.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class SCOPE_LISTExportVersionHandler extends XMLFieldHandler {

    final SCOPE_LISTDescriptor descriptor;

    SCOPE_LISTExportVersionHandler(SCOPE_LISTDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public Object getValue(Object object)
        throws IllegalStateException
    {
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST) object;
        return target.getFILE_EXPORT_VERSION();
    }

    public void setValue(Object object, Object value) throws IllegalStateException
    {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST) object;
            target.setFILE_EXPORT_VERSION( (java.lang.String) value);
        } catch (Exception ex) {
            // Errors from a wrong target or value type are reported as an IllegalStateException
            // that carries only the message text of the original exception.
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object newInstance(Object parent) {
        return null;
    }

}
