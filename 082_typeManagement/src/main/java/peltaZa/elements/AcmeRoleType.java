/*
 * A role type is a role that doubles as an element type; getTypeName and setTypeName read and
 * rename the element itself, and its super types share the inherited list that copyType adds to
 * each copy.
 */
package peltaZa.elements;

import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeIllegalNameException;

/**
 * A role type: a role that holds what its instances get, with super types.
 */
public class AcmeRoleType extends AcmeRole implements AcmeElementType {

	public AcmeRoleType(String name) {
		super(name);
	}

	public String getTypeName() {
		return getName();
	}

	public void setTypeName(String name) throws AcmeIllegalNameException {
		setName(name);
	}

	public AcmeVector getSuperTypes() {
		return superTypes;
	}

	public void addSuperType(AcmeElementType type) {
		superTypes.addItem(type);
	}

	public void removeSuperType(AcmeElementType type) {
		superTypes.removeItem(type);
	}

	public AcmeElementType copyType() {
		// The cast holds only while copy() returns an AcmeRoleType; newInstance below builds that
		// class.
		AcmeRoleType copy = (AcmeRoleType) copy();
		copy.superTypes.concatenate(superTypes);
		return copy;
	}

	public AcmeElementType markUnresolved() {
		unresolved = true;
		return this;
	}

	public boolean isUnresolved() {
		return unresolved;
	}

	protected AcmeElement newInstance() {
		return new AcmeRoleType(getName());
	}
}
