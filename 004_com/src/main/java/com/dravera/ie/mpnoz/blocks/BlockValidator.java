/*
 * Checks one block of type T; validate returns nothing, so outcomes surface only as side effects
 * or exceptions.
 */
package com.dravera.ie.mpnoz.blocks;

public interface BlockValidator<T extends TableBlock2> {
	void validate(T block);
}
