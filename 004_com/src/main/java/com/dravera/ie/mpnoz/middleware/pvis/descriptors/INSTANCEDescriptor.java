package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.INSTANCE;
import com.dravera.ie.mpnoz.middleware.pvis.SBBITS;
import com.dravera.ie.mpnoz.middleware.pvis.SYMBOL;

/**
 * Class INSTANCEDescriptor: an instance of a base type: the SYMBOL of its name text and its BITS.
 */
@SuppressWarnings("all")
public class INSTANCEDescriptor extends PvisClassDescriptor<INSTANCE> {

    public INSTANCEDescriptor() {
        super(INSTANCE.class);
        attribute("id", String.class, INSTANCE::getId, INSTANCE::setId);
        element("SYMBOL", SYMBOL.class, INSTANCE::getSYMBOL, INSTANCE::setSYMBOL, SYMBOL::new);
        element("BITS", SBBITS.class, INSTANCE::getSBBITS, INSTANCE::setSBBITS, SBBITS::new);
    }

}
