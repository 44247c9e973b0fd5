package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks the sigma relay output expansion modules (single and double relay), whose outputs the
 * debounce input block and the sigma relay feature checks look for.
 */
public interface IOStringEncoder {
}
