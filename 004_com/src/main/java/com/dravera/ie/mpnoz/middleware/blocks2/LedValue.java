/*
 * Pairs an LED state with the raw byte it was decoded from. The bytes 0x00, -1 and 0x30 map to the
 * shared OFF, ON and FLASHING constants; fromByte returns those constants and turns any other byte
 * into a new LED_UNKNOWN instance that keeps the byte. Equality uses both state and byte.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import com.google.common.collect.ImmutableMap;

public  class LedValue {

    public static final LedValue OFF = new LedValue(LedState.LED_OFF, (byte) 0x0);
    public static final LedValue ON = new LedValue(LedState.LED_ON, (byte) -1);
    public static final LedValue FLASHING = new LedValue(LedState.LED_FLASHING, (byte) 0x30);

    private static final ImmutableMap<Byte, LedValue> BY_VALUE = ImmutableMap.of((byte) 0x00, OFF,
                                                                                 (byte) -1, ON,
                                                                                 (byte) 0x30, FLASHING);

    private final LedState state;
    private final byte value;

    private LedValue() {
         state = LedState.LED_OFF;
         value = 0x0;
     }

     private LedValue(LedState state, byte value) {
         this.state = state;
         this.value = value;
     }

     public static LedValue fromByte(byte value) {
         // The default instance is built on every call, even when the byte is found, since the
         // argument is evaluated first.
         LedValue v = BY_VALUE.getOrDefault(value, new LedValue(LedState.LED_UNKNOWN, value));
         if (v.state == LedState.LED_UNKNOWN)
         {
             // %d prints the byte as signed, so 0xC8 is logged as -56.
             LedStatus2.LOG.error("{} is not a valid Led State, must be one of {}", String.format("%d", value), BY_VALUE.keySet());
         }
         return v;
     }

     public LedState state() {
         return state;
     }

     @Override
     public String toString() {
         // The byte shows signed, so ON prints as LED_ON[value=-1].
         return String.format("%s[value=%s]", state, value);
     }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((state == null) ? 0 : state.hashCode());
        // Adds the signed byte, so ON contributes -1.
        result = prime * result + value;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LedValue other = (LedValue) obj;
        if (state != other.state)
            return false;
        if (value != other.value)
            return false;
        return true;
    }


}
