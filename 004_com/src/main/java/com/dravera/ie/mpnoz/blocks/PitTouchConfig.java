/*
 * Read-only PIT touch settings with its reader's name: working area, operating mode bits, ack,
 * lock and service mode flags, service mode value and key removal action.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.BitSet;

public interface PitTouchConfig {

    String getPitReaderName();

    String getPitTouchName();

    int getWorkingArea();

    BitSet getOperatingModes();

    boolean isAckEnabled();

    boolean isLockEnabled();

    boolean isServiceModeEnabled();

    TouchConfigKeyRemoveAction getConfigKeyRemoveAction();

    int getServiceMode();



}
