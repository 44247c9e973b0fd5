/*
 * Wraps a mutable string that only StringType accepts.
 */
package peltaZa.properties;

/**
 * A <code>string</code> value.
 */
public class AcmeString extends AcmePropertyValue {

	private String value;

	public AcmeString(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public AcmePropertyValue copy() {
		return new AcmeString(value);
	}

	public boolean isOfType(AcmePropertyType type) {
		return type instanceof StringType;
	}

	public String toString() {
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again: a"b gives "a\"b".
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
