/*
 * Converts a source block T into a target block L and copies its IO settings.
 */
package com.dravera.ie.mpnoz.j.a.a.block;

public interface BlockGenerator<T, L> {
	L generateBlockForBS(T source) throws BlockCreationException;
	L setIOs(T source, L target);
}
