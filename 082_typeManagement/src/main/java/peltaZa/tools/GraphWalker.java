package peltaZa.tools;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeRepresentation;

/**
 * Walks the elements of a design or system: systems, components, connectors, ports, roles,
 * groups and the systems of representations.
 */
public class GraphWalker {

	public static final int PARENTS_FIRST = 1;

	public static final int PARTS_FIRST = 2;

	/**
	 * Does the operation on the root and every element under it; with PARENTS_FIRST an element
	 * comes before its parts, with PARTS_FIRST after them.
	 */
	public static void WalkOverAllElements(AcmeElement root, WalkerElementOperation op, int order) {
		if (order == PARENTS_FIRST) {
			op.doElementOp(root);
		}
		AcmeEnumeration parts = new AcmeEnumeration();
		if (root instanceof AcmeDesign) {
			parts.concatenate(((AcmeDesign) root).getSystems());
		} else if (root instanceof AcmeSystem) {
			AcmeSystem system = (AcmeSystem) root;
			parts.concatenate(system.getComponents());
			parts.concatenate(system.getConnectors());
			parts.concatenate(system.getPorts());
			parts.concatenate(system.getRoles());
			parts.concatenate(system.getGroups());
		} else if (root instanceof AcmeComponent) {
			parts.concatenate(((AcmeComponent) root).getPorts());
		} else if (root instanceof AcmeConnector) {
			parts.concatenate(((AcmeConnector) root).getRoles());
		}
		AcmeEnumeration representations = root.getRepresentations();
		while (representations.moreItems()) {
			AcmeSystem system = ((AcmeRepresentation) representations.getNextItem()).getSystem();
			if (system != null) {
				WalkOverAllElements(system, op, order);
			}
		}
		while (parts.moreItems()) {
			WalkOverAllElements((AcmeElement) parts.getNextItem(), op, order);
		}
		if (order == PARTS_FIRST) {
			op.doElementOp(root);
		}
	}
}
