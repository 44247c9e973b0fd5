package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.IoBlock;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Io Port</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.IoPortImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.IoPortImpl#getIoValue <em>Io Value</em>}</li>
 * </ul>
 */
public class IoPortImpl extends BlockImpl implements IoBlock {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_DEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_DEFAULT;

	/**
	 * The default value of the '{@link #getIoValue() <em>Io Value</em>}' attribute.
	 * @see #getIoValue()
	 */
	protected static final byte IO_VALUE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getIoValue() <em>Io Value</em>}' attribute.
	 * @see #getIoValue()
	 */
	protected byte ioValue = IO_VALUE_EDEFAULT;

	protected IoPortImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// This class's IDs 15 and 16 follow BlockImpl's 0 to 14. Adding a feature to BlockImpl
		// shifts them, so every ID below and in its notifications would need renumbering.
		return MacroPackageFields.iMacroConnectorBlockClass;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldName, name));
	}

	@Override
	public byte getIoValue() {
		return ioValue;
	}

	@Override
	public void setIoValue(byte newIoValue) {
		byte oldIoValue = ioValue;
		ioValue = newIoValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldIoValue, ioValue));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Only this class's two features are handled here. IDs 0 to 14 fall through to BlockImpl.
		switch (featureID) {
			case 15:
				return getName();
			case 16:
				return getIoValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 15:
				setName((String)newValue);
				return;
			case 16:
				// The Byte cast rejects null and other boxed numbers. An Integer 3, for example,
				// throws ClassCastException.
				setIoValue((Byte)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 15:
				setName(NAME_DEFAULT);
				return;
			case 16:
				setIoValue(IO_VALUE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 15:
				// With a null default, any non-null name counts as set, including an empty one.
				return NAME_DEFAULT == null ? name != null : !NAME_DEFAULT.equals(name);
			case 16:
				return ioValue != IO_VALUE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// Starts from BlockImpl's text, which already lists the block attributes, then appends
		// name and ioValue.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", ioValue: ");
		result.append(ioValue);
		result.append(')');
		return result.toString();
	}

} //IoPortImpl
