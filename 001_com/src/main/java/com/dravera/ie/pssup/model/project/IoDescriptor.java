package com.dravera.ie.pssup.model.project;

import com.dravera.ie.common.util.IntrospectedDescriptor;

/**
 * Castor class descriptor of {@link Io}: introspected, with its enumerated types as their text.
 */
public class IoDescriptor extends IntrospectedDescriptor {

    public IoDescriptor() {
        super(Io.class);
    }
}
