package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module with bipolar outputs.
 */
public interface BipolarOutputModule {
}
