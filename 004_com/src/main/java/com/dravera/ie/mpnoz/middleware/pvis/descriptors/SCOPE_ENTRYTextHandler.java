/*
 * Gets and sets the SCOPE_ENTRY_TEXT child object of a SCOPE_ENTRY for the Castor descriptor. It
 * also supplies a fresh child object when unmarshalling needs one.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class SCOPE_ENTRYTextHandler extends XMLFieldHandler {

    final SCOPE_ENTRYDescriptor descriptor;

    SCOPE_ENTRYTextHandler(SCOPE_ENTRYDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public Object getValue(Object object)
        throws IllegalStateException
    {
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY) object;
        return target.getSCOPE_ENTRY_TEXT();
    }

    public void setValue(Object object, Object value) throws IllegalStateException
    {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY) object;
            // A value that is not a SCOPE_ENTRY_TEXT fails this cast, and the catch rethrows the
            // failure as an IllegalStateException.
            target.setSCOPE_ENTRY_TEXT( (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object newInstance(Object parent) {
        // Unlike the attribute handlers, this returns a new object, because the child is a complex
        // element whose own attribute is filled in after it is created.
        return new com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT();
    }

}
