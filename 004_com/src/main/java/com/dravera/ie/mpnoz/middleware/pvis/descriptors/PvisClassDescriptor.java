package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class PvisClassDescriptor: the common part of the descriptors of the root elements of the PVIS
 * files that the diagnostic base types are read from (SYS_ERROR_ASSIGN, the system error and
 * action texts, SOFTWAREBLOCK_TYPES and its error and action texts): the element is read and
 * written under its class's name, with its attributes and its list of child elements in the
 * order of the file. The child elements' classes are read by Castor's introspection, under their
 * class names.
 */
@SuppressWarnings("all")
abstract class PvisClassDescriptor<T> extends XMLClassDescriptorImpl {

    PvisClassDescriptor(final Class<T> type) {
        super(type, type.getSimpleName());
        setElementDefinition(true);
        setCompositorAsSequence();
    }

    /** A text attribute. */
    <V> void attribute(final String name, final Class<V> type, final Function<T, V> getter, final BiConsumer<T, V> setter) {
        add(new XMLFieldDescriptorImpl(type, name, name, NodeType.Attribute), handler(getter, setter, null), false);
    }

    /** Any number of child elements of one class, in file order. */
    <V> void elements(final String name, final Class<V> type, final Function<T, V[]> getter, final BiConsumer<T, V> adder, final Supplier<V> factory) {
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(type, name + "List", name, NodeType.Element);
        add(desc, handler(getter, adder, factory), true);
        addSequenceElement(desc);
    }

    private void add(final XMLFieldDescriptorImpl desc, final XMLFieldHandler handler, final boolean multivalued) {
        desc.setHandler(handler);
        desc.setMultivalued(multivalued);
        desc.setValidator(new FieldValidator());
        addFieldDescriptor(desc);
    }

    private <V> XMLFieldHandler handler(final Function<T, ?> getter, final BiConsumer<T, V> setter, final Supplier<V> factory) {
        return new XMLFieldHandler() {
            public Object getValue(final Object object) {
                return getter.apply((T) object);
            }

            public void setValue(final Object object, final Object value) {
                try {
                    setter.accept((T) object, (V) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return factory == null ? null : factory.get();
            }
        };
    }
}
