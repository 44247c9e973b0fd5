package peltaZa.elements;

/**
 * A group type.
 */
public class AcmeGroupType extends AcmeElementType {

	public AcmeGroupType(String name) {
		super(name, new AcmeGroup(name));
	}

	protected String getKeyword() {
		return "Group Type";
	}

	protected AcmeElement newInstance() {
		return new AcmeGroupType(getName());
	}
}
