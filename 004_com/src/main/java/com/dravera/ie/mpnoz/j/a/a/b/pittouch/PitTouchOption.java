/*
 * Lists the options a PitTouch block can carry, each with the bit position it takes in the config
 * byte built by PitTouchOptions.
 */
package com.dravera.ie.mpnoz.j.a.a.b.pittouch;

import java.util.Arrays;
import java.util.stream.Stream;

enum PitTouchOption {

    ACK_ENABLED(0),
    LOCK_ENABLED(1),
    SERVICEMODE_ENABLED(2);

    final int index;
    private boolean state;

    PitTouchOption(int index) {
        this.index = index;
    }

    public static Stream<PitTouchOption> streamValues() {
        return Arrays.stream(PitTouchOption.values());
    }

}
