/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravera.ie.mpnoz.model.blocks;

public class PlaceholderBlock {
}
