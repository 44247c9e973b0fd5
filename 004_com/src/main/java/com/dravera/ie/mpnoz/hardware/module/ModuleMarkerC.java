package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marker interface for modules.
 */
public interface ModuleMarkerC {
}
