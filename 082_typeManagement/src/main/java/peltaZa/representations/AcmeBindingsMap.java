/*
 * Keeps a representation's bindings in order of addition and points each new binding at the
 * representation, which AcmeRepresentation sets through setParentRep.
 */
package peltaZa.representations;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;

/**
 * The bindings of a representation.
 */
public class AcmeBindingsMap {

	private final AcmeVector bindings = new AcmeVector();

	private AcmeRepresentation parentRep;

	public void addBinding(AcmeBinding binding) {
		bindings.addItem(binding);
		// Only bindings added after setParentRep get the representation here, and removing a
		// binding leaves its own link unchanged.
		if (parentRep != null)
			binding.setParentRepresentation(parentRep);
	}

	public void removeBinding(AcmeBinding binding) {
		bindings.removeItem(binding);
	}

	public AcmeEnumeration getBindings() {
		return bindings.enumerate();
	}

	public AcmeRepresentation getParentRep() {
		return parentRep;
	}

	public void setParentRep(AcmeRepresentation representation) {
		parentRep = representation;
	}
}
