package peltaZa;

/**
 * A type of an Acme design: an element type, a family or a property type.
 */
public interface AcmeType {

	String getTypeName();

	void setTypeName(String name);
}
