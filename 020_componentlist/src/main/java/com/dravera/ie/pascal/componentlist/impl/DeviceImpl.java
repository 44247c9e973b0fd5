package com.dravera.ie.pascal.componentlist.impl;

import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.Device;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Device</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.DeviceImpl#getDeviceIdentifier <em>Device Identifier</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.DeviceImpl#isExistInLibrary <em>Exist In Library</em>}</li>
 * </ul>
 *
 * @generated
 */
public class DeviceImpl extends EObjectImpl implements Device {
	/**
	 * The default value of the '{@link #getDeviceIdentifier() <em>Device Identifier</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDeviceIdentifier()
	 * @generated
	 * @ordered
	 */
	protected static final String DEVICE_IDENTIFIER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDeviceIdentifier() <em>Device Identifier</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDeviceIdentifier()
	 * @generated
	 * @ordered
	 */
	protected String deviceIdentifier = DEVICE_IDENTIFIER_EDEFAULT;

	/**
	 * The default value of the '{@link #isExistInLibrary() <em>Exist In Library</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isExistInLibrary()
	 * @generated
	 * @ordered
	 */
	protected static final boolean EXIST_IN_LIBRARY_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isExistInLibrary() <em>Exist In Library</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isExistInLibrary()
	 * @generated
	 * @ordered
	 */
	protected boolean existInLibrary = EXIST_IN_LIBRARY_EDEFAULT;

	/**
	 * This is true if the Exist In Library attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean existInLibraryESet;

	protected DeviceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ComponentListPackage.Literals.DEVICE;
	}

	@Override
	public String getDeviceIdentifier() {
		return deviceIdentifier;
	}

	@Override
	public void setDeviceIdentifier(String newDeviceIdentifier) {
		String oldDeviceIdentifier = deviceIdentifier;
		deviceIdentifier = newDeviceIdentifier;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldDeviceIdentifier, deviceIdentifier));
	}

	@Override
	public boolean isExistInLibrary() {
		return existInLibrary;
	}

	@Override
	public void setExistInLibrary(boolean newExistInLibrary) {
		boolean oldExistInLibrary = existInLibrary;
		existInLibrary = newExistInLibrary;
		boolean oldExistInLibraryESet = existInLibraryESet;
		existInLibraryESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldExistInLibrary, existInLibrary, !oldExistInLibraryESet));
	}

	@Override
	public void unsetExistInLibrary() {
		boolean oldExistInLibrary = existInLibrary;
		boolean oldExistInLibraryESet = existInLibraryESet;
		existInLibrary = EXIST_IN_LIBRARY_EDEFAULT;
		existInLibraryESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldExistInLibrary, EXIST_IN_LIBRARY_EDEFAULT, oldExistInLibraryESet));
	}

	@Override
	public boolean isSetExistInLibrary() {
		return existInLibraryESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getDeviceIdentifier();
			case 1:
				return isExistInLibrary();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setDeviceIdentifier((String)newValue);
				return;
			case 1:
				setExistInLibrary((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setDeviceIdentifier(DEVICE_IDENTIFIER_EDEFAULT);
				return;
			case 1:
				unsetExistInLibrary();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return DEVICE_IDENTIFIER_EDEFAULT == null ? deviceIdentifier != null : !DEVICE_IDENTIFIER_EDEFAULT.equals(deviceIdentifier);
			case 1:
				return isSetExistInLibrary();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (deviceIdentifier: ");
		result.append(deviceIdentifier);
		result.append(", existInLibrary: ");
		if (existInLibraryESet) result.append(existInLibrary); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //DeviceImpl
