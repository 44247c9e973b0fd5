package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a right-hand-side input expansion module.
 */
public interface InputExpansionModule {
}
