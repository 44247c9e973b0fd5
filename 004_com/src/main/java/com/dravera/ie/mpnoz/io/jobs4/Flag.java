/*
 * Immutable pair of a flag type and an address in 0..255 that serializes to two bytes, keeping a
 * reference to the MacroPowerflowJob that created it.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.google.common.base.Preconditions;

class Flag {
    private final FlagType _flagType;
    private final int _address;

    @SuppressWarnings("unused")
    final MacroPowerflowJob owner;
       
    private Flag(MacroPowerflowJob owner) {
        this.owner = owner;
        _flagType = FlagType.FSFLAG;
        _address = 0;
    }
    
    Flag(MacroPowerflowJob owner, FlagType flagType, int address) {
        this.owner = owner;
        // Address 255 is accepted, while 256 or -1 throw IllegalArgumentException.
        Preconditions.checkArgument(0 <= address && address < 256,
                "%s Address must be in the range 0 <= address < %d", flagType, 256); //$NON-NLS-1$
        this._flagType = flagType;
        this._address = address;
    }
    
    public int address() {
        return _address;
    }
    
    public FlagType flagType() {
        return _flagType;
    }

    public byte[] asBytes() {
        // Type byte first, then address; an STFLAG at address 5 yields {0xC0, 0x05}.
        return new byte[] { _flagType.asByte(), (byte) (_address & 0xFF) };
    }

    @Override
    public String toString() {
        return String.format("Flag [_flagType=%s, _address=%s]", _flagType, _address); //$NON-NLS-1$
    }
    
    
}
