package com.dravera.ie.mpnoz.middleware;

/**
 * Marker interface.
 */
public interface DiagnosticsMarker {
	// Marker interface only
}
