package peltaZa.elements;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;

/**
 * An element type. Each type is itself an element of its kind (a component type is a component,
 * a family is a system) that holds what every instance of the type gets; it also has super types.
 */
public interface AcmeElementType extends AcmeType {

	AcmeVector getSuperTypes();

	void addSuperType(AcmeElementType type);

	void removeSuperType(AcmeElementType type);

	AcmeElementType copyType();

	String getQualifiedName();

	Object lookupName(String name, boolean searchOuter);

	AcmeEnumeration getAvailableTypes();

	/** Marks this type as only a name, written before the type it names was known. */
	AcmeElementType markUnresolved();

	boolean isUnresolved();
}
