package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a right-hand-side expansion module.
 */
public interface RightHandSideModule {
}
