package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a right-hand-side module that supports user-defined units.
 */
public interface UserUnitsModule {
}
