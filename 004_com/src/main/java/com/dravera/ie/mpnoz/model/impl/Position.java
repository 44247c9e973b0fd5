package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.BlockGridPosition;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Position</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.Position#getXPosition <em>XPosition</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.Position#getYPosition <em>YPosition</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class Position extends EObjectImpl implements BlockGridPosition {
  /**
   * The default value of the '{@link #getXPosition() <em>XPosition</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getXPosition()
   * @generated
   * @ordered
   */
	protected static final byte DEFAULT_X_POSITION = 0;

	/**
   * The cached value of the '{@link #getXPosition() <em>XPosition</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getXPosition()
   * @generated
   * @ordered
   */
	protected byte xPosition = DEFAULT_X_POSITION;

	/**
   * The default value of the '{@link #getYPosition() <em>YPosition</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getYPosition()
   * @generated
   * @ordered
   */
	protected static final int DEFAULT_Y_POSITION = 0;

	/**
   * The cached value of the '{@link #getYPosition() <em>YPosition</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getYPosition()
   * @generated
   * @ordered
   */
	protected int yPosition = DEFAULT_Y_POSITION;

	protected Position() {
    super();
  }

	@Override
	protected EClass eStaticClass(){
    return MacroPackageFields.blockGridPositionClass;
  }

	@Override
	public byte getXPosition(){
    return xPosition;
  }

	@Override
	public void setXPosition(byte newXPosition){
    byte oldXPosition = xPosition;
    xPosition = newXPosition;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldXPosition, xPosition));
    }
  }

	@Override
	public int getYPosition(){
    return yPosition;
  }

	@Override
	public void setYPosition(int newYPosition){
    int oldYPosition = yPosition;
    yPosition = newYPosition;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldYPosition, yPosition));
    }
  }

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType){
    switch (featureID) {
      case 0:
        return getXPosition();
      case 1:
        return getYPosition();
    }
    return super.eGet(featureID, resolve, coreType);
  }

	@Override
	public void eSet(int featureID, Object newValue){
    switch (featureID) {
      case 0:
        setXPosition((Byte)newValue);
        return;
      case 1:
        setYPosition((Integer)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

	@Override
	public void eUnset(int featureID){
    switch (featureID) {
      case 0:
        setXPosition(DEFAULT_X_POSITION);
        return;
      case 1:
        setYPosition(DEFAULT_Y_POSITION);
        return;
    }
    super.eUnset(featureID);
  }

	@Override
	public boolean eIsSet(int featureID){
    switch (featureID) {
      case 0:
        return xPosition != DEFAULT_X_POSITION;
      case 1:
        return yPosition != DEFAULT_Y_POSITION;
    }
    return super.eIsSet(featureID);
  }

	@Override
	public String toString(){
    if (eIsProxy()) return super.toString();

    final StringBuilder result = new StringBuilder(super.toString());
    result.append(" (xPosition: ");
    result.append(xPosition);
    result.append(", yPosition: ");
    result.append(yPosition);
    result.append(')');
    return result.toString();
  }

} // Position
