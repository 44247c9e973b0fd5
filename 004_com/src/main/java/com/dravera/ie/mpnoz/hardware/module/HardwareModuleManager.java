package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module that manages child modules of its own (the physical fieldbus and serial comms
 * modules, whose fieldbus child carries the equipment ID).
 */
public interface HardwareModuleManager {
}
