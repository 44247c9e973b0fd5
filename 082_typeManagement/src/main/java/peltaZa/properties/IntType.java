/*
 * A type named Count exports "Property Type Count = int;", and copy keeps that name.
 */
package peltaZa.properties;

/**
 * The basic property type <code>int</code>.
 */
public class IntType extends AcmePropertyType {

	public IntType(String typeName) {
		super(typeName);
	}

	public AcmePropertyType copy() {
		return new IntType(getTypeName());
	}

	public String getSpecification() {
		return "int";
	}
}
