package com.dravera.ie.mpnoz.analog.blocks;

/**
 * Marker interface.
 */
public interface FunctionBlockMarker {
}
