package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module that provides analog inputs.
 */
public interface AnalogInputProvider {
}
