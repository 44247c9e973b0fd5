package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.APK;
import com.dravera.ie.mpnoz.middleware.pvis.ERR_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.LOCATION;
import com.dravera.ie.mpnoz.middleware.pvis.PRIO;
import com.dravera.ie.mpnoz.middleware.pvis.SBBIT;
import com.dravera.ie.mpnoz.middleware.pvis.SCOPE;

/**
 * Class SBBITDescriptor: one BIT of a base type instance: its value (the bit's mask), STATUS,, and its ERR_TEXT, PRIO, SCOPE, LOCATION and APK (action pack) elements.
 */
@SuppressWarnings("all")
public class SBBITDescriptor extends PvisClassDescriptor<SBBIT> {

    public SBBITDescriptor() {
        super(SBBIT.class, "BIT");
        attribute("value", Integer.TYPE, SBBIT::getValue, SBBIT::setValue);
        attribute("mask", Integer.TYPE, SBBIT::getMask, SBBIT::setMask);
        attribute("STATUS", Integer.TYPE, SBBIT::getSTATUS, SBBIT::setSTATUS);
        element("ERR_TEXT", ERR_TEXT.class, SBBIT::getERR_TEXT, SBBIT::setERR_TEXT, ERR_TEXT::new);
        element("PRIO", PRIO.class, SBBIT::getPRIO, SBBIT::setPRIO, PRIO::new);
        element("SCOPE", SCOPE.class, SBBIT::getSCOPE, SBBIT::setSCOPE, SCOPE::new);
        element("LOCATION", LOCATION.class, SBBIT::getLOCATION, SBBIT::setLOCATION, LOCATION::new);
        element("APK", APK.class, SBBIT::getAPK, SBBIT::setAPK, APK::new);
    }

}
