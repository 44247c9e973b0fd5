package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.CounterType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object {@link com.dravera.ie.mpnoz.model2.CounterBlock}.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.EventCounter#getLogicType <em>Logic Type</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.EventCounter#getNumberOfEvents <em>Number Of Events</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.EventCounter#getCounterType <em>Counter Type</em>}</li>
 * </ul>
 */
public class EventCounter extends BlockImpl implements com.dravera.ie.mpnoz.model2.CounterBlock {
	/**
	 * The default value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected static final LogicGateType defaultLogicType = LogicGateType.AND2;

	/**
	 * The cached value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
	 * @see #getLogicType()
	 */
	protected LogicGateType logicType = defaultLogicType;

	/**
	 * The default value of the '{@link #getNumberOfEvents() <em>Number Of Events</em>}' attribute.
	 * @see #getNumberOfEvents()
	 */
	protected static final int defaultNumberOfEvents = 0;

	/**
	 * The cached value of the '{@link #getNumberOfEvents() <em>Number Of Events</em>}' attribute.
	 * @see #getNumberOfEvents()
	 */
	protected int numberOfEvents = defaultNumberOfEvents;

	/**
	 * The default value of the '{@link #getCounterType() <em>Counter Type</em>}' attribute.
	 * @see #getCounterType()
	 */
	protected static final CounterType defaultCounterType = CounterType.EVENT_COUNTER;

	/**
	 * The cached value of the '{@link #getCounterType() <em>Counter Type</em>}' attribute.
	 * @see #getCounterType()
	 */
	protected CounterType counterType = defaultCounterType;

	/**
	 * Base of CounterBlock and PresetCounter, which keep these feature IDs 15 to 17 and add theirs
	 * after them; other IDs go to BlockImpl.
	 */
	protected EventCounter() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Subclasses return their own EClass here, while this class's switches still serve their
		// features 15 to 17.
		return MacroPackageFields.counterBlockClass;
	}

	@Override
	public LogicGateType getLogicType() {
		return logicType;
	}

	@Override
	public void setLogicType(LogicGateType newLogicType) {
		LogicGateType oldLogicType = logicType;
		// Null is replaced by AND2, so the stored logic type is never null through this setter.
		logicType = newLogicType == null ? defaultLogicType : newLogicType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldLogicType, logicType));
	}

	@Override
	public int getNumberOfEvents() {
		return numberOfEvents;
	}

	@Override
	public void setNumberOfEvents(int newNumberOfEvents) {
		int oldNumberOfEvents = numberOfEvents;
		numberOfEvents = newNumberOfEvents;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldNumberOfEvents, numberOfEvents));
	}

	@Override
	public CounterType getCounterType() {
		return counterType;
	}

	@Override
	public void setCounterType(CounterType newCounterType) {
		CounterType oldCounterType = counterType;
		// Null is replaced by EVENT_COUNTER, the same value that unset assigns.
		counterType = newCounterType == null ? defaultCounterType : newCounterType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldCounterType, counterType));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 15:
				return getLogicType();
			case 16:
				return getNumberOfEvents();
			case 17:
				return getCounterType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 15:
				setLogicType((LogicGateType)newValue);
				return;
			case 16:
				// A null value throws NullPointerException when unboxed, leaving the old count in
				// place.
				setNumberOfEvents((Integer)newValue);
				return;
			case 17:
				setCounterType((CounterType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 15:
				setLogicType(defaultLogicType);
				return;
			case 16:
				setNumberOfEvents(defaultNumberOfEvents);
				return;
			case 17:
				setCounterType(defaultCounterType);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 15:
				// Assigning the default, AND2 or EVENT_COUNTER, makes the enum features read as
				// not set.
				return logicType != defaultLogicType;
			case 16:
				// A count of 0 reads as not set.
				return numberOfEvents != defaultNumberOfEvents;
			case 17:
				return counterType != defaultCounterType;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the inherited form, without the counter fields.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (logicType: ");
		result.append(logicType);
		result.append(", numberOfEvents: ");
		result.append(numberOfEvents);
		result.append(", counterType: ");
		result.append(counterType);
		result.append(')');
		return result.toString();
	}

}
