package com.dravera.ie.mpnoz.blocks;

import java.io.Serializable;

/**
 * Class to store all data needed to define a analog math function.
 *
 */
public class AnalogMathFunction implements Serializable { 

	/**
	 * Object version identifier.
	 */
	private static final long serialVersionUID = -8064359491539609080L;

	/**
	 * Creates the builder for a new instance.
	 * 
	 * @param functionType
	 *            The type of the function.
	 * @return The builder instance.
	 */
	public static AnalogMathFunctionBuilder newBuilder(AnalogMathFunctionType functionType) {
		// The function type is the only value the builder carries into the new instance.
		return new AnalogMathFunctionBuilder(functionType);
	}

	/**
	 * Defines the type of the analog math function.
	 */
	private AnalogMathFunctionType _functionType;

	/**
	 * Constructor used by the builder to create a new instance.
	 * 
	 * @param builder
	 *            The builder that contains the object information for the analog math function.
	 */
	AnalogMathFunction(AnalogMathFunctionBuilder builder) {
		// The builder field is read directly, which is why the constructor is package-private; the
		// type is fixed once it is set.
		this._functionType = builder.functionType;
	}

	/**
	 * Returns the type of this math function.
	 * @return AnalogMathFunctionType
	 */
	public AnalogMathFunctionType getFunctionType() {
		return _functionType; 
	}

}
