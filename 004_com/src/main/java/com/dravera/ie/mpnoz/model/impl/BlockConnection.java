package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.OutputConnector2;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link #isNegation <em>Negation</em>}</li>
 *   <li>{@link #getConnectionType <em>Connection Type</em>}</li>
 *   <li>{@link #getPositionOnBlock <em>Position On Block</em>}</li>
 * </ul>
 * </p>
 */
public class BlockConnection extends EObjectImpl implements OutputConnector2 {
	/**
	 * The default value of the '{@link #isNegation() <em>Negation</em>}' attribute.
	 * @see #isNegation()
	 */
	protected static final boolean NEGATION_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isNegation() <em>Negation</em>}' attribute.
	 * @see #isNegation()
	 */
	protected boolean negation = NEGATION_EDEFAULT;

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
	 * The default value of the '{@link #getPositionOnBlock() <em>Position On Block</em>}' attribute.
	 * @see #getPositionOnBlock()
	 */
	protected static final int POSITION_ON_BLOCK_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getPositionOnBlock() <em>Position On Block</em>}' attribute.
	 * @see #getPositionOnBlock()
	 */
	protected int positionOnBlock = POSITION_ON_BLOCK_EDEFAULT;

	protected BlockConnection() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.outputConnectorClass;
	}

	public boolean isNegation() {
		return negation;
	}

	public void setNegation(boolean newNegation) {
		boolean oldNegation = negation;
		negation = newNegation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldNegation, negation));
	}

	public ConnectionType2 getConnectionType() {
		return connectionType;
	}

	/**
	 * A null type falls back to SAFE_ONLY, so connectionType is never null.
	 */
	public void setConnectionType(ConnectionType2 newConnectionType) {
		ConnectionType2 oldConnectionType = connectionType;
		connectionType = newConnectionType == null ? CONNECTION_TYPE_EDEFAULT : newConnectionType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldConnectionType, connectionType));
	}

	public int getPositionOnBlock() {
		return positionOnBlock;
	}

	/**
	 * No bounds check is made; a negative position is stored as given.
	 */
	public void setPositionOnBlock(int newPositionOnBlock) {
		int oldPositionOnBlock = positionOnBlock;
		positionOnBlock = newPositionOnBlock;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldPositionOnBlock, positionOnBlock));
	}

	/**
	 * IDs 0 to 2 must match the ones passed in the setters' notifications; any other ID goes to
	 * super.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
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
		switch (featureID) {
			// These casts unbox, so a null newValue for negation or position throws
			// NullPointerException.
			case 0:
				setNegation((Boolean)newValue);
				return;
			case 1:
				setConnectionType((ConnectionType2)newValue);
				return;
			case 2:
				setPositionOnBlock((Integer)newValue);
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

	/**
	 * A feature explicitly set to its default value reports unset. EMF's XML save skips features
	 * that report unset, so such values are not written.
	 */
	@Override
	public boolean eIsSet(int featureID) {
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
		// A proxy prints only the base form, because its attributes have not been resolved.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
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
