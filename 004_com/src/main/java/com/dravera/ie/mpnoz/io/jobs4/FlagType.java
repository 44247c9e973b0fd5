/*
 * Two flag kinds, each holding the type byte that Flag.asBytes writes first.
 */
package com.dravera.ie.mpnoz.io.jobs4;

enum FlagType {
    FSFLAG((byte) 0xD0), STFLAG((byte) 0xC0);
    private final byte _type;

    FlagType(byte type) {
        _type = type;
    }

    public byte asByte() {
        return _type;
    }
}
