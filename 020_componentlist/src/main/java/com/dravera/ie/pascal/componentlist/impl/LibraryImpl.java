package com.dravera.ie.pascal.componentlist.impl;

import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.Library;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Library</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.LibraryImpl#getLibrary_name <em>Library name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.LibraryImpl#getLibrary_version <em>Library version</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.LibraryImpl#getManufacturer_name <em>Manufacturer name</em>}</li>
 * </ul>
 *
 * @generated
 */
public class LibraryImpl extends EObjectImpl implements Library {
	/**
	 * The default value of the '{@link #getLibrary_name() <em>Library name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLibrary_name()
	 * @generated
	 * @ordered
	 */
	protected static final String LIBRARY_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLibrary_name() <em>Library name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLibrary_name()
	 * @generated
	 * @ordered
	 */
	protected String library_name = LIBRARY_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getLibrary_version() <em>Library version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLibrary_version()
	 * @generated
	 * @ordered
	 */
	protected static final String LIBRARY_VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLibrary_version() <em>Library version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLibrary_version()
	 * @generated
	 * @ordered
	 */
	protected String library_version = LIBRARY_VERSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getManufacturer_name() <em>Manufacturer name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getManufacturer_name()
	 * @generated
	 * @ordered
	 */
	protected static final String MANUFACTURER_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getManufacturer_name() <em>Manufacturer name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getManufacturer_name()
	 * @generated
	 * @ordered
	 */
	protected String manufacturer_name = MANUFACTURER_NAME_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected LibraryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return ComponentListPackage.Literals.LIBRARY;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getLibrary_name() {
		return library_name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setLibrary_name(String newLibrary_name) {
		String oldLibrary_name = library_name;
		library_name = newLibrary_name;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIBRARY__LIBRARY_NAME, oldLibrary_name, library_name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getLibrary_version() {
		return library_version;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setLibrary_version(String newLibrary_version) {
		String oldLibrary_version = library_version;
		library_version = newLibrary_version;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIBRARY__LIBRARY_VERSION, oldLibrary_version, library_version));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getManufacturer_name() {
		return manufacturer_name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setManufacturer_name(String newManufacturer_name) {
		String oldManufacturer_name = manufacturer_name;
		manufacturer_name = newManufacturer_name;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIBRARY__MANUFACTURER_NAME, oldManufacturer_name, manufacturer_name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ComponentListPackage.LIBRARY__LIBRARY_NAME:
				return getLibrary_name();
			case ComponentListPackage.LIBRARY__LIBRARY_VERSION:
				return getLibrary_version();
			case ComponentListPackage.LIBRARY__MANUFACTURER_NAME:
				return getManufacturer_name();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ComponentListPackage.LIBRARY__LIBRARY_NAME:
				setLibrary_name((String)newValue);
				return;
			case ComponentListPackage.LIBRARY__LIBRARY_VERSION:
				setLibrary_version((String)newValue);
				return;
			case ComponentListPackage.LIBRARY__MANUFACTURER_NAME:
				setManufacturer_name((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ComponentListPackage.LIBRARY__LIBRARY_NAME:
				setLibrary_name(LIBRARY_NAME_EDEFAULT);
				return;
			case ComponentListPackage.LIBRARY__LIBRARY_VERSION:
				setLibrary_version(LIBRARY_VERSION_EDEFAULT);
				return;
			case ComponentListPackage.LIBRARY__MANUFACTURER_NAME:
				setManufacturer_name(MANUFACTURER_NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ComponentListPackage.LIBRARY__LIBRARY_NAME:
				return LIBRARY_NAME_EDEFAULT == null ? library_name != null : !LIBRARY_NAME_EDEFAULT.equals(library_name);
			case ComponentListPackage.LIBRARY__LIBRARY_VERSION:
				return LIBRARY_VERSION_EDEFAULT == null ? library_version != null : !LIBRARY_VERSION_EDEFAULT.equals(library_version);
			case ComponentListPackage.LIBRARY__MANUFACTURER_NAME:
				return MANUFACTURER_NAME_EDEFAULT == null ? manufacturer_name != null : !MANUFACTURER_NAME_EDEFAULT.equals(manufacturer_name);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (library_name: ");
		result.append(library_name);
		result.append(", library_version: ");
		result.append(library_version);
		result.append(", manufacturer_name: ");
		result.append(manufacturer_name);
		result.append(')');
		return result.toString();
	}

} //LibraryImpl
