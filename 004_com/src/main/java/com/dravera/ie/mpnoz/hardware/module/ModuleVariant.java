package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module that is a variant of another module type of its family.
 */
public interface ModuleVariant {
}
