/*
 * Read-only PIT reader settings: name, MSO input bits, ack and lock flags, service mode option and
 * value, and config key removal action.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.BitSet;

public interface PitReaderOptions {

    String getPitReaderName();

    BitSet getMSOInputsBitSet();

    boolean isAckEnabled();

    boolean isLockEnabled();

    ServiceModeOption getServiceModeOption();

    ConfigKeyRemoveAction getConfigKeyRemoveAction();

    int getServiceMode();


}
