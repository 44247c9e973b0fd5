package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_ENTRY_TEXT;

/**
 * Class RESPONSIBILITY_ENTRY_TEXTDescriptor: the reference of a responsibility to its TEXT (idref).
 */
@SuppressWarnings("all")
public class RESPONSIBILITY_ENTRY_TEXTDescriptor extends PvisClassDescriptor<RESPONSIBILITY_ENTRY_TEXT> {

    public RESPONSIBILITY_ENTRY_TEXTDescriptor() {
        super(RESPONSIBILITY_ENTRY_TEXT.class);
        attribute("idref", String.class, RESPONSIBILITY_ENTRY_TEXT::getIdref, RESPONSIBILITY_ENTRY_TEXT::setIdref);
    }

}
