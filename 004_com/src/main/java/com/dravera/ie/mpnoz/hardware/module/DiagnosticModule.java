package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a diagnostic module among the fieldbus comms modules.
 */
public interface DiagnosticModule {
}
