/*
 * Adds a logic type attribute, an enum that defaults to AND2, to the block features inherited from
 * BlockImpl. The setter turns null into that default and notifies listeners under feature index
 * 15. The reflective methods handle index 15 here and pass every other index to BlockImpl.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.LogicalXor;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class LogicGateImpl extends BlockImpl implements LogicalXor {
  /**
   * The default value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
   */
  protected static final LogicGateType DEFAULT_LOGIC_TYPE = LogicGateType.AND2;

  /**
   * The cached value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
   */
  protected LogicGateType logicType = DEFAULT_LOGIC_TYPE;

  protected LogicGateImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return MacroPackageFields.logicalXorClass;
  }

  @Override
  public LogicGateType getLogicType() {
    return logicType;
  }

  @Override
  public void setLogicType(LogicGateType newLogicType) {
    LogicGateType oldLogicType = logicType;
    // Null is replaced by AND2, so the field is never null; setLogicType(null) stores AND2 and
    // reports AND2 as the new value.
    logicType = newLogicType == null ? DEFAULT_LOGIC_TYPE : newLogicType;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case 15:
        return getLogicType();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case 15:
        // A value that is not a LogicGateType throws ClassCastException; null reaches the setter
        // and becomes AND2.
        setLogicType((LogicGateType)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case 15:
        setLogicType(DEFAULT_LOGIC_TYPE);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case 15:
        // An explicit AND2 reads as unset, since only a difference from the default counts.
        return logicType != DEFAULT_LOGIC_TYPE;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    StringBuilder result = new StringBuilder(super.toString());
    // Appended after the text that BlockImpl's toString produces.
    result.append(" (logicType: ");
    result.append(logicType);
    result.append(')');
    return result.toString();
  }

} //LogicGateImpl
