package com.dravera.ie.mpnoz.blocks;

/**
 * Marks a block whose position and page the block manager and page list leave unchanged when
 * the blocks around it are moved.
 */
public interface NegationExemptBlock {
}
