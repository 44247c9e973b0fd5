/*
 * The specification is always "boolean" whatever the name, so a family type Flag exports "Property
 * Type Flag = boolean;".
 */
package peltaZa.properties;

/**
 * The basic property type <code>boolean</code>.
 */
public class BooleanType extends AcmePropertyType {

	public BooleanType(String typeName) {
		super(typeName);
	}

	public AcmePropertyType copy() {
		return new BooleanType(getTypeName());
	}

	public String getSpecification() {
		return "boolean";
	}
}
