package com.dravera.ie.mpnoz.hardware.module;

/**
 * An element of the hardware configuration: the type that every hardware module is.
 */
public interface HardwareElement {
}
