/*
 * Abstract base that keeps one HardwareModuleInfo fixed at construction; subclasses using the
 * no-argument constructor hold null instead.
 */
package com.dravera.ie.mpnoz.hardware.module;

public abstract class ModuleHolder {
    private final HardwareModuleInfo module;

    protected ModuleHolder() {
        module = null;
    }

    public ModuleHolder(HardwareModuleInfo module) {
        this.module = module;
    }

    public HardwareModuleInfo getModule() {
        return module;
    }
}
