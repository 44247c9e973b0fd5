package com.dravera.ie.pssup.model.project;

/**
 * Castor class descriptor of {@link HeadModule}: introspected, with its enumerated types as their text.
 */
public class HeadModuleDescriptor extends IntrospectedDescriptor {

    public HeadModuleDescriptor() {
        super(HeadModule.class);
    }
}
