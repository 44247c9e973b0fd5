package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.PRIO_ENTRY_TEXT;

/**
 * Class PRIO_ENTRY_TEXTDescriptor: the reference of a priority to its TEXT (idref).
 */
@SuppressWarnings("all")
public class PRIO_ENTRY_TEXTDescriptor extends PvisClassDescriptor<PRIO_ENTRY_TEXT> {

    public PRIO_ENTRY_TEXTDescriptor() {
        super(PRIO_ENTRY_TEXT.class);
        attribute("idref", String.class, PRIO_ENTRY_TEXT::getIdref, PRIO_ENTRY_TEXT::setIdref);
    }

}
