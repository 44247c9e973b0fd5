package com.dravera.ie.mpnoz.j.a.password;

/**
 * Encodes text into bytes.
 */
public interface TextEncoder {
    byte[] encode( char[] chars );
    byte[] encode( CharSequence seq );
}
