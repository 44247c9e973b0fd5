package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.PhysicalInput;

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
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link #getConnectionType <em>Connection Type</em>}</li>
 *   <li>{@link #isDetectionOfShorts <em>Detection Of Shorts</em>}</li>
 *   <li>{@link #getTestPulseType <em>Test Pulse Type</em>}</li>
 *   <li>{@link #isSetAsReset <em>Set As Reset</em>}</li>
 *   <li>{@link #getHardwareIOName <em>Hardware IO Name</em>}</li>
 *   <li>{@link #getHardwareEquipId <em>Hardware Equip Id</em>}</li>
 *   <li>{@link #isOppositeIOtype <em>Opposite IO type</em>}</li>
 * </ul>
 * </p>
 */
public class IoChannel extends EObjectImpl implements PhysicalInput {
	/**
	 * The default value of the '{@link #getConnectionType() <em>Connection Type</em>}' attribute.
	 * @see #getConnectionType()
	 */
	protected static final ConnectionType2 CONNECTION_TYPE_EDEFAULT = ConnectionType2.SAFE_ONLY;

	/**
	 * The cached value of the '{@link #getConnectionType() <em>Connection Type</em>}' attribute.
	 * @see #getConnectionType()
	 */
	protected ConnectionType2 connectionType = CONNECTION_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #isDetectionOfShorts() <em>Detection Of Shorts</em>}' attribute.
	 * @see #isDetectionOfShorts()
	 */
	protected static final boolean DETECTION_OF_SHORTS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDetectionOfShorts() <em>Detection Of Shorts</em>}' attribute.
	 * @see #isDetectionOfShorts()
	 */
	protected boolean detectionOfShorts = DETECTION_OF_SHORTS_EDEFAULT;

	/**
	 * The default value of the '{@link #getTestPulseType() <em>Test Pulse Type</em>}' attribute.
	 * @see #getTestPulseType()
	 */
	protected static final int TEST_PULSE_TYPE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getTestPulseType() <em>Test Pulse Type</em>}' attribute.
	 * @see #getTestPulseType()
	 */
	protected int testPulseType = TEST_PULSE_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #isSetAsReset() <em>Set As Reset</em>}' attribute.
	 * @see #isSetAsReset()
	 */
	protected static final boolean SET_AS_RESET_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isSetAsReset() <em>Set As Reset</em>}' attribute.
	 * @see #isSetAsReset()
	 */
	protected boolean setAsReset = SET_AS_RESET_EDEFAULT;

	/**
	 * The default value of the '{@link #getHardwareIOName() <em>Hardware IO Name</em>}' attribute.
	 * @see #getHardwareIOName()
	 */
	protected static final String HARDWARE_IO_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHardwareIOName() <em>Hardware IO Name</em>}' attribute.
	 * @see #getHardwareIOName()
	 */
	protected String hardwareIOName = HARDWARE_IO_NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getHardwareEquipId() <em>Hardware Equip Id</em>}' containment reference list.
	 * @see #getHardwareEquipId()
	 */
	protected EList<LocalisedText> hardwareEquipId;

	/**
	 * The default value of the '{@link #isOppositeIOtype() <em>Opposite IO type</em>}' attribute.
	 * @see #isOppositeIOtype()
	 */
	protected static final boolean OPPOSITE_IO_TYPE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isOppositeIOtype() <em>Opposite IO type</em>}' attribute.
	 * @see #isOppositeIOtype()
	 */
	protected boolean oppositeIOtype = OPPOSITE_IO_TYPE_EDEFAULT;

	protected IoChannel() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.physicalInputClass;
	}

	public ConnectionType2 getConnectionType() {
		return connectionType;
	}

	/**
	 * A null type falls back to SAFE_ONLY, so connectionType is never null and eIsSet can compare
	 * by identity.
	 */
	public void setConnectionType(ConnectionType2 newConnectionType) {
		ConnectionType2 oldConnectionType = connectionType;
		connectionType = newConnectionType == null ? CONNECTION_TYPE_EDEFAULT : newConnectionType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldConnectionType, connectionType));
	}

	public boolean isDetectionOfShorts() {
		return detectionOfShorts;
	}

	public void setDetectionOfShorts(boolean newDetectionOfShorts) {
		boolean oldDetectionOfShorts = detectionOfShorts;
		detectionOfShorts = newDetectionOfShorts;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDetectionOfShorts, detectionOfShorts));
	}

	public int getTestPulseType() {
		return testPulseType;
	}

	/**
	 * No range check is made; any int is stored as given.
	 */
	public void setTestPulseType(int newTestPulseType) {
		int oldTestPulseType = testPulseType;
		testPulseType = newTestPulseType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldTestPulseType, testPulseType));
	}

	public boolean isSetAsReset() {
		return setAsReset;
	}

	public void setSetAsReset(boolean newSetAsReset) {
		boolean oldSetAsReset = setAsReset;
		setAsReset = newSetAsReset;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldSetAsReset, setAsReset));
	}

	public String getHardwareIOName() {
		return hardwareIOName;
	}

	/**
	 * Null is accepted here, and null is also the default, so passing null makes the name unset
	 * again.
	 */
	public void setHardwareIOName(String newHardwareIOName) {
		String oldHardwareIOName = hardwareIOName;
		hardwareIOName = newHardwareIOName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldHardwareIOName, hardwareIOName));
	}

	/**
	 * Created on first access. As a containment list, adding a LocalisedText detaches it from its
	 * former container.
	 */
	public EList<LocalisedText> getHardwareEquipId() {
		if (hardwareEquipId == null) {
			hardwareEquipId = new EObjectContainmentEList<LocalisedText>(LocalisedText.class, this, 5);
		}
		return hardwareEquipId;
	}

	public boolean isOppositeIOtype() {
		return oppositeIOtype;
	}

	public void setOppositeIOtype(boolean newOppositeIOtype) {
		boolean oldOppositeIOtype = oppositeIOtype;
		oppositeIOtype = newOppositeIOtype;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldOppositeIOtype, oppositeIOtype));
	}

	@SuppressWarnings("rawtypes")
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Runs when a contained LocalisedText leaves for another container, so feature 5's list
		// drops it.
		switch (featureID) {
			case 5:
				return ((InternalEList)getHardwareEquipId()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// IDs 0 to 6 must match the ones in the setters' notifications and the containment list;
		// any other ID goes to super.
		switch (featureID) {
			case 0:
				return getConnectionType();
			case 1:
				return isDetectionOfShorts();
			case 2:
				return getTestPulseType();
			case 3:
				return isSetAsReset();
			case 4:
				return getHardwareIOName();
			case 5:
				return getHardwareEquipId();
			case 6:
				return isOppositeIOtype();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setConnectionType((ConnectionType2)newValue);
				return;
			// This cast unboxes, and so do the ones for features 2, 3 and 6, so a null newValue
			// throws NullPointerException.
			case 1:
				setDetectionOfShorts((Boolean)newValue);
				return;
			case 2:
				setTestPulseType((Integer)newValue);
				return;
			case 3:
				setSetAsReset((Boolean)newValue);
				return;
			case 4:
				// The String cast passes null through, which clears the name.
				setHardwareIOName((String)newValue);
				return;
			// Replaces the whole list, and newValue must be a Collection of LocalisedText.
			case 5:
				getHardwareEquipId().clear();
				getHardwareEquipId().addAll((Collection<? extends LocalisedText>)newValue);
				return;
			case 6:
				setOppositeIOtype((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setConnectionType(CONNECTION_TYPE_EDEFAULT);
				return;
			case 1:
				setDetectionOfShorts(DETECTION_OF_SHORTS_EDEFAULT);
				return;
			case 2:
				setTestPulseType(TEST_PULSE_TYPE_EDEFAULT);
				return;
			case 3:
				setSetAsReset(SET_AS_RESET_EDEFAULT);
				return;
			case 4:
				setHardwareIOName(HARDWARE_IO_NAME_EDEFAULT);
				return;
			case 5:
				// The emptied list stays allocated; eIsSet treats it the same as a list never
				// created.
				getHardwareEquipId().clear();
				return;
			case 6:
				setOppositeIOtype(OPPOSITE_IO_TYPE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return connectionType != CONNECTION_TYPE_EDEFAULT;
			case 1:
				return detectionOfShorts != DETECTION_OF_SHORTS_EDEFAULT;
			case 2:
				return testPulseType != TEST_PULSE_TYPE_EDEFAULT;
			case 3:
				return setAsReset != SET_AS_RESET_EDEFAULT;
			case 4:
				// The default is null, so any non-null name reports set, including an empty
				// string.
				return HARDWARE_IO_NAME_EDEFAULT == null ? hardwareIOName != null : !HARDWARE_IO_NAME_EDEFAULT.equals(hardwareIOName);
			case 5:
				// An empty list reports unset, whether it was cleared or never created.
				return hardwareEquipId != null && !hardwareEquipId.isEmpty();
			case 6:
				return oppositeIOtype != OPPOSITE_IO_TYPE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// Only attributes are printed; the hardwareEquipId list is left out.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (connectionType: ");
		result.append(connectionType);
		result.append(", detectionOfShorts: ");
		result.append(detectionOfShorts);
		result.append(", testPulseType: ");
		result.append(testPulseType);
		result.append(", setAsReset: ");
		result.append(setAsReset);
		result.append(", hardwareIOName: ");
		result.append(hardwareIOName);
		result.append(", oppositeIOtype: ");
		result.append(oppositeIOtype);
		result.append(')');
		return result.toString();
	}

}
