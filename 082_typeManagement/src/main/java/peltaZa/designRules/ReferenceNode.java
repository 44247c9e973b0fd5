/*
 * Resolves and evaluates one name in a rule expression, either on its own or after a dot.
 * resolveNames checks a bare name before evaluation, and evaluate finds its value. A bare name is
 * looked up first in the bound variables, then as self, then as a member of self, then in the
 * enclosing scope. A dotted name evaluates its target first and reads a member of that value
 * through member. member maps part names to element getters and otherwise falls back to record
 * fields or the element's own names. write prints the reference back in dotted form.
 */
package peltaZa.designRules;

import java.util.Map;
import java.util.Set;

import peltaZa.AcmeType;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmeSystem;
import peltaZa.properties.AcmeRecord;

/**
 * A name in an expression: a bound variable, self, a name of the scope (an element, a property,
 * a type), or, after a dot, a part or property of the value before it
 * (<code>c.ports</code>, <code>self.components</code>, <code>p.load</code>).
 */
public class ReferenceNode extends ExpressionNode {

	/** The names of the element kinds and basic types that a quantifier or satisfiesType may use. */
	static final String[] BUILT_IN_TYPES = { "component", "connector", "port", "role", "system", "group", "element",
			"int", "float", "string", "boolean" };

	private final String identifier;

	public ReferenceNode(String identifier, ExpressionNode target) {
		// The target, when there is one, is the only child, so getTarget is null exactly when no
		// children were given.
		super(target == null ? new ExpressionNode[0] : new ExpressionNode[] { target });
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	/** The expression before the dot, or null. */
	public ExpressionNode getTarget() {
		return children.isEmpty() ? null : child(0);
	}

	protected void resolveNames(Set bound) throws AcmeResolutionException {
		super.resolveNames(bound);
		// Only bare names are checked here, since a dotted name depends on its target's value.
		// Part names pass because evaluate can find them on self, so a bare components is accepted
		// without any scope entry.
		if (getTarget() == null && !bound.contains(identifier) && !isPartName(identifier)
				&& !identifier.equalsIgnoreCase("self") && !isBuiltInType(identifier)
				&& (getScope() == null || getScope().lookupName(identifier, true) == null)) {
			throw new AcmeResolutionException(this, "Undefined name " + identifier);
		}
	}

	static boolean isBuiltInType(String name) {
		for (int i = 0; i < BUILT_IN_TYPES.length; i++) {
			// The match ignores case, so Component or INT count as built-in.
			if (BUILT_IN_TYPES[i].equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isPartName(String name) {
		// Lowercasing first makes Ports and PORTS part names too.
		String n = name.toLowerCase();
		return n.equals("components") || n.equals("connectors") || n.equals("ports") || n.equals("roles")
				|| n.equals("groups") || n.equals("members") || n.equals("attachments") || n.equals("properties")
				|| n.equals("name") || n.equals("types") || n.equals("parent");
	}

	public Object evaluate(Scope self, Map variables) throws AcmeResolutionException {
		if (getTarget() == null) {
			// Bound variables come first, so a quantifier variable shadows an element of the same
			// name, and even self. containsKey lets a variable bound to null evaluate to null.
			if (variables.containsKey(identifier)) {
				return variables.get(identifier);
			} else if (identifier.equalsIgnoreCase("self")) {
				return self;
			}
			// A member of self wins over a name of the enclosing scope. With no self, only the
			// scope is searched.
			Object found = self == null ? null : member(self, identifier);
			if (found == null && getScope() != null) {
				found = getScope().lookupName(identifier, true);
			}
			if (found == null && !isBuiltInType(identifier)) {
				throw new AcmeResolutionException(this, "Undefined name " + identifier);
			}
			// A built-in type name that nothing else defines evaluates to its own spelling, so
			// component yields the string component.
			return found == null ? identifier : toValue(found);
		}
		// The target is evaluated with the same self and variables, so a chain like
		// self.components resolves left to right.
		Object target = getTarget().evaluate(self, variables);
		Object found = member(target, identifier);
		// Unlike a bare name, a dotted one gets no built-in fallback, and any missing member is an
		// error.
		if (found == null) {
			throw new AcmeResolutionException(this, "No " + identifier + " in " + target);
		}
		return toValue(found);
	}

	/** The part, parts or property of that name of an element or record; null when none. */
	static Object member(Object owner, String name) {
		String n = name.toLowerCase();
		if (owner instanceof AcmeRecord) {
			// Record fields are asked with the name as written, while part names match in any
			// case.
			return ((AcmeRecord) owner).getFieldValue(name);
		}
		if (!(owner instanceof AcmeElement)) {
			return null;
		}
		AcmeElement element = (AcmeElement) owner;
		// These four parts exist only on systems. For any other element the chain falls through to
		// lookupName, so a child or property named components can still be found.
		if (n.equals("components") && element instanceof AcmeSystem) {
			return ((AcmeSystem) element).getComponents();
		} else if (n.equals("connectors") && element instanceof AcmeSystem) {
			return ((AcmeSystem) element).getConnectors();
		} else if (n.equals("groups") && element instanceof AcmeSystem) {
			return ((AcmeSystem) element).getGroups();
		} else if (n.equals("attachments") && element instanceof AcmeSystem) {
			return ((AcmeSystem) element).getAttachments();
		} else if (n.equals("ports")) {
			// A port or role name on an element that cannot hold them returns null directly,
			// without falling back to lookupName.
			return element instanceof AcmeComponent ? ((AcmeComponent) element).getPorts()
					: element instanceof AcmeSystem ? ((AcmeSystem) element).getPorts() : null;
		} else if (n.equals("roles")) {
			return element instanceof AcmeConnector ? ((AcmeConnector) element).getRoles()
					: element instanceof AcmeSystem ? ((AcmeSystem) element).getRoles() : null;
		} else if (n.equals("members") && element instanceof AcmeGroup) {
			return ((AcmeGroup) element).getMembers();
		} else if (n.equals("properties")) {
			return element.getProperties();
		} else if (n.equals("types")) {
			return element.getDeclaredTypes();
		} else if (n.equals("name")) {
			// A type answers with its type name, not its element name.
			return element instanceof AcmeType ? ((AcmeType) element).getTypeName() : element.getName();
		} else if (n.equals("parent")) {
			return element.getParent();
		}
		// searchOuter is false, so only the element's children, properties and super types are
		// searched, not its enclosing scopes.
		return element.lookupName(name, false);
	}

	protected void write(AcmeOutputStream out) {
		// The target is written before the dot, giving text like self.components.
		if (getTarget() != null) {
			getTarget().exportArmani(out);
			out.print(".");
		}
		out.print(identifier);
	}
}
