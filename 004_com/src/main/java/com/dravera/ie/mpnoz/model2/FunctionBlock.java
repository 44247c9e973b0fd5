package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Function Block</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getModuleId <em>Module Id</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getBlockName <em>Block Name</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getEquipmentId <em>Equipment Id</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getLocationDescription <em>Location Description</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#isDiagnosticsEnabled <em>Diagnostics Enabled</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#isPVISActivated <em>PVIS Activated</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getElementId <em>Element Id</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getPhysicalInputs <em>Physical Inputs</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getPhysicalOuputs <em>Physical Ouputs</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getInputConnectorList <em>Input Connector List</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getOutputConnectorList <em>Output Connector List</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getGridPosition <em>Grid Position</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getResetBehaviour <em>Reset Behaviour</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#isBlockSafe <em>Block Safe</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.FunctionBlock#getBlockType <em>Block Type</em>}</li>
 * </ul>
 */
public interface FunctionBlock extends EObject {
	/**
	 * Returns the value of the '<em><b>Module Id</b></em>' attribute.
	 * @return the value of the '<em>Module Id</em>' attribute.
	 * @see #setModuleId(short)
	 */
	short getModuleId();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.FunctionBlock#getModuleId <em>Module Id</em>}' attribute.
	 * @param value the new value of the '<em>Module Id</em>' attribute.
	 * @see #getModuleId()
	 */
	void setModuleId(short value);

	/**
	 * Returns the value of the '<em><b>Block Name</b></em>' attribute.
	 * @return the value of the '<em>Block Name</em>' attribute.
	 * @see #setBlockName(String)
	 */
	String getBlockName();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.FunctionBlock#getBlockName <em>Block Name</em>}' attribute.
	 * @param value the new value of the '<em>Block Name</em>' attribute.
	 * @see #getBlockName()
	 */
	void setBlockName(String value);

	/**
	 * Returns the value of the '<em><b>Equipment Id</b></em>' reference list.
	 * The list contents are of type {@link com.dravera.ie.mpnoz.model2.LocalisedText}.
	 * @return the value of the '<em>Equipment Id</em>' reference list.
	 */
	EList<LocalisedText> getEquipmentId();

	/**
	 * Returns the value of the '<em><b>Location Description</b></em>' reference list.
	 * The list contents are of type {@link com.dravera.ie.mpnoz.model2.LocalisedText}.
	 * @return the value of the '<em>Location Description</em>' reference list.
	 */
	EList<LocalisedText> getLocationDescription();

	/**
	 * Returns the value of the '<em><b>Diagnostics Enabled</b></em>' attribute.
	 * @return the value of the '<em>Diagnostics Enabled</em>' attribute.
	 * @see #setDiagnosticsEnabled(boolean)
	 */
	boolean isDiagnosticsEnabled();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.FunctionBlock#isDiagnosticsEnabled <em>Diagnostics Enabled</em>}' attribute.
	 * @param value the new value of the '<em>Diagnostics Enabled</em>' attribute.
	 * @see #isDiagnosticsEnabled()
	 */
	void setDiagnosticsEnabled(boolean value);

	/**
	 * Returns the value of the '<em><b>PVIS Activated</b></em>' attribute.
	 * @return the value of the '<em>PVIS Activated</em>' attribute.
	 * @see #setPVISActivated(boolean)
	 */
	boolean isPVISActivated();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.FunctionBlock#isPVISActivated <em>PVIS Activated</em>}' attribute.
	 * @param value the new value of the '<em>PVIS Activated</em>' attribute.
	 * @see #isPVISActivated()
	 */
	void setPVISActivated(boolean value);

	/**
	 * Returns the value of the '<em><b>Element Id</b></em>' attribute.
	 * @return the value of the '<em>Element Id</em>' attribute.
	 * @see #setElementId(int)
	 */
	int getElementId();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.FunctionBlock#getElementId <em>Element Id</em>}' attribute.
	 * @param value the new value of the '<em>Element Id</em>' attribute.
	 * @see #getElementId()
	 */
	void setElementId(int value);

	/**
	 * Returns the value of the '<em><b>Physical Inputs</b></em>' reference list.
	 * The list contents are of type {@link com.dravera.ie.mpnoz.model2.PhysicalIoSettings}.
	 * @return the value of the '<em>Physical Inputs</em>' reference list.
	 */
	EList<PhysicalIoSettings> getPhysicalInputs();

	/**
	 * Returns the value of the '<em><b>Physical Ouputs</b></em>' reference list.
	 * The list contents are of type {@link com.dravera.ie.mpnoz.model2.PhysicalIoSettings}.
	 * @return the value of the '<em>Physical Ouputs</em>' reference list.
	 */
	EList<PhysicalIoSettings> getPhysicalOuputs();

	/**
	 * Returns the value of the '<em><b>Input Connector List</b></em>' reference list.
	 * The list contents are of type {@link com.dravera.ie.mpnoz.model2.InputConnector2}.
	 * @return the value of the '<em>Input Connector List</em>' reference list.
	 */
	EList<InputConnector2> getInputConnectorList();

	/**
	 * Returns the value of the '<em><b>Output Connector List</b></em>' reference list.
	 * The list contents are of type {@link com.dravera.ie.mpnoz.model2.OutputConnector2}.
	 * @return the value of the '<em>Output Connector List</em>' reference list.
	 */
	EList<OutputConnector2> getOutputConnectorList();

	/**
	 * Returns the value of the '<em><b>Grid Position</b></em>' reference.
	 * @return the value of the '<em>Grid Position</em>' reference.
	 * @see #setGridPosition(BlockGridPosition)
	 */
	BlockGridPosition getGridPosition();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.FunctionBlock#getGridPosition <em>Grid Position</em>}' reference.
	 * @param value the new value of the '<em>Grid Position</em>' reference.
	 * @see #getGridPosition()
	 */
	void setGridPosition(BlockGridPosition value);

	/**
	 * Returns the value of the '<em><b>Reset Behaviour</b></em>' reference.
	 * @return the value of the '<em>Reset Behaviour</em>' reference.
	 * @see #setResetBehaviour(ResetBehaviour)
	 */
	ResetBehaviour getResetBehaviour();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.FunctionBlock#getResetBehaviour <em>Reset Behaviour</em>}' reference.
	 * @param value the new value of the '<em>Reset Behaviour</em>' reference.
	 * @see #getResetBehaviour()
	 */
	void setResetBehaviour(ResetBehaviour value);

	/**
	 * Returns the value of the '<em><b>Block Safe</b></em>' attribute.
	 * @return the value of the '<em>Block Safe</em>' attribute.
	 * @see #setBlockSafe(boolean)
	 */
	boolean isBlockSafe();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.FunctionBlock#isBlockSafe <em>Block Safe</em>}' attribute.
	 * @param value the new value of the '<em>Block Safe</em>' attribute.
	 * @see #isBlockSafe()
	 */
	void setBlockSafe(boolean value);

	/**
	 * Returns the value of the '<em><b>Block Type</b></em>' attribute.
	 * @return the value of the '<em>Block Type</em>' attribute.
	 * @see #setBlockType(byte)
	 */
	byte getBlockType();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.FunctionBlock#getBlockType <em>Block Type</em>}' attribute.
	 * @param value the new value of the '<em>Block Type</em>' attribute.
	 * @see #getBlockType()
	 */
	void setBlockType(byte value);

} // FunctionBlock
