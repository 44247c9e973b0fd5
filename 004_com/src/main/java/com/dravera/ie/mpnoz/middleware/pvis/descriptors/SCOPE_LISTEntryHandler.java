/*
 * Connects the repeated SCOPE_ENTRY children of a SCOPE_LIST to Castor. A read returns the whole
 * entry collection, each write appends one entry, and a reset clears them all.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class SCOPE_LISTEntryHandler extends XMLFieldHandler {

    final SCOPE_LISTDescriptor descriptor;

    SCOPE_LISTEntryHandler(SCOPE_LISTDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public Object getValue(Object object)
        throws IllegalStateException
    {
        com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST) object;
        return target.getSCOPE_ENTRY();
    }

    public void setValue(Object object, Object value) throws IllegalStateException
    {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST) object;
            // Appends rather than replaces, so each call adds one more entry after those already
            // present and the entries keep the order in which they are set.
            target.addSCOPE_ENTRY( (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public void resetValue(Object object) throws IllegalStateException
    {
        try {
            com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST target = (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST) object;
            // Empties the list, so later setValue calls start from no entries instead of adding to
            // old ones.
            target.removeAllSCOPE_ENTRY();
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object newInstance(Object parent) {
        // Returns a blank SCOPE_ENTRY for Castor to fill from one SCOPE_ENTRY element.
        return new com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY();
    }

}
