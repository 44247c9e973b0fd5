package com.dravera.ie.pascal.library.service;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 *  FunctionType types which supports in Sistema library
 *
 */
public enum FunctionType 
{
	 /** Library includes input functions */
	INPUT,
	
	/** Library includes output functions */
	OUTPUT,
	
	/** Library includes logic functions */
	LOGIC;
	
	/**
	 * Kept in the same order as the constants, so lookups try INPUT, OUTPUT, LOGIC in turn.
	 */
	private static final FunctionType [] VALUES_ARRAY = 
		new FunctionType [] 
					{
						INPUT,
						OUTPUT,
						LOGIC
					};
	
	/**
	 * Enum Items
	 */
	public static final List<FunctionType> VALUES = 
		Collections.unmodifiableList (Arrays.asList (VALUES_ARRAY));

	/**
	 *Gets the FunctionType enum item
	 *@param literal String value of FunctionType enum item
	 *@return FunctionType enum item
	 */
	public static FunctionType get (String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; i++) {
			FunctionType result = VALUES_ARRAY [i];
			// Compares with the constant name, e.g. "OUTPUT" gives OUTPUT while "output" gives
			// null. A null literal also gives null, never an exception.
			if (result.toString ().equals (literal)) {
				return result;
			}
		}
		return null;
	}
	
	/**
	 *Gets the FunctionType enum item
	 *@param name String value of FunctionType enum item
	 *@return FunctionType enum item
	 */
	public static FunctionType getByName (String name) {
		// Same match as get, so both methods always return the same constant for the same string.
		for (int i = 0; i < VALUES_ARRAY.length; i++) {
			FunctionType result = VALUES_ARRAY [i];
			if (result.toString ().equals (name)) {
				return result;
			}
		}
		return null;
	}
}
