/*
 * Declares an empty class with no members, visible only inside this package.
 */
package com.dravera.ie.mpnoz.blocks;

class PlaceholderBlockA {

}
