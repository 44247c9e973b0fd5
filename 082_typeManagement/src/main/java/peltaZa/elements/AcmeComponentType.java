package peltaZa.elements;

import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeIllegalNameException;

/**
 * A component type: a component that holds what its instances get, with super types.
 */
public class AcmeComponentType extends AcmeComponent implements AcmeElementType {

	public AcmeComponentType(String name) {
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
		// newInstance builds an AcmeComponentType, so the cast holds. copyInto does not carry
		// super types, hence the concatenate.
		AcmeComponentType copy = (AcmeComponentType) copy();
		copy.superTypes.concatenate(superTypes);
		return copy;
	}

	public AcmeElementType markUnresolved() {
		// Returning this lets a placeholder be flagged in one expression until
		// resolveTypeReferences replaces it.
		unresolved = true;
		return this;
	}

	public boolean isUnresolved() {
		return unresolved;
	}

	protected AcmeElement newInstance() {
		// Copies stay component types; resolve accepts only a replacement of the same class.
		return new AcmeComponentType(getName());
	}
}
