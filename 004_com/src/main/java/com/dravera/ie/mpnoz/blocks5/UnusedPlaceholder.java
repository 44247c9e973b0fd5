/*
 * Declares an empty package-private class with no members.
 */
package com.dravera.ie.mpnoz.blocks5;

class UnusedPlaceholder {
}
