package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a left-hand-side expansion module.
 */
public interface LeftHandSideModule {
}
