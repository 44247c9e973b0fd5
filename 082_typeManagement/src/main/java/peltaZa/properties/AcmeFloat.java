/*
 * Wraps a mutable float. isOfType accepts only FloatType, so unlike AcmeInt a float never counts
 * as an int. toString uses Float.toString, so 2.5f gives "2.5".
 */
package peltaZa.properties;

/**
 * A <code>float</code> value.
 */
public class AcmeFloat extends AcmePropertyValue {

	private float value;

	public AcmeFloat(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public AcmePropertyValue copy() {
		return new AcmeFloat(value);
	}

	public boolean isOfType(AcmePropertyType type) {
		return type instanceof FloatType;
	}

	public String toString() {
		return Float.toString(value);
	}
}
