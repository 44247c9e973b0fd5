package com.dravera.ie.mpnoz.blocks;

/**
 * Has no fields or methods; it only declares a package-private type.
 */
class PlaceholderBlock {
}
