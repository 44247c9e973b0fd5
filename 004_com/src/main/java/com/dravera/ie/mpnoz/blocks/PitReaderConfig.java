/*
 * Names a PIT reader; ack and lock default to disabled with empty input names unless an
 * implementer overrides them.
 */
package com.dravera.ie.mpnoz.blocks;

public interface PitReaderConfig {

    String getPitReaderName();

    default boolean isAckEnabled() {
        return false;
    }

    default boolean isLockEnabled(){
        return false;
    }

    default String getAckInput(){
        return "";
    }

    default String getLockInput(){
        return "";
    }

}
