package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.PRIO_ENTRY;
import com.dravera.ie.mpnoz.middleware.pvis.PRIO_ENTRY_TEXT;

/**
 * Class PRIO_ENTRYDescriptor: one priority: its id, the reference to its text and its value.
 */
@SuppressWarnings("all")
public class PRIO_ENTRYDescriptor extends PvisClassDescriptor<PRIO_ENTRY> {

    public PRIO_ENTRYDescriptor() {
        super(PRIO_ENTRY.class);
        attribute("id", String.class, PRIO_ENTRY::getId, PRIO_ENTRY::setId);
        element("PRIO_ENTRY_TEXT", PRIO_ENTRY_TEXT.class, PRIO_ENTRY::getPRIO_ENTRY_TEXT, PRIO_ENTRY::setPRIO_ENTRY_TEXT, PRIO_ENTRY_TEXT::new);
        element("PRIO_ENTRY_VALUE", Integer.TYPE, PRIO_ENTRY::getPRIO_ENTRY_VALUE, PRIO_ENTRY::setPRIO_ENTRY_VALUE, null);
    }

}
