package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.ConnectionEnds;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.OutputConnector2;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Connection Ends</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.ConnectionImpl#getInput <em>Input</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.ConnectionImpl#getOutput <em>Output</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ConnectionImpl extends EObjectImpl implements ConnectionEnds {
  /**
   * The cached value of the '{@link #getInput() <em>Input</em>}' reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getInput()
   * @generated
   * @ordered
   */
	protected InputConnector2 input;

	/**
   * The cached value of the '{@link #getOutput() <em>Output</em>}' reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getOutput()
   * @generated
   * @ordered
   */
	protected OutputConnector2 output;

	protected ConnectionImpl() {
    super();
  }

	@Override
	protected EClass eStaticClass(){
    return MacroPackageFields.connectionClass;
  }

	@Override
	public InputConnector2 getInput(){
    if (input != null && input.eIsProxy()) {
      final InternalEObject oldInput = (InternalEObject)input;
      input = (InputConnector2)eResolveProxy(oldInput);
      if (input != oldInput) {
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.RESOLVE, 0, oldInput, input));
      }
    }
    return input;
  }

	public InputConnector2 basicGetInput(){
    return input;
  }

	@Override
	public void setInput(InputConnector2 newInput){
    InputConnector2 oldInput = input;
    input = newInput;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldInput, input));
    }
  }

	@Override
	public OutputConnector2 getOutput(){
    if (output != null && output.eIsProxy()) {
      final InternalEObject oldOutput = (InternalEObject)output;
      output = (OutputConnector2)eResolveProxy(oldOutput);
      if (output != oldOutput) {
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldOutput, output));
      }
    }
    return output;
  }

	public OutputConnector2 basicGetOutput(){
    return output;
  }

	@Override
	public void setOutput(OutputConnector2 newOutput){
    OutputConnector2 oldOutput = output;
    output = newOutput;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldOutput, output));
    }
  }

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType){
    switch (featureID) {
      case 0:
        if (resolve) return getInput();
        return basicGetInput();
      case 1:
        if (resolve) return getOutput();
        return basicGetOutput();
    }
    return super.eGet(featureID, resolve, coreType);
  }

	@Override
	public void eSet(int featureID, Object newValue){
    switch (featureID) {
      case 0:
        setInput((InputConnector2)newValue);
        return;
      case 1:
        setOutput((OutputConnector2)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

	@Override
	public void eUnset(int featureID){
    switch (featureID) {
      case 0:
        setInput((InputConnector2)null);
        return;
      case 1:
        setOutput((OutputConnector2)null);
        return;
    }
    super.eUnset(featureID);
  }

	@Override
	public boolean eIsSet(int featureID){
    switch (featureID) {
      case 0:
        return input != null;
      case 1:
        return output != null;
    }
    return super.eIsSet(featureID);
  }

} // ConnectionImpl
