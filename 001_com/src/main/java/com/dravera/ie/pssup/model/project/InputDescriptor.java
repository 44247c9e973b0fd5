package com.dravera.ie.pssup.model.project;

import com.dravera.ie.common.util.IntrospectedDescriptor;

/**
 * Castor class descriptor of {@link Input}: introspected, with its enumerated types as their text.
 */
public class InputDescriptor extends IntrospectedDescriptor {

    public InputDescriptor() {
        super(Input.class);
    }
}
