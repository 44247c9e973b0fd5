/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.dravera.ie.mpnoz.hardware.module;

public interface ModuleMarker3 {
}
