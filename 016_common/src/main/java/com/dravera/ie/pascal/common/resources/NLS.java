package com.dravera.ie.pascal.common.resources;

import com.dravera.ie.pascal.common.resources.languagechange.IResourceLanguageChange;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of the message classes: fills their public static String fields from
 * the properties bundle that each names, and fills them again in another
 * language when the language of the resources changes.
 */
public abstract class NLS implements IResourceLanguageChange {

	/**
	 * @return the base name of the properties bundle of this message class.
	 */
	public abstract String getBundleName();

	/**
	 * Fills the fields of the given class from the bundle in the default
	 * language.
	 * 
	 * @param bundleName
	 *            the base name of the properties bundle.
	 * @param clazz
	 *            the message class.
	 */
	public static void initializeMessages(String bundleName, Class<?> clazz) {
		load(bundleName, clazz, Locale.getDefault());
	}

	public static String bind(String message, Object binding) {
		return org.eclipse.osgi.util.NLS.bind(message, binding);
	}

	public static String bind(String message, Object binding1, Object binding2) {
		return org.eclipse.osgi.util.NLS.bind(message, binding1, binding2);
	}

	public static String bind(String message, Object[] bindings) {
		return org.eclipse.osgi.util.NLS.bind(message, bindings);
	}

	@Override
	public void setDefaultResourceLanguage() {
		load(getBundleName(), getClass(), Locale.getDefault());
	}

	@Override
	public void changeResourceLanguage(String languageText) {
		load(getBundleName(), getClass(), Locale.forLanguageTag(languageText.replace('_', '-')));
	}

	/**
	 * Sets each public static String field to the text of its key in the
	 * bundle of the given language; a field without a key keeps its value.
	 */
	private static void load(String bundleName, Class<?> clazz, Locale locale) {
		ResourceBundle bundle;
		try {
			bundle = ResourceBundle.getBundle(bundleName, locale, clazz.getClassLoader(),
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		} catch (MissingResourceException e) {
			System.err.println("Missing message bundle: " + bundleName); //$NON-NLS-1$
			return;
		}
		for (Field field : clazz.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && !Modifier.isFinal(modifiers)
					&& field.getType() == String.class && bundle.containsKey(field.getName())) {
				try {
					field.set(null, bundle.getString(field.getName()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
