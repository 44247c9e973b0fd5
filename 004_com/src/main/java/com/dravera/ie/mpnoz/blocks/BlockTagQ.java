package com.dravera.ie.mpnoz.blocks;

/**
 * Marks the timer blocks (pulse and delay); it declares no members.
 */
public interface BlockTagQ {
}
