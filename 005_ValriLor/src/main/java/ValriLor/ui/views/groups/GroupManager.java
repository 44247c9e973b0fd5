package ValriLor.ui.views.groups;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmeSystem;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.properties.AcmeRecord;
import peltaZa.properties.AcmeSet;
import peltaZa.properties.AcmeString;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a group's members by its rules: each rule property of the group (vis-component-rule,
 * vis-connector-rule, vis-port-rule, vis-role-rule) names, in its field discriminatingTypes, the
 * types whose components, connectors, ports or roles of the group's system belong to the group.
 */
public class GroupManager {

	/** Adds to the group every element of its system that one of its rules selects. */
	public static void updateGroupMembers(AcmeGroup group) {
		if (!(group.getParent() instanceof AcmeSystem))
			return;
		AcmeSystem system = (AcmeSystem) group.getParent();
		Set componentTypes = types(group, "vis-component-rule");
		Set connectorTypes = types(group, "vis-connector-rule");
		Set portTypes = types(group, "vis-port-rule");
		Set roleTypes = types(group, "vis-role-rule");
		AcmeEnumeration components = system.getComponents();
		while (components.moreItems()) {
			AcmeComponent component = (AcmeComponent) components.getNextItem();
			add(group, component, componentTypes);
			AcmeEnumeration ports = component.getPorts();
			while (ports.moreItems())
				add(group, (AcmeElement) ports.getNextItem(), portTypes);
		}
		AcmeEnumeration connectors = system.getConnectors();
		while (connectors.moreItems()) {
			AcmeConnector connector = (AcmeConnector) connectors.getNextItem();
			add(group, connector, connectorTypes);
			AcmeEnumeration roles = connector.getRoles();
			while (roles.moreItems())
				add(group, (AcmeElement) roles.getNextItem(), roleTypes);
		}
	}

	/** The type names a rule of the group selects, or none when the group has no such rule. */
	private static Set types(AcmeGroup group, String rule) {
		Set names = new HashSet();
		AcmeProperty property = group.getProperty(rule);
		AcmePropertyValue value = property == null ? null : property.getValue();
		if (!(value instanceof AcmeRecord))
			return names;
		AcmePropertyValue types = ((AcmeRecord) value).getFieldValue("discriminatingTypes");
		if (types instanceof AcmeSet) {
			AcmeEnumeration e = ((AcmeSet) types).getValues();
			while (e.moreItems()) {
				Object name = e.getNextItem();
				names.add(name instanceof AcmeString ? ((AcmeString) name).getValue() : String.valueOf(name));
			}
		}
		return names;
	}

	private static void add(AcmeGroup group, AcmeElement element, Set typeNames) {
		AcmeEnumeration types = element.getDeclaredTypes();
		while (types.moreItems()) {
			if (typeNames.contains(((AcmeType) types.getNextItem()).getTypeName())) {
				group.addMember(element);
				return;
			}
		}
	}
}
