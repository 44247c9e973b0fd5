/*
 * Holds the allowed identifiers in insertion order. copy takes over the same strings, and the
 * specification prints them joined by commas.
 */
package peltaZa.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The type <code>enum{a, b}</code>: its values are the listed identifiers.
 */
public class EnumType extends AcmePropertyType {

	private final List values = new ArrayList();

	public EnumType(String typeName) {
		super(typeName);
	}

	public void addValue(String value) {
		// There is no duplicate check, so adding "red" twice prints it twice.
		values.add(value);
	}

	public boolean hasValue(String value) {
		return values.contains(value);
	}

	public AcmePropertyType copy() {
		EnumType copy = new EnumType(getTypeName());
		copy.values.addAll(values);
		return copy;
	}

	public String getSpecification() {
		// For example, red and green give "enum{red, green}".
		StringBuffer text = new StringBuffer("enum{");
		for (Iterator it = values.iterator(); it.hasNext();) {
			text.append(it.next()).append(it.hasNext() ? ", " : "");
		}
		return text.append("}").toString();
	}
}
