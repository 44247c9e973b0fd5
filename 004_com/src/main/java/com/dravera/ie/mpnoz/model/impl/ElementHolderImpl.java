package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.DiagnosticWord;
import com.dravera.ie.mpnoz.model2.ElementIdData;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Diagnostic Word</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.ElementHolderImpl#getLogicType <em>Logic Type</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.ElementHolderImpl#getElementData <em>Element Data</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ElementHolderImpl extends BlockImpl implements DiagnosticWord {
  /**
   * The default value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getLogicType()
   * @generated
   * @ordered
   */
	protected static final LogicGateType DEFAULT_LOGIC_TYPE = LogicGateType.AND2;

	/**
   * The cached value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #getLogicType()
   * @generated
   * @ordered
   */
	protected LogicGateType logicType = DEFAULT_LOGIC_TYPE;

	/**
   * The cached value of the '{@link #getElementData() <em>Element Data</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getElementData()
   * @generated
   * @ordered
   */
	protected ElementIdData elementData;

	protected ElementHolderImpl() {
    super();
  }

	@Override
	protected EClass eStaticClass(){
    return MacroPackageFields.diagnosticWordClass;
  }

	@Override
	public LogicGateType getLogicType(){
    return logicType;
  }

	@Override
	public void setLogicType(LogicGateType newLogicType){
    LogicGateType oldLogicType = logicType;
    logicType = newLogicType == null ? DEFAULT_LOGIC_TYPE : newLogicType;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
    }
  }

	@Override
	public ElementIdData getElementData(){
    return elementData;
  }

	public NotificationChain basicSetElementData(ElementIdData newElementData, NotificationChain msgs){
    ElementIdData oldElementData = elementData;
    elementData = newElementData;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 16, oldElementData, newElementData);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

	@Override
	public void setElementData(ElementIdData newElementData){
    if (newElementData != elementData) {
      NotificationChain msgs = null;
      if (elementData != null)
        msgs = ((InternalEObject)elementData).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 16, null, msgs);
      if (newElementData != null)
        msgs = ((InternalEObject)newElementData).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 16, null, msgs);
      msgs = basicSetElementData(newElementData, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 16, newElementData, newElementData));
  }

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs){
    switch (featureID) {
      case 16:
        return basicSetElementData(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType){
    switch (featureID) {
      case 15:
        return getLogicType();
      case 16:
        return getElementData();
    }
    return super.eGet(featureID, resolve, coreType);
  }

	@Override
	public void eSet(int featureID, Object newValue){
    switch (featureID) {
      case 15:
        setLogicType((LogicGateType)newValue);
        return;
      case 16:
        setElementData((ElementIdData)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

	@Override
	public void eUnset(int featureID){
    switch (featureID) {
      case 15:
        setLogicType(DEFAULT_LOGIC_TYPE);
        return;
      case 16:
        setElementData((ElementIdData)null);
        return;
    }
    super.eUnset(featureID);
  }

	@Override
	public boolean eIsSet(int featureID){
    switch (featureID) {
      case 15:
        return logicType != DEFAULT_LOGIC_TYPE;
      case 16:
        return elementData != null;
    }
    return super.eIsSet(featureID);
  }

	@Override
	public String toString(){
    if (eIsProxy()) return super.toString();

    final StringBuilder result = new StringBuilder(super.toString());
    result.append(" (logicType: ");
    result.append(logicType);
    result.append(')');
    return result.toString();
  }

} // ElementHolderImpl
