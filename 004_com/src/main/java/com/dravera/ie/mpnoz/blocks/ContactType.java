/*
 * Maps each contact type to a one-byte code, 0x01 to 0x11, and to the ordered list of its normal
 * contact states. Types 8 to 15 are given no states, so their lists are empty. fromByteValue
 * rebuilds an index keyed by byte code on each call and looks the code up there, returning null
 * for a code that matches no constant; for example 0x06 gives TYPE_6 with NC, NO, NC, NO.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.Arrays;

public enum ContactType {
    TYPE_1  (((byte)0x01), ContactState.NC),
    TYPE_2  (((byte)0x02), ContactState.NC, ContactState.NO),
    TYPE_3  (((byte)0x03), ContactState.NC, ContactState.NC),
    TYPE_4  (((byte)0x04), ContactState.NC, ContactState.NC, ContactState.NO),
    TYPE_5  (((byte)0x05), ContactState.NC, ContactState.NC, ContactState.NC),
    TYPE_6  (((byte)0x06), ContactState.NC, ContactState.NO, ContactState.NC, ContactState.NO),
    TYPE_7  (((byte)0x07), ContactState.NO, ContactState.NO),
    TYPE_8  (((byte)0x08)),
    TYPE_9  (((byte)0x09)),
    TYPE_10 (((byte)0x0A)),
    TYPE_11 (((byte)0x0B)),
    TYPE_12 (((byte)0x0C)),
    TYPE_13 (((byte)0x0D)),
    TYPE_14 (((byte)0x0E)),
    TYPE_15 (((byte)0x0F)),
    TYPE_16 (((byte)0x10), ContactState.NC),
    TYPE_17 (((byte)0x11), ContactState.NO);
    
    public final ImmutableList<ContactState> normal_contact_states;
    
    private final byte byteValue;
    
    
    ContactType(byte byteValue, ContactState... normal_contact_states) {
        this.byteValue = byteValue;
        this.normal_contact_states = ImmutableList.copyOf(normal_contact_states);
    }

    public byte byteValue() {
        return byteValue;
    }
	
	public static ContactType fromByteValue(byte v) {
		return Maps.uniqueIndex(Arrays.asList(ContactType.values()), ContactType::byteValue).get(v);
	}
}
