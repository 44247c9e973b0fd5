package com.dravera.ie.pssup.model.project;

import com.dravera.ie.common.util.IntrospectedDescriptor;

/**
 * Castor class descriptor of {@link HeadModule}: introspected, with its enumerated types as their text.
 */
public class HeadModuleDescriptor extends IntrospectedDescriptor {

    public HeadModuleDescriptor() {
        super(HeadModule.class);
    }
}
