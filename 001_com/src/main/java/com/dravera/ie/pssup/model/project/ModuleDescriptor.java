package com.dravera.ie.pssup.model.project;

import com.dravera.ie.common.util.IntrospectedDescriptor;

/**
 * Castor class descriptor of {@link Module}: introspected, with its enumerated types as their text.
 */
public class ModuleDescriptor extends IntrospectedDescriptor {

    public ModuleDescriptor() {
        super(Module.class);
    }
}
