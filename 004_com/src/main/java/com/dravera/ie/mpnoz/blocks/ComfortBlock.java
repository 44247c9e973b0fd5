package com.dravera.ie.mpnoz.blocks;

/**
 * Marks a comfort block, as the block predicates test it.
 */
public interface ComfortBlock {
}
