/*
 * The specification is fixed to "string", so a type named Label exports "Property Type Label =
 * string;".
 */
package peltaZa.properties;

/**
 * The basic property type <code>string</code>.
 */
public class StringType extends AcmePropertyType {

	public StringType(String typeName) {
		super(typeName);
	}

	public AcmePropertyType copy() {
		return new StringType(getTypeName());
	}

	public String getSpecification() {
		return "string";
	}
}
