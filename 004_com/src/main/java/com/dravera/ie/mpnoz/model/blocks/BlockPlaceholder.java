/*
 * Declares an empty package-private class that has no fields, methods or behaviour.
 */
package com.dravera.ie.mpnoz.model.blocks;

class BlockPlaceholder {
}
