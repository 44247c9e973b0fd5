/*
 * Holds one model object with seven features: an object-valued connection type, three boolean
 * flags, an int, a String and a containment list of LocalisedText. Typed getters and setters own
 * the fields. The reflective eGet, eSet, eUnset and eIsSet map feature IDs 0 to 6 onto those same
 * accessors, so typed and reflective access always reach the same storage. Each setter sends a SET
 * notification when eNotificationRequired is true. A feature counts as set only while it differs
 * from its DEFAULT_ constant; the list counts as set only while it is non-empty.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.PhysicalOutput;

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
 * An implementation of the model object '<em><b>Physical Output</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.mpnoz.model.impl.PhysicalOutputImpl#getConnectionType <em>Connection Type
 * </em>}</li>
 * <li>
 * {@link com.dravera.ie.mpnoz.model.impl.PhysicalOutputImpl#isDetectionOfShorts <em>Detection Of Shorts
 * </em>}</li>
 * <li>{@link com.dravera.ie.mpnoz.model.impl.PhysicalOutputImpl#getTestPulseType <em>Test Pulse Type
 * </em>}</li>
 * <li>
 * {@link com.dravera.ie.mpnoz.model.impl.PhysicalOutputImpl#isSetAsReset <em>Set As Reset</em>}</li>
 * <li>{@link com.dravera.ie.mpnoz.model.impl.PhysicalOutputImpl#getHardwareIOName <em>Hardware IO Name
 * </em>}</li>
 * <li>
 * {@link com.dravera.ie.mpnoz.model.impl.PhysicalOutputImpl#getHardwareEquipId <em>Hardware Equip Id
 * </em>}</li>
 * <li>
 * {@link com.dravera.ie.mpnoz.model.impl.PhysicalOutputImpl#isOppositeIOtype <em>Opposite IO type
 * </em>}</li>
 * </ul>
 * </p>
 */
public class PhysicalOutputImpl extends EObjectImpl implements PhysicalOutput {
    /**
     * The default value of the '{@link #getConnectionType() <em>Connection Type</em>}' attribute.
     *
     * @see #getConnectionType()
     */
    protected static final ConnectionType2 DEFAULT_CONNECTION_TYPE = ConnectionType2.SAFE_ONLY;

    /**
     * The cached value of the '{@link #getConnectionType() <em>Connection Type</em>}' attribute.
     *
     * @see #getConnectionType()
     */
    protected ConnectionType2 connectionType = PhysicalOutputImpl.DEFAULT_CONNECTION_TYPE;

    /**
     * The default value of the '{@link #isDetectionOfShorts() <em>Detection Of Shorts</em>}'
     * attribute.
     *
     * @see #isDetectionOfShorts()
     */
    protected static final boolean DEFAULT_DETECTION_OF_SHORTS = false;

    /**
     * The cached value of the '{@link #isDetectionOfShorts() <em>Detection Of Shorts</em>}' attribute.
     *
     * @see #isDetectionOfShorts()
     */
    protected boolean detectionOfShorts = PhysicalOutputImpl.DEFAULT_DETECTION_OF_SHORTS;

    /**
     * The default value of the '{@link #getTestPulseType() <em>Test Pulse Type</em>}' attribute.
     *
     * @see #getTestPulseType()
     */
    protected static final int DEFAULT_TEST_PULSE_TYPE = 0;

    /**
     * The cached value of the '{@link #getTestPulseType() <em>Test Pulse Type</em>}' attribute.
     *
     * @see #getTestPulseType()
     */
    protected int testPulseType = PhysicalOutputImpl.DEFAULT_TEST_PULSE_TYPE;

    /**
     * The default value of the '{@link #isSetAsReset() <em>Set As Reset</em>}' attribute.
     *
     * @see #isSetAsReset()
     */
    protected static final boolean DEFAULT_SET_AS_RESET = false;

    /**
     * The cached value of the '{@link #isSetAsReset() <em>Set As Reset</em>}' attribute.
     *
     * @see #isSetAsReset()
     */
    protected boolean setAsReset = PhysicalOutputImpl.DEFAULT_SET_AS_RESET;

    /**
     * The default value of the '{@link #getHardwareIOName() <em>Hardware IO Name</em>}' attribute.
     *
     * @see #getHardwareIOName()
     */
    protected static final String DEFAULT_HARDWARE_IO_NAME = null;

    /**
     * The cached value of the '{@link #getHardwareIOName() <em>Hardware IO Name</em>}' attribute.
     *
     * @see #getHardwareIOName()
     */
    protected String hardwareIOName = PhysicalOutputImpl.DEFAULT_HARDWARE_IO_NAME;

    /**
     * The cached value of the '{@link #getHardwareEquipId() <em>Hardware Equip Id</em>}' containment
     * reference list.
     *
     * @see #getHardwareEquipId()
     */
    protected EList<LocalisedText> hardwareEquipId;

    /**
     * The default value of the '{@link #isOppositeIOtype() <em>Opposite IO type</em>}' attribute.
     *
     * @see #isOppositeIOtype()
     */
    protected static final boolean DEFAULT_OPPOSITE_IO_TYPE = false;

    /**
     * The cached value of the '{@link #isOppositeIOtype() <em>Opposite IO type</em>}' attribute.
     *
     * @see #isOppositeIOtype()
     */
    protected boolean oppositeIOtype = PhysicalOutputImpl.DEFAULT_OPPOSITE_IO_TYPE;

    /**
     * Protected, so code outside this package and its subclasses gets instances through the
     * factory; PnozmultiFactoryImpl.createPhysicalOutput calls this constructor. Every field
     * starts at its DEFAULT_ constant, and the containment list stays null until
     * getHardwareEquipId is first called.
     */
    protected PhysicalOutputImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // EMF resolves reflective feature lookups against this EClass, so the IDs 0 to 6 used in
        // every switch and notification below must stay in step with the feature order of
        // MacroPackageFields.physicalOutputClass.
        return MacroPackageFields.physicalOutputClass;
    }

    @Override
    public ConnectionType2 getConnectionType() {
        return connectionType;
    }

    @Override
    public void setConnectionType(final ConnectionType2 newConnectionType) {
        // The old value is read before the write so the notification can carry both values. A null
        // argument is replaced by DEFAULT_CONNECTION_TYPE, so this setter never leaves the field
        // null. For example, setConnectionType(null) stores SAFE_ONLY, and listeners get the
        // previous value as old and SAFE_ONLY as new.
        final ConnectionType2 oldConnectionType = connectionType;
        connectionType = newConnectionType == null ? PhysicalOutputImpl.DEFAULT_CONNECTION_TYPE
                                                   : newConnectionType;
        // eNotificationRequired is false when no adapter is attached or delivery is off, which
        // skips building the event. When it is true, a SET event with feature ID 0 is sent even if
        // the value did not change.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          0,
                                          oldConnectionType,
                                          connectionType));
    }

    @Override
    public boolean isDetectionOfShorts() {
        return detectionOfShorts;
    }

    @Override
    public void setDetectionOfShorts(final boolean newDetectionOfShorts) {
        final boolean oldDetectionOfShorts = detectionOfShorts;
        detectionOfShorts = newDetectionOfShorts;
        // Feature ID 1 here matches case 1 in the reflective methods, so a listener can map the
        // notification's feature ID back to this attribute.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          1,
                                          oldDetectionOfShorts,
                                          detectionOfShorts));
    }

    @Override
    public int getTestPulseType() {
        return testPulseType;
    }

    @Override
    public void setTestPulseType(final int newTestPulseType) {
        final int oldTestPulseType = testPulseType;
        // Any int is stored without a range check. eIsSet reports this feature as set for every
        // value except 0, so explicitly storing 0 looks the same as never setting it.
        testPulseType = newTestPulseType;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          2,
                                          oldTestPulseType,
                                          testPulseType));
    }

    @Override
    public boolean isSetAsReset() {
        return setAsReset;
    }

    @Override
    public void setSetAsReset(final boolean newSetAsReset) {
        final boolean oldSetAsReset = setAsReset;
        // Uses feature ID 3, the same ID that eGet, eSet, eUnset and eIsSet use for this flag.
        setAsReset = newSetAsReset;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          3,
                                          oldSetAsReset,
                                          setAsReset));
    }

    @Override
    public String getHardwareIOName() {
        return hardwareIOName;
    }

    @Override
    public void setHardwareIOName(final String newHardwareIOName) {
        final String oldHardwareIOName = hardwareIOName;
        // Unlike the connection type, null is stored as given. DEFAULT_HARDWARE_IO_NAME is null,
        // so setting null returns the feature to the unset state reported by eIsSet.
        hardwareIOName = newHardwareIOName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          4,
                                          oldHardwareIOName,
                                          hardwareIOName));
    }

    @Override
    public EList<LocalisedText> getHardwareEquipId() {
        // The list is created lazily on first access, so the field stays null until this getter
        // runs; other code in this class calls the getter rather than reading the field. The list
        // is an EObjectContainmentEList owned by this object under feature ID 5. Adding a
        // LocalisedText therefore makes this object its container and takes it out of any previous
        // container.
        if (hardwareEquipId == null)
            hardwareEquipId = new EObjectContainmentEList<LocalisedText>(LocalisedText.class,
                                                                         this,
                                                                         5);
        return hardwareEquipId;
    }

    @Override
    public boolean isOppositeIOtype() {
        return oppositeIOtype;
    }

    @Override
    public void setOppositeIOtype(final boolean newOppositeIOtype) {
        final boolean oldOppositeIOtype = oppositeIOtype;
        // Feature ID 6 is the highest handled here. The reflective methods pass any ID outside 0
        // to 6 to EObjectImpl.
        oppositeIOtype = newOppositeIOtype;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          6,
                                          oldOppositeIOtype,
                                          oppositeIOtype));
    }

    @Override
    public NotificationChain eInverseRemove(final InternalEObject otherEnd,
                                            final int featureID,
                                            final NotificationChain msgs) {
        // EMF calls this when a contained object is detached from this owner from the other side.
        // Only feature 5 holds such objects; every other ID is left to EObjectImpl.
        switch (featureID) {
        case 5:
            // getHardwareEquipId guarantees the list exists before removal. basicRemove changes
            // the list without starting another inverse update, and it chains its notification
            // onto msgs for the caller to dispatch.
            return ((InternalEList<?>) getHardwareEquipId()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
        // Booleans and ints are autoboxed on return. resolve and coreType do not affect IDs 0 to 6
        // and are only forwarded for other IDs.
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
            // Returns the live containment list, not a copy, so changes made through the result
            // change this object.
            return getHardwareEquipId();
        case 6:
            return isOppositeIOtype();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(final int featureID, final Object newValue) {
        // newValue is cast to each feature's type. For IDs 1, 2, 3 and 6, a null value throws
        // NullPointerException on unboxing, and a value of the wrong type throws
        // ClassCastException.
        switch (featureID) {
        case 0:
            setConnectionType((ConnectionType2) newValue);
            return;
        case 1:
            setDetectionOfShorts((Boolean) newValue);
            return;
        case 2:
            setTestPulseType((Integer) newValue);
            return;
        case 3:
            setSetAsReset((Boolean) newValue);
            return;
        case 4:
            setHardwareIOName((String) newValue);
            return;
        case 5:
            // Replaces the whole list by clearing it first, then adding every element of the given
            // collection, so eSet(5, c) leaves exactly the elements of c in the order c yields
            // them.
            getHardwareEquipId().clear();
            getHardwareEquipId().addAll((Collection<? extends LocalisedText>) newValue);
            return;
        case 6:
            setOppositeIOtype((Boolean) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(final int featureID) {
        // Each feature returns to its DEFAULT_ constant through the ordinary setter, so listeners
        // see a normal SET notification. For the list, clearing is enough because eIsSet treats an
        // empty list as unset.
        switch (featureID) {
        case 0:
            setConnectionType(PhysicalOutputImpl.DEFAULT_CONNECTION_TYPE);
            return;
        case 1:
            setDetectionOfShorts(PhysicalOutputImpl.DEFAULT_DETECTION_OF_SHORTS);
            return;
        case 2:
            setTestPulseType(PhysicalOutputImpl.DEFAULT_TEST_PULSE_TYPE);
            return;
        case 3:
            setSetAsReset(PhysicalOutputImpl.DEFAULT_SET_AS_RESET);
            return;
        case 4:
            setHardwareIOName(PhysicalOutputImpl.DEFAULT_HARDWARE_IO_NAME);
            return;
        case 5:
            getHardwareEquipId().clear();
            return;
        case 6:
            setOppositeIOtype(PhysicalOutputImpl.DEFAULT_OPPOSITE_IO_TYPE);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(final int featureID) {
        switch (featureID) {
        case 0:
            // Compares by identity against the default constant. Because the setter maps null to
            // this constant, only a non-default value makes this true.
            return connectionType != PhysicalOutputImpl.DEFAULT_CONNECTION_TYPE;
        case 1:
            return detectionOfShorts != PhysicalOutputImpl.DEFAULT_DETECTION_OF_SHORTS;
        case 2:
            return testPulseType != PhysicalOutputImpl.DEFAULT_TEST_PULSE_TYPE;
        case 3:
            return setAsReset != PhysicalOutputImpl.DEFAULT_SET_AS_RESET;
        case 4:
            // Since DEFAULT_HARDWARE_IO_NAME is null, the first branch is the one taken: the
            // feature is set exactly when hardwareIOName is non-null.
            return PhysicalOutputImpl.DEFAULT_HARDWARE_IO_NAME == null
                   ? hardwareIOName != null
                   : !PhysicalOutputImpl.DEFAULT_HARDWARE_IO_NAME.equals(hardwareIOName);
        case 5:
            // Reads the field directly instead of calling the getter, so checking whether the list
            // is set never creates it. A null list and an empty list both count as unset.
            return hardwareEquipId != null && !hardwareEquipId.isEmpty();
        case 6:
            return oppositeIOtype != PhysicalOutputImpl.DEFAULT_OPPOSITE_IO_TYPE;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // An unresolved proxy returns only the superclass text, without the attribute values.
        if (eIsProxy())
            return super.toString();

        // Appends six attribute values after the superclass text; the hardwareEquipId list is not
        // included. For a fresh object the tail reads: (connectionType: followed by the default
        // connection type's text, then detectionOfShorts: false, testPulseType: 0, setAsReset:
        // false, hardwareIOName: null, oppositeIOtype: false).
        final StringBuilder result = new StringBuilder(super.toString());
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

} // PhysicalOutputImpl
