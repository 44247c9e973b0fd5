/*
 * Holds an optional member type that AcmeSequence.isOfType checks each element against. copy
 * shares that member type object rather than copying it, and with no member type the specification
 * is "sequence<>".
 */
package peltaZa.properties;

/**
 * The type <code>sequence&lt;T&gt;</code>; with no member type, any sequence.
 */
public class SequenceType extends AcmePropertyType {

	private AcmePropertyType sequenceType;

	public SequenceType(String typeName) {
		super(typeName);
	}

	public AcmePropertyType getSequenceType() {
		return sequenceType;
	}

	public void setSequenceType(AcmePropertyType type) {
		sequenceType = type;
	}

	public AcmePropertyType copy() {
		SequenceType copy = new SequenceType(getTypeName());
		copy.setSequenceType(sequenceType);
		return copy;
	}

	public String getSpecification() {
		return "sequence<" + (sequenceType == null ? "" : sequenceType.getTypeName()) + ">";
	}
}
