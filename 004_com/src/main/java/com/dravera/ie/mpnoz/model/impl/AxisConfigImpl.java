/*
 * Holds one axis's settings as EMF attributes: a byte type, two doubles, three ints and a
 * contained list of LocalisedText entries. Each typed setter stores its value and, only when
 * adapters are attached, sends a SET notification with the old value, the new value and the
 * feature index. The reflective eGet, eSet, eUnset and eIsSet methods route the same indexes 0 to
 * 6 to the typed accessors and defaults, and pass any other index to EObjectImpl. The text list
 * owns its entries, so eInverseRemove has to drop an entry when it is moved to another container.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.AxisData;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Feature indexes used below are 0 axis type, 1 gear ratio, 2 lead screw pitch, 3 number of
 * pulses, 4 tolerance, 5 hysteresis and 6 user text; the notifications and every reflective switch
 * must keep the same numbering.
 */
public class AxisConfigImpl extends EObjectImpl implements AxisData {
  /**
   * The default value of the '{@link #getAxisType() <em>Axis Type</em>}' attribute.
   */
  protected static final byte DEFAULT_AXIS_TYPE = 0;

  /**
   * The cached value of the '{@link #getAxisType() <em>Axis Type</em>}' attribute.
   */
  protected byte axisType = DEFAULT_AXIS_TYPE;

  /**
   * The default value of the '{@link #getGearRatio() <em>Gear Ratio</em>}' attribute.
   */
  protected static final double DEFAULT_GEAR_RATIO = 0.0;

  /**
   * The cached value of the '{@link #getGearRatio() <em>Gear Ratio</em>}' attribute.
   */
  protected double gearRatio = DEFAULT_GEAR_RATIO;

  /**
   * The default value of the '{@link #getLeadScrewPitch() <em>Lead Screw Pitch</em>}' attribute.
   */
  protected static final double DEFAULT_LEAD_SCREW_PITCH = 0.0;

  /**
   * The cached value of the '{@link #getLeadScrewPitch() <em>Lead Screw Pitch</em>}' attribute.
   */
  protected double leadScrewPitch = DEFAULT_LEAD_SCREW_PITCH;

  /**
   * The default value of the '{@link #getNumberOfPulses() <em>Number Of Pulses</em>}' attribute.
   */
  protected static final int DEFAULT_NUMBER_OF_PULSES = 0;

  /**
   * The cached value of the '{@link #getNumberOfPulses() <em>Number Of Pulses</em>}' attribute.
   */
  protected int numberOfPulses = DEFAULT_NUMBER_OF_PULSES;

  /**
   * The default value of the '{@link #getTolerance() <em>Tolerance</em>}' attribute.
   */
  protected static final int DEFAULT_TOLERANCE = 0;

  /**
   * The cached value of the '{@link #getTolerance() <em>Tolerance</em>}' attribute.
   */
  protected int tolerance = DEFAULT_TOLERANCE;

  /**
   * The default value of the '{@link #getHysteresis() <em>Hysteresis</em>}' attribute.
   */
  protected static final int DEFAULT_HYSTERESIS = 0;

  /**
   * The cached value of the '{@link #getHysteresis() <em>Hysteresis</em>}' attribute.
   */
  protected int hysteresis = DEFAULT_HYSTERESIS;

  /**
   * The cached value of the '{@link #getUserText() <em>User Text</em>}' containment reference list.
   */
  protected EList<LocalisedText> userText;

  /**
   * Protected, so only subclasses and classes in this package can create instances.
   */
  protected AxisConfigImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // EObjectImpl reports this EClass as the object's type unless another one has been set
    // explicitly.
    return MacroPackageFields.axisDataClass;
  }

  @Override
  public byte getAxisType() {
    return axisType;
  }

  @Override
  public void setAxisType(byte newAxisType) {
    byte oldAxisType = axisType;
    axisType = newAxisType;
    // Skipped when no adapter is attached, so plain use costs only this check; the event carries
    // index 0 and the boxed old and new bytes.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldAxisType, axisType));
  }

  @Override
  public double getGearRatio() {
    return gearRatio;
  }

  @Override
  public void setGearRatio(double newGearRatio) {
    double oldGearRatio = gearRatio;
    gearRatio = newGearRatio;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldGearRatio, gearRatio));
  }

  @Override
  public double getLeadScrewPitch() {
    return leadScrewPitch;
  }

  @Override
  public void setLeadScrewPitch(double newLeadScrewPitch) {
    double oldLeadScrewPitch = leadScrewPitch;
    leadScrewPitch = newLeadScrewPitch;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 2, oldLeadScrewPitch, leadScrewPitch));
  }

  @Override
  public int getNumberOfPulses() {
    return numberOfPulses;
  }

  @Override
  public void setNumberOfPulses(int newNumberOfPulses) {
    int oldNumberOfPulses = numberOfPulses;
    numberOfPulses = newNumberOfPulses;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 3, oldNumberOfPulses, numberOfPulses));
  }

  @Override
  public int getTolerance() {
    return tolerance;
  }

  @Override
  public void setTolerance(int newTolerance) {
    int oldTolerance = tolerance;
    tolerance = newTolerance;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 4, oldTolerance, tolerance));
  }

  @Override
  public int getHysteresis() {
    return hysteresis;
  }

  @Override
  public void setHysteresis(int newHysteresis) {
    int oldHysteresis = hysteresis;
    hysteresis = newHysteresis;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 5, oldHysteresis, hysteresis));
  }

  @Override
  public EList<LocalisedText> getUserText() {
    if (userText == null) {
      // Created on first call. The list owns its entries, so adding a LocalisedText makes this
      // object its container under index 6 and takes it out of any earlier container.
      userText = new EObjectContainmentEList<LocalisedText>(LocalisedText.class, this, 6);
    }
    return userText;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case 6:
        // EMF calls this when a contained text is removed from the other side; basicRemove drops
        // it without sending the inverse call back, which would otherwise recurse.
        return ((InternalEList<?>)getUserText()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case 0:
        // Primitive values are boxed, so an axis type of 3 comes back as a Byte holding 3.
        return getAxisType();
      case 1:
        return getGearRatio();
      case 2:
        return getLeadScrewPitch();
      case 3:
        return getNumberOfPulses();
      case 4:
        return getTolerance();
      case 5:
        return getHysteresis();
      case 6:
        return getUserText();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case 0:
        // newValue must be a non-null Byte; an Integer throws ClassCastException and null throws
        // NullPointerException when unboxed.
        setAxisType((Byte)newValue);
        return;
      case 1:
        setGearRatio((Double)newValue);
        return;
      case 2:
        setLeadScrewPitch((Double)newValue);
        return;
      case 3:
        setNumberOfPulses((Integer)newValue);
        return;
      case 4:
        setTolerance((Integer)newValue);
        return;
      case 5:
        setHysteresis((Integer)newValue);
        return;
      case 6:
        // Replaces the whole list: the old entries leave containment first, then the given
        // elements are added in their iteration order.
        getUserText().clear();
        getUserText().addAll((Collection<? extends LocalisedText>)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case 0:
        // Reuses the typed setter, so listeners see a SET to the default value rather than an
        // UNSET event.
        setAxisType(DEFAULT_AXIS_TYPE);
        return;
      case 1:
        setGearRatio(DEFAULT_GEAR_RATIO);
        return;
      case 2:
        setLeadScrewPitch(DEFAULT_LEAD_SCREW_PITCH);
        return;
      case 3:
        setNumberOfPulses(DEFAULT_NUMBER_OF_PULSES);
        return;
      case 4:
        setTolerance(DEFAULT_TOLERANCE);
        return;
      case 5:
        setHysteresis(DEFAULT_HYSTERESIS);
        return;
      case 6:
        getUserText().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case 0:
        // Set means different from the default, so an axis type explicitly set to 0 reads as
        // unset.
        return axisType != DEFAULT_AXIS_TYPE;
      case 1:
        return gearRatio != DEFAULT_GEAR_RATIO;
      case 2:
        // Uses primitive !=, so -0.0 compares equal to 0.0 and counts as unset, while NaN counts
        // as set.
        return leadScrewPitch != DEFAULT_LEAD_SCREW_PITCH;
      case 3:
        return numberOfPulses != DEFAULT_NUMBER_OF_PULSES;
      case 4:
        return tolerance != DEFAULT_TOLERANCE;
      case 5:
        return hysteresis != DEFAULT_HYSTERESIS;
      case 6:
        // Reads the field directly so that the query does not create the list; a null or empty
        // list both count as unset.
        return userText != null && !userText.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy prints only the inherited form, without attribute values.
    if (eIsProxy()) return super.toString();

    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (axisType: ");
    result.append(axisType);
    result.append(", gearRatio: ");
    result.append(gearRatio);
    result.append(", leadScrewPitch: ");
    result.append(leadScrewPitch);
    result.append(", numberOfPulses: ");
    result.append(numberOfPulses);
    result.append(", tolerance: ");
    result.append(tolerance);
    result.append(", hysteresis: ");
    result.append(hysteresis);
    // The user text entries are not part of this string.
    result.append(')');
    return result.toString();
  }

} //AxisConfigImpl
