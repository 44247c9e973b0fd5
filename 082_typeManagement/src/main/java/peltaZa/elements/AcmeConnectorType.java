package peltaZa.elements;

/**
 * A connector type.
 */
public class AcmeConnectorType extends AcmeElementType {

	public AcmeConnectorType(String name) {
		super(name, new AcmeConnector(name));
	}

	protected String getKeyword() {
		return "Connector Type";
	}

	protected AcmeElement newInstance() {
		return new AcmeConnectorType(getName());
	}
}
