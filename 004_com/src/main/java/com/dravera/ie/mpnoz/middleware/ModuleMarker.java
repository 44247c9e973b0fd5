package com.dravera.ie.mpnoz.middleware;

/**
 * Marker interface.
 */
public interface ModuleMarker {
	// Marker interface only
}
