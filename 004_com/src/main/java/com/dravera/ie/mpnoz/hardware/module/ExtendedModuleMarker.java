package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marker interface for extended modules.
 */
public interface ExtendedModuleMarker extends ModuleMarker {
	
}
