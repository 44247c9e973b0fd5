/*
 * Stores values in a protected vector that AcmeSequence replaces. Copying, the type check and the
 * text all go through getValues, so a subclass reuses them by swapping only the vector.
 */
package peltaZa.properties;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeSetVector;
import peltaZa.core.container.AcmeVector;

/**
 * A set value <code>{a, b}</code>: each value once.
 */
public class AcmeSet extends AcmePropertyValue {

	protected AcmeVector values = new AcmeSetVector();

	public void addValue(AcmePropertyValue value) {
		values.addItem(value);
	}

	public AcmeEnumeration getValues() {
		return values.enumerate();
	}

	public int getSize() {
		return values.getSize();
	}

	public AcmePropertyValue copy() {
		AcmeSet copy = new AcmeSet();
		copyValuesInto(copy);
		return copy;
	}

	protected void copyValuesInto(AcmeSet copy) {
		AcmeEnumeration e = getValues();
		while (e.moreItems()) {
			// Each member is copied through its own copy, so the new set shares no value objects
			// with this one.
			copy.addValue(((AcmePropertyValue) e.getNextItem()).copy());
		}
	}

	/** Holds when the type is a set type and each value is of its member type. */
	public boolean isOfType(AcmePropertyType type) {
		return type instanceof SetType && membersOfType(((SetType) type).getSetType());
	}

	protected boolean membersOfType(AcmePropertyType memberType) {
		AcmeEnumeration e = getValues();
		// A null member type ends the loop at once and accepts every set, and an empty set is of
		// any set type.
		while (memberType != null && e.moreItems()) {
			if (!((AcmePropertyValue) e.getNextItem()).isOfType(memberType)) {
				return false;
			}
		}
		return true;
	}

	public String toString() {
		return join("{", "}");
	}

	protected String join(String open, String close) {
		StringBuffer text = new StringBuffer(open);
		AcmeEnumeration e = getValues();
		while (e.moreItems()) {
			// Separators go between items only: values 1 and 2 give "{1, 2}", and no values give
			// "{}".
			text.append(e.getNextItem()).append(e.moreItems() ? ", " : "");
		}
		return text.append(close).toString();
	}
}
