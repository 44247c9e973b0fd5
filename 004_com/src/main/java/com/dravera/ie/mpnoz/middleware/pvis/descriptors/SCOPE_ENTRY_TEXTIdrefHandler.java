/*
 * Reads and writes the idref attribute of a SCOPE_ENTRY_TEXT for its Castor descriptor. It casts
 * the untyped target to SCOPE_ENTRY_TEXT and the value to String.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class SCOPE_ENTRY_TEXTIdrefHandler extends XMLFieldHandler {

    final SCOPE_ENTRY_TEXTDescriptor descriptor;

    SCOPE_ENTRY_TEXTIdrefHandler(SCOPE_ENTRY_TEXTDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public Object getValue(Object object)
        throws IllegalStateException
    {
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT) object;
        return target.getIdref();
    }

    public void setValue(Object object, Object value) throws IllegalStateException
    {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT) object;
            target.setIdref( (java.lang.String) value);
        } catch (Exception ex) {
            // A wrong target or value type ends here as an IllegalStateException holding only the
            // cause's toString text, not the exception object itself.
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object newInstance(Object parent) {
        return null;
    }

}
