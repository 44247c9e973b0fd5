package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.PRIO_ENTRY;
import com.dravera.ie.mpnoz.middleware.pvis.PRIO_LIST;

/**
 * Class PRIO_LISTDescriptor: the priority list file (PrioList.xml): its PRIO_ENTRY elements.
 */
@SuppressWarnings("all")
public class PRIO_LISTDescriptor extends PvisClassDescriptor<PRIO_LIST> {

    public PRIO_LISTDescriptor() {
        super(PRIO_LIST.class);
        attribute("FILE_STRUCT_VERSION", String.class, PRIO_LIST::getFILE_STRUCT_VERSION, PRIO_LIST::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, PRIO_LIST::getFILE_EXPORT_VERSION, PRIO_LIST::setFILE_EXPORT_VERSION);
        attribute("PROJECT_ID", String.class, PRIO_LIST::getPROJECT_ID, PRIO_LIST::setPROJECT_ID);
        elements("PRIO_ENTRY", PRIO_ENTRY.class, PRIO_LIST::getPRIO_ENTRY, PRIO_LIST::addPRIO_ENTRY, PRIO_ENTRY::new);
    }

}
