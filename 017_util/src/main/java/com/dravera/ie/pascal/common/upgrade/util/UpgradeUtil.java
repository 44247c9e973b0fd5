/*
 * Reads an attribute from a DOM element, converts it to String, Boolean, Double, Integer or Date
 * according to the requested class, and stores it in an EMF object's feature. The element-based
 * setAttribute overloads go through getObject and call eSet only for a non-null result, so an
 * absent attribute with no default leaves the feature unchanged.
 */
package com.dravera.ie.pascal.common.upgrade.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.w3c.dom.Element;

/**
 * This class consists exclusively of static methods to assist in transferring attributes from older PSM versions
 * into the current model
 *
 */
public class UpgradeUtil {

  /** The utility to format dates */
  private static final DateFormat _formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

  public static void setAttribute(EObject object, EStructuralFeature feature, Element element, String attributeName,
      Class<? extends Object> clazz) {
    setAttribute(object, feature, element, attributeName, null, clazz);
  }

  public static void setAttribute(EObject object, EStructuralFeature feature, Object value) {
    object.eSet(feature, value);
  }

  public static void setAttribute(EObject object, EStructuralFeature feature, Element element, String attributeName,
      Object defaultObject, Class<? extends Object> clazz) {
    Object value = getObject(element, attributeName, defaultObject, clazz);
    if (value != null) {
      setAttribute(object, feature, value);
    }
  }

  public static Object getObject(Element root, String attributeName, Object defaultObject,
      Class<? extends Object> clazz) {
    if (root.hasAttribute(attributeName)) {
      // Any other class falls through to the default even when the attribute exists; unparseable
      // numbers such as "abc" for Integer throw NumberFormatException to the caller.
      if (clazz == String.class)
        return root.getAttribute(attributeName);
      else if (clazz == Boolean.class)
        return Boolean.parseBoolean(root.getAttribute(attributeName));
      else if (clazz == Double.class)
        return Double.parseDouble(root.getAttribute(attributeName));
      else if (clazz == Integer.class)
        return Integer.parseInt(root.getAttribute(attributeName));
      else if (clazz == Date.class) {
        try {
          return _formatter.parse(root.getAttribute(attributeName));
        }
        catch (Exception e) {
          // An unparseable date yields the current time, not the default.
          return new Date();
        }
      }
    }
    return defaultObject;
  }
}
