package com.dravera.ie.mpnoz.blocks;

/**
 * Makes a T, such as a tolerance or a PIT mode block, from the values set on the builder.
 */
public interface Builder<T> {
	T build();
}
