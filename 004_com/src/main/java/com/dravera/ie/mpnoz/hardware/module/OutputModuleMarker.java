package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a right-hand-side output module.
 */
public interface OutputModuleMarker {
}
