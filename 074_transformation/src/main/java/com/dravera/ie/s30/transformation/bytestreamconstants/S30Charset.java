package com.dravera.ie.s30.transformation.bytestreamconstants;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * Single-byte charset that hands out the custom decoder and encoder pair defined alongside it.
 */
public class S30Charset extends Charset {
    /**
     * Creates a new charset with the given canonical name and a set of
     * aliases.
     *
     * @param canonicalName The canonical name of this charset
     * @param aliases       An array of this charset's aliases,
     *                      or {@code null} if it has no aliases
     */
    public S30Charset(String canonicalName, String[] aliases) {
        super(canonicalName, aliases);
    }

    @Override
    public boolean contains(Charset cs) {
        // Claims to contain no other charset, not even itself, so no containment check ever
        // succeeds.
        return false;
    }

    @Override
    public CharsetDecoder newDecoder() {
        return new S30CharsetDecoder(this);
    }

    @Override
    public CharsetEncoder newEncoder() {
        return new S30CharsetEncoder(this);
    }
}
