package com.dravera.ie.pascal.library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Names and literals use the mixed-case form "DeviceType1", unlike the constant identifiers, so
 * lookups must use that spelling.
 */
public enum DeviceTypeEnum implements Enumerator {

	DEVICE_TYPE1(0, "DeviceType1", "DeviceType1"),

	DEVICE_TYPE2(1, "DeviceType2", "DeviceType2"),

	DEVICE_TYPE3(2, "DeviceType3", "DeviceType3"),

	DEVICE_TYPE4(3, "DeviceType4", "DeviceType4");

	public static final int DEVICE_TYPE1_VALUE = 0;

	public static final int DEVICE_TYPE2_VALUE = 1;

	public static final int DEVICE_TYPE3_VALUE = 2;

	public static final int DEVICE_TYPE4_VALUE = 3;

	/**
	 * An array of all the '<em><b>Device Type Enum</b></em>' enumerators.
	 */
	private static final DeviceTypeEnum[] DEVICE_TYPE_ENUM_VALUES = {
			DEVICE_TYPE1, DEVICE_TYPE2, DEVICE_TYPE3,
			DEVICE_TYPE4, };

	/**
	 * A public read-only list of all the '<em><b>Device Type Enum</b></em>'
	 * enumerators.
	 * 
	 * 
	 */
	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(DEVICE_TYPE_ENUM_VALUES));

	/**
	 * Matches the literal exactly, for example "DeviceType2"; "DEVICE_TYPE2" returns null.
	 */
	public static DeviceTypeEnum get(String literal) {
		for (int i = 0; i < DEVICE_TYPE_ENUM_VALUES.length; ++i) {
			DeviceTypeEnum result = DEVICE_TYPE_ENUM_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static DeviceTypeEnum getByName(String name) {
		for (int i = 0; i < DEVICE_TYPE_ENUM_VALUES.length; ++i) {
			DeviceTypeEnum result = DEVICE_TYPE_ENUM_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Device Type Enum</b></em>' literal with the specified
	 * integer value. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 */
	public static DeviceTypeEnum get(int value) {
		// Any value outside 0 to 3 falls through and yields null.
		switch (value) {
		case DEVICE_TYPE1_VALUE:
			return DEVICE_TYPE1;
		case DEVICE_TYPE2_VALUE:
			return DEVICE_TYPE2;
		case DEVICE_TYPE3_VALUE:
			return DEVICE_TYPE3;
		case DEVICE_TYPE4_VALUE:
			return DEVICE_TYPE4;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	/**
	 * Only this class can construct instances.
	 * 
	 */
	private DeviceTypeEnum(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * Returns the integer value of the enumerator.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Returns the name of the enumerator.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string
	 * representation. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 */
	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string
	 * representation. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 */
	public String toString() {
		return literal;
	}

}
