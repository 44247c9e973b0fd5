/*
 * Kinds of negation a NegationBlock can have, plus INVALID.
 */
package com.dravera.ie.mpnoz.blocks;

public enum NegationType{
    INPUT_NEGATION, OUTPUT_NEGATION, INVALID
}
