/*
 * Holds one locale string and one text value as an EMF object, with locale at feature ID 0 and
 * value at ID 1. Each typed setter stores its argument and, when listeners are attached, sends a
 * SET notification carrying the old and new values. The reflective eGet, eSet, eUnset and eIsSet
 * dispatch on those two IDs and pass any other ID to EObjectImpl, so typed and reflective writes
 * notify in the same way.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * A text in one language: the locale and the value.
 */
public class LocalizedValue extends EObjectImpl implements LocalisedText {

	/**
	 * Both defaults are null, so a fresh object counts as unset for both features until a non-null
	 * string is stored.
	 */
	protected static final String LOCALE_EDEFAULT = null;

	protected String locale = LOCALE_EDEFAULT;

	protected static final String VALUE_EDEFAULT = null;

	protected String value = VALUE_EDEFAULT;


	protected LocalizedValue() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.localisedTextClass;
	}

	@Override
	public String getLocale() {
		return locale;
	}

	@Override
	public void setLocale(String newLocale) {
		final String oldLocale = locale;
		locale = newLocale;
		if (eNotificationRequired()) {
			// The notification goes out even when the new locale equals the old one; its feature
			// ID 0 must match the case used in eGet and eSet.
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldLocale, locale));
		}
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String newValue) {
		final String oldValue = value;
		value = newValue;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldValue, value));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getLocale();
			case 1:
				return getValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setLocale((String) newValue);
				return;
			case 1:
				setValue((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Unsetting goes through the setter, so listeners get a SET from the current
				// locale to null.
				setLocale(LOCALE_EDEFAULT);
				return;
			case 1:
				setValue(VALUE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// With a null default this reduces to locale != null, so an empty string still
				// counts as set.
				return LOCALE_EDEFAULT == null ? locale != null : !LOCALE_EDEFAULT.equals(locale);
			case 1:
				return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}
		final StringBuilder result = new StringBuilder(super.toString());
		result.append(" (locale: ");
		result.append(locale);
		result.append(", value: ");
		result.append(value);
		result.append(')');
		return result.toString();
	}

}
