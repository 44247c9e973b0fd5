package com.dravera.ie.pssup.model.project;

import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Castor class descriptor of {@link BModule}, the base of the base module kinds: its fields
 * (name, part number, recommended flag, images) as Castor's introspector describes them. The
 * descriptors of the base module kinds (WithoutCRailDescriptor, ...) extend it.
 */
public class BModuleDescriptor extends XMLClassDescriptorImpl {

    public BModuleDescriptor() {
        super();
        setJavaClass(BModule.class);
        setXMLName("bModule");
        try {
            XMLClassDescriptor introspected = new XMLContext().getInternalContext().getIntrospector().generateClassDescriptor(BModule.class);
            for (FieldDescriptor field : introspected.getFields()) {
                addFieldDescriptor((XMLFieldDescriptor) field);
            }
        } catch (MarshalException e) {
            throw new IllegalStateException(e);
        }
    }
}
