/*
 * Reads and writes the id attribute of a SCOPE_ENTRY for the Castor descriptor that owns this
 * handler, casting the untyped target object to SCOPE_ENTRY.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class SCOPE_ENTRYIdHandler extends XMLFieldHandler {

    final SCOPE_ENTRYDescriptor descriptor;

    SCOPE_ENTRYIdHandler(SCOPE_ENTRYDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public Object getValue(Object object)
        throws IllegalStateException
    {
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY) object;
        return target.getId();
    }

    public void setValue(Object object, Object value) throws IllegalStateException
    {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY) object;
            target.setId( (java.lang.String) value);
        } catch (Exception ex) {
            // Any failure, such as a ClassCastException from a target or value of the wrong type,
            // surfaces as an IllegalStateException that carries only the original exception's
            // text.
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object newInstance(Object parent) {
        return null;
    }

}
