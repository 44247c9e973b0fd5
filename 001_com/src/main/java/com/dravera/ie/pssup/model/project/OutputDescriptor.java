package com.dravera.ie.pssup.model.project;

import com.dravera.ie.common.util.IntrospectedDescriptor;

/**
 * Castor class descriptor of {@link Output}: introspected, with its enumerated types as their text.
 */
public class OutputDescriptor extends IntrospectedDescriptor {

    public OutputDescriptor() {
        super(Output.class);
    }
}
