/*
 * Input form of PhysicalIoSettings that adds no members of its own.
 */
package com.dravera.ie.mpnoz.model2;

public interface PhysicalInput extends PhysicalIoSettings {
}
