package com.dravera.ie.mpnoz.blocks;

/**
 * The class {@code ContactState} specifies whether an element is a normally
 * closed (NC) or normally open (NO) contact.
 */
public enum ContactState
{
    /**
     * ContactType builds its normal_contact_states lists from these two values.
     */
    NC, NO;
}
