package com.dravera.ie.mpnoz.blocks;

/**
 * Marks the semiconductor output blocks; it declares no members.
 */
public interface BlockTagC {
}
