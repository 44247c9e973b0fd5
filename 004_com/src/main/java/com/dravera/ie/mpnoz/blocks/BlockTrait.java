/*
 * Empty marker interface; it declares no methods and adds no behaviour.
 */
package com.dravera.ie.mpnoz.blocks;

public interface BlockTrait {
}
