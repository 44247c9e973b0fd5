package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ITEM;
import com.dravera.ie.mpnoz.middleware.pvis.ITEMS;

/**
 * Class ITEMSDescriptor: PNOZmultiItems.xml, the project's items (the PVIS export's template).
 */
@SuppressWarnings("all")
public class ITEMSDescriptor extends PvisClassDescriptor<ITEMS> {

    public ITEMSDescriptor() {
        super(ITEMS.class);
        attribute("FILE_STRUCT_VERSION", String.class, ITEMS::getFILE_STRUCT_VERSION, ITEMS::setFILE_STRUCT_VERSION);
        attribute("PROJECT_ID", String.class, ITEMS::getPROJECT_ID, ITEMS::setPROJECT_ID);
        elements("ITEM", ITEM.class, ITEMS::getITEM, ITEMS::addITEM, ITEM::new);
    }

}
