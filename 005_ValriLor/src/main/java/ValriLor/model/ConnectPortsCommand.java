/*
 * Builds a connector between two ports of one system and attaches a role to each port, announcing
 * each change through the global change manager. Both ports must be set before execute, and the
 * system is found from the first port. execute chooses the rule, looks up the connector and role
 * types by name in that system, creates a connector with a unique name based on "Connector",
 * places it between the two diagram locations, and then calls redo. redo adds the connector and
 * its attachments; undo removes the attachments first and then the connector.
 */
package ValriLor.model;

import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.util.Helper;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.wizards.connection.PortConnectionRule;
import ValriLor.wizards.connection.PortRoleAssociation;

import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeRoleType;
import peltaZa.elements.AcmeSystem;
import peltaZa.core.globals.ConstantTypes;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;

/**
 * Connects two ports of a system by a new connector, midway between them, with one role attached
 * to each port. The connection rule names the connector's type and, for each port in turn, the
 * name and type of its role; the default rule makes an untyped connector with roles "source" and
 * "sink".
 */
public class ConnectPortsCommand extends ModelCommand {

	/**
	 * Used by every instance that has no rule of its own; the static block adds its two
	 * associations once, when the class loads.
	 */
	public static final PortConnectionRule DEFAULT_CONNECTION_RULE = new PortConnectionRule();
	static {
		DEFAULT_CONNECTION_RULE.addAssociation(new PortRoleAssociation(null, null, "source"));
		DEFAULT_CONNECTION_RULE.addAssociation(new PortRoleAssociation(null, null, "sink"));
	}

	/**
	 * Passed as the source of each change notice; it is null unless set.
	 */
	protected Object _announcer = null;
	protected PortConnectionRule _rule = null;
	/**
	 * Holds exactly two slots, index 0 for the first port and 1 for the second; the constructor
	 * fills them with null so that set(0) and set(1) do not throw.
	 */
	protected List _ports = new ArrayList();

	private Point _location1 = null;
	private Point _location2 = null;
	private AcmeConnector _connector = null;
	/**
	 * The attachments made by the last redo, which undo removes.
	 */
	private final List _attachments = new ArrayList();

	public ConnectPortsCommand() {
		super("Connect ports");
		_ports.add(null);
		_ports.add(null);
	}

	public void setPort1(AcmePort port) {
		_ports.set(0, port);
	}

	public void setPort2(AcmePort port) {
		_ports.set(1, port);
	}

	public AcmePort getPort1() {
		return (AcmePort) _ports.get(0);
	}

	public AcmePort getPort2() {
		return (AcmePort) _ports.get(1);
	}

	public void setLocation1(Point location) {
		_location1 = location;
	}

	public void setLocation2(Point location) {
		_location2 = location;
	}

	private static AcmePortType typeOf(AcmePort port) {
		// Gives the first declared type, or the base port type when the port is null or declares
		// no type.
		if (port == null || port.getDeclaredTypes().getSize() == 0)
			return ConstantTypes.PORT_BASE_TYPE;
		return (AcmePortType) port.getDeclaredTypes().getNextItem();
	}

	public AcmePortType getPort1Type() {
		return typeOf(getPort1());
	}

	public AcmePortType getPort2Type() {
		return typeOf(getPort2());
	}

	/** The system that holds the first port's component. */
	public AcmeSystem getSystem() {
		AcmePort port = getPort1();
		// Returns null when there is no first port or its parent is not a component.
		if (port == null || !(port.getParent() instanceof AcmeComponent))
			return null;
		return (AcmeSystem) port.getParent().getParent();
	}

	public boolean canExecute() {
		// The two ports must be distinct, and their components must sit in the same system.
		return getPort1() != null && getPort2() != null && getPort1() != getPort2() && getSystem() != null
				&& getPort2().getParent() != null && getPort2().getParent().getParent() == getSystem();
	}

	public void execute() {
		AcmeSystem system = getSystem();
		PortConnectionRule rule = _rule == null ? DEFAULT_CONNECTION_RULE : _rule;
		// The type name is looked up in the system; a name that finds nothing, or finds something
		// other than a connector type, gives an untyped connector.
		Object connType = rule.getConnectorType() == null ? null : system.lookupName(rule.getConnectorType(), true);
		String name = Helper.getUniqueConnectorName(system, "Connector");
		_connector = connType instanceof AcmeConnectorType ? new AcmeConnector(name, (AcmeConnectorType) connType)
				: new AcmeConnector(name);
		PortRoleAssociation[] assocs = rule.getAssociations();
		_attachments.clear();
		for (int i = 0; i < 2; i++) {
			PortRoleAssociation assoc = i < assocs.length ? assocs[i] : null;
			// A missing association or role name falls back to "source" for the first port and
			// "sink" for the second; a rule with a single association, for example, gives its own
			// name for the first role and "sink" for the second.
			String roleName = assoc == null || assoc.getRoleName() == null ? (i == 0 ? "source" : "sink") : assoc.getRoleName();
			AcmeRole role = _connector.getRole(roleName);
			// If both associations name the same role, the second pass finds the existing role,
			// and the connector gets only one role.
			if (role == null) {
				Object roleType = assoc == null || assoc.getRoleType() == null ? null : system.lookupName(assoc.getRoleType(), true);
				role = roleType instanceof AcmeRoleType ? new AcmeRole(roleName, (AcmeRoleType) roleType) : new AcmeRole(roleName);
				_connector.addRole(role);
			}
		}
		if (_location1 != null && _location2 != null)
			SystemView.setLocation(_connector, new Point((_location1.x + _location2.x) / 2, (_location1.y + _location2.y) / 2));
		redo();
	}

	public void redo() {
		AcmeSystem system = getSystem();
		try {
			// On a name clash the exception is recorded and no notice or attachment is made.
			system.addConnector(_connector);
		} catch (AcmeIllegalNameException e) {
			_errorReason = e;
			return;
		}
		ValriLorChangeManager.globalChangeManager.onAddConnector(system, _connector, _announcer);
		// The first port is paired with the connector's first child and the second port with its
		// second, for at most two attachments.
		java.util.Iterator roles = Helper.getChildren(_connector).iterator();
		_attachments.clear();
		for (int i = 0; roles.hasNext() && i < 2; i++) {
			AcmeAttachment attachment = system.addAttachment((AcmePort) _ports.get(i), (AcmeRole) roles.next());
			_attachments.add(attachment);
			ValriLorChangeManager.globalChangeManager.onAddAttachment(system, attachment, _announcer);
		}
	}

	public void undo() {
		AcmeSystem system = getSystem();
		// Attachments are removed before the connector, the reverse of the order used in redo.
		for (int i = 0; i < _attachments.size(); i++) {
			AcmeAttachment attachment = (AcmeAttachment) _attachments.get(i);
			system.removeAttachment(attachment);
			ValriLorChangeManager.globalChangeManager.onRemoveAttachment(system, attachment, _announcer);
		}
		system.removeConnector(_connector);
		ValriLorChangeManager.globalChangeManager.onRemoveConnector(system, _connector, _announcer);
	}
}
