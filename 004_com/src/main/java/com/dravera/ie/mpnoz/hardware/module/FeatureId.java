package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks the SafetyNet module, the module type that the SafetyNet feature brings.
 */
public interface FeatureId {
}
