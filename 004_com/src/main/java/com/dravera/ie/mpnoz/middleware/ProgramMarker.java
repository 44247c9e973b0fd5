package com.dravera.ie.mpnoz.middleware;

/**
 * Marker interface.
 */
public interface ProgramMarker {
	// Marker interface
}
