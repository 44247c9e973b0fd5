package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ERROR;
import com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_ASSIGN;

/**
 * Class SYS_ERROR_ASSIGNDescriptor: the error assignment file (0001SysErrorAssign_PNOZm.xml): the files of its texts and action packs, and its ERROR elements.
 */
@SuppressWarnings("all")
public class SYS_ERROR_ASSIGNDescriptor extends PvisClassDescriptor<SYS_ERROR_ASSIGN> {

    public SYS_ERROR_ASSIGNDescriptor() {
        super(SYS_ERROR_ASSIGN.class);
        attribute("FILE_STRUCT_VERSION", String.class, SYS_ERROR_ASSIGN::getFILE_STRUCT_VERSION, SYS_ERROR_ASSIGN::setFILE_STRUCT_VERSION);
        attribute("MANUFACTURER", String.class, SYS_ERROR_ASSIGN::getMANUFACTURER, SYS_ERROR_ASSIGN::setMANUFACTURER);
        attribute("FILE_EXPORT_VERSION", String.class, SYS_ERROR_ASSIGN::getFILE_EXPORT_VERSION, SYS_ERROR_ASSIGN::setFILE_EXPORT_VERSION);
        attribute("TEXTFILE", String.class, SYS_ERROR_ASSIGN::getTEXTFILE, SYS_ERROR_ASSIGN::setTEXTFILE);
        attribute("ACTIONPACKSFILE", String.class, SYS_ERROR_ASSIGN::getACTIONPACKSFILE, SYS_ERROR_ASSIGN::setACTIONPACKSFILE);
        elements("ERROR", ERROR.class, SYS_ERROR_ASSIGN::getERROR, SYS_ERROR_ASSIGN::addERROR, ERROR::new);
    }

}
