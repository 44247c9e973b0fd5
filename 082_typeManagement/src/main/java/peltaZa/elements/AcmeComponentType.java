package peltaZa.elements;

/**
 * A component type.
 */
public class AcmeComponentType extends AcmeElementType {

	public AcmeComponentType(String name) {
		super(name, new AcmeComponent(name));
	}

	protected String getKeyword() {
		return "Component Type";
	}

	protected AcmeElement newInstance() {
		return new AcmeComponentType(getName());
	}
}
