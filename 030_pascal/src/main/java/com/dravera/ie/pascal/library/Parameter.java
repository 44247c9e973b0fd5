package com.dravera.ie.pascal.library;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Parameter</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.library.Parameter#getDeviceType1 <em>Device Type
 * 1</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.Parameter#getDeviceType2 <em>Device Type
 * 2</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.Parameter#getDeviceType3 <em>Device Type
 * 3</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.Parameter#getDeviceType4 <em>Device Type
 * 4</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.Parameter#getDeviceType <em>Device Type</em>}</li>
 * </ul>
 * </p>
 */
public interface Parameter extends EObject {
	/**
	 * Returns the value of the '<em><b>Device Type 1</b></em>' reference.
	 * @return the value of the '<em>Device Type 1</em>' reference.
	 * @see #setDeviceType1(DeviceType)
	 */
	DeviceType getDeviceType1();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.Parameter#getDeviceType1 <em>Device Type 1</em>}' reference.
	 * @param value the new value of the '<em>Device Type 1</em>' reference.
	 * @see #getDeviceType1()
	 */
	void setDeviceType1(DeviceType value);

	/**
	 * Returns the value of the '<em><b>Device Type 2</b></em>' reference.
	 * @return the value of the '<em>Device Type 2</em>' reference.
	 * @see #setDeviceType2(DeviceType)
	 */
	DeviceType getDeviceType2();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.Parameter#getDeviceType2 <em>Device Type 2</em>}' reference.
	 * @param value the new value of the '<em>Device Type 2</em>' reference.
	 * @see #getDeviceType2()
	 */
	void setDeviceType2(DeviceType value);

	/**
	 * Returns the value of the '<em><b>Device Type 3</b></em>' reference.
	 * @return the value of the '<em>Device Type 3</em>' reference.
	 * @see #setDeviceType3(DeviceType)
	 */
	DeviceType getDeviceType3();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.Parameter#getDeviceType3 <em>Device Type 3</em>}' reference.
	 * @param value the new value of the '<em>Device Type 3</em>' reference.
	 * @see #getDeviceType3()
	 */
	void setDeviceType3(DeviceType value);

	/**
	 * Returns the value of the '<em><b>Device Type 4</b></em>' reference.
	 * @return the value of the '<em>Device Type 4</em>' reference.
	 * @see #setDeviceType4(DeviceType)
	 */
	DeviceType getDeviceType4();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.Parameter#getDeviceType4 <em>Device Type 4</em>}' reference.
	 * @param value the new value of the '<em>Device Type 4</em>' reference.
	 * @see #getDeviceType4()
	 */
	void setDeviceType4(DeviceType value);

	/**
	 * Returns the value of the '<em><b>Device Type</b></em>' of this parameter.
	 * @return the '<em>Device Type</em>'.
	 */
	DeviceType getDeviceType();

} // Parameter
