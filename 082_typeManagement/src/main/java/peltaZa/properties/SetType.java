/*
 * Works like SequenceType for sets: a member type named int gives "set{int}", and none gives
 * "set{}" and lets AcmeSet accept any members. copy shares the member type.
 */
package peltaZa.properties;

/**
 * The type <code>set{T}</code>; with no member type, any set.
 */
public class SetType extends AcmePropertyType {

	private AcmePropertyType setType;

	public SetType(String typeName) {
		super(typeName);
	}

	public AcmePropertyType getSetType() {
		return setType;
	}

	public void setSetType(AcmePropertyType type) {
		setType = type;
	}

	public AcmePropertyType copy() {
		SetType copy = new SetType(getTypeName());
		copy.setSetType(setType);
		return copy;
	}

	public String getSpecification() {
		return "set{" + (setType == null ? "" : setType.getTypeName()) + "}";
	}
}
