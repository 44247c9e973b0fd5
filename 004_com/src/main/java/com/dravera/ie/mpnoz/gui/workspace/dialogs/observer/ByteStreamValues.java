package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

/**
 * The value an attribute puts into the byte stream while it is empty or disabled: zero for
 * numbers, false for flags, the empty text for texts, and null for any other type.
 */
public final class ByteStreamValues {

	private ByteStreamValues() {
	}

	@SuppressWarnings("unchecked")
	public static <T> T getDefault(Class<T> attributeClass) {
		Object value = null;
		if (attributeClass == Boolean.class) {
			value = Boolean.FALSE;
		} else if (attributeClass == Byte.class) {
			value = Byte.valueOf((byte) 0);
		} else if (attributeClass == Short.class) {
			value = Short.valueOf((short) 0);
		} else if (attributeClass == Integer.class) {
			value = Integer.valueOf(0);
		} else if (attributeClass == Long.class) {
			value = Long.valueOf(0L);
		} else if (attributeClass == Float.class) {
			value = Float.valueOf(0f);
		} else if (attributeClass == Double.class) {
			value = Double.valueOf(0d);
		} else if (attributeClass == String.class) {
			value = "";
		}
		return (T) value;
	}
}
