package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a placeholder module of the expansion list, which does not count toward the expansion total.
 */
public interface ExpansionPlaceholderModule {
}
