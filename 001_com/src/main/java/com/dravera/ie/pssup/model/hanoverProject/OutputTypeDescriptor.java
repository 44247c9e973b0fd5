package com.dravera.ie.pssup.model.hanoverProject;

import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.Introspector;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Castor class descriptor of {@link OutputType}, the base of the outputs: its fields as Castor's
 * introspector describes them. The descriptor of the outputs (OutputDescriptor) extends it.
 */
public class OutputTypeDescriptor extends XMLClassDescriptorImpl {

    public OutputTypeDescriptor() {
        super();
        setJavaClass(OutputType.class);
        setXMLName("outputType");
        try {
            XMLClassDescriptor introspected = new Introspector().generateClassDescriptor(OutputType.class);
            for (FieldDescriptor field : introspected.getFields()) {
                addFieldDescriptor((XMLFieldDescriptor) field);
            }
        } catch (MarshalException e) {
            throw new IllegalStateException(e);
        }
    }
}
