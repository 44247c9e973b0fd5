package com.dravera.ie.mpnoz.hardware.module;

/**
 * The module type codes the hardware dialog data classifies modules by (their unique types).
 */
public interface ModuleTypeCodes {
}
