package peltaZa.elements;

/**
 * A role type.
 */
public class AcmeRoleType extends AcmeElementType {

	public AcmeRoleType(String name) {
		super(name, new AcmeRole(name));
	}

	protected String getKeyword() {
		return "Role Type";
	}

	protected AcmeElement newInstance() {
		return new AcmeRoleType(getName());
	}
}
