/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dravera.ie.mpnoz.blocks;

class EmptyBlockMarker {

}
