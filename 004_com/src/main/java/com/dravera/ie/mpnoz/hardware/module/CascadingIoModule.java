package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module whose I/Os are handed on to further modules.
 */
public interface CascadingIoModule extends ModuleMarker2 {
}
