package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;

/**
 * A representation of the model object '<em><b>Logic Block2</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model2.LogicBlock2#getLogicType <em>Logic Type</em>}</li>
 * </ul>
 */
public interface LogicBlock2 extends FunctionBlock {
	/**
	 * Returns the value of the '<em><b>Logic Type</b></em>' attribute.
	 * The literals are from the enumeration {@link com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType}.
	 * @return the value of the '<em>Logic Type</em>' attribute.
	 * @see com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType
	 * @see #setLogicType(LogicGateType)
	 */
	LogicGateType getLogicType();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.LogicBlock2#getLogicType <em>Logic Type</em>}' attribute.
	 * @param value the new value of the '<em>Logic Type</em>' attribute.
	 * @see com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType
	 * @see #getLogicType()
	 */
	void setLogicType(LogicGateType value);

} // LogicBlock2
