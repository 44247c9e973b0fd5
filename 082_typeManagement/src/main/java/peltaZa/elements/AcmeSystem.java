package peltaZa.elements;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.designRules.DesignAnalysis;

/**
 * A system: components and connectors joined by attachments, with groups, the ports and roles it
 * offers as a representation, and the design analyses declared in it.
 */
public class AcmeSystem extends AcmeElement {

	private final AcmeVector components = new AcmeVector();

	private final AcmeVector connectors = new AcmeVector();

	private final AcmeVector attachments = new AcmeVector();

	private final AcmeVector groups = new AcmeVector();

	private final AcmeVector ports = new AcmeVector();

	private final AcmeVector roles = new AcmeVector();

	private final AcmeVector designAnalyses = new AcmeVector();

	public AcmeSystem(String name) {
		super(name);
	}

	protected String getKeyword() {
		return "System";
	}

	/** Adds a component; its name must be a legal Acme name. */
	public void addComponent(AcmeComponent component) throws AcmeIllegalNameException {
		checkName(component.getName());
		putComponent(component);
	}

	private void putComponent(AcmeComponent component) {
		components.addItem(component);
		component.setParent(this);
	}

	public void removeComponent(AcmeComponent component) {
		components.removeItem(component);
	}

	public AcmeComponent getComponent(String name) {
		return (AcmeComponent) find(getComponents(), name);
	}

	public AcmeEnumeration getComponents() {
		return components.enumerate();
	}

	/** Adds a connector; its name must be a legal Acme name. */
	public void addConnector(AcmeConnector connector) throws AcmeIllegalNameException {
		checkName(connector.getName());
		putConnector(connector);
	}

	private void putConnector(AcmeConnector connector) {
		connectors.addItem(connector);
		connector.setParent(this);
	}

	public void removeConnector(AcmeConnector connector) {
		connectors.removeItem(connector);
	}

	public AcmeConnector getConnector(String name) {
		return (AcmeConnector) find(getConnectors(), name);
	}

	public AcmeEnumeration getConnectors() {
		return connectors.enumerate();
	}

	public void addGroup(AcmeGroup group) {
		groups.addItem(group);
		group.setParent(this);
	}

	public void removeGroup(AcmeGroup group) {
		groups.removeItem(group);
	}

	public AcmeEnumeration getGroups() {
		return groups.enumerate();
	}

	public void addPort(AcmePort port) {
		ports.addItem(port);
		port.setParent(this);
	}

	public AcmeEnumeration getPorts() {
		return ports.enumerate();
	}

	public void addRole(AcmeRole role) {
		roles.addItem(role);
		role.setParent(this);
	}

	public AcmeEnumeration getRoles() {
		return roles.enumerate();
	}

	/** Adds the analysis; its name must not be that of another analysis here. */
	public void addDesignAnalysis(DesignAnalysis analysis) throws AcmeIllegalNameException {
		AcmeEnumeration e = getDesignAnalyses();
		while (e.moreItems()) {
			if (((DesignAnalysis) e.getNextItem()).getName().equals(analysis.getName()))
				throw new peltaZa.core.exceptions.AcmeDuplicateNameException("Duplicate design analysis " + analysis.getName() + " in " + getName());
		}
		designAnalyses.addItem(analysis);
		analysis.setScope(this);
	}

	public void removeDesignAnalysis(DesignAnalysis analysis) {
		designAnalyses.removeItem(analysis);
	}

	public AcmeEnumeration getDesignAnalyses() {
		return designAnalyses.enumerate();
	}

	// attachments

	public void addAttachment(AcmeAttachment attachment) {
		attachments.addItem(attachment);
		attachment.setParent(this);
	}

	public AcmeAttachment addAttachment(AcmePort port, AcmeRole role) {
		AcmeAttachment attachment = new AcmeAttachment(port, role);
		addAttachment(attachment);
		return attachment;
	}

	public void removeAttachment(AcmeAttachment attachment) {
		attachments.removeItem(attachment);
	}

	public AcmeAttachment getAttachment(AcmePort port, AcmeRole role) {
		AcmeEnumeration e = getAttachments();
		while (e.moreItems()) {
			AcmeAttachment attachment = (AcmeAttachment) e.getNextItem();
			if (attachment.getPort() == port && attachment.getRole() == role) {
				return attachment;
			}
		}
		return null;
	}

	public AcmeEnumeration getAttachments() {
		return attachments.enumerate();
	}

	/** The attachments of the given port or role. */
	public AcmeEnumeration getAttachments(AcmeElement portOrRole) {
		AcmeVector found = new AcmeVector();
		AcmeEnumeration e = getAttachments();
		while (e.moreItems()) {
			AcmeAttachment attachment = (AcmeAttachment) e.getNextItem();
			if (attachment.getPort() == portOrRole || attachment.getRole() == portOrRole) {
				found.addItem(attachment);
			}
		}
		return found.enumerate();
	}

	// scope

	protected AcmeEnumeration getNamedChildren() {
		AcmeEnumeration children = getComponents();
		children.concatenate(getConnectors());
		children.concatenate(getGroups());
		children.concatenate(getPorts());
		children.concatenate(getRoles());
		return children;
	}

	/** Names reach the parts, the design analyses, then the types of the system's families, then the scope. */
	public Object lookupName(String name, boolean searchOuter) {
		Object found = super.lookupName(name, false);
		AcmeEnumeration analyses = getDesignAnalyses();
		while (found == null && analyses.moreItems()) {
			DesignAnalysis analysis = (DesignAnalysis) analyses.getNextItem();
			found = name.equals(analysis.getName()) ? analysis : null;
		}
		AcmeEnumeration families = getDeclaredTypes();
		while (found == null && families.moreItems()) {
			found = ((AcmeElementType) families.getNextItem()).lookupName(name, false);
		}
		return found == null && searchOuter && getScope() != null ? getScope().lookupName(name, true) : found;
	}

	/**
	 * The types of the system's families and those of its scope, each kind and name once, the
	 * system's own first (the scope reaches its families again, also as a family imported under
	 * the same name).
	 */
	public AcmeEnumeration getAvailableTypes() {
		AcmeEnumeration types = new AcmeEnumeration();
		AcmeEnumeration families = getDeclaredTypes();
		while (families.moreItems()) {
			types.concatenate(((AcmeElement) families.getNextItem()).getAvailableTypes());
		}
		types.concatenate(super.getAvailableTypes());
		AcmeVector once = new AcmeVector();
		java.util.Set names = new java.util.HashSet();
		while (types.moreItems()) {
			peltaZa.AcmeType type = (peltaZa.AcmeType) types.getNextItem();
			if (names.add(type.getClass().getName() + " " + type.getTypeName()))
				once.addItem(type);
		}
		return once.enumerate();
	}

	/** Gives the system the parts its family's prototype has where it has none of that name. */
	protected void takeMissingFrom(AcmeElement prototype) {
		super.takeMissingFrom(prototype);
		AcmeSystem system = (AcmeSystem) prototype;
		AcmeEnumeration e = system.getComponents();
		while (e.moreItems()) {
			AcmeComponent component = (AcmeComponent) e.getNextItem();
			if (getComponent(component.getName()) == null) {
				putComponent((AcmeComponent) component.copy());
			}
		}
		e = system.getConnectors();
		while (e.moreItems()) {
			AcmeConnector connector = (AcmeConnector) e.getNextItem();
			if (getConnector(connector.getName()) == null) {
				putConnector((AcmeConnector) connector.copy());
			}
		}
		e = system.getAttachments();
		while (e.moreItems()) {
			AcmeAttachment attachment = (AcmeAttachment) e.getNextItem();
			AcmeComponent component = getComponent(attachment.getPort().getParent().getName());
			AcmeConnector connector = getConnector(attachment.getRole().getParent().getName());
			AcmePort port = component == null ? null : component.getPort(attachment.getPort().getName());
			AcmeRole role = connector == null ? null : connector.getRole(attachment.getRole().getName());
			if (port != null && role != null && getAttachment(port, role) == null) {
				addAttachment(port, role);
			}
		}
	}

	protected AcmeElement newInstance() {
		return new AcmeSystem(getName());
	}

	// export

	protected boolean hasBody(boolean armani) {
		return getNamedChildren().getSize() > 0 || attachments.getSize() > 0 || super.hasBody(armani);
	}

	protected void exportBody(AcmeOutputStream out, boolean armani) {
		exportAll(getComponents(), out, armani);
		exportAll(getConnectors(), out, armani);
		exportAll(getPorts(), out, armani);
		exportAll(getRoles(), out, armani);
		exportAll(getGroups(), out, armani);
		if (attachments.getSize() > 0) {
			out.print("Attachments");
			out.openBlock();
			AcmeEnumeration e = getAttachments();
			while (e.moreItems()) {
				out.println(e.getNextItem() + ";");
			}
			out.closeBlock(";");
		}
		super.exportBody(out, armani);
		if (armani) {
			AcmeEnumeration e = getDesignAnalyses();
			while (e.moreItems()) {
				((DesignAnalysis) e.getNextItem()).exportArmani(out);
			}
		}
	}
}
