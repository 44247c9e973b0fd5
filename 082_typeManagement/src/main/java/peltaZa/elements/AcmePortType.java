package peltaZa.elements;

/**
 * A port type.
 */
public class AcmePortType extends AcmeElementType {

	public AcmePortType(String name) {
		super(name, new AcmePort(name));
	}

	protected String getKeyword() {
		return "Port Type";
	}

	protected AcmeElement newInstance() {
		return new AcmePortType(getName());
	}
}
