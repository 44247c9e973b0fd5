/*
 * Wraps a mutable int; copy gives a separate holder with the same number.
 */
package peltaZa.properties;

/**
 * A <code>int</code> value.
 */
public class AcmeInt extends AcmePropertyValue {

	private int value;

	public AcmeInt(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public AcmePropertyValue copy() {
		return new AcmeInt(value);
	}

	public boolean isOfType(AcmePropertyType type) {
		// An int also counts as a float, so a value of 3 passes a check against a float-typed
		// property.
		return type instanceof IntType || type instanceof FloatType;
	}

	public String toString() {
		return Integer.toString(value);
	}
}
