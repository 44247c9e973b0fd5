package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;

/**
 * Class RESPONSIBILITY_TEXTDescriptor: the responsibility text file (ResponsibilityText.xml): its TEXT elements.
 */
@SuppressWarnings("all")
public class RESPONSIBILITY_TEXTDescriptor extends PvisClassDescriptor<RESPONSIBILITY_TEXT> {

    public RESPONSIBILITY_TEXTDescriptor() {
        super(RESPONSIBILITY_TEXT.class);
        attribute("FILE_STRUCT_VERSION", String.class, RESPONSIBILITY_TEXT::getFILE_STRUCT_VERSION, RESPONSIBILITY_TEXT::setFILE_STRUCT_VERSION);
        attribute("FILE_EXPORT_VERSION", String.class, RESPONSIBILITY_TEXT::getFILE_EXPORT_VERSION, RESPONSIBILITY_TEXT::setFILE_EXPORT_VERSION);
        attribute("PROJECT_ID", String.class, RESPONSIBILITY_TEXT::getPROJECT_ID, RESPONSIBILITY_TEXT::setPROJECT_ID);
        elements("TEXT", TEXT.class, RESPONSIBILITY_TEXT::getTEXT, RESPONSIBILITY_TEXT::addTEXT, TEXT::new);
    }

}
