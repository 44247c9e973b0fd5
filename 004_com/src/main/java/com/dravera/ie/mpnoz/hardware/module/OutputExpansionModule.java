package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a right-hand-side output expansion module.
 */
public interface OutputExpansionModule {
}
