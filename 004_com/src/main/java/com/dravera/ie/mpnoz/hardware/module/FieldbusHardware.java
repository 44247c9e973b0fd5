package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a fieldbus module.
 */
public interface FieldbusHardware {
}
