package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ITEMS_LOCATION_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class ITEMS_LOCATION_TEXTDescriptor: PNOZmultiItemsEquipIDText.xml, the equipment id texts of the project's items (the PVIS export's template).
 */
@SuppressWarnings("all")
public class ITEMS_LOCATION_TEXTDescriptor extends PvisClassDescriptor<ITEMS_LOCATION_TEXT> {

    public ITEMS_LOCATION_TEXTDescriptor() {
        super(ITEMS_LOCATION_TEXT.class);
        attribute("FILE_STRUCT_VERSION", String.class, ITEMS_LOCATION_TEXT::getFILE_STRUCT_VERSION, ITEMS_LOCATION_TEXT::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, ITEMS_LOCATION_TEXT::getFILE_EXPORT_VERSION, ITEMS_LOCATION_TEXT::setFILE_EXPORT_VERSION);
        attribute("PROJECT_ID", String.class, ITEMS_LOCATION_TEXT::getPROJECT_ID, ITEMS_LOCATION_TEXT::setPROJECT_ID);
        elements("TEXT", TEXT.class, ITEMS_LOCATION_TEXT::getTEXT, ITEMS_LOCATION_TEXT::addTEXT, TEXT::new);
    }

}
