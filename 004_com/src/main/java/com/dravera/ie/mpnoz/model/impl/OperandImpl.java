package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.DiagnosticPoint;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Diagnostic Point</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.OperandImpl#getLogicType <em>Logic Type</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.OperandImpl#getOperandId <em>Operand Id</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.OperandImpl#getDeviceName <em>Device Name</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class OperandImpl extends BlockImpl implements DiagnosticPoint {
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
   * The default value of the '{@link #getOperandId() <em>Operand Id</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #getOperandId()
   * @generated
   * @ordered
   */
	protected static final int DEFAULT_OPERAND_ID = 0;

	/**
   * The cached value of the '{@link #getOperandId() <em>Operand Id</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #getOperandId()
   * @generated
   * @ordered
   */
	protected int operandId = DEFAULT_OPERAND_ID;

	/**
   * The cached value of the '{@link #getDeviceName() <em>Device Name</em>}' containment reference list.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getDeviceName()
   * @generated
   * @ordered
   */
	protected EList<LocalisedText> deviceName;

	protected OperandImpl() {
    super();
  }

	@Override
	protected EClass eStaticClass(){
    return MacroPackageFields.diagnosticPointClass;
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
	public int getOperandId(){
    return operandId;
  }

	@Override
	public void setOperandId(int newOperandId){
    int oldOperandId = operandId;
    operandId = newOperandId;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 16, oldOperandId, operandId));
    }
  }

	@Override
	public EList<LocalisedText> getDeviceName(){
    if (deviceName == null) {
      deviceName = new EObjectContainmentEList<LocalisedText>(LocalisedText.class, this, 17);
    }
    return deviceName;
  }

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs){
    switch (featureID) {
      case 17:
        return ((InternalEList<?>)getDeviceName()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType){
    switch (featureID) {
      case 15:
        return getLogicType();
      case 16:
        return getOperandId();
      case 17:
        return getDeviceName();
    }
    return super.eGet(featureID, resolve, coreType);
  }

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue){
    switch (featureID) {
      case 15:
        setLogicType((LogicGateType)newValue);
        return;
      case 16:
        setOperandId((Integer)newValue);
        return;
      case 17:
        getDeviceName().clear();
        getDeviceName().addAll((Collection<? extends LocalisedText>)newValue);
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
        setOperandId(DEFAULT_OPERAND_ID);
        return;
      case 17:
        getDeviceName().clear();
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
        return operandId != DEFAULT_OPERAND_ID;
      case 17:
        return deviceName != null && !deviceName.isEmpty();
    }
    return super.eIsSet(featureID);
  }

	@Override
	public String toString(){
    if (eIsProxy()) return super.toString();

    final StringBuilder result = new StringBuilder(super.toString());
    result.append(" (logicType: ");
    result.append(logicType);
    result.append(", operandId: ");
    result.append(operandId);
    result.append(')');
    return result.toString();
  }

} // OperandImpl
