package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class SYS_ERROR_TEXTDescriptor: a system error text file: its TEXT elements.
 */
@SuppressWarnings("all")
public class SYS_ERROR_TEXTDescriptor extends PvisClassDescriptor<SYS_ERROR_TEXT> {

    public SYS_ERROR_TEXTDescriptor() {
        super(SYS_ERROR_TEXT.class);
        attribute("FILE_STRUCT_VERSION", String.class, SYS_ERROR_TEXT::getFILE_STRUCT_VERSION, SYS_ERROR_TEXT::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, SYS_ERROR_TEXT::getFILE_EXPORT_VERSION, SYS_ERROR_TEXT::setFILE_EXPORT_VERSION);
        elements("TEXT", TEXT.class, SYS_ERROR_TEXT::getTEXT, SYS_ERROR_TEXT::addTEXT, TEXT::new);
    }

}
