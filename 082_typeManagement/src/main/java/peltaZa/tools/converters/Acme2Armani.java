/*
 * Walks each system of a design and, at every element, adds each instantiated type to its declared
 * types. It then recurses into the systems of the element's representations, and after that into
 * its parts.
 */
package peltaZa.tools.converters;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeRepresentation;

/**
 * Brings an Acme design to Armani form, where an element that is a new instance of a type also
 * declares that type, so that the type's rules apply to it.
 */
public class Acme2Armani {

	public static void translate(AcmeDesign design) {
		AcmeEnumeration systems = design.getSystems();
		while (systems.moreItems()) {
			translate((AcmeElement) systems.getNextItem());
		}
	}

	private static void translate(AcmeElement element) {
		// Types are declared before any descent, so a parent already has its declared types when
		// its parts are visited.
		AcmeEnumeration types = element.getInstantiatedTypes();
		while (types.moreItems()) {
			element.addDeclaredType((AcmeElementType) types.getNextItem());
		}
		// Parts are gathered into an empty enumeration; elements of any other kind, such as ports,
		// add no parts and end the recursion there.
		AcmeEnumeration parts = new AcmeEnumeration();
		if (element instanceof AcmeSystem) {
			AcmeSystem system = (AcmeSystem) element;
			parts.concatenate(system.getComponents());
			parts.concatenate(system.getConnectors());
			parts.concatenate(system.getGroups());
			parts.concatenate(system.getPorts());
			parts.concatenate(system.getRoles());
		} else if (element instanceof AcmeComponent) {
			parts.concatenate(((AcmeComponent) element).getPorts());
		} else if (element instanceof AcmeConnector) {
			parts.concatenate(((AcmeConnector) element).getRoles());
		}
		AcmeEnumeration representations = element.getRepresentations();
		while (representations.moreItems()) {
			// Representation systems are translated before the element's own parts.
			translate(((AcmeRepresentation) representations.getNextItem()).getSystem());
		}
		while (parts.moreItems()) {
			translate((AcmeElement) parts.getNextItem());
		}
	}
}
