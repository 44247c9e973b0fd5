/*
 * Empty package-private class that declares no fields or methods.
 */
package com.dravera.ie.mpnoz.blocks;

class FieldbusPlaceholder {
}
