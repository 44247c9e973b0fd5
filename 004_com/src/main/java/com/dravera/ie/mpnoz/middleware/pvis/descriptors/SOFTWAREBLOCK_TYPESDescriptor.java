package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE;
import com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES;

/**
 * Class SOFTWAREBLOCK_TYPESDescriptor: SoftwareBlockTypes.xml: the diagnostic base types (BASE_TYPE).
 */
@SuppressWarnings("all")
public class SOFTWAREBLOCK_TYPESDescriptor extends PvisClassDescriptor<SOFTWAREBLOCK_TYPES> {

    public SOFTWAREBLOCK_TYPESDescriptor() {
        super(SOFTWAREBLOCK_TYPES.class);
        attribute("FILE_STRUCT_VERSION", String.class, SOFTWAREBLOCK_TYPES::getFILE_STRUCT_VERSION, SOFTWAREBLOCK_TYPES::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, SOFTWAREBLOCK_TYPES::getFILE_EXPORT_VERSION, SOFTWAREBLOCK_TYPES::setFILE_EXPORT_VERSION);
        attribute("PROJECT_ID", String.class, SOFTWAREBLOCK_TYPES::getPROJECT_ID, SOFTWAREBLOCK_TYPES::setPROJECT_ID);
        elements("BASE_TYPE", BASE_TYPE.class, SOFTWAREBLOCK_TYPES::getBASE_TYPE, SOFTWAREBLOCK_TYPES::addBASE_TYPE, BASE_TYPE::new);
    }

}
