package com.dravera.ie.mpnoz.model2;

/**
 * A representation of the model object '<em><b>Io Block</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model2.IoBlock#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.IoBlock#getIoValue <em>Io Value</em>}</li>
 * </ul>
 */
public interface IoBlock extends FunctionBlock {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.IoBlock#getName <em>Name</em>}' attribute.
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Io Value</b></em>' attribute.
	 * @return the value of the '<em>Io Value</em>' attribute.
	 * @see #setIoValue(byte)
	 */
	byte getIoValue();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.IoBlock#getIoValue <em>Io Value</em>}' attribute.
	 * @param value the new value of the '<em>Io Value</em>' attribute.
	 * @see #getIoValue()
	 */
	void setIoValue(byte value);

} // IoBlock
