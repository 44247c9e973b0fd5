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
 * Class PvisClassDescriptor: the common part of the descriptors of the PVIS file elements that
 * the diagnostic base types are read from (SYS_ERROR_ASSIGN, the text files, SOFTWAREBLOCK_TYPES
 * and its BASE_TYPE, INSTANCE, SBBITS and SBBIT). Each element is read and written under its
 * class's name unless given another; its attributes, child elements and text are added in the
 * order of the file.
 */
@SuppressWarnings("all")
abstract class PvisClassDescriptor<T> extends XMLClassDescriptorImpl {

    PvisClassDescriptor(final Class<T> type) {
        this(type, type.getSimpleName());
    }

    PvisClassDescriptor(final Class<T> type, final String xmlName) {
        super(type, xmlName);
        setElementDefinition(true);
        setCompositorAsSequence();
    }

    /** An attribute, a string or an int. */
    <V> void attribute(final String name, final Class<V> type, final Function<T, V> getter, final BiConsumer<T, V> setter) {
        add(new XMLFieldDescriptorImpl(type, name, name, NodeType.Attribute), handler(getter, setter, null), false);
    }

    /** The text of the element. */
    void content(final Function<T, String> getter, final BiConsumer<T, String> setter) {
        add(new XMLFieldDescriptorImpl(String.class, "content", "PCDATA", NodeType.Text), handler(getter, setter, null), false);
    }

    /** One child element of a class with a descriptor of its own. */
    <V> void element(final String name, final Class<V> type, final Function<T, V> getter, final BiConsumer<T, V> setter, final Supplier<V> factory) {
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(type, name, name, NodeType.Element);
        add(desc, handler(getter, setter, factory), false);
        addSequenceElement(desc);
    }

    /** Any number of child elements of a class with a descriptor of its own, in file order. */
    <V> void elements(final String name, final Class<V> type, final Function<T, V[]> getter, final BiConsumer<T, V> adder, final Supplier<V> factory) {
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(type, name + "List", name, NodeType.Element);
        add(desc, handler(getter, adder, factory), true);
        addSequenceElement(desc);
    }

    /** Any number of child elements of any name, each read as an AnyNode. */
    void anyElements(final Function<T, Object[]> getter, final BiConsumer<T, Object> adder) {
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(Object.class, "anyObject", null, NodeType.Element);
        desc.setMatches("*");
        add(desc, handler(getter, adder, null), true);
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
