package com.dravera.ie.mpnoz.blocks;

/**
 * List of available input device types
 *
 */
enum InputDeviceType
{
    /**
     * The constant order fixes the ordinals at 0, 1 and 2. Reordering changes any ordinal-based
     * value.
     */
    INCREMENTAL_ENCODER, PROXIMITY_SWITCH, INCREMENTAL_ENCODER_WITH_PROXIMITY_SWITCH
}
