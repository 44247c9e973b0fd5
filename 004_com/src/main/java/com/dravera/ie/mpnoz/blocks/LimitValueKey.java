package com.dravera.ie.mpnoz.blocks;

/**
 * Enum Limit value Key.
 */
public enum LimitValueKey {

    /**
     * Limit Key.
     */
    LIMIT_KEY,
    /**
     * Off Key.
     */
    OFF_KEY;
}
