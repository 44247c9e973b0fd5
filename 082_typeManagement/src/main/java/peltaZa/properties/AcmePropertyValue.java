package peltaZa.properties;

/**
 * The value of a property; toString gives its Acme literal.
 */
public abstract class AcmePropertyValue {

	public abstract AcmePropertyValue copy();

	/** Whether this value is of the given type; a type of another kind never holds it. */
	public abstract boolean isOfType(AcmePropertyType type);
}
