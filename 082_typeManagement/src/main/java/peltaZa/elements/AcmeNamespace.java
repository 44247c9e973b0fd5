package peltaZa.elements;

import peltaZa.core.container.AcmeEnumeration;

/**
 * The names declared directly in an element: those of its children (the components and
 * connectors of a system, the ports of a component, the roles of a connector, the types of a
 * family) and of its properties.
 */
public class AcmeNamespace {

	private final AcmeElement element;

	AcmeNamespace(AcmeElement element) {
		this.element = element;
	}

	public boolean containsName(String name) {
		if (name == null)
			return false;
		AcmeEnumeration children = element.getNamedChildren();
		while (children.moreItems()) {
			Object child = children.getNextItem();
			String childName = child instanceof AcmeElement ? ((AcmeElement) child).getName()
					: child instanceof peltaZa.AcmeType ? ((peltaZa.AcmeType) child).getTypeName() : null;
			if (name.equals(childName))
				return true;
		}
		return element.getProperty(name) != null;
	}
}
