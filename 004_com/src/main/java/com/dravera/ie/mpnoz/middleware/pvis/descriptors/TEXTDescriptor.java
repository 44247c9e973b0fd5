package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class TEXTDescriptor: one TEXT of a text file: its id and one element a language, named by the language (DE_TEXT, EN_TEXT ...), read as AnyNode.
 */
@SuppressWarnings("all")
public class TEXTDescriptor extends PvisClassDescriptor<TEXT> {

    public TEXTDescriptor() {
        super(TEXT.class);
        attribute("id", String.class, TEXT::getId, TEXT::setId);
        anyElements(TEXT::getAnyObject, TEXT::addAnyObject);
    }

}
