package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageInformation;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Manufacturer</b></em>'. <!-- end-user-doc --> <!-- begin-model-doc -->
 * <p>
 * A <code>Manufacturer</code> describes the devices of a certain manufacturer,
 * together with its name, URL, icon file name, database file name, version and
 * validation type.
 * </p>
 * <!-- end-model-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.library.impl.ManufacturerImpl#getName <em>
 * Name</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ManufacturerImpl#getDBFileName
 * <em>DB File Name</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ManufacturerImpl#getInformation
 * <em>Information</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ManufacturerImpl#getIconFileName
 * <em>Icon File Name</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ManufacturerImpl#getURL <em>URL
 * </em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ManufacturerImpl#getDevices <em>
 * Devices</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ManufacturerImpl#getLanguage <em>
 * Language</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ManufacturerImpl#getVersion <em>
 * Version</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ManufacturerImpl#getValidationType
 * <em>Validation Type</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class ManufacturerImpl extends EObjectImpl implements Manufacturer {

	/**
	 * <!-- begin-user-doc --> A string describing the name of the manufacturer.
	 * <!-- end-user-doc -->
	 * 
	 * @see #getName()
	 * @see #setName(String)
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * <!-- begin-user-doc --> The name of the database of the library.
	 * <!-- end-user-doc -->
	 * 
	 * @see #getDBFileName()
	 * @see #setDBFileName(String)
	 * @generated
	 * @ordered
	 */
	protected static final String DB_FILE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDBFileName() <em>DB File Name</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getDBFileName()
	 * @generated
	 * @ordered
	 */
	protected String dBFileName = DB_FILE_NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getInformation() <em>Information</em>}'
	 * containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getInformation()
	 * @generated
	 * @ordered
	 */
	protected LanguageInformation information;

	/**
	 * <!-- begin-user-doc --> A string describing the Icon File Name of the
	 * manufacturer image, e.g. "GreatImage.png".<!-- end-user-doc -->
	 * 
	 * @see #getIconFileName()
	 * @see #setIconFileName(String)
	 * @generated
	 * @ordered
	 */
	protected static final String ICON_FILE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIconFileName() <em>Icon File Name</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getIconFileName()
	 * @generated
	 * @ordered
	 */
	protected String iconFileName = ICON_FILE_NAME_EDEFAULT;

	/**
	 * <!-- begin-user-doc --> A string describing the URL of the manufacturer.
	 *  <!-- end-user-doc -->
	 * 
	 * @see #getURL()
	 * @see #setURL(String)
	 * @generated
	 * @ordered
	 */
	protected static final String URL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getURL() <em>URL</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getURL()
	 * @generated
	 * @ordered
	 */
	protected String uRL = URL_EDEFAULT;

	/**
	 * The cached value of the '{@link #getDevices() <em>Devices</em>}'
	 * containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getDevices()
	 * @generated
	 * @ordered
	 */
	protected DeviceSet devices;

	/**
	 * The cached value of the '{@link #getLanguage() <em>Language</em>}'
	 * containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getLanguage()
	 * @generated
	 * @ordered
	 */
	protected Language language;

	/**
	 * <!-- begin-user-doc --> A version string of the manufacturer.<!-- end-user-doc -->
	 * 
	 * @see #getVersion()
	 * @see #setVersion(String)
	 * @generated
	 * @ordered
	 */
	protected static final String VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getVersion()
	 * @generated
	 * @ordered
	 */
	protected String version = VERSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getValidationType() <em>Validation Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValidationType()
	 * @generated
	 * @ordered
	 */
	protected static final ValidationType VALIDATION_TYPE_EDEFAULT = ValidationType.VDMA;

	/**
	 * The cached value of the '{@link #getValidationType() <em>Validation Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValidationType()
	 * @generated
	 * @ordered
	 */
	protected ValidationType validationType = VALIDATION_TYPE_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ManufacturerImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.MANUFACTURER;
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * Returns the database file name without its extension.
	 * <!-- end-user-doc -->
	 */
	@Override
	public String getDBFileName() {
		if (dBFileName != null) {
			return LibraryCommonUtil.getLibraryFileNameWithoutExtension(dBFileName);
		}

		return dBFileName;
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setDBFileName(String newDBFileName) {
		String oldDBFileName = dBFileName;
		dBFileName = newDBFileName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDBFileName,
					dBFileName));
	}

	/**
	 * {@inheritDoc}
	 * @generated
	 */
	@Override
	public String getIconFileName() {
		return iconFileName;
	}

	/**
	 * {@inheritDoc}
	 * @generated
	 */
	@Override
	public void setIconFileName(String newIconFileName) {
		String oldIconFileName = iconFileName;
		iconFileName = newIconFileName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldIconFileName, iconFileName));
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getURL() {
		return uRL;
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setURL(String newURL) {
		String oldURL = uRL;
		uRL = newURL;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldURL, uRL));
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public LanguageInformation getInformation() {
		return information;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public NotificationChain basicSetInformation(LanguageInformation newInformation, NotificationChain msgs) {
		LanguageInformation oldInformation = information;
		information = newInformation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					2, oldInformation, newInformation);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setInformation(LanguageInformation newInformation) {
		if (newInformation != information) {
			NotificationChain msgs = null;
			if (information != null)
				msgs = ((InternalEObject) information).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
					- 2, null, msgs);
			if (newInformation != null)
				msgs = ((InternalEObject) newInformation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
					- 2, null, msgs);
			msgs = basicSetInformation(newInformation, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newInformation,
					newInformation));
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DeviceSet getDevices() {
		return devices;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public NotificationChain basicSetDevices(DeviceSet newDevices, NotificationChain msgs) {
		DeviceSet oldDevices = devices;
		devices = newDevices;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					5, oldDevices, newDevices);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setDevices(DeviceSet newDevices) {
		if (newDevices != devices) {
			NotificationChain msgs = null;
			if (devices != null)
				msgs = ((InternalEObject) devices).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
					- 5, null, msgs);
			if (newDevices != null)
				msgs = ((InternalEObject) newDevices).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
					- 5, null, msgs);
			msgs = basicSetDevices(newDevices, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newDevices, newDevices));
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Language getLanguage() {
		return language;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public NotificationChain basicSetLanguage(Language newLanguage, NotificationChain msgs) {
		Language oldLanguage = language;
		language = newLanguage;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					6, oldLanguage, newLanguage);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setLanguage(Language newLanguage) {
		if (newLanguage != language) {
			NotificationChain msgs = null;
			if (language != null)
				msgs = ((InternalEObject) language).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
					- 6, null, msgs);
			if (newLanguage != null)
				msgs = ((InternalEObject) newLanguage).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
					- 6, null, msgs);
			msgs = basicSetLanguage(newLanguage, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, newLanguage, newLanguage));
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getVersion() {
		return version;
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setVersion(String newVersion) {
		String oldVersion = version;
		version = newVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldVersion, version));
	}

	/**
	 * {@inheritDoc}
	 * @generated
	 */
	@Override
	public ValidationType getValidationType() {
		return validationType;
	}

	/**
	 * {@inheritDoc}
	 * @generated
	 */
	@Override
	public void setValidationType(ValidationType newValidationType) {
		ValidationType oldValidationType = validationType;
		validationType = newValidationType == null ? VALIDATION_TYPE_EDEFAULT : newValidationType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldValidationType, validationType));
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 2:
				return basicSetInformation(null, msgs);
			case 5:
				return basicSetDevices(null, msgs);
			case 6:
				return basicSetLanguage(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * {@inheritDoc}
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getName();
			case 1:
				return getDBFileName();
			case 2:
				return getInformation();
			case 3:
				return getIconFileName();
			case 4:
				return getURL();
			case 5:
				return getDevices();
			case 6:
				return getLanguage();
			case 7:
				return getVersion();
			case 8:
				return getValidationType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setName((String) newValue);
				return;
			case 1:
				setDBFileName((String) newValue);
				return;
			case 2:
				setInformation((LanguageInformation) newValue);
				return;
			case 3:
				setIconFileName((String) newValue);
				return;
			case 4:
				setURL((String) newValue);
				return;
			case 5:
				setDevices((DeviceSet) newValue);
				return;
			case 6:
				setLanguage((Language) newValue);
				return;
			case 7:
				setVersion((String) newValue);
				return;
			case 8:
				setValidationType((ValidationType) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setName(NAME_EDEFAULT);
				return;
			case 1:
				setDBFileName(DB_FILE_NAME_EDEFAULT);
				return;
			case 2:
				setInformation((LanguageInformation) null);
				return;
			case 3:
				setIconFileName(ICON_FILE_NAME_EDEFAULT);
				return;
			case 4:
				setURL(URL_EDEFAULT);
				return;
			case 5:
				setDevices((DeviceSet) null);
				return;
			case 6:
				setLanguage((Language) null);
				return;
			case 7:
				setVersion(VERSION_EDEFAULT);
				return;
			case 8:
				setValidationType(VALIDATION_TYPE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return DB_FILE_NAME_EDEFAULT == null ? dBFileName != null : !DB_FILE_NAME_EDEFAULT.equals(dBFileName);
			case 2:
				return information != null;
			case 3:
				return ICON_FILE_NAME_EDEFAULT == null ? iconFileName != null : !ICON_FILE_NAME_EDEFAULT.equals(iconFileName);
			case 4:
				return URL_EDEFAULT == null ? uRL != null : !URL_EDEFAULT.equals(uRL);
			case 5:
				return devices != null;
			case 6:
				return language != null;
			case 7:
				return VERSION_EDEFAULT == null ? version != null : !VERSION_EDEFAULT.equals(version);
			case 8:
				return validationType != VALIDATION_TYPE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * {@inheritDoc}
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", dBFileName: ");
		result.append(dBFileName);
		result.append(", iconFileName: ");
		result.append(iconFileName);
		result.append(", uRL: ");
		result.append(uRL);
		result.append(", version: ");
		result.append(version);
		result.append(", validationType: ");
		result.append(validationType);
		result.append(')');
		return result.toString();
	}

} // ManufacturerImpl
