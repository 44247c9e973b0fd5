package com.dravera.ie.mpnoz.blocks2;

/**
 * Marker interface without members.
 */
public interface BlockMarker {
}
