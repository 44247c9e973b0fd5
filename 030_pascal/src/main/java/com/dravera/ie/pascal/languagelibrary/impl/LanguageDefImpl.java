/*
 * Model object holding one string attribute, the language key, with EMF change notification and
 * reflective access. The typed getter and setter own the field, and eGet, eSet, eUnset and eIsSet
 * map feature number 0 onto them while passing any other number to EObjectImpl, so reflective and
 * typed callers always see the same state.
 */
package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.LanguageDef;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Language Def</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link com.dravera.ie.pascal.languagelibrary.impl.LanguageDefImpl#getLanguageKey
 * <em>Language Key</em>}</li>
 * </ul>
 * </p>
 */
public class LanguageDefImpl extends EObjectImpl implements LanguageDef {
	/**
	 * The default value of the '{@link #getLanguageKey()
	 * <em>Language Key</em>}' attribute.
	 * 
	 * @see #getLanguageKey()
	 */
	protected static final String LANGUAGE_KEY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLanguageKey() <em>Language Key</em>}'
	 * attribute.
	 * 
	 * @see #getLanguageKey()
	 */
	protected String languageKey = LANGUAGE_KEY_EDEFAULT;

	/**
	 * Protected, so code outside the package or a subclass obtains instances through
	 * LanguageFactoryImpl.createLanguageDef.
	 */
	protected LanguageDefImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.LANGUAGE_DEF;
	}

	@Override
	public String getLanguageKey() {
		return languageKey;
	}

	@Override
	public void setLanguageKey(String newLanguageKey) {
		// When listeners are attached, a SET notification for feature 0 carrying the old and new
		// keys is sent, even if the new key equals the old one.
		String oldLanguageKey = languageKey;
		languageKey = newLanguageKey;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0, oldLanguageKey,
					languageKey));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getLanguageKey();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setLanguageKey((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			// Resets through the setter so listeners also see the change back to the null default.
			setLanguageKey(LANGUAGE_KEY_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			// With a null default this reduces to languageKey != null, so setting the key to null
			// is indistinguishable from unsetting it.
			return LANGUAGE_KEY_EDEFAULT == null ? languageKey != null
					: !LANGUAGE_KEY_EDEFAULT.equals(languageKey);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the inherited form, without the key.
		if (eIsProxy())
			return super.toString();

		// Example: a key of "de" yields the inherited text followed by " (languageKey: de)"; a
		// null key prints "null".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (languageKey: ");
		result.append(languageKey);
		result.append(')');
		return result.toString();
	}

} // LanguageDefImpl
