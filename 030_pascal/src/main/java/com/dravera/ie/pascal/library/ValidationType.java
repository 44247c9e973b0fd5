package com.dravera.ie.pascal.library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <p>ValidationType is an enumeration type.</p>
 */
public enum ValidationType implements Enumerator {
	/**
     * Constant literal <code>VDMA</code>.
     */
    VDMA(0, "VDMA", "VDMA"),
	
    /**
     * Constant literal <code>PASCAL</code>.
     */
    PASCAL(1, "PASCAL", "PASCAL"),
    /**
     * The int passed to each constant must equal its *_VALUE field, and the constant must also be
     * listed in constants, or get(String), getByName and VALUES will not find it.
     */
    ;

	/**
	 * Decodes the enumerator with given literal.
	 * @param literal will be decoded
	 * @return ValidationType The decoded enumerator or null .
	 */
	public static ValidationType get(String literal) {
		// Matches on toString(), which returns the literal, so renaming a literal changes what
		// this accepts; a null or unknown literal yields null rather than an exception.
		for (int i = 0; i < constants.length; ++i) {
			ValidationType result = constants[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}
	
	/**
	 * Decodes the enumerator with given name.
	 * @param name will be decoded
	 * @return ValidationType The decoded enumerator or null .
	 */
	public static ValidationType getByName(String name) {
		for (int i = 0; i < constants.length; ++i) {
			ValidationType result = constants[i];
			// Compares with getName(), not the Java enum name(); both happen to be equal here, but
			// only the name field decides the match.
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}
	
	/**
	 * Decodes the enumerator with given value.
	 * @param value will be decoded
	 * @return ValidationType The decoded enumerator or null .
	 */
	public static ValidationType get(int value) {
		// Keeps the same numbering as VDMA_VALUE and PASCAL_VALUE; any value other than 0 or 1
		// returns null.
		switch (value) {
			case VDMA_VALUE: return VDMA;
			case PASCAL_VALUE: return PASCAL;
		}
		return null;
	}

	/**
     * Numeric value of literal VDMA.
     */
	public static final int VDMA_VALUE = 0;
	/**
     * Numeric value of literal PASCAL.
     */
	public static final int PASCAL_VALUE = 1;
    
	
	/**
	 * An array containing all enumerators values.
	 */
	private static final ValidationType[] constants = new ValidationType[] {
	    VDMA,
		PASCAL,
	};

	 /**
     * A public read-only list of all the <b>ValidationType</b> enumerators.
     * @see #get(String)
     * @see #get(int)
     */	
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(constants));

	/**
	 * Numeric value of literal object.
	 */
	private final int value;
	/**
	 * The name of the literal.
	 */
	private final String name;
	/**
	 * The literal of the enumerator.
	 */
	private final String literal;

	/**
	 * Constructs a new instance with given parameters.
	 * 
	 * @param value field value
	 * @param name field name
	 * @param literal field literal
	 */
	private ValidationType(int value, String name, String literal) {
	    this.value = value;
	    this.name = name;
	    this.literal = literal;
	}

	/**
     * Returns the value of the enumerator.
     * 
     * @return the value of the enumerator.
     */
	public int getValue() {
	    return value;
	}

	/**
     * Returns the name of the enumerator.
     * 
     * @return the name of the enumerator.
     */
	public String getName() {
	    return name;
	}

	/**
     * Returns the literal of the enumerator.
     * 
     * @return the literal of the enumerator.
     */
	public String getLiteral() {
	    return literal;
	}

	/**
	 * Returns the literal of this enumeration literal.
	 * @return the literal of this enumeration literal.
	 */
	@Override
	public String toString() {
		return literal;
	}

} //ValidationType
