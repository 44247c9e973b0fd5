/*
 * Stores a press operating mode block's settings as an EMF model object: a logic gate type, an
 * operating mode and four independent boolean flags, each starting at a fixed default. Each typed
 * setter records the old value, writes the new one and notifies adapters under feature IDs 15 to
 * 20. The reflective eGet, eSet, eUnset and eIsSet reach the same fields by those IDs and delegate
 * to the typed accessors, so direct and reflective writes behave alike.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.OperatingMode2;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.PressOperatingMode;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class SafetyModeSettingsImpl extends BlockImpl implements PressOperatingMode {
  
  /**
   * All four flags default to false, and the two enumerations default to AND2 and SET_UP. These
   * constants are the values eUnset restores and eIsSet compares against.
   */
  protected static final LogicGateType LOGIC_TYPE_EDEFAULT = LogicGateType.AND2;
  
  protected LogicGateType logicType = LOGIC_TYPE_EDEFAULT;
  
  protected static final boolean EN2_ENABLED_EDEFAULT = false;
  
  protected boolean en2Enabled = EN2_ENABLED_EDEFAULT;
  
  protected static final boolean RUN_UP_CAM_EDEFAULT = false;
  
  protected boolean runUpCam = RUN_UP_CAM_EDEFAULT;
  
  protected static final boolean SINGLE_STROKE_PROTECTION_EDEFAULT = false;
  
  protected boolean singleStrokeProtection = SINGLE_STROKE_PROTECTION_EDEFAULT;
  
  protected static final boolean EN3_ENABLED_EDEFAULT = false;
  
  protected boolean en3Enabled = EN3_ENABLED_EDEFAULT;
  
  protected static final OperatingMode2 OPERATING_MODE_EDEFAULT = OperatingMode2.SET_UP;
  
  protected OperatingMode2 operatingMode = OPERATING_MODE_EDEFAULT;
  
  /**
   * Protected: only subclasses and same-package classes can construct it.
   */
  protected SafetyModeSettingsImpl() {
    super();
  }
  
  /**
   * The numeric IDs in the setters and switch cases must match this EClass's attribute numbering.
   */
  @Override
  protected EClass eStaticClass() {
    return MacroPackageFields.pressOperatingModeClass;
  }
  
  @Override
  public LogicGateType getLogicType() {
    return logicType;
  }
  
  /**
   * Null becomes AND2, so the field never holds null; no notification object is built when
   * eNotificationRequired returns false.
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
  
  @Override
  public boolean isEN2Enabled() {
    return en2Enabled;
  }
  
  /**
   * Nothing ties the flags together: setting EN2Enabled leaves EN3Enabled, runUpCam and
   * singleStrokeProtection unchanged. A notification goes out even if the value didn't change.
   */
  @Override
  public void setEN2Enabled(final boolean newEN2Enabled) {
    boolean oldEN2Enabled = en2Enabled;
    en2Enabled = newEN2Enabled;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          16, oldEN2Enabled, en2Enabled));
    }
  }
  
  @Override
  public boolean isRunUpCam() {
    return runUpCam;
  }
  
  @Override
  public void setRunUpCam(final boolean newRunUpCam) {
    boolean oldRunUpCam = runUpCam;
    runUpCam = newRunUpCam;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          17, oldRunUpCam, runUpCam));
    }
  }
  
  @Override
  public boolean isSingleStrokeProtection() {
    return singleStrokeProtection;
  }
  
  @Override
  public void setSingleStrokeProtection(final boolean newSingleStrokeProtection) {
    boolean oldSingleStrokeProtection = singleStrokeProtection;
    singleStrokeProtection = newSingleStrokeProtection;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          18, oldSingleStrokeProtection, singleStrokeProtection));
    }
  }
  
  @Override
  public boolean isEN3Enabled() {
    return en3Enabled;
  }
  
  @Override
  public void setEN3Enabled(final boolean newEN3Enabled) {
    boolean oldEN3Enabled = en3Enabled;
    en3Enabled = newEN3Enabled;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          19, oldEN3Enabled, en3Enabled));
    }
  }
  
  @Override
  public OperatingMode2 getOperatingMode() {
    return operatingMode;
  }
  
  /**
   * Null is replaced with SET_UP, so after setOperatingMode(null), eIsSet(20) returns false.
   */
  @Override
  public void setOperatingMode(final OperatingMode2 newOperatingMode) {
    OperatingMode2 oldOperatingMode = operatingMode;
    operatingMode = newOperatingMode == null ? OPERATING_MODE_EDEFAULT : newOperatingMode;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          20, oldOperatingMode, operatingMode));
    }
  }
  
  // Feature IDs 15 to 20 are this class's own attributes; all others go to the superclass.
  @Override
  public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
    // Flags are returned as boxed Boolean values. The enum fields are returned as stored and are
    // never null, because their setters substitute defaults.
    switch (featureID) {
      case 15:
        return getLogicType();
      case 16:
        return isEN2Enabled();
      case 17:
        return isRunUpCam();
      case 18:
        return isSingleStrokeProtection();
      case 19:
        return isEN3Enabled();
      case 20:
        return getOperatingMode();
    }
    return super.eGet(featureID, resolve, coreType);
  }
  
  @Override
  public void eSet(final int featureID, final Object newValue) {
    // Each case casts to the setter's type. Null for a flag throws NullPointerException on
    // unboxing, while null for ID 15 or 20 is turned into the default by the setter.
    switch (featureID) {
      case 15:
        setLogicType((LogicGateType) newValue);
        return;
      case 16:
        setEN2Enabled((Boolean) newValue);
        return;
      case 17:
        setRunUpCam((Boolean) newValue);
        return;
      case 18:
        setSingleStrokeProtection((Boolean) newValue);
        return;
      case 19:
        setEN3Enabled((Boolean) newValue);
        return;
      case 20:
        setOperatingMode((OperatingMode2) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }
  
  @Override
  public void eUnset(final int featureID) {
    // Restoring a default goes through the setter, so adapters see a SET notification; for
    // example, unsetting ID 17 while runUpCam is true sends SET from true to false.
    switch (featureID) {
      case 15:
        setLogicType(LOGIC_TYPE_EDEFAULT);
        return;
      case 16:
        setEN2Enabled(EN2_ENABLED_EDEFAULT);
        return;
      case 17:
        setRunUpCam(RUN_UP_CAM_EDEFAULT);
        return;
      case 18:
        setSingleStrokeProtection(SINGLE_STROKE_PROTECTION_EDEFAULT);
        return;
      case 19:
        setEN3Enabled(EN3_ENABLED_EDEFAULT);
        return;
      case 20:
        setOperatingMode(OPERATING_MODE_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }
  
  @Override
  public boolean eIsSet(final int featureID) {
    // True only when a field differs from its default, so a flag reads as set only while it is
    // true, and operatingMode only while it is not SET_UP.
    switch (featureID) {
      case 15:
        return logicType != LOGIC_TYPE_EDEFAULT;
      case 16:
        return en2Enabled != EN2_ENABLED_EDEFAULT;
      case 17:
        return runUpCam != RUN_UP_CAM_EDEFAULT;
      case 18:
        return singleStrokeProtection != SINGLE_STROKE_PROTECTION_EDEFAULT;
      case 19:
        return en3Enabled != EN3_ENABLED_EDEFAULT;
      case 20:
        return operatingMode != OPERATING_MODE_EDEFAULT;
    }
    return super.eIsSet(featureID);
  }
  
  @Override
  public String toString() {
    // A proxy shows only the superclass text. Otherwise the six attributes follow in parentheses,
    // with the flags printed as true or false, e.g. ", EN2Enabled: true, runUpCam: false".
    if (this.eIsProxy()) return super.toString();
    
    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (logicType: ");
    result.append(logicType);
    result.append(", EN2Enabled: ");
    result.append(en2Enabled);
    result.append(", runUpCam: ");
    result.append(runUpCam);
    result.append(", singleStrokeProtection: ");
    result.append(singleStrokeProtection);
    result.append(", EN3Enabled: ");
    result.append(en3Enabled);
    result.append(", operatingMode: ");
    result.append(operatingMode);
    result.append(')');
    return result.toString();
  }
} // SafetyModeSettingsImpl
