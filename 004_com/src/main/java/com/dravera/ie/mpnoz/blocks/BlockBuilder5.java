/*
 * Generic builder contract whose single build method returns a finished T.
 */
package com.dravera.ie.mpnoz.blocks;

public interface BlockBuilder5<T> {
	T build();
}
