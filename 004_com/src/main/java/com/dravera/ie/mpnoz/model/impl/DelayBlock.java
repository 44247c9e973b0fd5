package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.TimeUnit2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.TimerType;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.TimeElement;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Time Element</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.DelayBlock#getLogicType <em>Logic Type</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.DelayBlock#getDelayType <em>Delay Type</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.DelayBlock#isDelayTimeSwitchOn <em>Delay Time Switch On</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.DelayBlock#isDelayTimeRetriggerable <em>Delay Time Retriggerable</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.DelayBlock#getPeriod <em>Period</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.DelayBlock#getTimePeriod <em>Time Period</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class DelayBlock extends BlockImpl implements TimeElement {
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
   * The default value of the '{@link #getDelayType() <em>Delay Type</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #getDelayType()
   * @generated
   * @ordered
   */
	protected static final TimerType DEFAULT_DELAY_TYPE = TimerType.DELAY_TIME;

	/**
   * The cached value of the '{@link #getDelayType() <em>Delay Type</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #getDelayType()
   * @generated
   * @ordered
   */
	protected TimerType delayType = DEFAULT_DELAY_TYPE;

	/**
   * The default value of the '{@link #isDelayTimeSwitchOn() <em>Delay Time Switch On</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #isDelayTimeSwitchOn()
   * @generated
   * @ordered
   */
	protected static final boolean DEFAULT_DELAY_TIME_SWITCH_ON = false;

	/**
   * The cached value of the '{@link #isDelayTimeSwitchOn() <em>Delay Time Switch On</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #isDelayTimeSwitchOn()
   * @generated
   * @ordered
   */
	protected boolean delayTimeSwitchOn = DEFAULT_DELAY_TIME_SWITCH_ON;

	/**
   * The default value of the '{@link #isDelayTimeRetriggerable() <em>Delay Time Retriggerable</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #isDelayTimeRetriggerable()
   * @generated
   * @ordered
   */
	protected static final boolean DEFAULT_DELAY_TIME_RETRIGGERABLE = false;

	/**
   * The cached value of the '{@link #isDelayTimeRetriggerable() <em>Delay Time Retriggerable</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #isDelayTimeRetriggerable()
   * @generated
   * @ordered
   */
	protected boolean delayTimeRetriggerable = DEFAULT_DELAY_TIME_RETRIGGERABLE;

	/**
   * The default value of the '{@link #getPeriod() <em>Period</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #getPeriod()
   * @generated
   * @ordered
   */
	protected static final int DEFAULT_PERIOD = 0;

	/**
   * The cached value of the '{@link #getPeriod() <em>Period</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #getPeriod()
   * @generated
   * @ordered
   */
	protected int period = DEFAULT_PERIOD;

	/**
   * The default value of the '{@link #getTimePeriod() <em>Time Period</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #getTimePeriod()
   * @generated
   * @ordered
   */
	protected static final TimeUnit2 DEFAULT_TIME_PERIOD = TimeUnit2.DEFAULT;

	/**
   * The cached value of the '{@link #getTimePeriod() <em>Time Period</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
	 * @see #getTimePeriod()
   * @generated
   * @ordered
   */
	protected TimeUnit2 timePeriod = DEFAULT_TIME_PERIOD;

	protected DelayBlock() {
    super();
  }

	@Override
	protected EClass eStaticClass(){
    return MacroPackageFields.timeElementClass;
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
	public TimerType getDelayType(){
    return delayType;
  }

	@Override
	public void setDelayType(TimerType newDelayType){
    TimerType oldDelayType = delayType;
    delayType = newDelayType == null ? DEFAULT_DELAY_TYPE : newDelayType;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 16, oldDelayType, delayType));
    }
  }

	@Override
	public boolean isDelayTimeSwitchOn(){
    return delayTimeSwitchOn;
  }

	@Override
	public void setDelayTimeSwitchOn(boolean newDelayTimeSwitchOn){
    boolean oldDelayTimeSwitchOn = delayTimeSwitchOn;
    delayTimeSwitchOn = newDelayTimeSwitchOn;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 17, oldDelayTimeSwitchOn, delayTimeSwitchOn));
    }
  }

	@Override
	public boolean isDelayTimeRetriggerable(){
    return delayTimeRetriggerable;
  }

	@Override
	public void setDelayTimeRetriggerable(boolean newDelayTimeRetriggerable){
    boolean oldDelayTimeRetriggerable = delayTimeRetriggerable;
    delayTimeRetriggerable = newDelayTimeRetriggerable;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 18, oldDelayTimeRetriggerable, delayTimeRetriggerable));
    }
  }

	@Override
	public int getPeriod(){
    return period;
  }

	@Override
	public void setPeriod(int newPeriod){
    int oldPeriod = period;
    period = newPeriod;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 19, oldPeriod, period));
    }
  }

	@Override
	public TimeUnit2 getTimePeriod(){
    return timePeriod;
  }

	@Override
	public void setTimePeriod(TimeUnit2 newTimePeriod){
    TimeUnit2 oldTimePeriod = timePeriod;
    timePeriod = newTimePeriod == null ? DEFAULT_TIME_PERIOD : newTimePeriod;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 20, oldTimePeriod, timePeriod));
    }
  }

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType){
    switch (featureID) {
      case 15:
        return getLogicType();
      case 16:
        return getDelayType();
      case 17:
        return isDelayTimeSwitchOn();
      case 18:
        return isDelayTimeRetriggerable();
      case 19:
        return getPeriod();
      case 20:
        return getTimePeriod();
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
        setDelayType((TimerType)newValue);
        return;
      case 17:
        setDelayTimeSwitchOn((Boolean)newValue);
        return;
      case 18:
        setDelayTimeRetriggerable((Boolean)newValue);
        return;
      case 19:
        setPeriod((Integer)newValue);
        return;
      case 20:
        setTimePeriod((TimeUnit2)newValue);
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
        setDelayType(DEFAULT_DELAY_TYPE);
        return;
      case 17:
        setDelayTimeSwitchOn(DEFAULT_DELAY_TIME_SWITCH_ON);
        return;
      case 18:
        setDelayTimeRetriggerable(DEFAULT_DELAY_TIME_RETRIGGERABLE);
        return;
      case 19:
        setPeriod(DEFAULT_PERIOD);
        return;
      case 20:
        setTimePeriod(DEFAULT_TIME_PERIOD);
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
        return delayType != DEFAULT_DELAY_TYPE;
      case 17:
        return delayTimeSwitchOn != DEFAULT_DELAY_TIME_SWITCH_ON;
      case 18:
        return delayTimeRetriggerable != DEFAULT_DELAY_TIME_RETRIGGERABLE;
      case 19:
        return period != DEFAULT_PERIOD;
      case 20:
        return timePeriod != DEFAULT_TIME_PERIOD;
    }
    return super.eIsSet(featureID);
  }

	@Override
	public String toString(){
    if (eIsProxy()) return super.toString();

    final StringBuilder result = new StringBuilder(super.toString());
    result.append(" (logicType: ");
    result.append(logicType);
    result.append(", delayType: ");
    result.append(delayType);
    result.append(", delayTimeSwitchOn: ");
    result.append(delayTimeSwitchOn);
    result.append(", delayTimeRetriggerable: ");
    result.append(delayTimeRetriggerable);
    result.append(", period: ");
    result.append(period);
    result.append(", timePeriod: ");
    result.append(timePeriod);
    result.append(')');
    return result.toString();
  }

} // DelayBlock
