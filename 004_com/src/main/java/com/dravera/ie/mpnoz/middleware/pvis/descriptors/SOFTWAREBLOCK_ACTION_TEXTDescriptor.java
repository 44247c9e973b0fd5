package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class SOFTWAREBLOCK_ACTION_TEXTDescriptor: SoftwareBlockActionText.xml: the texts of the base types' actions.
 */
@SuppressWarnings("all")
public class SOFTWAREBLOCK_ACTION_TEXTDescriptor extends PvisClassDescriptor<SOFTWAREBLOCK_ACTION_TEXT> {

    public SOFTWAREBLOCK_ACTION_TEXTDescriptor() {
        super(SOFTWAREBLOCK_ACTION_TEXT.class);
        attribute("FILE_STRUCT_VERSION", String.class, SOFTWAREBLOCK_ACTION_TEXT::getFILE_STRUCT_VERSION, SOFTWAREBLOCK_ACTION_TEXT::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, SOFTWAREBLOCK_ACTION_TEXT::getFILE_EXPORT_VERSION, SOFTWAREBLOCK_ACTION_TEXT::setFILE_EXPORT_VERSION);
        attribute("PROJECT_ID", String.class, SOFTWAREBLOCK_ACTION_TEXT::getPROJECT_ID, SOFTWAREBLOCK_ACTION_TEXT::setPROJECT_ID);
        elements("TEXT", TEXT.class, SOFTWAREBLOCK_ACTION_TEXT::getTEXT, SOFTWAREBLOCK_ACTION_TEXT::addTEXT, TEXT::new);
    }

}
