package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.LibraryType;
import com.dravera.ie.pascal.library.Manufacturer;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Device Library</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceLibraryImpl#getManufacturer <em>Manufacturer</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceLibraryImpl#getCrc32 <em>Crc32</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceLibraryImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceLibraryImpl#isEditable <em>Editable</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceLibraryImpl#getLibraryType <em>Library Type</em>}</li>
 * </ul>
 *
 * @generated
 */
public class DeviceLibraryImpl extends EObjectImpl implements DeviceLibrary {
	/**
	 * The cached value of the '{@link #getManufacturer() <em>Manufacturer</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getManufacturer()
	 * @generated
	 * @ordered
	 */
	protected Manufacturer manufacturer;

	/**
	 * The default value of the '{@link #getCrc32() <em>Crc32</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCrc32()
	 * @generated
	 * @ordered
	 */
	protected static final String CRC32_EDEFAULT = "0x00000000";

	/**
	 * The cached value of the '{@link #getCrc32() <em>Crc32</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCrc32()
	 * @generated
	 * @ordered
	 */
	protected String crc32 = CRC32_EDEFAULT;

	/**
	 * The default value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVersion()
	 * @generated
	 * @ordered
	 */
	protected static final FormatVersion VERSION_EDEFAULT = FormatVersion.V100;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVersion()
	 * @generated
	 * @ordered
	 */
	protected FormatVersion version = VERSION_EDEFAULT;

	/**
	 * This is true if the Version attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean versionESet;

	/**
	 * The default value of the '{@link #isEditable() <em>Editable</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isEditable()
	 * @generated
	 * @ordered
	 */
	protected static final boolean EDITABLE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isEditable() <em>Editable</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isEditable()
	 * @generated
	 * @ordered
	 */
	protected boolean editable = EDITABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getLibraryType() <em>Library Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLibraryType()
	 * @generated
	 * @ordered
	 */
	protected static final LibraryType LIBRARY_TYPE_EDEFAULT = LibraryType.PASCAL;

	/**
	 * The cached value of the '{@link #getLibraryType() <em>Library Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLibraryType()
	 * @generated
	 * @ordered
	 */
	protected LibraryType libraryType = LIBRARY_TYPE_EDEFAULT;

	protected DeviceLibraryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.DEVICE_LIBRARY;
	}

	@Override
	public Manufacturer getManufacturer() {
		return manufacturer;
	}

	public NotificationChain basicSetManufacturer(Manufacturer newManufacturer, NotificationChain msgs) {
		Manufacturer oldManufacturer = manufacturer;
		manufacturer = newManufacturer;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_LIBRARY__MANUFACTURER, oldManufacturer, newManufacturer);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setManufacturer(Manufacturer newManufacturer) {
		if (newManufacturer != manufacturer) {
			NotificationChain msgs = null;
			if (manufacturer != null)
				msgs = ((InternalEObject)manufacturer).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE_LIBRARY__MANUFACTURER, null, msgs);
			if (newManufacturer != null)
				msgs = ((InternalEObject)newManufacturer).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE_LIBRARY__MANUFACTURER, null, msgs);
			msgs = basicSetManufacturer(newManufacturer, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_LIBRARY__MANUFACTURER, newManufacturer, newManufacturer));
	}

	@Override
	public String getCrc32() {
		return crc32;
	}

	@Override
	public void setCrc32(String newCrc32) {
		String oldCrc32 = crc32;
		crc32 = newCrc32;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_LIBRARY__CRC32, oldCrc32, crc32));
	}

	@Override
	public FormatVersion getVersion() {
		return version;
	}

	@Override
	public void setVersion(FormatVersion newVersion) {
		FormatVersion oldVersion = version;
		version = newVersion == null ? VERSION_EDEFAULT : newVersion;
		boolean oldVersionESet = versionESet;
		versionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_LIBRARY__VERSION, oldVersion, version, !oldVersionESet));
	}

	@Override
	public void unsetVersion() {
		FormatVersion oldVersion = version;
		boolean oldVersionESet = versionESet;
		version = VERSION_EDEFAULT;
		versionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, LibraryPackage.DEVICE_LIBRARY__VERSION, oldVersion, VERSION_EDEFAULT, oldVersionESet));
	}

	@Override
	public boolean isSetVersion() {
		return versionESet;
	}

	@Override
	public boolean isEditable() {
		return editable;
	}

	@Override
	public void setEditable(boolean newEditable) {
		boolean oldEditable = editable;
		editable = newEditable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_LIBRARY__EDITABLE, oldEditable, editable));
	}

	@Override
	public LibraryType getLibraryType() {
		return libraryType;
	}

	@Override
	public void setLibraryType(LibraryType newLibraryType) {
		LibraryType oldLibraryType = libraryType;
		libraryType = newLibraryType == null ? LIBRARY_TYPE_EDEFAULT : newLibraryType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_LIBRARY__LIBRARY_TYPE, oldLibraryType, libraryType));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case LibraryPackage.DEVICE_LIBRARY__MANUFACTURER:
				return basicSetManufacturer(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case LibraryPackage.DEVICE_LIBRARY__MANUFACTURER:
				return getManufacturer();
			case LibraryPackage.DEVICE_LIBRARY__CRC32:
				return getCrc32();
			case LibraryPackage.DEVICE_LIBRARY__VERSION:
				return getVersion();
			case LibraryPackage.DEVICE_LIBRARY__EDITABLE:
				return isEditable();
			case LibraryPackage.DEVICE_LIBRARY__LIBRARY_TYPE:
				return getLibraryType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case LibraryPackage.DEVICE_LIBRARY__MANUFACTURER:
				setManufacturer((Manufacturer)newValue);
				return;
			case LibraryPackage.DEVICE_LIBRARY__CRC32:
				setCrc32((String)newValue);
				return;
			case LibraryPackage.DEVICE_LIBRARY__VERSION:
				setVersion((FormatVersion)newValue);
				return;
			case LibraryPackage.DEVICE_LIBRARY__EDITABLE:
				setEditable((Boolean)newValue);
				return;
			case LibraryPackage.DEVICE_LIBRARY__LIBRARY_TYPE:
				setLibraryType((LibraryType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case LibraryPackage.DEVICE_LIBRARY__MANUFACTURER:
				setManufacturer((Manufacturer)null);
				return;
			case LibraryPackage.DEVICE_LIBRARY__CRC32:
				setCrc32(CRC32_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_LIBRARY__VERSION:
				unsetVersion();
				return;
			case LibraryPackage.DEVICE_LIBRARY__EDITABLE:
				setEditable(EDITABLE_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_LIBRARY__LIBRARY_TYPE:
				setLibraryType(LIBRARY_TYPE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case LibraryPackage.DEVICE_LIBRARY__MANUFACTURER:
				return manufacturer != null;
			case LibraryPackage.DEVICE_LIBRARY__CRC32:
				return CRC32_EDEFAULT == null ? crc32 != null : !CRC32_EDEFAULT.equals(crc32);
			case LibraryPackage.DEVICE_LIBRARY__VERSION:
				return isSetVersion();
			case LibraryPackage.DEVICE_LIBRARY__EDITABLE:
				return editable != EDITABLE_EDEFAULT;
			case LibraryPackage.DEVICE_LIBRARY__LIBRARY_TYPE:
				return libraryType != LIBRARY_TYPE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (crc32: ");
		result.append(crc32);
		result.append(", version: ");
		if (versionESet) result.append(version); else result.append("<unset>");
		result.append(", editable: ");
		result.append(editable);
		result.append(", libraryType: ");
		result.append(libraryType);
		result.append(')');
		return result.toString();
	}

} //DeviceLibraryImpl
