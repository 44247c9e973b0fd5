/*
 * A role is one end of a connector; the typed constructor records its role type as both declared
 * and instantiated.
 */
package peltaZa.elements;

/**
 * A role: an end of a connector.
 */
public class AcmeRole extends AcmeElement {

	public AcmeRole(String name) {
		super(name);
	}

	public AcmeRole(String name, AcmeRoleType type) {
		this(name);
		addDeclaredType(type);
		addInstantiatedType(type);
	}

	protected String getKeyword() {
		return "Role";
	}

	protected AcmeElement newInstance() {
		return new AcmeRole(getName());
	}
}
