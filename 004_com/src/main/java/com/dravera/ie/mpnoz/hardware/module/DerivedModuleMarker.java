package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marker interface for derived modules.
 */
public interface DerivedModuleMarker extends ExtendedModuleMarker {

}
