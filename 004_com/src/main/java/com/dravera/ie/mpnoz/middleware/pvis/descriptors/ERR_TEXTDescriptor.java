package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ERR_TEXT;

/**
 * Class ERR_TEXTDescriptor: the reference of an error to its text (idref), with optional text content.
 */
@SuppressWarnings("all")
public class ERR_TEXTDescriptor extends PvisClassDescriptor<ERR_TEXT> {

    public ERR_TEXTDescriptor() {
        super(ERR_TEXT.class);
        attribute("idref", String.class, ERR_TEXT::getIdref, ERR_TEXT::setIdref);
        content(ERR_TEXT::getContent, ERR_TEXT::setContent);
    }

}
