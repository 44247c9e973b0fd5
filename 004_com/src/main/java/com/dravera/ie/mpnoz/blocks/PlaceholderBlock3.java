/*
 * Empty package-private class with no members or behavior.
 */
package com.dravera.ie.mpnoz.blocks;

class PlaceholderBlock3 {}
