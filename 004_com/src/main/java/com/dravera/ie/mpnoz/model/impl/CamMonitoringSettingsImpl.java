/*
 * Stores the settings of a press rotary cam block as an EMF model object: two enumerations, two
 * flags and three integers, each with a fixed default. Typed getters and setters serve direct
 * callers. The reflective eGet, eSet, eUnset and eIsSet reach the same fields by numeric feature
 * ID and send every write back through the typed setters, so each field has one code path that
 * changes it and raises its notification. Each setter reports the old and new value to attached
 * adapters.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MonitoringType;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.PressRotaryCam;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class CamMonitoringSettingsImpl extends BlockImpl implements PressRotaryCam {
  
  /**
   * Each attribute pairs a static default with a field initialised from it. eUnset writes the
   * default back and eIsSet compares against it, so changing a default here also changes what
   * counts as set.
   */
  protected static final LogicGateType LOGIC_TYPE_EDEFAULT = LogicGateType.AND2;
  
  protected LogicGateType logicType = LOGIC_TYPE_EDEFAULT;
  
  protected static final boolean DYNAMIC_CAM_AVAILABLE_EDEFAULT = false;
  
  protected boolean dynamicCamAvailable = DYNAMIC_CAM_AVAILABLE_EDEFAULT;
  
  protected static final MonitoringType MONITORING_TYPE_EDEFAULT = MonitoringType.ROTARY_CAM_ARRANGEMENT_MONITORING;
  
  protected MonitoringType monitoringType = MONITORING_TYPE_EDEFAULT;
  
  protected static final int STROKES_PER_MINUTE_EDEFAULT = 0;
  
  protected int strokesPerMinute = STROKES_PER_MINUTE_EDEFAULT;
  
  protected static final int PULSE_PER_REVOLUTION_EDEFAULT = 0;
  
  protected int pulsePerRevolution = PULSE_PER_REVOLUTION_EDEFAULT;
  
  protected static final boolean START_UP_TIME_ENABLED_EDEFAULT = false;
  
  protected boolean startUpTimeEnabled = START_UP_TIME_ENABLED_EDEFAULT;
  
  protected static final int START_UP_TIME_EDEFAULT = 0;
  
  protected int startUpTime = START_UP_TIME_EDEFAULT;
  
  /**
   * Protected, so only subclasses and classes in this package can create one; every field starts
   * at its default.
   */
  protected CamMonitoringSettingsImpl() {
    super();
  }
  
  /**
   * Returns the EClass whose attributes the numeric IDs below refer to. For each feature, the ID
   * in its setter's notification and the ID in each reflective case must agree.
   */
  @Override
  protected EClass eStaticClass() {
    return MacroPackageFields.pressRotaryCamClass;
  }
  
  @Override
  public LogicGateType getLogicType() {
    return logicType;
  }
  
  /**
   * A null argument is stored as AND2, so logicType is never null. The old value is saved before
   * the write so the notification can carry both; when eNotificationRequired is false, no
   * notification object is built.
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
  public boolean isDynamicCamAvailable() {
    return dynamicCamAvailable;
  }
  
  @Override
  public void setDynamicCamAvailable(final boolean newDynamicCamAvailable) {
    // No equality check is made, so setting the same value again still sends a notification whose
    // old and new values are equal.
    boolean oldDynamicCamAvailable = dynamicCamAvailable;
    dynamicCamAvailable = newDynamicCamAvailable;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          16, oldDynamicCamAvailable, dynamicCamAvailable));
    }
  }
  
  @Override
  public MonitoringType getMonitoringType() {
    return monitoringType;
  }
  
  @Override
  public void setMonitoringType(final MonitoringType newMonitoringType) {
    // Null becomes ROTARY_CAM_ARRANGEMENT_MONITORING, the same value eUnset restores.
    MonitoringType oldMonitoringType = monitoringType;
    monitoringType = newMonitoringType == null ? MONITORING_TYPE_EDEFAULT : newMonitoringType;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          17, oldMonitoringType, monitoringType));
    }
  }
  
  @Override
  public int getStrokesPerMinute() {
    return strokesPerMinute;
  }
  
  @Override
  public void setStrokesPerMinute(final int newStrokesPerMinute) {
    // Any int is stored as given, zero and negatives included; notification ID 18 here matches
    // case 18 in the reflective methods.
    int oldStrokesPerMinute = strokesPerMinute;
    strokesPerMinute = newStrokesPerMinute;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          18, oldStrokesPerMinute, strokesPerMinute));
    }
  }
  
  @Override
  public int getPulsePerRevolution() {
    return pulsePerRevolution;
  }
  
  @Override
  public void setPulsePerRevolution(final int newPulsePerRevolution) {
    int oldPulsePerRevolution = pulsePerRevolution;
    pulsePerRevolution = newPulsePerRevolution;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          19, oldPulsePerRevolution, pulsePerRevolution));
    }
  }
  
  @Override
  public boolean isStartUpTimeEnabled() {
    return startUpTimeEnabled;
  }
  
  @Override
  public void setStartUpTimeEnabled(final boolean newStartUpTimeEnabled) {
    boolean oldStartUpTimeEnabled = startUpTimeEnabled;
    startUpTimeEnabled = newStartUpTimeEnabled;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          20, oldStartUpTimeEnabled, startUpTimeEnabled));
    }
  }
  
  @Override
  public int getStartUpTime() {
    return startUpTime;
  }
  
  @Override
  public void setStartUpTime(final int newStartUpTime) {
    // Stored as given whether startUpTimeEnabled is true or false; the two fields are independent
    // and neither setter reads the other.
    int oldStartUpTime = startUpTime;
    startUpTime = newStartUpTime;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          21, oldStartUpTime, startUpTime));
    }
  }
  
  // Feature IDs 15 to 21 are this class's own attributes; all others go to the superclass.
  @Override
  public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
    // Boolean and int fields are returned boxed, so a strokesPerMinute of 30 comes back as Integer
    // 30; resolve and coreType only matter to the superclass call.
    switch (featureID) {
      case 15:
        return getLogicType();
      case 16:
        return isDynamicCamAvailable();
      case 17:
        return getMonitoringType();
      case 18:
        return getStrokesPerMinute();
      case 19:
        return getPulsePerRevolution();
      case 20:
        return isStartUpTimeEnabled();
      case 21:
        return getStartUpTime();
    }
    return super.eGet(featureID, resolve, coreType);
  }
  
  @Override
  public void eSet(final int featureID, final Object newValue) {
    // Casts newValue to the feature's type. A wrong type throws ClassCastException, and null for a
    // boolean or int feature throws NullPointerException on unboxing. Null for an enum feature
    // reaches the setter and becomes its default.
    switch (featureID) {
      case 15:
        setLogicType((LogicGateType) newValue);
        return;
      case 16:
        setDynamicCamAvailable((Boolean) newValue);
        return;
      case 17:
        setMonitoringType((MonitoringType) newValue);
        return;
      case 18:
        setStrokesPerMinute((Integer) newValue);
        return;
      case 19:
        setPulsePerRevolution((Integer) newValue);
        return;
      case 20:
        setStartUpTimeEnabled((Boolean) newValue);
        return;
      case 21:
        setStartUpTime((Integer) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }
  
  @Override
  public void eUnset(final int featureID) {
    // Resets through the setters, so listeners see a SET notification rather than UNSET; unsetting
    // ID 18 when strokesPerMinute is 30 sends SET from 30 to 0.
    switch (featureID) {
      case 15:
        setLogicType(LOGIC_TYPE_EDEFAULT);
        return;
      case 16:
        setDynamicCamAvailable(DYNAMIC_CAM_AVAILABLE_EDEFAULT);
        return;
      case 17:
        setMonitoringType(MONITORING_TYPE_EDEFAULT);
        return;
      case 18:
        setStrokesPerMinute(STROKES_PER_MINUTE_EDEFAULT);
        return;
      case 19:
        setPulsePerRevolution(PULSE_PER_REVOLUTION_EDEFAULT);
        return;
      case 20:
        setStartUpTimeEnabled(START_UP_TIME_ENABLED_EDEFAULT);
        return;
      case 21:
        setStartUpTime(START_UP_TIME_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }
  
  @Override
  public boolean eIsSet(final int featureID) {
    // A field counts as set only when it differs from its default, so explicitly storing 0 in
    // pulsePerRevolution still reads as unset. Enum fields compare by reference, which is exact
    // because each enum constant is a single instance.
    switch (featureID) {
      case 15:
        return logicType != LOGIC_TYPE_EDEFAULT;
      case 16:
        return dynamicCamAvailable != DYNAMIC_CAM_AVAILABLE_EDEFAULT;
      case 17:
        return monitoringType != MONITORING_TYPE_EDEFAULT;
      case 18:
        return strokesPerMinute != STROKES_PER_MINUTE_EDEFAULT;
      case 19:
        return pulsePerRevolution != PULSE_PER_REVOLUTION_EDEFAULT;
      case 20:
        return startUpTimeEnabled != START_UP_TIME_ENABLED_EDEFAULT;
      case 21:
        return startUpTime != START_UP_TIME_EDEFAULT;
    }
    return super.eIsSet(featureID);
  }
  
  @Override
  public String toString() {
    // A proxy prints only the superclass text; otherwise the attributes follow in parentheses,
    // such as ", strokesPerMinute: 30, pulsePerRevolution: 0".
    if (this.eIsProxy()) return super.toString();
    
    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (logicType: ");
    result.append(logicType);
    result.append(", dynamicCamAvailable: ");
    result.append(dynamicCamAvailable);
    result.append(", monitoringType: ");
    result.append(monitoringType);
    result.append(", strokesPerMinute: ");
    result.append(strokesPerMinute);
    result.append(", pulsePerRevolution: ");
    result.append(pulsePerRevolution);
    result.append(", startUpTimeEnabled: ");
    result.append(startUpTimeEnabled);
    result.append(", startUpTime: ");
    result.append(startUpTime);
    result.append(')');
    return result.toString();
  }
} // CamMonitoringSettingsImpl
