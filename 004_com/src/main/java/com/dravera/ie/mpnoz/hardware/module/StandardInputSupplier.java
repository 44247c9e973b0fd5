package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module that supplies standard inputs.
 */
public interface StandardInputSupplier {
}
