package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ITEMS_LOCDESC_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class ITEMS_LOCDESC_TEXTDescriptor: PNOZmultiItemsEquipDescText.xml, the location description texts of the project's items (the PVIS export's template).
 */
@SuppressWarnings("all")
public class ITEMS_LOCDESC_TEXTDescriptor extends PvisClassDescriptor<ITEMS_LOCDESC_TEXT> {

    public ITEMS_LOCDESC_TEXTDescriptor() {
        super(ITEMS_LOCDESC_TEXT.class);
        attribute("FILE_STRUCT_VERSION", String.class, ITEMS_LOCDESC_TEXT::getFILE_STRUCT_VERSION, ITEMS_LOCDESC_TEXT::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, ITEMS_LOCDESC_TEXT::getFILE_EXPORT_VERSION, ITEMS_LOCDESC_TEXT::setFILE_EXPORT_VERSION);
        attribute("PROJECT_ID", String.class, ITEMS_LOCDESC_TEXT::getPROJECT_ID, ITEMS_LOCDESC_TEXT::setPROJECT_ID);
        elements("TEXT", TEXT.class, ITEMS_LOCDESC_TEXT::getTEXT, ITEMS_LOCDESC_TEXT::addTEXT, TEXT::new);
    }

}
