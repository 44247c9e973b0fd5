package com.dravera.ie.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.castor.xml.InternalContext;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.EnumFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor of a binding class as Castor's introspector describes it, with its
 * enumerated types (classes with a private constructor, a static valueOf(String) and their text
 * as toString, such as the pssup and pmimicro model types) read and written as that text, which the
 * introspector leaves out; as Castor's generated descriptors do with an EnumFieldHandler.
 */
public class IntrospectedDescriptor extends XMLClassDescriptorImpl {

    public IntrospectedDescriptor(Class<?> type) {
        super();
        setJavaClass(type);
        InternalContext context = new XMLContext().getInternalContext();
        try {
            XMLClassDescriptor introspected = context.getIntrospector().generateClassDescriptor(type);
            setXMLName(introspected.getXMLName());
            for (FieldDescriptor field : introspected.getFields()) {
                addFieldDescriptor((XMLFieldDescriptor) field);
            }
        } catch (MarshalException e) {
            throw new IllegalStateException(e);
        }
        for (Method getter : type.getMethods()) {
            Class<?> valueType = getter.getReturnType();
            if (getter.getParameterCount() == 0 && getter.getName().startsWith("get") && isEnumerated(valueType)) {
                String property = getter.getName().substring(3);
                try {
                    Method setter = type.getMethod("set" + property, valueType);
                    XMLFieldDescriptorImpl field = new XMLFieldDescriptorImpl(valueType, "_" + property,
                            context.getXMLNaming().toXMLName(property), NodeType.Attribute);
                    field.setHandler(new EnumFieldHandler(valueType, new PropertyHandler(getter, setter)));
                    addFieldDescriptor(field);
                } catch (NoSuchMethodException e) {
                    // read-only: not written
                }
            }
        }
    }

    /** Reads and writes the field of the given XML name under another name, as the node type given. */
    protected void rename(String xmlName, String newName, NodeType nodeType) {
        for (FieldDescriptor field : getFields()) {
            XMLFieldDescriptorImpl xmlField = (XMLFieldDescriptorImpl) field;
            if (xmlField.getXMLName().equals(xmlName)) {
                removeFieldDescriptor(xmlField);
                xmlField.setXMLName(newName);
                xmlField.setNodeType(nodeType);
                addFieldDescriptor(xmlField);
            }
        }
    }

    private static boolean isEnumerated(Class<?> type) {
        if (type.isPrimitive() || type.getName().startsWith("java.")) {
            return false;
        }
        try {
            Method valueOf = type.getMethod("valueOf", String.class);
            return Modifier.isStatic(valueOf.getModifiers()) && valueOf.getReturnType() == type;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Reads and writes a property through its getter and setter. */
    private static class PropertyHandler extends XMLFieldHandler<Object> {

        private final Method _getter;

        private final Method _setter;

        PropertyHandler(Method getter, Method setter) {
            _getter = getter;
            _setter = setter;
        }

        public Object getValue(Object object) {
            try {
                return _getter.invoke(object);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }

        public void setValue(Object object, Object value) {
            try {
                _setter.invoke(object, value);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }

        public void resetValue(Object object) {
            setValue(object, null);
        }

        public Object newInstance(Object parent) {
            return null;
        }
    }
}
