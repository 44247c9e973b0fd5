package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module whose removal is deferred: its removal skips the IO reduction, device program re-keying and clock adjustment.
 */
public interface DeferredRemovalModule {
}
