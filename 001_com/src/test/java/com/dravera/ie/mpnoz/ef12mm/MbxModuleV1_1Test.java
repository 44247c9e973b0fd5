package com.dravera.ie.mpnoz.ef12mm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An MBX module's version manager holds every feature of its version, as the module versions list
 * them, its own new ones included.
 */
public class MbxModuleV1_1Test {

    @Test
    public void theCompleteFeatureListHoldsTheFeaturesNewInVersion1_1() {
        assertEquals(MbxModuleVersion.MBXMODULE_V1_1.features, MbxModuleV1_1.getV1_1Instance().getAllFeatures());
    }
}
