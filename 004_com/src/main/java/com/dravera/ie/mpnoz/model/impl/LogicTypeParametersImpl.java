/*
 * Holds a single logic gate type for a block as an EMF model object. The field is reachable
 * through a typed getter and setter and, under feature ID 15, through the reflective eGet, eSet,
 * eUnset and eIsSet. Every write goes through the setter, so each change raises one notification.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.EqBlock;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class LogicTypeParametersImpl extends BlockImpl implements EqBlock {
  
  /**
   * The default value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
   * 
   * @see #getLogicType()
   */
  protected static final LogicGateType   LOGIC_TYPE_EDEFAULT = LogicGateType.AND2;
  
  /**
   * The cached value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
   * 
   * @see #getLogicType()
   */
  protected LogicGateType                logicType     = LOGIC_TYPE_EDEFAULT;
  
  protected LogicTypeParametersImpl() {
    super();
  }
  
  /**
   * Feature ID 15 used below must name the logic type attribute of the EClass returned here.
   */
  @Override
  protected EClass eStaticClass() {
    return MacroPackageFields.rsFlipFlopClass;
  }
  
  @Override
  public LogicGateType getLogicType() {
    return logicType;
  }
  
  /**
   * Null is stored as AND2, so eIsSet then reports the feature as unset. Listeners get the old and
   * new value only while eNotificationRequired is true.
   */
  @Override
  public void setLogicType(final LogicGateType newLogicType) {
    LogicGateType oldLogicType = logicType;
    logicType = newLogicType == null ? LOGIC_TYPE_EDEFAULT : newLogicType;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          15, oldLogicType, logicType));
    }
  }
  
  // Feature ID 15 is this class's own attribute; all others go to the superclass.
  @Override
  public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
    switch (featureID) {
      case 15:
        return getLogicType();
    }
    return super.eGet(featureID, resolve, coreType);
  }
  
  @Override
  public void eSet(final int featureID, final Object newValue) {
    switch (featureID) {
      case 15:
        setLogicType((LogicGateType) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }
  
  /**
   * Goes through setLogicType, so an unset reaches listeners as a SET back to AND2.
   */
  @Override
  public void eUnset(final int featureID) {
    switch (featureID) {
      case 15:
        setLogicType(LOGIC_TYPE_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }
  
  @Override
  public boolean eIsSet(final int featureID) {
    switch (featureID) {
      case 15:
        return logicType != LOGIC_TYPE_EDEFAULT;
    }
    return super.eIsSet(featureID);
  }
  
  @Override
  public String toString() {
    // Proxies print only the superclass text; otherwise " (logicType: " plus the value and ")" are
    // appended.
    if (this.eIsProxy()) return super.toString();
    
    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (logicType: ");
    result.append(logicType);
    result.append(')');
    return result.toString();
  }
  
} // LogicTypeParametersImpl
