package com.dravera.ie.mpnoz.blocks;

/**
 * Builder class used to create new instance of the AnalogMathFunction class.
 *
 */
public class AnalogMathFunctionBuilder implements BlockBuilder5<AnalogMathFunction> {
	
	/**
	 * Defines the type of the ALU
	 */
	AnalogMathFunctionType functionType;

	/**
	 * Constructor for a new instance.
	 * 
	 * @param functionType
	 *            The type of the ALU.
	 */
	public AnalogMathFunctionBuilder(AnalogMathFunctionType functionType) {
		// The field is package-private so AnalogMathFunction can read it during build.
		this.functionType = functionType;
	}

	@Override
	public AnalogMathFunction build() {
		// Every call returns a new instance.
		return new AnalogMathFunction(this);
	}
}
