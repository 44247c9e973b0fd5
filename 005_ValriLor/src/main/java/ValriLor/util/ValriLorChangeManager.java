/*
 * Broadcasts design changes to AcmeModelChangeListener objects as ValriLorChangeEvent values, with
 * one method for each kind of change. Most on* methods go through the private four-argument fire,
 * which puts the design found by designOf(target) in the event's data. The name, property, import
 * and comment notices build their event directly and carry other data. The listener list is static
 * and shared by every instance, while each instance keeps its own map from design to GEF command
 * stack. Listeners are called synchronously, in registration order, inside the on* call.
 */
package ValriLor.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.commands.CommandStack;

import peltaZa.AcmeType;
import peltaZa.designRules.DesignRule;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeRoleType;
import peltaZa.elements.AcmeSystem;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyBearer;
import peltaZa.properties.AcmePropertyType;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.representations.AcmeBinding;
import peltaZa.representations.AcmeRepresentation;

/**
 * Tells every registered listener of each change made to a design: what changed (the source),
 * in what (the target), the design it belongs to, and who made the change (the announcer, which
 * then need not react to it). Each design has its own command stack for undo and redo.
 */
public class ValriLorChangeManager {

	/**
	 * The instance for shared use. Because the listener list is static, events fired through any
	 * instance reach the same listeners, but command stacks obtained from another instance are
	 * separate from this one's.
	 */
	public static final ValriLorChangeManager globalChangeManager = new ValriLorChangeManager();
	/**
	 * Event type codes that listeners compare with getEventType. Codes 26 and 27 are SET_NAME and
	 * SET_PROPERTY, declared further down with the other kinds whose data is not the design.
	 */
	public static final int ADD_ATTACHMENT = 0;
	public static final int ADD_BINDING = 1;
	public static final int ADD_COMPONENT = 2;
	public static final int ADD_CONNECTOR = 3;
	public static final int ADD_GROUP = 4;
	public static final int ADD_MEMBER = 5;
	public static final int ADD_PORT = 6;
	public static final int ADD_PROPERTY = 7;
	public static final int ADD_REPRESENTATION = 8;
	public static final int ADD_ROLE = 9;
	public static final int ADD_SYSTEM = 10;
	public static final int ADD_TYPE = 11;
	public static final int ASSIGN_FAMILY = 12;
	public static final int ASSIGN_TYPE = 13;
	public static final int REMOVE_ATTACHMENT = 14;
	public static final int REMOVE_BINDING = 15;
	public static final int REMOVE_COMPONENT = 16;
	public static final int REMOVE_CONNECTOR = 17;
	public static final int REMOVE_GROUP = 18;
	public static final int REMOVE_MEMBER = 19;
	public static final int REMOVE_PORT = 20;
	public static final int REMOVE_PROPERTY = 21;
	public static final int REMOVE_REPRESENTATION = 22;
	public static final int REMOVE_ROLE = 23;
	public static final int REMOVE_SYSTEM = 24;
	public static final int REMOVE_TYPE = 25;
	public static final int UN_ASSIGN_FAMILY = 28;
	public static final int UN_ASSIGN_TYPE = 29;
	public static final int ADD_ARMANI_RULE = 30;
	public static final int REMOVE_ARMANI_RULE = 31;
	public static final int ADD_COMPONENT_TYPE = 32;
	public static final int ADD_CONNECTOR_TYPE = 33;
	public static final int ADD_PORT_TYPE = 34;
	public static final int ADD_ROLE_TYPE = 35;
	public static final int ADD_PROPERTY_TYPE = 36;
	public static final int REMOVE_CONNECTOR_TYPE = 37;
	public static final int REMOVE_COMPONENT_TYPE = 38;
	public static final int REMOVE_PORT_TYPE = 39;
	public static final int REMOVE_ROLE_TYPE = 40;
	public static final int REMOVE_PROPERTY_TYPE = 41;
	public static final int ADD_FAMILY = 42;
	public static final int REMOVE_FAMILY = 43;

	/** The name of an element changed; the data is the new name. */
	public static final int SET_NAME = 26;

	/** The value of a property changed; the source is the property, the data its new value. */
	public static final int SET_PROPERTY = 27;

	/** A design was imported; the target is the importing design, the source the file name. */
	public static final int IMPORT_DESIGN = 44;

	/** The comment of an object changed; the data is the new comment. */
	public static final int SET_COMMENT = 45;

	/** The ports of a component were aligned anew. */
	public static final int ALIGN_PORTS = 46;

	/** The roles of a connector were routed anew. */
	public static final int ROUTE_ROLES = 47;

	/**
	 * Static, so registering with any instance registers with all of them.
	 */
	private static final List listeners = new ArrayList();

	/**
	 * Keyed by design object; entries are only ever added here, so a design's stack lives as long
	 * as this manager.
	 */
	private final Map commandStacks = new HashMap();

	/** One change: its type, target, source, data and announcer. */
	public static class ValriLorChangeEvent {

		/**
		 * The five values are set once in the constructor and never change.
		 */
		private final int eventType;

		private final Object target;

		private final Object source;

		private final Object data;

		private final Object announcer;

		public ValriLorChangeEvent(int eventType, Object target, Object source, Object data, Object announcer) {
			this.eventType = eventType;
			this.target = target;
			this.source = source;
			this.data = data;
			this.announcer = announcer;
		}

		public int getEventType() {
			return eventType;
		}

		public Object getTarget() {
			return target;
		}

		public Object getSource() {
			return source;
		}

		/** The design of the change, or for a new name or comment the new text. */
		public Object getData() {
			return data;
		}

		public Object getAnnouncer() {
			return announcer;
		}
	}

	public static void registerListener(AcmeModelChangeListener listener) {
		// A listener already present is not added again, so it is told once per event and a single
		// removeListener undoes any number of registrations.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(AcmeModelChangeListener listener) {
		// Removing a listener that was never registered does nothing.
		listeners.remove(listener);
	}

	/** Whether the plug-in itself, not a view or editor, made the change. */
	public static boolean isPluginEvent(ValriLorChangeEvent event) {
		return event.getAnnouncer() == null;
	}

	/** The command stack of a design, made on first use. */
	public CommandStack getCommandStack(AcmeDesign design) {
		CommandStack stack = (CommandStack) commandStacks.get(design);
		// The first request for a design makes its stack; later requests get the same one, so undo
		// history is kept per design.
		if (stack == null) {
			stack = new CommandStack();
			commandStacks.put(design, stack);
		}
		return stack;
	}

	/** Tells each listener of the change; a listener may register or leave while it is told. */
	public void fire(ValriLorChangeEvent event) {
		// Iterates over a copy, so a listener that registers or removes listeners inside
		// changeModel does not cause a ConcurrentModificationException. A listener added during
		// the loop is told only from the next event on.
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
			((AcmeModelChangeListener) it.next()).changeModel(event);
		}
	}

	private void fire(int eventType, Object target, Object source, Object announcer) {
		// The data is designOf(target), which is null when the target leads to no element.
		fire(new ValriLorChangeEvent(eventType, target, source, designOf(target), announcer));
	}

	/** The design that holds the object. */
	private static AcmeDesign designOf(Object object) {
		// A representation is replaced by its parent and then checked as an element. A property is
		// replaced by its scope and resolved again, so a property on a component gives that
		// component's parent design.
		if (object instanceof AcmeRepresentation) {
			object = ((AcmeRepresentation) object).getParent();
		} else if (object instanceof AcmeProperty) {
			object = ((AcmeProperty) object).getScope();
			return designOf(object);
		}
		// Any other object, including null, gives null.
		return object instanceof AcmeElement ? ((AcmeElement) object).getParentDesign() : null;
	}

	/**
	 * The attachment is the source and the system that gains it is the target; the same pattern of
	 * changed object and container holds for the add and remove notices below.
	 */
	public void onAddAttachment(AcmeSystem target, AcmeAttachment source, Object announcer) {
		fire(ADD_ATTACHMENT, target, source, announcer);
	}

	public void onAddBinding(AcmeRepresentation target, AcmeBinding source, Object announcer) {
		fire(ADD_BINDING, target, source, announcer);
	}

	public void onAddComponent(AcmeSystem target, AcmeComponent source, Object announcer) {
		fire(ADD_COMPONENT, target, source, announcer);
	}

	public void onAddConnector(AcmeSystem target, AcmeConnector source, Object announcer) {
		fire(ADD_CONNECTOR, target, source, announcer);
	}

	public void onAddGroup(AcmeSystem target, AcmeGroup source, Object announcer) {
		fire(ADD_GROUP, target, source, announcer);
	}

	public void onAddMember(AcmeGroup target, AcmeElement source, Object announcer) {
		fire(ADD_MEMBER, target, source, announcer);
	}

	public void onAddPort(AcmeComponent target, AcmePort source, Object announcer) {
		fire(ADD_PORT, target, source, announcer);
	}

	/**
	 * When the bearer is not an element, representation or property, designOf finds nothing and
	 * the event's data is null.
	 */
	public void onAddProperty(AcmePropertyBearer target, AcmeProperty source, Object announcer) {
		fire(ADD_PROPERTY, target, source, announcer);
	}

	public void onAddRepresentation(AcmeElement target, AcmeRepresentation source, Object announcer) {
		fire(ADD_REPRESENTATION, target, source, announcer);
	}

	public void onAddRole(AcmeConnector target, AcmeRole source, Object announcer) {
		fire(ADD_ROLE, target, source, announcer);
	}

	/**
	 * designOf is applied to the design itself, so the data is its parent design when it is an
	 * AcmeElement and null otherwise.
	 */
	public void onAddSystem(AcmeDesign target, AcmeSystem source, Object announcer) {
		fire(ADD_SYSTEM, target, source, announcer);
	}

	public void onAddType(AcmeElement target, AcmeType source, Object announcer) {
		fire(ADD_TYPE, target, source, announcer);
	}

	public void onAssignFamily(AcmeSystem target, AcmeFamily source, Object announcer) {
		fire(ASSIGN_FAMILY, target, source, announcer);
	}

	public void onAssignType(AcmeElement target, AcmeType source, Object announcer) {
		fire(ASSIGN_TYPE, target, source, announcer);
	}

	/** A super type assigned to a type (every element type is an element). */
	public void onAssignType(AcmeElementType target, AcmeType source, Object announcer) {
		// The cast selects the AcmeElement overload. Without it, the call would bind to this same
		// method and recurse without end; with it, the event is ASSIGN_TYPE with the type as
		// target.
		onAssignType((AcmeElement) target, source, announcer);
	}

	public void onRemoveAttachment(AcmeSystem target, AcmeAttachment source, Object announcer) {
		fire(REMOVE_ATTACHMENT, target, source, announcer);
	}

	public void onRemoveBinding(AcmeRepresentation target, AcmeBinding source, Object announcer) {
		fire(REMOVE_BINDING, target, source, announcer);
	}

	public void onRemoveComponent(AcmeSystem target, AcmeComponent source, Object announcer) {
		fire(REMOVE_COMPONENT, target, source, announcer);
	}

	public void onRemoveConnector(AcmeSystem target, AcmeConnector source, Object announcer) {
		fire(REMOVE_CONNECTOR, target, source, announcer);
	}

	public void onRemoveGroup(AcmeSystem target, AcmeGroup source, Object announcer) {
		fire(REMOVE_GROUP, target, source, announcer);
	}

	public void onRemoveMember(AcmeGroup target, AcmeElement source, Object announcer) {
		fire(REMOVE_MEMBER, target, source, announcer);
	}

	public void onRemovePort(AcmeComponent target, AcmePort source, Object announcer) {
		fire(REMOVE_PORT, target, source, announcer);
	}

	public void onRemoveProperty(AcmePropertyBearer target, AcmeProperty source, Object announcer) {
		fire(REMOVE_PROPERTY, target, source, announcer);
	}

	public void onRemoveRepresentation(AcmeElement target, AcmeRepresentation source, Object announcer) {
		fire(REMOVE_REPRESENTATION, target, source, announcer);
	}

	public void onRemoveRole(AcmeConnector target, AcmeRole source, Object announcer) {
		fire(REMOVE_ROLE, target, source, announcer);
	}

	public void onRemoveSystem(AcmeDesign target, AcmeSystem source, Object announcer) {
		fire(REMOVE_SYSTEM, target, source, announcer);
	}

	public void onRemoveType(AcmeElement target, AcmeType source, Object announcer) {
		fire(REMOVE_TYPE, target, source, announcer);
	}

	public void onUnAssignFamily(AcmeSystem target, AcmeFamily source, Object announcer) {
		fire(UN_ASSIGN_FAMILY, target, source, announcer);
	}

	public void onUnAssignType(AcmeElement target, AcmeType source, Object announcer) {
		fire(UN_ASSIGN_TYPE, target, source, announcer);
	}

	public void onUnAssignType(AcmeElementType target, AcmeType source, Object announcer) {
		// The cast selects the AcmeElement overload, for the same reason as in onAssignType,
		// giving an UN_ASSIGN_TYPE event.
		onUnAssignType((AcmeElement) target, source, announcer);
	}

	/**
	 * The rule is the source and the element holding it is the target; the data is that element's
	 * design.
	 */
	public void onAddArmaniRule(AcmeElement target, DesignRule source, Object announcer) {
		fire(ADD_ARMANI_RULE, target, source, announcer);
	}

	public void onRemoveArmaniRule(AcmeElement target, DesignRule source, Object announcer) {
		fire(REMOVE_ARMANI_RULE, target, source, announcer);
	}

	/**
	 * For these family notices, the data is the family's parent design when the family is an
	 * AcmeElement, and null otherwise.
	 */
	public void onAddComponentType(AcmeFamily target, AcmeComponentType source, Object announcer) {
		fire(ADD_COMPONENT_TYPE, target, source, announcer);
	}

	public void onAddConnectorType(AcmeFamily target, AcmeConnectorType source, Object announcer) {
		fire(ADD_CONNECTOR_TYPE, target, source, announcer);
	}

	public void onAddPortType(AcmeFamily target, AcmePortType source, Object announcer) {
		fire(ADD_PORT_TYPE, target, source, announcer);
	}

	public void onAddRoleType(AcmeFamily target, AcmeRoleType source, Object announcer) {
		fire(ADD_ROLE_TYPE, target, source, announcer);
	}

	public void onAddPropertyType(AcmeFamily target, AcmePropertyType source, Object announcer) {
		fire(ADD_PROPERTY_TYPE, target, source, announcer);
	}

	public void onRemoveConnectorType(AcmeFamily target, AcmeConnectorType source, Object announcer) {
		fire(REMOVE_CONNECTOR_TYPE, target, source, announcer);
	}

	public void onRemoveComponentType(AcmeFamily target, AcmeComponentType source, Object announcer) {
		fire(REMOVE_COMPONENT_TYPE, target, source, announcer);
	}

	public void onRemovePortType(AcmeFamily target, AcmePortType source, Object announcer) {
		fire(REMOVE_PORT_TYPE, target, source, announcer);
	}

	public void onRemoveRoleType(AcmeFamily target, AcmeRoleType source, Object announcer) {
		fire(REMOVE_ROLE_TYPE, target, source, announcer);
	}

	public void onRemovePropertyType(AcmeFamily target, AcmePropertyType source, Object announcer) {
		fire(REMOVE_PROPERTY_TYPE, target, source, announcer);
	}

	public void onAddFamily(AcmeDesign target, AcmeFamily source, Object announcer) {
		fire(ADD_FAMILY, target, source, announcer);
	}

	public void onRemoveFamily(AcmeDesign target, AcmeFamily source, Object announcer) {
		fire(REMOVE_FAMILY, target, source, announcer);
	}

	public void onSetName(AcmeElement element, String name, Object announcer) {
		// Built directly rather than through the four-argument fire, so the data is the new name,
		// not the design. The element is both target and source.
		fire(new ValriLorChangeEvent(SET_NAME, element, element, name, announcer));
	}

	public void onSetProperty(AcmePropertyBearer target, AcmeProperty property, AcmePropertyValue value, Object announcer) {
		// The data is the new value, so a listener that needs the design must derive it from the
		// target or the property.
		fire(new ValriLorChangeEvent(SET_PROPERTY, target, property, value, announcer));
	}

	public void onImportDesign(AcmeDesign design, String filename, Object announcer) {
		// The source is a String file name rather than a model object; the data repeats the
		// design.
		fire(new ValriLorChangeEvent(IMPORT_DESIGN, design, filename, design, announcer));
	}

	public void onSetComment(Object object, String comment, Object announcer) {
		// Any object may be commented. No design is looked up, and the data is the new comment
		// text.
		fire(new ValriLorChangeEvent(SET_COMMENT, object, object, comment, announcer));
	}

	public void onAlignPorts(AcmeComponent component, Object announcer) {
		// The component is both target and source, and the data is its design from designOf.
		fire(ALIGN_PORTS, component, component, announcer);
	}

	public void onRouteRoles(AcmeConnector connector, Object announcer) {
		// The connector is both target and source, and the data is its design from designOf.
		fire(ROUTE_ROLES, connector, connector, announcer);
	}
}
