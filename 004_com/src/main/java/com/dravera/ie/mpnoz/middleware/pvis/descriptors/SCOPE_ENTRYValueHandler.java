/*
 * Moves the primitive int SCOPE_ENTRY_VALUE of a SCOPE_ENTRY between the object and Castor. The
 * value is boxed to Integer on read and unboxed on write.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class SCOPE_ENTRYValueHandler extends XMLFieldHandler {

    final SCOPE_ENTRYDescriptor descriptor;

    SCOPE_ENTRYValueHandler(SCOPE_ENTRYDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public Object getValue(Object object)
        throws IllegalStateException
    {
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY) object;
        // An entry whose value was never set reports null rather than 0, so an unset value stays
        // distinct from a real zero.
        if (!target.hasSCOPE_ENTRY_VALUE()) { return null; }
        return new java.lang.Integer(target.getSCOPE_ENTRY_VALUE());
    }

    public void setValue(Object object, Object value) throws IllegalStateException
    {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY) object;
            // a null value leaves the current value unchanged
            if (value == null) {
                return;
            }
              // A value that is not an Integer throws a ClassCastException here, which the catch
              // below rewraps as an IllegalStateException.
              target.setSCOPE_ENTRY_VALUE( ((java.lang.Integer)value).intValue());
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object newInstance(Object parent) {
        return null;
    }

}
