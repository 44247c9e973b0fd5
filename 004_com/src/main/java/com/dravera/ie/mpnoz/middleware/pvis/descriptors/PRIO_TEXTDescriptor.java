package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.PRIO_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class PRIO_TEXTDescriptor: the priority text file (PrioText.xml): its TEXT elements.
 */
@SuppressWarnings("all")
public class PRIO_TEXTDescriptor extends PvisClassDescriptor<PRIO_TEXT> {

    public PRIO_TEXTDescriptor() {
        super(PRIO_TEXT.class);
        attribute("FILE_STRUCT_VERSION", String.class, PRIO_TEXT::getFILE_STRUCT_VERSION, PRIO_TEXT::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, PRIO_TEXT::getFILE_EXPORT_VERSION, PRIO_TEXT::setFILE_EXPORT_VERSION);
        attribute("PROJECT_ID", String.class, PRIO_TEXT::getPROJECT_ID, PRIO_TEXT::setPROJECT_ID);
        elements("TEXT", TEXT.class, PRIO_TEXT::getTEXT, PRIO_TEXT::addTEXT, TEXT::new);
    }

}
