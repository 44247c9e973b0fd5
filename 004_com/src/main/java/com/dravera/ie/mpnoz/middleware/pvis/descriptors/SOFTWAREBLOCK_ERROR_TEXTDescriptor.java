package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ERROR_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class SOFTWAREBLOCK_ERROR_TEXTDescriptor: SoftwareBlockErrorText.xml: the error texts of the base types' bits.
 */
@SuppressWarnings("all")
public class SOFTWAREBLOCK_ERROR_TEXTDescriptor extends PvisClassDescriptor<SOFTWAREBLOCK_ERROR_TEXT> {

    public SOFTWAREBLOCK_ERROR_TEXTDescriptor() {
        super(SOFTWAREBLOCK_ERROR_TEXT.class);
        attribute("FILE_STRUCT_VERSION", String.class, SOFTWAREBLOCK_ERROR_TEXT::getFILE_STRUCT_VERSION, SOFTWAREBLOCK_ERROR_TEXT::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, SOFTWAREBLOCK_ERROR_TEXT::getFILE_EXPORT_VERSION, SOFTWAREBLOCK_ERROR_TEXT::setFILE_EXPORT_VERSION);
        attribute("PROJECT_ID", String.class, SOFTWAREBLOCK_ERROR_TEXT::getPROJECT_ID, SOFTWAREBLOCK_ERROR_TEXT::setPROJECT_ID);
        elements("TEXT", TEXT.class, SOFTWAREBLOCK_ERROR_TEXT::getTEXT, SOFTWAREBLOCK_ERROR_TEXT::addTEXT, TEXT::new);
    }

}
