package com.dravera.ie.pssup.model.project;

import com.dravera.ie.common.util.IntrospectedDescriptor;

/**
 * Castor class descriptor of {@link BModule}, the base of the base module kinds: its fields
 * (name, part number, recommended flag, images) as Castor's introspector describes them. The
 * descriptors of the base module kinds (WithoutCRailDescriptor, ...) extend it.
 */
public class BModuleDescriptor extends IntrospectedDescriptor {

    public BModuleDescriptor() {
        super(BModule.class);
        setXMLName("bModule");
    }
}
