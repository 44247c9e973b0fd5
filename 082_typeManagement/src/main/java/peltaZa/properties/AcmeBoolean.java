/*
 * Wraps a mutable boolean for a property. copy makes an independent holder, and isOfType accepts
 * only BooleanType, so a boolean never satisfies an int or string type.
 */
package peltaZa.properties;

/**
 * A <code>boolean</code> value.
 */
public class AcmeBoolean extends AcmePropertyValue {

	private boolean value;

	public AcmeBoolean(boolean value) {
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public AcmePropertyValue copy() {
		return new AcmeBoolean(value);
	}

	public boolean isOfType(AcmePropertyType type) {
		return type instanceof BooleanType;
	}

	public String toString() {
		return Boolean.toString(value);
	}
}
