package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a motion monitoring module that supports all sensor types.
 */
public interface UniversalSensorMotionModule {
}
