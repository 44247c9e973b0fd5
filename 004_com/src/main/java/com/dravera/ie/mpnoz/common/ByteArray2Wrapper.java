package com.dravera.ie.mpnoz.common;

/**
 * A reusable two byte buffer of ByteArray2Pool. The user sets _isInUse to false when done, which
 * hands the buffer back to the pool.
 */
public class ByteArray2Wrapper {

	public final byte[] _bytes = new byte[2];

	public boolean _isInUse;
}
