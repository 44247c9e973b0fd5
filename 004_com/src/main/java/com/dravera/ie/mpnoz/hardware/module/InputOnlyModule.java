package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module that has inputs only.
 */
public interface InputOnlyModule {
}
