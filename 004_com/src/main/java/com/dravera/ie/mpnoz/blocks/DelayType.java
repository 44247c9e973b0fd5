/*
 * Lists the delay modes a timer block can take, including none.
 */
package com.dravera.ie.mpnoz.blocks;

public enum DelayType {
    NONE, SWITCH_OFF, SWITCH_ON
}
