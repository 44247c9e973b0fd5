package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.UnitValue;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Number Of Operations</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.project.impl.NumberOfOperationsImpl#getNumberOfOperationsInputType <em>Number Of Operations Input Type</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.NumberOfOperationsImpl#getNumberOfOperations <em>Number Of Operations</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.NumberOfOperationsImpl#getOperationalHoursPerDay <em>Operational Hours Per Day</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.NumberOfOperationsImpl#getOperationalDaysPerYear <em>Operational Days Per Year</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.NumberOfOperationsImpl#getOperationsPerTime <em>Operations Per Time</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.NumberOfOperationsImpl#getTimeBetweenOperations <em>Time Between Operations</em>}</li>
 * </ul>
 * </p>
 * 
 * 
 */
public class NumberOfOperationsImpl extends EObjectImpl implements NumberOfOperations {
	/**
	 * The default value of the '{@link #getNumberOfOperationsInputType() <em>Number Of Operations Input Type</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getNumberOfOperationsInputType()
	 * @ordered
	 */
	protected static final int NUMBER_OF_OPERATIONS_INPUT_TYPE_EDEFAULT = 1;

	/**
	 * The cached value of the '{@link #getNumberOfOperationsInputType() <em>Number Of Operations Input Type</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getNumberOfOperationsInputType()
	 * @ordered
	 */
	protected int numberOfOperationsInputType = NUMBER_OF_OPERATIONS_INPUT_TYPE_EDEFAULT;

	/**
	 * This is true if the Number Of Operations Input Type attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected boolean numberOfOperationsInputTypeESet;

	/**
	 * The default value of the '{@link #getNumberOfOperations() <em>Number Of Operations</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getNumberOfOperations()
	 * @ordered
	 */
	protected static final double NUMBER_OF_OPERATIONS_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getNumberOfOperations() <em>Number Of Operations</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getNumberOfOperations()
	 * @ordered
	 */
	protected double numberOfOperations = NUMBER_OF_OPERATIONS_EDEFAULT;

	/**
	 * This is true if the Number Of Operations attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected boolean numberOfOperationsESet;

	/**
	 * The default value of the '{@link #getOperationalHoursPerDay() <em>Operational Hours Per Day</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getOperationalHoursPerDay()
	 * @ordered
	 */
	protected static final double OPERATIONAL_HOURS_PER_DAY_EDEFAULT = 24.0;

	/**
	 * The cached value of the '{@link #getOperationalHoursPerDay() <em>Operational Hours Per Day</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getOperationalHoursPerDay()
	 * @ordered
	 */
	protected double operationalHoursPerDay = OPERATIONAL_HOURS_PER_DAY_EDEFAULT;

	/**
	 * This is true if the Operational Hours Per Day attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected boolean operationalHoursPerDayESet;

	/**
	 * The default value of the '{@link #getOperationalDaysPerYear() <em>Operational Days Per Year</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getOperationalDaysPerYear()
	 * @ordered
	 */
	protected static final double OPERATIONAL_DAYS_PER_YEAR_EDEFAULT = 365.0;

	/**
	 * The cached value of the '{@link #getOperationalDaysPerYear() <em>Operational Days Per Year</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getOperationalDaysPerYear()
	 * @ordered
	 */
	protected double operationalDaysPerYear = OPERATIONAL_DAYS_PER_YEAR_EDEFAULT;

	/**
	 * This is true if the Operational Days Per Year attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected boolean operationalDaysPerYearESet;

	/**
	 * The cached value of the '{@link #getOperationsPerTime() <em>Operations Per Time</em>}' containment reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getOperationsPerTime()
	 * @ordered
	 */
	protected UnitValue operationsPerTime;

	/**
	 * The cached value of the '{@link #getTimeBetweenOperations() <em>Time Between Operations</em>}' containment reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getTimeBetweenOperations()
	 * @ordered
	 */
	protected UnitValue timeBetweenOperations;

	protected NumberOfOperationsImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.NUMBER_OF_OPERATIONS;
	}

	public int getNumberOfOperationsInputType() {
		return numberOfOperationsInputType;
	}

	public void setNumberOfOperationsInputType(int newNumberOfOperationsInputType) {
		int oldNumberOfOperationsInputType = numberOfOperationsInputType;
		// With a default of 1, an unset input type reads as 1 even though
		// isSetNumberOfOperationsInputType() reports false.
		numberOfOperationsInputType = newNumberOfOperationsInputType;
		boolean oldNumberOfOperationsInputTypeESet = numberOfOperationsInputTypeESet;
		// Setting a value equal to the default, for example 24.0 hours, still marks the attribute
		// as set, so it is kept apart from an untouched default.
		numberOfOperationsInputTypeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldNumberOfOperationsInputType, numberOfOperationsInputType, !oldNumberOfOperationsInputTypeESet));
	}

	public void unsetNumberOfOperationsInputType() {
		int oldNumberOfOperationsInputType = numberOfOperationsInputType;
		boolean oldNumberOfOperationsInputTypeESet = numberOfOperationsInputTypeESet;
		numberOfOperationsInputType = NUMBER_OF_OPERATIONS_INPUT_TYPE_EDEFAULT;
		numberOfOperationsInputTypeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldNumberOfOperationsInputType, NUMBER_OF_OPERATIONS_INPUT_TYPE_EDEFAULT, oldNumberOfOperationsInputTypeESet));
	}

	public boolean isSetNumberOfOperationsInputType() {
		return numberOfOperationsInputTypeESet;
	}

	public double getNumberOfOperations() {
		return numberOfOperations;
	}

	public void setNumberOfOperations(double newNumberOfOperations) {
		double oldNumberOfOperations = numberOfOperations;
		numberOfOperations = newNumberOfOperations;
		boolean oldNumberOfOperationsESet = numberOfOperationsESet;
		numberOfOperationsESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldNumberOfOperations, numberOfOperations, !oldNumberOfOperationsESet));
	}

	public void unsetNumberOfOperations() {
		double oldNumberOfOperations = numberOfOperations;
		boolean oldNumberOfOperationsESet = numberOfOperationsESet;
		numberOfOperations = NUMBER_OF_OPERATIONS_EDEFAULT;
		numberOfOperationsESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldNumberOfOperations, NUMBER_OF_OPERATIONS_EDEFAULT, oldNumberOfOperationsESet));
	}

	public boolean isSetNumberOfOperations() {
		return numberOfOperationsESet;
	}

	public double getOperationalHoursPerDay() {
		return operationalHoursPerDay;
	}

	public void setOperationalHoursPerDay(double newOperationalHoursPerDay) {
		double oldOperationalHoursPerDay = operationalHoursPerDay;
		operationalHoursPerDay = newOperationalHoursPerDay;
		boolean oldOperationalHoursPerDayESet = operationalHoursPerDayESet;
		operationalHoursPerDayESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldOperationalHoursPerDay, operationalHoursPerDay, !oldOperationalHoursPerDayESet));
	}

	public void unsetOperationalHoursPerDay() {
		double oldOperationalHoursPerDay = operationalHoursPerDay;
		boolean oldOperationalHoursPerDayESet = operationalHoursPerDayESet;
		// Unsetting restores 24.0 hours per day, not 0; the other doubles fall back to 365.0 days
		// and 0.0 operations.
		operationalHoursPerDay = OPERATIONAL_HOURS_PER_DAY_EDEFAULT;
		operationalHoursPerDayESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldOperationalHoursPerDay, OPERATIONAL_HOURS_PER_DAY_EDEFAULT, oldOperationalHoursPerDayESet));
	}

	public boolean isSetOperationalHoursPerDay() {
		return operationalHoursPerDayESet;
	}

	public double getOperationalDaysPerYear() {
		return operationalDaysPerYear;
	}

	public void setOperationalDaysPerYear(double newOperationalDaysPerYear) {
		double oldOperationalDaysPerYear = operationalDaysPerYear;
		operationalDaysPerYear = newOperationalDaysPerYear;
		boolean oldOperationalDaysPerYearESet = operationalDaysPerYearESet;
		operationalDaysPerYearESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldOperationalDaysPerYear, operationalDaysPerYear, !oldOperationalDaysPerYearESet));
	}

	public void unsetOperationalDaysPerYear() {
		double oldOperationalDaysPerYear = operationalDaysPerYear;
		boolean oldOperationalDaysPerYearESet = operationalDaysPerYearESet;
		operationalDaysPerYear = OPERATIONAL_DAYS_PER_YEAR_EDEFAULT;
		operationalDaysPerYearESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldOperationalDaysPerYear, OPERATIONAL_DAYS_PER_YEAR_EDEFAULT, oldOperationalDaysPerYearESet));
	}

	public boolean isSetOperationalDaysPerYear() {
		return operationalDaysPerYearESet;
	}

	public UnitValue getOperationsPerTime() {
		return operationsPerTime;
	}

	/**
	 * The field is written without touching the child's container link; callers that go through
	 * here have to keep containment consistent themselves, as setOperationsPerTime and
	 * eInverseRemove do.
	 */
	public NotificationChain basicSetOperationsPerTime(UnitValue newOperationsPerTime, NotificationChain msgs) {
		UnitValue oldOperationsPerTime = operationsPerTime;
		operationsPerTime = newOperationsPerTime;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldOperationsPerTime, newOperationsPerTime);
			// A notification is only queued, never sent here; the caller dispatches the chain, so
			// a null msgs starts a new chain.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setOperationsPerTime(UnitValue newOperationsPerTime) {
		// Only when the containment actually changes is the old child detached and the new one
		// attached; both inverse calls build up one chain, which is dispatched once after the
		// field is updated.
		if (newOperationsPerTime != operationsPerTime) {
			NotificationChain msgs = null;
			if (operationsPerTime != null)
				msgs = ((InternalEObject)operationsPerTime).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			if (newOperationsPerTime != null)
				msgs = ((InternalEObject)newOperationsPerTime).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			msgs = basicSetOperationsPerTime(newOperationsPerTime, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newOperationsPerTime, newOperationsPerTime));
	}

	public UnitValue getTimeBetweenOperations() {
		return timeBetweenOperations;
	}

	public NotificationChain basicSetTimeBetweenOperations(UnitValue newTimeBetweenOperations, NotificationChain msgs) {
		UnitValue oldTimeBetweenOperations = timeBetweenOperations;
		timeBetweenOperations = newTimeBetweenOperations;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldTimeBetweenOperations, newTimeBetweenOperations);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setTimeBetweenOperations(UnitValue newTimeBetweenOperations) {
		// Same containment handling as for operationsPerTime, using feature ID 5.
		if (newTimeBetweenOperations != timeBetweenOperations) {
			NotificationChain msgs = null;
			if (timeBetweenOperations != null)
				msgs = ((InternalEObject)timeBetweenOperations).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			if (newTimeBetweenOperations != null)
				msgs = ((InternalEObject)newTimeBetweenOperations).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			msgs = basicSetTimeBetweenOperations(newTimeBetweenOperations, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newTimeBetweenOperations, newTimeBetweenOperations));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// When a child is moved or detached from the other side, the matching field is only
		// nulled, with no further inverse call, which prevents a loop.
		switch (featureID) {
			case 4:
				return basicSetOperationsPerTime(null, msgs);
			case 5:
				return basicSetTimeBetweenOperations(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getNumberOfOperationsInputType();
			case 1:
				return getNumberOfOperations();
			case 2:
				return getOperationalHoursPerDay();
			case 3:
				return getOperationalDaysPerYear();
			case 4:
				return getOperationsPerTime();
			case 5:
				return getTimeBetweenOperations();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setNumberOfOperationsInputType((Integer)newValue);
				return;
			case 1:
				setNumberOfOperations((Double)newValue);
				return;
			case 2:
				setOperationalHoursPerDay((Double)newValue);
				return;
			case 3:
				setOperationalDaysPerYear((Double)newValue);
				return;
			case 4:
				setOperationsPerTime((UnitValue)newValue);
				return;
			case 5:
				setTimeBetweenOperations((UnitValue)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				unsetNumberOfOperationsInputType();
				return;
			case 1:
				unsetNumberOfOperations();
				return;
			case 2:
				unsetOperationalHoursPerDay();
				return;
			case 3:
				unsetOperationalDaysPerYear();
				return;
			case 4:
				// Unsetting a containment reference goes through the setter with null, so the old
				// child is detached and a SET notification with a null new value is sent.
				setOperationsPerTime((UnitValue)null);
				return;
			case 5:
				setTimeBetweenOperations((UnitValue)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return isSetNumberOfOperationsInputType();
			case 1:
				return isSetNumberOfOperations();
			case 2:
				return isSetOperationalHoursPerDay();
			case 3:
				return isSetOperationalDaysPerYear();
			case 4:
				// Containment references count as set whenever a child is present, because they
				// have no separate set flag.
				return operationsPerTime != null;
			case 5:
				return timeBetweenOperations != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// Only the attributes are printed; the two contained UnitValue children are left out of
		// the string.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (numberOfOperationsInputType: ");
		if (numberOfOperationsInputTypeESet) result.append(numberOfOperationsInputType); else result.append("<unset>");
		result.append(", numberOfOperations: ");
		if (numberOfOperationsESet) result.append(numberOfOperations); else result.append("<unset>");
		result.append(", operationalHoursPerDay: ");
		if (operationalHoursPerDayESet) result.append(operationalHoursPerDay); else result.append("<unset>");
		result.append(", operationalDaysPerYear: ");
		if (operationalDaysPerYearESet) result.append(operationalDaysPerYear); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} // NumberOfOperationsImpl
