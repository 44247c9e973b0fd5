/*
 * Holds a connector's roles in insertion order. Roles are its named children, so name lookup and
 * instantiation reach them. takeMissingFrom adds copies of a prototype's roles that the connector
 * lacks by name. Export writes the roles before the inherited body.
 */
package peltaZa.elements;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.io.AcmeOutputStream;

/**
 * A connector: an interaction between components, with the roles that its ends play.
 */
public class AcmeConnector extends AcmeElement {

	private final AcmeVector roles = new AcmeVector();

	public AcmeConnector(String name) {
		super(name);
	}

	/**
	 * The type is both declared and instantiated, so instantiateElements copies its roles and
	 * properties into this connector.
	 */
	public AcmeConnector(String name, AcmeConnectorType type) {
		this(name);
		addDeclaredType(type);
		addInstantiatedType(type);
	}

	protected String getKeyword() {
		return "Connector";
	}

	public void addRole(AcmeRole role) {
		roles.addItem(role);
		// Setting the parent lets the role's qualified name and scope go through this connector.
		role.setParent(this);
	}

	public void removeRole(AcmeRole role) {
		roles.removeItem(role);
	}

	public AcmeRole getRole(String name) {
		// Returns the first role with exactly this name, or null.
		return (AcmeRole) find(getRoles(), name);
	}

	public AcmeEnumeration getRoles() {
		return roles.enumerate();
	}

	protected AcmeEnumeration getNamedChildren() {
		return getRoles();
	}

	protected void takeMissingFrom(AcmeElement prototype) {
		super.takeMissingFrom(prototype);
		// The prototype must be a connector; takeMissingFromType only passes types of this class
		// or a direct subclass of it.
		AcmeEnumeration e = ((AcmeConnector) prototype).getRoles();
		while (e.moreItems()) {
			AcmeRole role = (AcmeRole) e.getNextItem();
			// Existing roles are kept. A connector with src, given a prototype with src and dst,
			// gains only a copy of dst.
			if (getRole(role.getName()) == null) {
				addRole((AcmeRole) role.copy());
			}
		}
	}

	protected AcmeElement newInstance() {
		return new AcmeConnector(getName());
	}

	protected boolean hasBody(boolean armani) {
		// Any role forces a body block, even with no properties.
		return roles.getSize() > 0 || super.hasBody(armani);
	}

	protected void exportBody(AcmeOutputStream out, boolean armani) {
		exportAll(getRoles(), out, armani);
		super.exportBody(out, armani);
	}
}
