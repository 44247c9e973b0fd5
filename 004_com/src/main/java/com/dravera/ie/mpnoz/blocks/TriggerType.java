/*
 * Lists the trigger behaviours a timer block can take, including none.
 */
package com.dravera.ie.mpnoz.blocks;

public enum TriggerType {
    NONE, RETRIGGERABLE, NON_RETRIGGERABLE
}
