/*
 * The specification is fixed to "float", so a type named Rate exports "Property Type Rate =
 * float;"; copy keeps the name.
 */
package peltaZa.properties;

/**
 * The basic property type <code>float</code>.
 */
public class FloatType extends AcmePropertyType {

	public FloatType(String typeName) {
		super(typeName);
	}

	public AcmePropertyType copy() {
		return new FloatType(getTypeName());
	}

	public String getSpecification() {
		return "float";
	}
}
