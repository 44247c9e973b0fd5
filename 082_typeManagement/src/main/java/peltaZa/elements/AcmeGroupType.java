/*
 * A group type is a group that also acts as an element type: its type name is its element name,
 * super types go in the inherited list, and copyType copies the group and then adds the same super
 * types.
 */
package peltaZa.elements;

import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeIllegalNameException;

/**
 * A group type: a group that holds what its instances get, with super types.
 */
public class AcmeGroupType extends AcmeGroup implements AcmeElementType {

	public AcmeGroupType(String name) {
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
		// The cast holds only while copy() gives back an AcmeGroupType.
		AcmeGroupType copy = (AcmeGroupType) copy();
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
		return new AcmeGroupType(getName());
	}
}
