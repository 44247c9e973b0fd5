package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marker interface without members.
 */
public interface ModuleMarker2 {
}
