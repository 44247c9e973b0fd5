/*
 * Links one component port to one connector role. The attachment's name and its text forms are
 * built from both ends and their parents' names.
 */
package peltaZa.elements;

import peltaZa.AcmeObject;

/**
 * An attachment of a component's port to a connector's role, held by their system.
 */
public class AcmeAttachment extends AcmeElement {

	private AcmePort port;

	private AcmeRole role;

	public AcmeAttachment(AcmePort port, AcmeRole role) {
		// Both ends must be non-null; a port out and a role src give the name out_to_src.
		super(port.getName() + "_to_" + role.getName());
		this.port = port;
		this.role = role;
	}

	public AcmePort getPort() {
		return port;
	}

	public AcmeRole getRole() {
		return role;
	}

	/** <code>component.port</code> */
	public String getPortNameAsString() {
		// The port needs a parent, which addPort sets; this gives, for example, client.out.
		return port.getParent().getName() + "." + port.getName();
	}

	/** <code>connector.role</code> */
	public String getRoleNameAsString() {
		return role.getParent().getName() + "." + role.getName();
	}

	public String getQualifiedName() {
		return getPortNameAsString() + " to " + getRoleNameAsString();
	}

	public String toString() {
		return getQualifiedName();
	}

	protected String getKeyword() {
		return "Attachment";
	}

	protected AcmeElement newInstance() {
		// The copy shares the same port and role objects.
		return new AcmeAttachment(port, role);
	}
}
