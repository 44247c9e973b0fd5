/*
 * Reads XML attributes as typed values and stores them in EMF object features; getObject converts
 * the text by the requested class, and the setAttribute overloads pass its result to eSet.
 */
package com.dravera.ie.pascal.common.upgrade.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.w3c.dom.Element;

public class UpgradeUtil {
	
	/**
	 * Expects millisecond precision and a numeric zone offset such as +0100.
	 */
	private static final DateFormat _formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

	public static void setAttribute(EObject object, EStructuralFeature feature, Element element, String attrName, Class<? extends Object> clazz) {
		// With a null default, an absent attribute leaves the feature unchanged, since null
		// results are never set.
		setAttribute(object, feature, element, attrName, null, clazz);
	}

	public static void setAttribute(EObject object, EStructuralFeature feature, Object defValue) {
		object.eSet(feature, defValue);
	}

	public static void setAttribute(EObject object, EStructuralFeature feature, Element element, String attrName, Object defValue, Class<? extends Object> clazz) {
		Object attributeValue = getObject(element, attrName, defValue, clazz);

		if (attributeValue != null) {
			setAttribute(object, feature, attributeValue);
		}
	}

	public static Object getObject(Element element, String attrName, Object defValue, Class<? extends Object> clazz) {
		if (element.hasAttribute(attrName)) {

			if (clazz == String.class) {
				return element.getAttribute(attrName);
			} else if (clazz == Boolean.class) {
				// Any text other than "true", ignoring case, yields false rather than an error.
				return Boolean.parseBoolean(element.getAttribute(attrName));
			} else if (clazz == Double.class) {
				// Non-numeric text here and below throws NumberFormatException to the caller,
				// unlike dates.
				return Double.parseDouble(element.getAttribute(attrName));
			} else if (clazz == Integer.class) {
				return Integer.parseInt(element.getAttribute(attrName));
			} else if (clazz == Date.class) {
				try {
					return _formatter.parse(element.getAttribute(attrName));
				} catch (Exception e) {
					// unparsable dates fall back to the current time
					return new Date();
				}
			}
		}
		// Also returned when the attribute exists but clazz is none of the five handled types.
		return defValue;
	}

}
