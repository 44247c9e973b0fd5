/*
 * Extends BlockImpl with four attributes: a LogicGateType, an OperatingMode, a boolean and an int.
 * These are available through typed accessors and through eGet, eSet, eUnset and eIsSet under
 * feature IDs 15 to 18. Any other ID is passed to BlockImpl, so inherited features keep working
 * through the same reflective calls. The setters for the two object-typed attributes replace null
 * with their defaults, which keeps those fields non-null. Every setter sends a SET notification
 * when adapters need one. A feature reports as set only while its value differs from its DEFAULT_
 * constant.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.OperatingMode;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.PressLightCurtain;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Press Light Curtain</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.mpnoz.model.impl.PressLightCurtainImpl#getLogicType <em>Logic Type</em>}</li>
 * <li>{@link com.dravera.ie.mpnoz.model.impl.PressLightCurtainImpl#getOperatingMode <em>Operating Mode
 * </em>}</li>
 * <li>{@link com.dravera.ie.mpnoz.model.impl.PressLightCurtainImpl#isInterventionDuringRunUp <em>
 * Intervention During Run Up</em>}</li>
 * <li>{@link com.dravera.ie.mpnoz.model.impl.PressLightCurtainImpl#getPulseMode <em>Pulse Mode</em>
 * }</li>
 * </ul>
 * </p>
 */
public class PressLightCurtainImpl extends BlockImpl implements PressLightCurtain {
    /**
     * The default value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
     *
     * @see #getLogicType()
     */
    protected static final LogicGateType DEFAULT_LOGIC_TYPE = LogicGateType.AND2;

    /**
     * The cached value of the '{@link #getLogicType() <em>Logic Type</em>}' attribute.
     *
     * @see #getLogicType()
     */
    protected LogicGateType logicType = PressLightCurtainImpl.DEFAULT_LOGIC_TYPE;

    /**
     * The default value of the '{@link #getOperatingMode() <em>Operating Mode</em>}' attribute.
     *
     * @see #getOperatingMode()
     */
    protected static final OperatingMode DEFAULT_OPERATING_MODE = OperatingMode.STANDARD_MODE;

    /**
     * The cached value of the '{@link #getOperatingMode() <em>Operating Mode</em>}' attribute.
     *
     * @see #getOperatingMode()
     */
    protected OperatingMode operatingMode = PressLightCurtainImpl.DEFAULT_OPERATING_MODE;

    /**
     * The default value of the '{@link #isInterventionDuringRunUp() <em>Intervention During Run Up
     * </em>}' attribute.
     *
     * @see #isInterventionDuringRunUp()
     */
    protected static final boolean DEFAULT_INTERVENTION_DURING_RUN_UP = false;

    /**
     * The cached value of the '{@link #isInterventionDuringRunUp()
     * <em>Intervention During Run Up</em>}' attribute.
     *
     * @see #isInterventionDuringRunUp()
     */
    protected boolean interventionDuringRunUp = PressLightCurtainImpl.DEFAULT_INTERVENTION_DURING_RUN_UP;

    /**
     * The default value of the '{@link #getPulseMode() <em>Pulse Mode</em>}' attribute.
     *
     * @see #getPulseMode()
     */
    protected static final int DEFAULT_PULSE_MODE = 0;

    /**
     * The cached value of the '{@link #getPulseMode() <em>Pulse Mode</em>}' attribute.
     *
     * @see #getPulseMode()
     */
    protected int pulseMode = PressLightCurtainImpl.DEFAULT_PULSE_MODE;

    protected PressLightCurtainImpl() {
        // Protected; PnozmultiFactoryImpl.createPressLightCurtain in this package creates
        // instances. By Java's rules, BlockImpl's construction finishes before the four field
        // initialisers assign their defaults.
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // Reflective access resolves feature IDs against this EClass, so IDs 15 to 18 in this
        // class must match the positions of these four features in it.
        return MacroPackageFields.pressLightCurtainClass;
    }

    @Override
    public LogicGateType getLogicType() {
        return logicType;
    }

    @Override
    public void setLogicType(final LogicGateType newLogicType) {
        final LogicGateType oldLogicType = logicType;
        // null is mapped to DEFAULT_LOGIC_TYPE. For example, setLogicType(null) on an object
        // holding another gate type stores AND2, notifies with feature ID 15, and leaves
        // eIsSet(15) false.
        logicType = newLogicType == null ? PressLightCurtainImpl.DEFAULT_LOGIC_TYPE : newLogicType;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          15,
                                          oldLogicType,
                                          logicType));
    }

    @Override
    public OperatingMode getOperatingMode() {
        return operatingMode;
    }

    @Override
    public void setOperatingMode(final OperatingMode newOperatingMode) {
        final OperatingMode oldOperatingMode = operatingMode;
        // The same null rule as the logic type: setOperatingMode(null) stores STANDARD_MODE, so
        // the field is never null after this call.
        operatingMode =
                newOperatingMode == null ? PressLightCurtainImpl.DEFAULT_OPERATING_MODE
                                         : newOperatingMode;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          16,
                                          oldOperatingMode,
                                          operatingMode));
    }

    @Override
    public boolean isInterventionDuringRunUp() {
        return interventionDuringRunUp;
    }

    @Override
    public void setInterventionDuringRunUp(final boolean newInterventionDuringRunUp) {
        final boolean oldInterventionDuringRunUp = interventionDuringRunUp;
        interventionDuringRunUp = newInterventionDuringRunUp;
        // No old-versus-new check is made, so listeners get a SET event with feature ID 17 even
        // when the flag does not change.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          17,
                                          oldInterventionDuringRunUp,
                                          interventionDuringRunUp));
    }

    @Override
    public int getPulseMode() {
        return pulseMode;
    }

    @Override
    public void setPulseMode(final int newPulseMode) {
        final int oldPulseMode = pulseMode;
        // Any int is stored. Zero equals DEFAULT_PULSE_MODE, so setPulseMode(0) makes eIsSet(18)
        // false, while setPulseMode(2) makes it true.
        pulseMode = newPulseMode;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this,
                                          Notification.SET,
                                          18,
                                          oldPulseMode,
                                          pulseMode));
    }

    @Override
    public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
        // Only IDs 15 to 18 are answered here; all other IDs go to BlockImpl through super. A new
        // attribute in this class needs a case with the same ID in all four reflective methods.
        switch (featureID) {
        case 15:
            return getLogicType();
        case 16:
            return getOperatingMode();
        case 17:
            return isInterventionDuringRunUp();
        case 18:
            return getPulseMode();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(final int featureID, final Object newValue) {
        // null handling differs by ID. For 15 or 16, null reaches the setter and becomes the
        // default. For 17 or 18, the Boolean or Integer unboxing throws NullPointerException
        // before any setter runs.
        switch (featureID) {
        case 15:
            setLogicType((LogicGateType) newValue);
            return;
        case 16:
            setOperatingMode((OperatingMode) newValue);
            return;
        case 17:
            setInterventionDuringRunUp((Boolean) newValue);
            return;
        case 18:
            setPulseMode((Integer) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(final int featureID) {
        // Resets go through the setters, so listeners see them as ordinary SET notifications, and
        // eIsSet returns false afterwards for the reset ID.
        switch (featureID) {
        case 15:
            setLogicType(PressLightCurtainImpl.DEFAULT_LOGIC_TYPE);
            return;
        case 16:
            setOperatingMode(PressLightCurtainImpl.DEFAULT_OPERATING_MODE);
            return;
        case 17:
            setInterventionDuringRunUp(PressLightCurtainImpl.DEFAULT_INTERVENTION_DURING_RUN_UP);
            return;
        case 18:
            setPulseMode(PressLightCurtainImpl.DEFAULT_PULSE_MODE);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(final int featureID) {
        switch (featureID) {
        case 15:
            // Compares by identity with the default constant. Because the setter maps null to that
            // constant, only a different gate type makes this true.
            return logicType != PressLightCurtainImpl.DEFAULT_LOGIC_TYPE;
        case 16:
            return operatingMode != PressLightCurtainImpl.DEFAULT_OPERATING_MODE;
        case 17:
            return interventionDuringRunUp != PressLightCurtainImpl.DEFAULT_INTERVENTION_DURING_RUN_UP;
        case 18:
            return pulseMode != PressLightCurtainImpl.DEFAULT_PULSE_MODE;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // An unresolved proxy prints only BlockImpl's text, without the four attribute values.
        if (eIsProxy())
            return super.toString();

        // Appends the four values of this class after the text that BlockImpl's toString produces,
        // in the order logicType, operatingMode, interventionDuringRunUp, pulseMode, closed by a
        // parenthesis.
        final StringBuilder result = new StringBuilder(super.toString());
        result.append(" (logicType: ");
        result.append(logicType);
        result.append(", operatingMode: ");
        result.append(operatingMode);
        result.append(", interventionDuringRunUp: ");
        result.append(interventionDuringRunUp);
        result.append(", pulseMode: ");
        result.append(pulseMode);
        result.append(')');
        return result.toString();
    }

} // PressLightCurtainImpl
