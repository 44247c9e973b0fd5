/*
 * Holds a component's ports in insertion order. Ports are its named children, so name lookup and
 * instantiation reach them. takeMissingFrom adds copies of a prototype's ports that the component
 * lacks by name. Export writes the ports before the inherited body.
 */
package peltaZa.elements;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.io.AcmeOutputStream;

/**
 * A component: a unit of computation, with the ports it interacts through.
 */
public class AcmeComponent extends AcmeElement {

	private final AcmeVector ports = new AcmeVector();

	public AcmeComponent(String name) {
		super(name);
	}

	/**
	 * The type is both declared and instantiated, so instantiateElements copies its ports and
	 * properties into this component.
	 */
	public AcmeComponent(String name, AcmeComponentType type) {
		this(name);
		addDeclaredType(type);
		addInstantiatedType(type);
	}

	protected String getKeyword() {
		return "Component";
	}

	public void addPort(AcmePort port) {
		ports.addItem(port);
		// Setting the parent lets the port's qualified name and scope go through this component.
		port.setParent(this);
	}

	public void removePort(AcmePort port) {
		ports.removeItem(port);
	}

	public AcmePort getPort(String name) {
		// Returns the first port with exactly this name, or null.
		return (AcmePort) find(getPorts(), name);
	}

	public AcmeEnumeration getPorts() {
		return ports.enumerate();
	}

	protected AcmeEnumeration getNamedChildren() {
		return getPorts();
	}

	protected void takeMissingFrom(AcmeElement prototype) {
		super.takeMissingFrom(prototype);
		// The prototype must be a component; takeMissingFromType only passes types of this class
		// or a direct subclass of it.
		AcmeEnumeration e = ((AcmeComponent) prototype).getPorts();
		while (e.moreItems()) {
			AcmePort port = (AcmePort) e.getNextItem();
			// Existing ports are kept. A component with out, given a prototype with in and out,
			// gains only a copy of in.
			if (getPort(port.getName()) == null) {
				addPort((AcmePort) port.copy());
			}
		}
	}

	protected AcmeElement newInstance() {
		return new AcmeComponent(getName());
	}

	protected boolean hasBody(boolean armani) {
		// Any port forces a body block, even with no properties.
		return ports.getSize() > 0 || super.hasBody(armani);
	}

	protected void exportBody(AcmeOutputStream out, boolean armani) {
		exportAll(getPorts(), out, armani);
		super.exportBody(out, armani);
	}
}
