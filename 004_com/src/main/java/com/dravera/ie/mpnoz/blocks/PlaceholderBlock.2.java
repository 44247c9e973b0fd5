package com.dravera.ie.mpnoz.blocks;

/**
 * Has no fields or methods, so instances carry no state.
 */
class PlaceholderBlock
{
}
