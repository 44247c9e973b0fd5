package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks an extended fieldbus module, which the IO table treats as a fieldbus module.
 */
public interface ExtendedFieldbusModule {
}
