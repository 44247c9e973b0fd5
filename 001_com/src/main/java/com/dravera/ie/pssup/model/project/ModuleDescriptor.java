package com.dravera.ie.pssup.model.project;

/**
 * Castor class descriptor of {@link Module}: introspected, with its enumerated types as their text.
 */
public class ModuleDescriptor extends IntrospectedDescriptor {

    public ModuleDescriptor() {
        super(Module.class);
    }
}
