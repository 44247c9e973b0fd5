package com.dravera.ie.mpnoz.middleware;

/**
 * Marker interface.
 */
public interface ConnectionMarker {
	// Marker interface only
}
