package com.dravera.ie.mpnoz.middleware.blocks2;

/**
 * LED_UNKNOWN marks bytes that fromByte could not map.
 */
public enum LedState {
    /**
     * off
     */
    LED_OFF,
    /**
     * on
     */
    LED_ON,
    /**
     * flashing
     */
    LED_FLASHING,
    /**
     * value not known
     */
    LED_UNKNOWN;
}
