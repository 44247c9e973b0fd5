/*
 * Holds an input connector's negation flag, connection type and position on its block as an EMF
 * object of class MacroPackageFields.inputConnectorClass. Each setter stores the new value and, if
 * listeners are attached, sends a SET notification with the old and new values. The reflective
 * eGet, eSet, eUnset and eIsSet methods route feature IDs 0, 1 and 2 to those same accessors, so a
 * given ID means the same feature in every method.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An input connector of a block: its negation, connection type and position on the block.
 */
public class ConnectionInput extends EObjectImpl implements InputConnector2 {

	protected static final boolean NEGATION_EDEFAULT = false;

	protected boolean negation = NEGATION_EDEFAULT;

	/**
	 * Each default is the initial value, the value eUnset restores, and the value eIsSet compares
	 * against.
	 */
	protected static final ConnectionType2 CONNECTION_TYPE_EDEFAULT = ConnectionType2.SAFE_ONLY;

	protected ConnectionType2 connectionType = CONNECTION_TYPE_EDEFAULT;

	protected static final int POSITION_ON_BLOCK_EDEFAULT = 0;

	protected int positionOnBlock = POSITION_ON_BLOCK_EDEFAULT;


	protected ConnectionInput() {
		super();
	}

	/**
	 * Links this object to its metamodel class, which EMF's inherited reflective code uses to
	 * resolve the feature IDs used below.
	 */
	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.inputConnectorClass;
	}

	@Override
	public boolean isNegation() {
		return negation;
	}

	@Override
	public void setNegation(boolean newNegation) {
		final boolean oldNegation = negation;
		negation = newNegation;
		// The check skips building a notification when no adapter is listening; feature ID 0 tells
		// listeners the change was to negation.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldNegation, negation));
		}
	}

	@Override
	public ConnectionType2 getConnectionType() {
		return connectionType;
	}

	@Override
	public void setConnectionType(ConnectionType2 newConnectionType) {
		final ConnectionType2 oldConnectionType = connectionType;
		connectionType = newConnectionType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldConnectionType, connectionType));
		}
	}

	@Override
	public int getPositionOnBlock() {
		return positionOnBlock;
	}

	@Override
	public void setPositionOnBlock(int newPositionOnBlock) {
		final int oldPositionOnBlock = positionOnBlock;
		positionOnBlock = newPositionOnBlock;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldPositionOnBlock, positionOnBlock));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Primitive values come back boxed, so a positionOnBlock of 3 returns Integer 3; IDs not
		// handled here go to the superclass.
		switch (featureID) {
			case 0:
				return isNegation();
			case 1:
				return getConnectionType();
			case 2:
				return getPositionOnBlock();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// The casts need the matching wrapper or enum type: null for feature 0 or 2 throws
		// NullPointerException on unboxing, and a Long for feature 2 throws ClassCastException.
		switch (featureID) {
			case 0:
				setNegation((Boolean) newValue);
				return;
			case 1:
				setConnectionType((ConnectionType2) newValue);
				return;
			case 2:
				setPositionOnBlock((Integer) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setNegation(NEGATION_EDEFAULT);
				return;
			case 1:
				setConnectionType(CONNECTION_TYPE_EDEFAULT);
				return;
			case 2:
				setPositionOnBlock(POSITION_ON_BLOCK_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// A feature counts as set only when it differs from its default, so a position explicitly
		// set to 0 still reads as unset.
		switch (featureID) {
			case 0:
				return negation != NEGATION_EDEFAULT;
			case 1:
				return connectionType != CONNECTION_TYPE_EDEFAULT;
			case 2:
				return positionOnBlock != POSITION_ON_BLOCK_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the inherited form, without attribute values.
		if (eIsProxy()) {
			return super.toString();
		}
		final StringBuilder result = new StringBuilder(super.toString());
		result.append(" (negation: ");
		result.append(negation);
		result.append(", connectionType: ");
		result.append(connectionType);
		result.append(", positionOnBlock: ");
		result.append(positionOnBlock);
		result.append(')');
		return result.toString();
	}

}
