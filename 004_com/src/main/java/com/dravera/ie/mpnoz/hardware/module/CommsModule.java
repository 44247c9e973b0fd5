package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a communication module: a fieldbus module that is one takes the communication label as its default equipment ID.
 */
public interface CommsModule {
}
