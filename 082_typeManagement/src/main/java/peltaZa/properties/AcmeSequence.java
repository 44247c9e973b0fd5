/*
 * Reuses AcmeSet's storage, copying and member check, and changes only the container, index
 * access, the accepted type and the angle-bracket output.
 */
package peltaZa.properties;

import peltaZa.core.container.AcmeVector;

/**
 * A sequence value <code>&lt;a, b&gt;</code>: values in order, repeats allowed.
 */
public class AcmeSequence extends AcmeSet {

	public AcmeSequence() {
		// The field initializer has already run, so this replaces the set vector with a plain one.
		values = new AcmeVector();
	}

	public AcmePropertyValue getValue(int index) {
		return (AcmePropertyValue) values.itemAt(index);
	}

	public AcmePropertyValue copy() {
		AcmeSequence copy = new AcmeSequence();
		copyValuesInto(copy);
		return copy;
	}

	public boolean isOfType(AcmePropertyType type) {
		return type instanceof SequenceType && membersOfType(((SequenceType) type).getSequenceType());
	}

	public String toString() {
		return join("<", ">");
	}
}
