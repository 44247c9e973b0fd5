package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module with standard outputs.
 */
public interface StandardOutputModule {
}
