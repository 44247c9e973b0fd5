package com.dravera.ie.mpnoz.blocks;

/**
 * Marks the SIL 3 high-side output blocks; it declares no members.
 */
public interface BlockTagD {
}
