package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class SYS_ACTION_TEXTDescriptor: a system action text file: its TEXT elements.
 */
@SuppressWarnings("all")
public class SYS_ACTION_TEXTDescriptor extends PvisClassDescriptor<SYS_ACTION_TEXT> {

    public SYS_ACTION_TEXTDescriptor() {
        super(SYS_ACTION_TEXT.class);
        attribute("FILE_STRUCT_VERSION", String.class, SYS_ACTION_TEXT::getFILE_STRUCT_VERSION, SYS_ACTION_TEXT::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, SYS_ACTION_TEXT::getFILE_EXPORT_VERSION, SYS_ACTION_TEXT::setFILE_EXPORT_VERSION);
        elements("TEXT", TEXT.class, SYS_ACTION_TEXT::getTEXT, SYS_ACTION_TEXT::addTEXT, TEXT::new);
    }

}
