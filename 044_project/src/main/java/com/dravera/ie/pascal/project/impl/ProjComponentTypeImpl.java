package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Proj Component Type</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDeviceManufacturerName
 * <em>Device Manufacturer Name</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDeviceLibraryName
 * <em>Device Library Name</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDeviceLibraryVersion
 * <em>Device Library Version</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDevice
 * <em>Device</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getSelectedDeviceId
 * <em>Selected Device Id</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getSelectedConstraints
 * <em>Selected Constraints</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getLanguage
 * <em>Language</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getSelectedDeviceName
 * <em>Selected Device Name</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getSelectedSubsystemName
 * <em>Selected Subsystem Name</em>}</li>
 * </ul>
 * </p>
 */
public class ProjComponentTypeImpl extends EObjectImpl implements ProjComponentType {
  /**
   * The default value of the '{@link #getDeviceManufacturerName() <em>Device Manufacturer Name</em>}' attribute.
   * 
   * @see #getDeviceManufacturerName()
   */
  protected static final String DEVICE_MANUFACTURER_NAME_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getDeviceManufacturerName() <em>Device Manufacturer Name</em>}' attribute.
   * 
   * @see #getDeviceManufacturerName()
   */
  protected String deviceManufacturerName = DEVICE_MANUFACTURER_NAME_EDEFAULT;
  /**
   * The default value of the '{@link #getDeviceLibraryName() <em>Device Library Name</em>}' attribute.
   * 
   * @see #getDeviceLibraryName()
   */
  protected static final String DEVICE_LIBRARY_NAME_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getDeviceLibraryName() <em>Device Library Name</em>}' attribute.
   * 
   * @see #getDeviceLibraryName()
   */
  protected String deviceLibraryName = DEVICE_LIBRARY_NAME_EDEFAULT;
  /**
   * The default value of the '{@link #getDeviceLibraryVersion() <em>Device Library Version</em>}' attribute.
   * 
   * @see #getDeviceLibraryVersion()
   */
  protected static final String DEVICE_LIBRARY_VERSION_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getDeviceLibraryVersion() <em>Device Library Version</em>}' attribute.
   * 
   * @see #getDeviceLibraryVersion()
   */
  protected String deviceLibraryVersion = DEVICE_LIBRARY_VERSION_EDEFAULT;
  /**
   * The cached value of the '{@link #getDevice() <em>Device</em>}' reference.
   * 
   * @see #getDevice()
   */
  protected Device device;
  /**
   * This is true if the Device reference has been set.
   */
  protected boolean deviceESet;
  /**
   * The default value of the '{@link #getSelectedDeviceId() <em>Selected Device Id</em>}' attribute.
   * 
   * @see #getSelectedDeviceId()
   */
  protected static final String SELECTED_DEVICE_ID_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getSelectedDeviceId() <em>Selected Device Id</em>}' attribute.
   * 
   * @see #getSelectedDeviceId()
   */
  protected String selectedDeviceId = SELECTED_DEVICE_ID_EDEFAULT;
  /**
   * The cached value of the '{@link #getSelectedConstraints() <em>Selected Constraints</em>}' attribute list.
   * 
   * @see #getSelectedConstraints()
   */
  protected EList selectedConstraints;
  /**
   * The cached value of the '{@link #getLanguage() <em>Language</em>}' reference.
   * 
   * @see #getLanguage()
   */
  protected Language language;
  /**
   * The default value of the '{@link #getSelectedDeviceName() <em>Selected Device Name</em>}' attribute.
   * 
   * @see #getSelectedDeviceName()
   */
  protected static final String SELECTED_DEVICE_NAME_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getSelectedDeviceName() <em>Selected Device Name</em>}' attribute.
   * 
   * @see #getSelectedDeviceName()
   */
  protected String selectedDeviceName = SELECTED_DEVICE_NAME_EDEFAULT;
  /**
   * The default value of the '{@link #getSelectedSubsystemName() <em>Selected Subsystem Name</em>}' attribute.
   * 
   * @see #getSelectedSubsystemName()
   */
  protected static final String SELECTED_SUBSYSTEM_NAME_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getSelectedSubsystemName() <em>Selected Subsystem Name</em>}' attribute.
   * 
   * @see #getSelectedSubsystemName()
   */
  protected String selectedSubsystemName = SELECTED_SUBSYSTEM_NAME_EDEFAULT;

  protected ProjComponentTypeImpl() {
    super();
  }

  /**
   * @return the meta object
   */
  protected EClass eStaticClass() {
    return ProjectPackage.Literals.PROJ_COMPONENT_TYPE;
  }

  /**
   * Returns the value of the '<em><b>Device Manufacturer Name</b></em>' attribute.
   * 
   * @return the value of the '<em>Device Manufacturer Name</em>' attribute.
   * @see #setDeviceManufacturerName(String)
   */
  @Override
  public String getDeviceManufacturerName() {
    return deviceManufacturerName;
  }

  /**
   * Sets the value of the '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDeviceManufacturerName
   * <em>Device Manufacturer Name</em>}' attribute.
   * 
   * @param newDeviceManufacturerName
   *            the new value of the '<em>Device Manufacturer Name</em>' attribute.
   * @see #getDeviceManufacturerName()
   */
  @Override
  public void setDeviceManufacturerName(String newDeviceManufacturerName) {
    // Feature ID 0 must match the position of this attribute in the ProjectPackage metadata, since
    // eGet, eSet, eUnset and eIsSet dispatch on the same number.
    String oldDeviceManufacturerName = deviceManufacturerName;
    deviceManufacturerName = newDeviceManufacturerName;
    // A notification is built only when an adapter is listening, so setting a value on an
    // unobserved object costs no allocation.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 0,
          oldDeviceManufacturerName, deviceManufacturerName));
  }

  /**
   * Returns the value of the '<em><b>Device Library Name</b></em>' attribute.
   * 
   * @return the value of the '<em>Device Library Name</em>' attribute.
   * @see #setDeviceLibraryName(String)
   */
  @Override
  public String getDeviceLibraryName() {
    return deviceLibraryName;
  }

  /**
   * Sets the value of the
   * '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDeviceLibraryName <em>Device Library Name</em>}' attribute.
   * 
   * @param newDeviceLibraryName
   *            The new value of the '<em>Device Library Name</em>' attribute.
   * @see #getDeviceLibraryName()
   */
  @Override
  public void setDeviceLibraryName(String newDeviceLibraryName) {
    // Feature ID 1 is the same number used by the reflective switch cases below.
    String oldDeviceLibraryName = deviceLibraryName;
    deviceLibraryName = newDeviceLibraryName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 1,
          oldDeviceLibraryName, deviceLibraryName));
  }

  /**
   * Returns the value of the '<em><b>Device Library Version</b></em>' attribute.
   * 
   * @return the value of the '<em>Device Library Version</em>' attribute.
   * @see #setDeviceLibraryVersion(String)
   */
  @Override
  public String getDeviceLibraryVersion() {
    return deviceLibraryVersion;
  }

  /**
   * Sets the value of the
   * '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDeviceLibraryVersion <em>Device Library Version</em>}' attribute.
   * 
   * @param newDeviceLibraryVersion
   *            The new value of the '<em>Device Library Version</em>' attribute.
   * @see #getDeviceLibraryVersion()
   */
  @Override
  public void setDeviceLibraryVersion(String newDeviceLibraryVersion) {
    // Feature ID 2 is the same number used by the reflective switch cases below.
    String oldDeviceLibraryVersion = deviceLibraryVersion;
    deviceLibraryVersion = newDeviceLibraryVersion;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 2,
          oldDeviceLibraryVersion, deviceLibraryVersion));
  }

  /**
   * Returns the value of the '<em><b>Device</b></em>' reference. References to the library device.
   * 
   * @return the value of the '<em>Device</em>' reference.
   * @see #isSetDevice()
   * @see #unsetDevice()
   * @see #setDevice(Device)
   */
  @Override
  public Device getDevice() {
    return device;
  }

  /**
   * Stores the device, marks it as set and appends the notification to the given chain.
   * 
   * @return a notification chain
   */
  public NotificationChain basicSetDevice(Device newDevice, NotificationChain msgs) {
    // The device is stored and flagged as set without touching the device's side. Callers that
    // change the reference are responsible for the inverse bookkeeping beforehand.
    Device oldDevice = device;
    device = newDevice;
    boolean oldDeviceESet = deviceESet;
    // Setting to any value, including null, marks the reference as set. Only basicUnsetDevice
    // clears the flag.
    deviceESet = true;
    if (eNotificationRequired()) {
      // The last argument tells listeners whether the reference was unset before this change. A
      // first assignment is therefore distinguishable from a reassignment.
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
          3, oldDevice, newDevice, !oldDeviceESet);
      // If no chain was passed in, this notification starts one. Otherwise it joins the caller's
      // chain, so all changes are dispatched together.
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Sets the value of the '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDevice
   * <em>Device</em>}' reference.
   * 
   * @param newDevice
   *            the new value of the '<em>Device</em>' reference.
   * @see #isSetDevice()
   * @see #unsetDevice()
   * @see #getDevice()
   */
  @Override
  public void setDevice(Device newDevice) {
    // Reference equality is used here. An equal but distinct Device instance is still treated as a
    // change and goes through the inverse remove and add.
    if (newDevice != device) {
      NotificationChain msgs = null;
      // The old device is detached before the new one is attached, so the old end sees a remove
      // before any add reaches the new end.
      if (device != null)
        msgs = ((InternalEObject) device).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
            - 3, null, msgs);
      if (newDevice != null)
        msgs = ((InternalEObject) newDevice).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
            - 3, null, msgs);
      // The local field is updated only after both inverse calls, and all notifications are sent
      // in one dispatch at the end.
      msgs = basicSetDevice(newDevice, msgs);
      if (msgs != null)
        msgs.dispatch();
    } else {
      // Re-setting the same device still flips the set flag. Listeners get a SET with equal old
      // and new values, flagged as "was unset" if it had been unset before.
      boolean oldDeviceESet = deviceESet;
      deviceESet = true;
      if (eNotificationRequired())
        eNotify(new ENotificationImpl(this, Notification.SET, 3, newDevice,
            newDevice, !oldDeviceESet));
    }
  }

  /**
   * Clears the device, marks it as unset and appends the notification to the given chain.
   * 
   * @return a notification chain
   */
  public NotificationChain basicUnsetDevice(NotificationChain msgs) {
    // This is the counterpart of basicSetDevice. It clears both the value and the set flag, and
    // leaves the inverse side to the caller.
    Device oldDevice = device;
    device = null;
    boolean oldDeviceESet = deviceESet;
    deviceESet = false;
    if (eNotificationRequired()) {
      // The last argument carries whether the reference was set before, so an UNSET on an already
      // unset device reports false.
      ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET,
          3, oldDevice, null, oldDeviceESet);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Unsets the value of the '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDevice <em>Device</em>}'
   * reference.
   * 
   * @see #isSetDevice()
   * @see #getDevice()
   * @see #setDevice(Device)
   */
  @Override
  public void unsetDevice() {
    // The inverse remove is only needed when there is a device to detach. With no device, only the
    // set flag changes.
    if (device != null) {
      NotificationChain msgs = null;
      msgs = ((InternalEObject) device).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
          - 3, null, msgs);
      msgs = basicUnsetDevice(msgs);
      if (msgs != null)
        msgs.dispatch();
    } else {
      // Unsetting an empty reference still notifies, so listeners observe the set flag returning
      // to false.
      boolean oldDeviceESet = deviceESet;
      deviceESet = false;
      if (eNotificationRequired())
        eNotify(new ENotificationImpl(this, Notification.UNSET, 3, null, null,
            oldDeviceESet));
    }
  }

  /**
   * Returns whether the value of the '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getDevice
   * <em>Device</em>}' reference is set.
   * 
   * @return whether the value of the '<em>Device</em>' reference is set.
   * @see #unsetDevice()
   * @see #getDevice()
   * @see #setDevice(Device)
   */
  @Override
  public boolean isSetDevice() {
    // The return value reflects whether the reference was explicitly assigned, not whether it is
    // non-null. After setDevice(null) this returns true.
    return deviceESet;
  }

  /**
   * Returns the value of the '<em><b>Selected Device Id</b></em>' attribute.
   * 
   * @return the value of the '<em>Selected Device Id</em>' attribute.
   * @see #setSelectedDeviceId(String)
   */
  @Override
  public String getSelectedDeviceId() {
    return selectedDeviceId;
  }

  /**
   * Sets the value of the '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getSelectedDeviceId
   * <em>Selected Device Id</em>}' attribute.
   * 
   * @param newSelectedDeviceId
   *            the new value of the '<em>Selected Device Id</em>' attribute.
   * @see #getSelectedDeviceId()
   */
  @Override
  public void setSelectedDeviceId(String newSelectedDeviceId) {
    String oldSelectedDeviceId = selectedDeviceId;
    selectedDeviceId = newSelectedDeviceId;
    // Feature ID 4 is the same number used by the reflective switch cases below.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 4,
          oldSelectedDeviceId, selectedDeviceId));
  }

  /**
   * Returns the value of the '<em><b>Selected Constraints</b></em>' attribute list. The list contents are of type
   * {@link java.lang.String}.
   * 
   * @return the value of the '<em>Selected Constraints</em>' attribute list.
   */
  @Override
  public EList getSelectedConstraints() {
    // The list is created lazily on first access. Code that must not create it, such as eIsSet and
    // toString, reads the field directly.
    if (selectedConstraints == null) {
      // EDataTypeEList holds plain String values owned by this object under feature ID 5. Changes
      // to the list raise notifications for that feature.
      selectedConstraints = new EDataTypeEList(String.class, this,
          5);
    }
    return selectedConstraints;
  }

  /**
   * Returns the value of the '<em><b>Language</b></em>' reference.
   * 
   * @return the value of the '<em>Language</em>' reference.
   * @see #setLanguage(Language)
   */
  @Override
  public Language getLanguage() {
    return language;
  }

  /**
   * Stores the language and appends the notification to the given chain.
   * 
   * @return a notification chain
   */
  public NotificationChain basicSetLanguage(Language newLanguage, NotificationChain msgs) {
    // Unlike the device, the language has no set flag. A null language counts as not set.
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
   * Sets the value of the '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getLanguage
   * <em>Language</em>}' reference.
   * 
   * @param newLanguage
   *            the new value of the '<em>Language</em>' reference.
   * @see #getLanguage()
   */
  @Override
  public void setLanguage(Language newLanguage) {
    // This mirrors setDevice: detach the old language, attach the new one, store it, then dispatch
    // once. It uses feature ID 6.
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
      eNotify(new ENotificationImpl(this, Notification.SET, 6, newLanguage,
          newLanguage));
  }

  /**
   * Returns the value of the '<em><b>Selected Device Name</b></em>' attribute.
   * 
   * @return the value of the '<em>Selected Device Name</em>' attribute.
   * @see #setSelectedDeviceName(String)
   */
  @Override
  public String getSelectedDeviceName() {
    return selectedDeviceName;
  }

  /**
   * Sets the value of the '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getSelectedDeviceName
   * <em>Selected Device Name</em>}' attribute.
   * 
   * @param newSelectedDeviceName
   *            the new value of the '<em>Selected Device Name</em>' attribute.
   * @see #getSelectedDeviceName()
   */
  @Override
  public void setSelectedDeviceName(String newSelectedDeviceName) {
    String oldSelectedDeviceName = selectedDeviceName;
    selectedDeviceName = newSelectedDeviceName;
    // Feature ID 7 is the same number used by the reflective switch cases below.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 7,
          oldSelectedDeviceName, selectedDeviceName));
  }

  /**
   * Returns the value of the '<em><b>Selected Subsystem Name</b></em>' attribute.
   * 
   * @return the value of the '<em>Selected Subsystem Name</em>' attribute.
   * @see #setSelectedSubsystemName(String)
   */
  @Override
  public String getSelectedSubsystemName() {
    return selectedSubsystemName;
  }

  /**
   * Sets the value of the '{@link com.dravera.ie.pascal.project.impl.ProjComponentTypeImpl#getSelectedSubsystemName
   * <em>Selected Subsystem Name</em>}' attribute.
   * 
   * @param newSelectedSubsystemName
   *            the new value of the '<em>Selected Subsystem Name</em>' attribute.
   * @see #getSelectedSubsystemName()
   */
  @Override
  public void setSelectedSubsystemName(String newSelectedSubsystemName) {
    String oldSelectedSubsystemName = selectedSubsystemName;
    selectedSubsystemName = newSelectedSubsystemName;
    // Feature ID 8 is the same number used by the reflective switch cases below.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 8,
          oldSelectedSubsystemName, selectedSubsystemName));
  }

  /**
   * Getter for the component name, derived from the corresponding library device. Without a device, the selected
   * device name is used.
   * 
   * @return the name
   */
  @Override
  public String getName() {
    // Without a library device the stored selected name is returned as is, possibly null. The
    // language is then ignored.
    if (this.getDevice() == null) {
      return this.getSelectedDeviceName();
    }
    // The language may be null here. How that is handled is left to DeviceModelUtil.
    return DeviceModelUtil.getDeviceName(getLanguage(), this.getDevice().getName());
  }

  /**
   * Getter for the component name, derived from the corresponding library device. Without a device, the selected
   * device name is used.
   * 
   * @return the name
   */
  @Override
  public String getName(String prefix) {
    // Same fallback as getName(): the prefix is only applied when a device is present.
    if (this.getDevice() == null) {
      return this.getSelectedDeviceName();
    }
    return DeviceModelUtil.getDeviceName(getLanguage(), this.getDevice().getName(), prefix);
  }

  /**
   * This is called from the other end when a device or language drops this object. Only the local
   * side is cleared, since the caller already handles its own end.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case 3:
        // Clearing the device through this path leaves it unset, not merely null.
        return basicUnsetDevice(msgs);
      case 6:
        return basicSetLanguage(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  /**
   * The switch must stay in step with the feature IDs used in the setters. Unknown IDs are passed
   * to the superclass.
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case 0:
        return getDeviceManufacturerName();
      case 1:
        return getDeviceLibraryName();
      case 2:
        return getDeviceLibraryVersion();
      case 3:
        return getDevice();
      case 4:
        return getSelectedDeviceId();
      case 5:
        return getSelectedConstraints();
      case 6:
        return getLanguage();
      case 7:
        return getSelectedDeviceName();
      case 8:
        return getSelectedSubsystemName();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    // The casts assume the caller passes the type declared for each feature. A wrong type fails
    // with ClassCastException.
    switch (featureID) {
      case 0:
        setDeviceManufacturerName((String) newValue);
        return;
      case 1:
        setDeviceLibraryName((String) newValue);
        return;
      case 2:
        setDeviceLibraryVersion((String) newValue);
        return;
      case 3:
        setDevice((Device) newValue);
        return;
      case 4:
        setSelectedDeviceId((String) newValue);
        return;
      case 5:
        // The list value is replaced rather than swapped, so the same list object stays in place
        // for anyone holding it. A null collection would fail in addAll after the list has already
        // been cleared.
        getSelectedConstraints().clear();
        getSelectedConstraints().addAll((Collection) newValue);
        return;
      case 6:
        setLanguage((Language) newValue);
        return;
      case 7:
        setSelectedDeviceName((String) newValue);
        return;
      case 8:
        setSelectedSubsystemName((String) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    // Every attribute resets to its null default. The device goes through unsetDevice so its set
    // flag and inverse end are handled.
    switch (featureID) {
      case 0:
        setDeviceManufacturerName(DEVICE_MANUFACTURER_NAME_EDEFAULT);
        return;
      case 1:
        setDeviceLibraryName(DEVICE_LIBRARY_NAME_EDEFAULT);
        return;
      case 2:
        setDeviceLibraryVersion(DEVICE_LIBRARY_VERSION_EDEFAULT);
        return;
      case 3:
        unsetDevice();
        return;
      case 4:
        setSelectedDeviceId(SELECTED_DEVICE_ID_EDEFAULT);
        return;
      case 5:
        // The list is emptied but kept, so a later get returns the same list instance.
        getSelectedConstraints().clear();
        return;
      case 6:
        setLanguage((Language) null);
        return;
      case 7:
        setSelectedDeviceName(SELECTED_DEVICE_NAME_EDEFAULT);
        return;
      case 8:
        setSelectedSubsystemName(SELECTED_SUBSYSTEM_NAME_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    // Each default is null, so the ternaries reduce to a non-null check. The equals branch only
    // matters if a default is changed.
    switch (featureID) {
      case 0:
        return DEVICE_MANUFACTURER_NAME_EDEFAULT == null ? deviceManufacturerName != null : !DEVICE_MANUFACTURER_NAME_EDEFAULT
            .equals(deviceManufacturerName);
      case 1:
        return DEVICE_LIBRARY_NAME_EDEFAULT == null ? deviceLibraryName != null : !DEVICE_LIBRARY_NAME_EDEFAULT
            .equals(deviceLibraryName);
      case 2:
        return DEVICE_LIBRARY_VERSION_EDEFAULT == null ? deviceLibraryVersion != null : !DEVICE_LIBRARY_VERSION_EDEFAULT
            .equals(deviceLibraryVersion);
      case 3:
        // The device reports its explicit set flag, so a device set to null still counts as set.
        return isSetDevice();
      case 4:
        return SELECTED_DEVICE_ID_EDEFAULT == null ? selectedDeviceId != null : !SELECTED_DEVICE_ID_EDEFAULT
            .equals(selectedDeviceId);
      case 5:
        // The field is checked for null first so that asking never allocates the lazy list.
        return selectedConstraints != null && !selectedConstraints.isEmpty();
      case 6:
        return language != null;
      case 7:
        return SELECTED_DEVICE_NAME_EDEFAULT == null ? selectedDeviceName != null : !SELECTED_DEVICE_NAME_EDEFAULT
            .equals(selectedDeviceName);
      case 8:
        return SELECTED_SUBSYSTEM_NAME_EDEFAULT == null ? selectedSubsystemName != null : !SELECTED_SUBSYSTEM_NAME_EDEFAULT
            .equals(selectedSubsystemName);
    }
    return super.eIsSet(featureID);
  }

  /**
   * @return a string representation of the value of this object
   */
  @Override
  public String toString() {
    // A proxy prints only its identity, because its own fields are not loaded.
    if (eIsProxy())
      return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (deviceManufacturerName: ");
    result.append(deviceManufacturerName);
    result.append(", deviceLibraryName: ");
    result.append(deviceLibraryName);
    result.append(", deviceLibraryVersion: ");
    result.append(deviceLibraryVersion);
    result.append(", selectedDeviceId: ");
    result.append(selectedDeviceId);
    result.append(", selectedConstraints: ");
    // The field is printed directly, so an untouched list shows as null instead of being created.
    // The device and language references are not included.
    result.append(selectedConstraints);
    result.append(", selectedDeviceName: ");
    result.append(selectedDeviceName);
    result.append(", selectedSubsystemName: ");
    result.append(selectedSubsystemName);
    result.append(')');
    return result.toString();
  }

} // ProjComponentTypeImpl
