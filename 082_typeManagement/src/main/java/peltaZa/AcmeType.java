package peltaZa;

/**
 * A type of an Acme design: an element type, a family or a property type.
 */
public interface AcmeType {

	String getTypeName();

	/** Renames the type; an element type's name must be a legal Acme name. */
	void setTypeName(String name) throws peltaZa.core.exceptions.AcmeIllegalNameException;
}
