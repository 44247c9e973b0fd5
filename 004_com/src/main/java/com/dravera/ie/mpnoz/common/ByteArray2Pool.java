package com.dravera.ie.mpnoz.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of two byte buffers for writing shorts into byte streams without a new array each time.
 */
public class ByteArray2Pool {

	private static final List<ByteArray2Wrapper> _pool = new ArrayList<ByteArray2Wrapper>();

	/**
	 * A buffer no one uses, marked in use; a new one when all are taken.
	 */
	public static synchronized ByteArray2Wrapper getNewFreeBytes() {
		for (ByteArray2Wrapper wrapper : _pool) {
			if (!wrapper._isInUse) {
				wrapper._isInUse = true;
				return wrapper;
			}
		}
		ByteArray2Wrapper wrapper = new ByteArray2Wrapper();
		wrapper._isInUse = true;
		_pool.add(wrapper);
		return wrapper;
	}
}
