/*
 * Keeps one logic gate type for a reset block as an EMF model object. The typed accessors and the
 * reflective methods for feature ID 15 share the single field, and every write, direct or
 * reflective, passes through setLogicType and its notification.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.ResetBlock2;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class LogicTypeSettingsImpl extends BlockImpl implements ResetBlock2 {
  
  protected static final LogicGateType LOGIC_TYPE_EDEFAULT = LogicGateType.AND2;
  
  protected LogicGateType logicType = LOGIC_TYPE_EDEFAULT;
  
  protected LogicTypeSettingsImpl() {
    super();
  }
  
  @Override
  protected EClass eStaticClass() {
    // The reflective switch cases must use the feature numbering of this EClass.
    return MacroPackageFields.resetBlockClass;
  }
  
  @Override
  public LogicGateType getLogicType() {
    return logicType;
  }
  
  /**
   * Maps null to AND2 before storing, so getLogicType never returns null.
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
    // For ID 15, anything other than a LogicGateType or null fails with ClassCastException.
    switch (featureID) {
      case 15:
        setLogicType((LogicGateType) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }
  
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
    // An explicitly stored AND2 cannot be told apart from never having been set.
    switch (featureID) {
      case 15:
        return logicType != LOGIC_TYPE_EDEFAULT;
    }
    return super.eIsSet(featureID);
  }
  
  @Override
  public String toString() {
    // A proxy yields only the superclass text; a resolved object adds the logic type in
    // parentheses.
    if (this.eIsProxy()) return super.toString();
    
    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (logicType: ");
    result.append(logicType);
    result.append(')');
    return result.toString();
  }
} // LogicTypeSettingsImpl
