package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.SBBIT;
import com.dravera.ie.mpnoz.middleware.pvis.SBBITS;

/**
 * Class SBBITSDescriptor: the BITS of a base type instance: its BIT elements.
 */
@SuppressWarnings("all")
public class SBBITSDescriptor extends PvisClassDescriptor<SBBITS> {

    public SBBITSDescriptor() {
        super(SBBITS.class, "BITS");
        elements("BIT", SBBIT.class, SBBITS::getSBBIT, SBBITS::addSBBIT, SBBIT::new);
    }

}
