package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Parameter;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Parameter</b></em>'. <!-- end-user-doc -->
 * <p>The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.library.impl.ParameterImpl#getDeviceType1 <em>Device Type1</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ParameterImpl#getDeviceType2 <em>Device Type2</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ParameterImpl#getDeviceType3 <em>Device Type3</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.impl.ParameterImpl#getDeviceType4 <em>Device Type4</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ParameterImpl extends EObjectImpl implements Parameter {

  /**
   * The cached value of the '{@link #getDeviceType1() <em>Device Type1</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getDeviceType1()
   * @generated
   * @ordered
   */
  protected DeviceType deviceType1;

  /**
   * The cached value of the '{@link #getDeviceType2() <em>Device Type2</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getDeviceType2()
   * @generated
   * @ordered
   */
  protected DeviceType deviceType2;

  /**
   * The cached value of the '{@link #getDeviceType3() <em>Device Type3</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getDeviceType3()
   * @generated
   * @ordered
   */
  protected DeviceType deviceType3;

  /**
   * The cached value of the '{@link #getDeviceType4() <em>Device Type4</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getDeviceType4()
   * @generated
   * @ordered
   */
  protected DeviceType deviceType4;

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected ParameterImpl() {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  protected EClass eStaticClass() {
    return LibraryPackage.Literals.PARAMETER;
  }

  /**
   * {@inheritDoc}
   * @generated
   */
  @Override
  public DeviceType getDeviceType1() {
    return deviceType1;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetDeviceType1(DeviceType newDeviceType1, NotificationChain msgs) {
    DeviceType oldDeviceType1 = deviceType1;
    deviceType1 = newDeviceType1;
    if (eNotificationRequired())   {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldDeviceType1, newDeviceType1);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * {@inheritDoc}
   * @generated
   */
  @Override
  public void setDeviceType1(DeviceType newDeviceType1) {
    if (newDeviceType1 != deviceType1)   {
      NotificationChain msgs = null;
      if (deviceType1 != null)
        msgs = ((InternalEObject)deviceType1).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
      if (newDeviceType1 != null)
        msgs = ((InternalEObject)newDeviceType1).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
      msgs = basicSetDeviceType1(newDeviceType1, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 0, newDeviceType1, newDeviceType1));
  }

  /**
   * {@inheritDoc}
   * @generated
   */
  @Override
  public DeviceType getDeviceType2() {
    return deviceType2;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetDeviceType2(DeviceType newDeviceType2, NotificationChain msgs) {
    DeviceType oldDeviceType2 = deviceType2;
    deviceType2 = newDeviceType2;
    if (eNotificationRequired())   {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldDeviceType2, newDeviceType2);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * {@inheritDoc}
   * @generated
   */
  @Override
  public void setDeviceType2(DeviceType newDeviceType2) {
    if (newDeviceType2 != deviceType2)   {
      NotificationChain msgs = null;
      if (deviceType2 != null)
        msgs = ((InternalEObject)deviceType2).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      if (newDeviceType2 != null)
        msgs = ((InternalEObject)newDeviceType2).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      msgs = basicSetDeviceType2(newDeviceType2, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 1, newDeviceType2, newDeviceType2));
  }

  /**
   * {@inheritDoc}
   * @generated
   */
  @Override
  public DeviceType getDeviceType3() {
    return deviceType3;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetDeviceType3(DeviceType newDeviceType3, NotificationChain msgs) {
    DeviceType oldDeviceType3 = deviceType3;
    deviceType3 = newDeviceType3;
    if (eNotificationRequired())   {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldDeviceType3, newDeviceType3);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * {@inheritDoc}
   * @generated
   */
  @Override
  public void setDeviceType3(DeviceType newDeviceType3) {
    if (newDeviceType3 != deviceType3)   {
      NotificationChain msgs = null;
      if (deviceType3 != null)
        msgs = ((InternalEObject)deviceType3).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
      if (newDeviceType3 != null)
        msgs = ((InternalEObject)newDeviceType3).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
      msgs = basicSetDeviceType3(newDeviceType3, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 2, newDeviceType3, newDeviceType3));
  }

  /**
   * {@inheritDoc}
   * @generated
   */
  @Override
  public DeviceType getDeviceType4() {
    return deviceType4;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetDeviceType4(DeviceType newDeviceType4, NotificationChain msgs) {
    DeviceType oldDeviceType4 = deviceType4;
    deviceType4 = newDeviceType4;
    if (eNotificationRequired())   {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldDeviceType4, newDeviceType4);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * {@inheritDoc}
   * @generated
   */
  @Override
  public void setDeviceType4(DeviceType newDeviceType4) {
    if (newDeviceType4 != deviceType4)   {
      NotificationChain msgs = null;
      if (deviceType4 != null)
        msgs = ((InternalEObject)deviceType4).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
      if (newDeviceType4 != null)
        msgs = ((InternalEObject)newDeviceType4).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
      msgs = basicSetDeviceType4(newDeviceType4, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 3, newDeviceType4, newDeviceType4));
  }

  /**
   * Returns the first device type that is set, checking 1 to 4 in order.
   *
   * @throws UnsupportedOperationException if no device type is set
   */
  @Override
  public DeviceType getDeviceType() {
    if (deviceType1 != null) {
      return deviceType1;
    }
    if (deviceType2 != null) {
      return deviceType2;
    }
    if (deviceType3 != null) {
      return deviceType3;
    }
    if (deviceType4 != null) {
      return deviceType4;
    }

    throw new UnsupportedOperationException();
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
      case 0:
        return basicSetDeviceType1(null, msgs);
      case 1:
        return basicSetDeviceType2(null, msgs);
      case 2:
        return basicSetDeviceType3(null, msgs);
      case 3:
        return basicSetDeviceType4(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  /**
   * <!-- begin-user-doc -->
   * {@inheritDoc}
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case 0:
        return getDeviceType1();
      case 1:
        return getDeviceType2();
      case 2:
        return getDeviceType3();
      case 3:
        return getDeviceType4();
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
        setDeviceType1((DeviceType)newValue);
        return;
      case 1:
        setDeviceType2((DeviceType)newValue);
        return;
      case 2:
        setDeviceType3((DeviceType)newValue);
        return;
      case 3:
        setDeviceType4((DeviceType)newValue);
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
        setDeviceType1((DeviceType)null);
        return;
      case 1:
        setDeviceType2((DeviceType)null);
        return;
      case 2:
        setDeviceType3((DeviceType)null);
        return;
      case 3:
        setDeviceType4((DeviceType)null);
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
        return deviceType1 != null;
      case 1:
        return deviceType2 != null;
      case 2:
        return deviceType3 != null;
      case 3:
        return deviceType4 != null;
    }
    return super.eIsSet(featureID);
  }

} // ParameterImpl
