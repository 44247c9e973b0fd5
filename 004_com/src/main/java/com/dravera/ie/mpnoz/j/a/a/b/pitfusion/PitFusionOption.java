/*
 * Lists the options a PitFusion block can carry, each with the bit position it takes in the config
 * byte built by PitFusionOptions.
 */
package com.dravera.ie.mpnoz.j.a.a.b.pitfusion;

import java.util.Arrays;
import java.util.stream.Stream;

enum PitFusionOption {

    ACK_ENABLED(0),
    LOCK_ENABLED(1),
    SERVICEMODE_FROM_MSO(2),
    SERVICE_MODE_ON_INPUT_PITFUSION(3);

    final int index;

    PitFusionOption(int index) {
        this.index = index;
    }

    public static Stream<PitFusionOption> streamValues() {
        return Arrays.stream(PitFusionOption.values());
    }

}
