package peltaZa.elements;

/**
 * A port: an interaction point of a component.
 */
public class AcmePort extends AcmeElement {

	public AcmePort(String name) {
		super(name);
	}

	public AcmePort(String name, AcmePortType type) {
		this(name);
		addDeclaredType(type);
		addInstantiatedType(type);
	}

	protected String getKeyword() {
		return "Port";
	}

	protected AcmeElement newInstance() {
		return new AcmePort(getName());
	}
}
