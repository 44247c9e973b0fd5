package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module with relay outputs.
 */
public interface RelayOutputModule {
}
