package com.dravera.ie.pmimicro.model;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.castor.xml.InternalContext;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.util.XMLClassDescriptorAdapter;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor descriptor of a settings class that holds enumerated types (BacklightType, BaudRateType,
 * ...). These have no public constructor, so Castor's introspection leaves them out; here each
 * one is an attribute that holds the type's string and is read back through its static valueOf.
 * The other properties are described as introspection describes them.
 */
public class EnumeratedTypesDescriptor extends XMLClassDescriptorAdapter {

	public EnumeratedTypesDescriptor(Class<?> type) throws MappingException, MarshalException {
		this(type, new XMLContext().getInternalContext());
	}

	private EnumeratedTypesDescriptor(Class<?> type, InternalContext context) throws MappingException, MarshalException {
		super(context.getIntrospector().generateClassDescriptor(type), context.getXMLNaming().toXMLName(type.getSimpleName()));
		for (Method getter : type.getMethods()) {
			Class<?> valueType = getter.getReturnType();
			if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && valueOfMethod(valueType) != null) {
				String property = getter.getName().substring(3);
				Method setter;
				try {
					setter = type.getMethod("set" + property, valueType);
				} catch (NoSuchMethodException e) {
					continue;
				}
				XMLFieldDescriptorImpl field = new XMLFieldDescriptorImpl(String.class, property,
						context.getXMLNaming().toXMLName(property), NodeType.Attribute);
				field.setHandler(new Handler(getter, setter, valueOfMethod(valueType)));
				addFieldDescriptor(field);
			}
		}
	}

	/** The static valueOf(String) of an enumerated type without a public no-argument constructor, else null. */
	private static Method valueOfMethod(Class<?> type) {
		try {
			type.getConstructor();
			return null;
		} catch (NoSuchMethodException e) {
			try {
				Method valueOf = type.getMethod("valueOf", String.class);
				return Modifier.isStatic(valueOf.getModifiers()) && valueOf.getReturnType() == type ? valueOf : null;
			} catch (NoSuchMethodException notEnumerated) {
				return null;
			}
		}
	}

	private static class Handler implements FieldHandler<String> {

		private final Method _getter;
		private final Method _setter;
		private final Method _valueOf;

		Handler(Method getter, Method setter, Method valueOf) {
			_getter = getter;
			_setter = setter;
			_valueOf = valueOf;
		}

		public String getValue(Object object) {
			try {
				Object value = _getter.invoke(object);
				return value == null ? null : value.toString();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		public void setValue(Object object, String value) {
			try {
				_setter.invoke(object, value == null ? null : _valueOf.invoke(null, value));
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e.getCause() != null ? e.getCause() : e);
			}
		}

		public void resetValue(Object object) {
			setValue(object, null);
		}

		public void checkValidity(Object object) {
		}

		public String newInstance(Object parent) {
			return null;
		}
	}
}
