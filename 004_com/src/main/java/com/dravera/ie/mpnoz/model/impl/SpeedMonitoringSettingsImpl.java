/*
 * Records which outputs a speed monitor activates, as an EMF model object: four independent
 * boolean flags plus an integer switch-off delay range. It extends EObjectImpl directly and
 * numbers its attributes from 0 to 4. Typed setters write a field and notify adapters. The
 * reflective eGet, eSet, eUnset and eIsSet dispatch on the same IDs through those setters, so
 * every write path raises the same notification.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.SpeedMonitorActivatedOutputs;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class SpeedMonitoringSettingsImpl extends EObjectImpl implements SpeedMonitorActivatedOutputs {
  
  /**
   * Every flag defaults to false and the delay range to 0; eUnset restores these values and eIsSet
   * compares against them.
   */
  protected static final boolean OVERSPEED_EDEFAULT = false;
  
  protected boolean overspeed = OVERSPEED_EDEFAULT;
  
  protected static final boolean STANDSTILL_EDEFAULT = false;
  
  protected boolean standstill = STANDSTILL_EDEFAULT;
  
  protected static final boolean CLOCKWISE_EDEFAULT = false;
  
  protected boolean clockwise = CLOCKWISE_EDEFAULT;
  
  protected static final boolean COUNTER_CLOCKWISE_EDEFAULT = false;
  
  protected boolean counterClockwise = COUNTER_CLOCKWISE_EDEFAULT;
  
  protected static final int SWITCH_OFF_DELAY_RANGE_EDEFAULT = 0;
  
  protected int switchOffDelayRange = SWITCH_OFF_DELAY_RANGE_EDEFAULT;
  
  /**
   * Protected, which limits construction to subclasses and same-package classes; all five fields
   * start at their defaults.
   */
  protected SpeedMonitoringSettingsImpl() {
    super();
  }
  
  /**
   * The IDs 0 to 4 used by the setters and switch cases must match this EClass's attribute
   * numbering.
   */
  @Override
  protected EClass eStaticClass() {
    return MacroPackageFields.speedMonitorActivatedOutputsClass;
  }
  
  @Override
  public boolean isOverspeed() {
    return overspeed;
  }
  
  /**
   * The flags are independent: nothing stops overspeed and standstill, or clockwise and
   * counterClockwise, from being true together. No equality check is made, so repeating a value
   * still sends a notification when adapters are listening.
   */
  @Override
  public void setOverspeed(final boolean newOverspeed) {
    boolean oldOverspeed = overspeed;
    overspeed = newOverspeed;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          0, oldOverspeed, overspeed));
    }
  }
  
  @Override
  public boolean isStandstill() {
    return standstill;
  }
  
  @Override
  public void setStandstill(final boolean newStandstill) {
    boolean oldStandstill = standstill;
    standstill = newStandstill;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          1, oldStandstill, standstill));
    }
  }
  
  @Override
  public boolean isClockwise() {
    return clockwise;
  }
  
  @Override
  public void setClockwise(final boolean newClockwise) {
    boolean oldClockwise = clockwise;
    clockwise = newClockwise;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          2, oldClockwise, clockwise));
    }
  }
  
  @Override
  public boolean isCounterClockwise() {
    return counterClockwise;
  }
  
  @Override
  public void setCounterClockwise(final boolean newCounterClockwise) {
    boolean oldCounterClockwise = counterClockwise;
    counterClockwise = newCounterClockwise;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          3, oldCounterClockwise, counterClockwise));
    }
  }
  
  @Override
  public int getSwitchOffDelayRange() {
    return switchOffDelayRange;
  }
  
  /**
   * Any int is stored as given, zero and negatives included, and is reported under ID 4 along with
   * the old value.
   */
  @Override
  public void setSwitchOffDelayRange(final int newSwitchOffDelayRange) {
    int oldSwitchOffDelayRange = switchOffDelayRange;
    switchOffDelayRange = newSwitchOffDelayRange;
    if (this.eNotificationRequired()) {
      this.eNotify(new ENotificationImpl(this, org.eclipse.emf.common.notify.Notification.SET,
          4, oldSwitchOffDelayRange, switchOffDelayRange));
    }
  }
  
  // Feature IDs 0 to 4 are this class's own attributes; all others go to the superclass.
  @Override
  public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
    // Returns boxed values, e.g. Boolean.TRUE for ID 0 when overspeed is true, or Integer 250 for
    // ID 4 when the range is 250.
    switch (featureID) {
      case 0:
        return isOverspeed();
      case 1:
        return isStandstill();
      case 2:
        return isClockwise();
      case 3:
        return isCounterClockwise();
      case 4:
        return getSwitchOffDelayRange();
    }
    return super.eGet(featureID, resolve, coreType);
  }
  
  @Override
  public void eSet(final int featureID, final Object newValue) {
    // Casts to Boolean or Integer and unboxes, so a null newValue throws NullPointerException and
    // a value of another type throws ClassCastException.
    switch (featureID) {
      case 0:
        setOverspeed((Boolean) newValue);
        return;
      case 1:
        setStandstill((Boolean) newValue);
        return;
      case 2:
        setClockwise((Boolean) newValue);
        return;
      case 3:
        setCounterClockwise((Boolean) newValue);
        return;
      case 4:
        setSwitchOffDelayRange((Integer) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }
  
  @Override
  public void eUnset(final int featureID) {
    // Resets through the setters, so adapters get a SET event; unsetting ID 4 when the range is
    // 250 sends SET from 250 to 0.
    switch (featureID) {
      case 0:
        setOverspeed(OVERSPEED_EDEFAULT);
        return;
      case 1:
        setStandstill(STANDSTILL_EDEFAULT);
        return;
      case 2:
        setClockwise(CLOCKWISE_EDEFAULT);
        return;
      case 3:
        setCounterClockwise(COUNTER_CLOCKWISE_EDEFAULT);
        return;
      case 4:
        setSwitchOffDelayRange(SWITCH_OFF_DELAY_RANGE_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }
  
  @Override
  public boolean eIsSet(final int featureID) {
    // A flag counts as set only while it is true, and the range only while it is nonzero, so
    // storing 0 explicitly reads the same as never setting it.
    switch (featureID) {
      case 0:
        return overspeed != OVERSPEED_EDEFAULT;
      case 1:
        return standstill != STANDSTILL_EDEFAULT;
      case 2:
        return clockwise != CLOCKWISE_EDEFAULT;
      case 3:
        return counterClockwise != COUNTER_CLOCKWISE_EDEFAULT;
      case 4:
        return switchOffDelayRange != SWITCH_OFF_DELAY_RANGE_EDEFAULT;
    }
    return super.eIsSet(featureID);
  }
  
  @Override
  public String toString() {
    // A proxy prints only the superclass text; otherwise the five values follow in parentheses,
    // e.g. " (overspeed: true, standstill: false, clockwise: false, counterClockwise: false,
    // switchOffDelayRange: 250)".
    if (this.eIsProxy()) return super.toString();
    
    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (overspeed: ");
    result.append(overspeed);
    result.append(", standstill: ");
    result.append(standstill);
    result.append(", clockwise: ");
    result.append(clockwise);
    result.append(", counterClockwise: ");
    result.append(counterClockwise);
    result.append(", switchOffDelayRange: ");
    result.append(switchOffDelayRange);
    result.append(')');
    return result.toString();
  }
  
} // SpeedMonitoringSettingsImpl
