/*
 * Builds a PitModeReader from the IO counts held for one relative position.
 */
package com.dravera.ie.mpnoz.hardware.module;

public class InterfaceModuleBuilder extends ModuleIOCounts {

    public InterfaceModuleBuilder(byte relativePosition) {
        super(relativePosition);
    }
    
    public PitModeReader build() {
        return new PitModeReader(this);
    }

}
