package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_ENTRY;
import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_LIST;

/**
 * Class RESPONSIBILITY_LISTDescriptor: the responsibility list file (ResponsibilityList.xml): its RESPONSIBILITY_ENTRY elements.
 */
@SuppressWarnings("all")
public class RESPONSIBILITY_LISTDescriptor extends PvisClassDescriptor<RESPONSIBILITY_LIST> {

    public RESPONSIBILITY_LISTDescriptor() {
        super(RESPONSIBILITY_LIST.class);
        attribute("FILE_STRUCT_VERSION", String.class, RESPONSIBILITY_LIST::getFILE_STRUCT_VERSION, RESPONSIBILITY_LIST::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, RESPONSIBILITY_LIST::getFILE_EXPORT_VERSION, RESPONSIBILITY_LIST::setFILE_EXPORT_VERSION);
        attribute("PROJECT_ID", String.class, RESPONSIBILITY_LIST::getPROJECT_ID, RESPONSIBILITY_LIST::setPROJECT_ID);
        elements("RESPONSIBILITY_ENTRY", RESPONSIBILITY_ENTRY.class, RESPONSIBILITY_LIST::getRESPONSIBILITY_ENTRY, RESPONSIBILITY_LIST::addRESPONSIBILITY_ENTRY, RESPONSIBILITY_ENTRY::new);
    }

}
