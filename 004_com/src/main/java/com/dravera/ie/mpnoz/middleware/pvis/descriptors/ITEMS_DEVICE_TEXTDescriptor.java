package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ITEMS_DEVICE_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class ITEMS_DEVICE_TEXTDescriptor: PNOZmultiItemsDeviceNameText.xml, the device name texts of the project's items (the PVIS export's template).
 */
@SuppressWarnings("all")
public class ITEMS_DEVICE_TEXTDescriptor extends PvisClassDescriptor<ITEMS_DEVICE_TEXT> {

    public ITEMS_DEVICE_TEXTDescriptor() {
        super(ITEMS_DEVICE_TEXT.class);
        attribute("FILE_STRUCT_VERSION", String.class, ITEMS_DEVICE_TEXT::getFILE_STRUCT_VERSION, ITEMS_DEVICE_TEXT::setFILE_STRUCT_VERSION);
        attribute("PROJECT_ID", String.class, ITEMS_DEVICE_TEXT::getPROJECT_ID, ITEMS_DEVICE_TEXT::setPROJECT_ID);
        elements("TEXT", TEXT.class, ITEMS_DEVICE_TEXT::getTEXT, ITEMS_DEVICE_TEXT::addTEXT, TEXT::new);
    }

}
