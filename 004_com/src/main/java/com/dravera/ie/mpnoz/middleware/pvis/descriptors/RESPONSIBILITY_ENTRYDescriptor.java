package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_ENTRY;
import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_ENTRY_TEXT;

/**
 * Class RESPONSIBILITY_ENTRYDescriptor: one responsibility: its id, the reference to its text and its value.
 */
@SuppressWarnings("all")
public class RESPONSIBILITY_ENTRYDescriptor extends PvisClassDescriptor<RESPONSIBILITY_ENTRY> {

    public RESPONSIBILITY_ENTRYDescriptor() {
        super(RESPONSIBILITY_ENTRY.class);
        attribute("id", String.class, RESPONSIBILITY_ENTRY::getId, RESPONSIBILITY_ENTRY::setId);
        element("RESPONSIBILITY_ENTRY_TEXT", RESPONSIBILITY_ENTRY_TEXT.class, RESPONSIBILITY_ENTRY::getRESPONSIBILITY_ENTRY_TEXT, RESPONSIBILITY_ENTRY::setRESPONSIBILITY_ENTRY_TEXT, RESPONSIBILITY_ENTRY_TEXT::new);
        element("RESPONSIBILITY_ENTRY_VALUE", Integer.TYPE, RESPONSIBILITY_ENTRY::getRESPONSIBILITY_ENTRY_VALUE, RESPONSIBILITY_ENTRY::setRESPONSIBILITY_ENTRY_VALUE, null);
    }

}
