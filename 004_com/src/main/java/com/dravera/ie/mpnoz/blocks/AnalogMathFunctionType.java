package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Enum defining the analog math functions (ALU) types.
 *
 */
public enum AnalogMathFunctionType {

	/**
	 * Addition ALU.
	 */
	ADDITION("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_ADDITION"),

	/**
	 * Subtraction ALU.
	 */
	SUBTRACTION("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_SUBTRACTION"),

	/**
	 * Average ALU.
	 */
	AVERAGE("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_AVERAGE"),

	/**
	 * Division ALU.
	 */
	DIVISION("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_DIVISION"),

	/**
	 * Multiplication ALU.
	 */
	MULTIPLICATION("GRP_ANALOG-MATH-BLOCK-DIALOG_FUNCTION_TYPE_MULTIPLICATION"),

	
	/**
	 * Invalid function type.
	 */
	INVALID("");

	/**
	 * String representation of the enum value.
	 */
	private final String functionTypeAsString;

	/**
	 * Constructor for new instance.
	 * 
	 * @param functionTypeAsString
	 *            The function type as string.
	 */
	AnalogMathFunctionType(String functionTypeAsString) {
		this.functionTypeAsString = functionTypeAsString;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		String functionTypeString = functionTypeAsString;

		// No lookup is made for an empty key; the key itself is returned.
		if (!functionTypeAsString.isEmpty()) {
			functionTypeString = MPNOZResourceManager.instance().getResourceString(functionTypeAsString);
		}

		return functionTypeString;
	}

	/**
	 * Converts the display string of a function type to the enum value. If no value matches, INVALID is returned.
	 * 
	 * @param functionTypeString
	 *            The display string of the function type.
	 * @return The matching function type or INVALID.
	 */
	public static AnalogMathFunctionType fromString(String functionTypeString) {
		// Compares against the current localised display strings, so the input must be display
		// text, not a resource key or constant name. A null argument throws NullPointerException.
		// Any text that matches none of the five functions gives INVALID.
		AnalogMathFunctionType retVal = null; // Initialize return value

		if (functionTypeString.equals(ADDITION.toString())) {
			retVal = ADDITION;
		} else if (functionTypeString.equals(SUBTRACTION.toString())) {
			retVal = SUBTRACTION;
		} else if (functionTypeString.equals(AVERAGE.toString())) {
			retVal = AVERAGE;
		} else if (functionTypeString.equals(DIVISION.toString())) {
			retVal = DIVISION;
		} else if (functionTypeString.equals(MULTIPLICATION.toString())) {
			retVal = MULTIPLICATION;
		} else {
			retVal = INVALID;
		}

		return retVal;
	}

}
