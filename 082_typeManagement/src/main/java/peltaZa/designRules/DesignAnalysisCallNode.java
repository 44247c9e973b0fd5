/*
 * Evaluates a call inside an Armani expression by choosing one of three targets: a design analysis
 * found by name through the node's scope, a static Java method when the name has a dot after its
 * first character, or one of the built-in functions listed in FUNCTIONS. The arguments are the
 * node's children. resolveNames checks that the target exists and, for analyses, that the argument
 * count matches; evaluate computes every argument first and then dispatches in the order analysis,
 * Java method, built-in. The package-visible helpers satisfiesType, connected and attached hold
 * the element logic, and QuantifierNode reuses satisfiesType for its type filter.
 */
package peltaZa.designRules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

/**
 * A call in an expression: of a design analysis of the scope, whose expression is evaluated
 * with the arguments bound to its parameters, or of a function of the language (size, contains,
 * union, intersection, isSubset, connected, attached, satisfiesType, declaresType, hasValue), or
 * of a static Java method, as external analyses are.
 */
public class DesignAnalysisCallNode extends ReferenceNode {

	/**
	 * The position of each name is its code in function() and in the switch of evaluate. Codes 0,
	 * 2 and 3 mark non-boolean results in isNonBoolean, and 0 and 9 are the one-argument
	 * functions, so reordering this array changes all of these.
	 */
	private static final String[] FUNCTIONS = { "size", "contains", "union", "intersection", "isSubset", "connected",
			"attached", "satisfiesType", "declaresType", "hasValue" };

	/**
	 * The arguments become the children in order, so argument i is child(i), and setScope and
	 * resolveNames reach them through the children.
	 */
	public DesignAnalysisCallNode(String name, ExpressionNode[] arguments) {
		super(name, null);
		for (int i = 0; i < arguments.length; i++) {
			children.add(arguments[i]);
		}
	}

	/**
	 * The children list itself is returned, so changes made through it change the call's
	 * arguments.
	 */
	public List getArguments() {
		return children;
	}

	/** The design analysis called, or null for a function of the language. */
	public DesignAnalysis getAnalysis() {
		// The lookup also searches outer scopes. A call whose scope is still null, or whose name
		// resolves to something other than an analysis (a parameter, for example), yields null and
		// falls back to Java or a built-in.
		Object found = getScope() == null ? null : getScope().lookupName(getIdentifier(), true);
		return found instanceof DesignAnalysis ? (DesignAnalysis) found : null;
	}

	/**
	 * The match ignores case, so "Size" and "SIZE" both give 0. A name not in FUNCTIONS gives -1.
	 */
	private int function() {
		for (int i = 0; i < FUNCTIONS.length; i++) {
			if (FUNCTIONS[i].equalsIgnoreCase(getIdentifier())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The arguments are resolved first, so an undefined name inside an argument is reported before
	 * a problem with the call itself.
	 */
	protected void resolveNames(Set bound) throws AcmeResolutionException {
		for (Iterator it = children.iterator(); it.hasNext();) {
			((ExpressionNode) it.next()).resolveNames(bound);
		}
		DesignAnalysis analysis = getAnalysis();
		if (isJavaCall()) {
			// This is called only for its check: javaMethod throws when the class, or a static
			// method of this arity, cannot be found.
			javaMethod();
		} else if (analysis == null && function() < 0) {
			throw new AcmeResolutionException(this, "Undefined design analysis " + getIdentifier());
		}
		// Only analyses are checked for arity here; built-in functions are checked when evaluate
		// runs.
		if (analysis != null && analysis.getFormalParams().size() != children.size()) {
			throw new AcmeResolutionException(this, getIdentifier() + " takes " + analysis.getFormalParams().size()
					+ " arguments, not " + children.size());
		}
	}

	/**
	 * Only size, union and intersection are known to return something other than a truth value.
	 * Analyses and Java calls count as possibly boolean, so typecheck accepts them wherever a
	 * truth value is needed.
	 */
	protected boolean isNonBoolean() {
		int f = function();
		return f == 0 || f == 2 || f == 3;
	}

	public Object evaluate(Scope self, Map variables) throws AcmeResolutionException {
		List args = new ArrayList();
		for (Iterator it = children.iterator(); it.hasNext();) {
			args.add(((ExpressionNode) it.next()).evaluate(self, variables));
		}
		// An analysis takes precedence over a built-in of the same name, so a design analysis
		// called size hides the size function.
		DesignAnalysis analysis = getAnalysis();
		if (analysis != null) {
			return analysis.invoke(self, args);
		}
		if (isJavaCall()) {
			try {
				// A static method needs null as its receiver. toValue converts an Acme property
				// value the method returns into the Integer, Float, String or collection that
				// expressions use.
				return toValue(javaMethod().invoke(null, args.toArray()));
			} catch (Exception e) {
				throw new AcmeResolutionException(this, "The call " + this + " failed: " + e);
			}
		}
		int f = function();
		if (f < 0) {
			throw new AcmeResolutionException(this, "Undefined design analysis " + getIdentifier());
		}
		// Only size (0) and hasValue (9) take one argument. For example, contains(x, S) needs
		// exactly two, and size(a, b) throws here.
		int arity = f == 0 || f == 9 ? 1 : 2;
		if (args.size() != arity) {
			throw new AcmeResolutionException(this, getIdentifier() + " takes " + arity + " arguments, not " + args.size());
		}
		Object a = args.get(0);
		Object b = arity > 1 ? args.get(1) : null;
		switch (f) {
		case 0:
			// For a string, the result is its length: size("abc") gives 3.
			if (a instanceof Collection)
				return Integer.valueOf(((Collection) a).size());
			if (a instanceof String)
				return Integer.valueOf(((String) a).length());
			throw new AcmeResolutionException(this, "size of something that is not a set: " + a);
		case 1:
			// The order of arguments is member first, then set: contains(a, S) tests
			// S.contains(a), so only the second argument must be a collection.
			return Boolean.valueOf(collection(b, 1).contains(a));
		case 2: {
			// The operands are copied into a new HashSet, so neither argument changes and
			// duplicates and order are lost: the union of [1, 1, 2] and {3} is {1, 2, 3}.
			Set union = new HashSet(collection(a, 0));
			union.addAll(collection(b, 1));
			return union;
		}
		case 3: {
			Set common = new HashSet(collection(a, 0));
			common.retainAll(collection(b, 1));
			return common;
		}
		case 4:
			// isSubset(a, b) holds when every member of a is in b, so an empty a always gives
			// true.
			return Boolean.valueOf(collection(b, 1).containsAll(collection(a, 0)));
		case 5:
			return Boolean.valueOf(connected(a, b));
		case 6:
			return Boolean.valueOf(attached(a, b));
		case 7:
			return Boolean.valueOf(satisfiesType(a, b, true));
		case 8:
			return Boolean.valueOf(satisfiesType(a, b, false));
		default:
			// Only hasValue (code 9) reaches this branch. It holds when its argument evaluated to
			// a non-null value.
			return Boolean.valueOf(a != null);
		}
	}

	/** Whether this calls the static Java method of a class (<code>package.Class.method(...)</code>), as an external analysis does. */
	public boolean isJavaCall() {
		// A name with a leading dot is not a Java call. For "pkg.Util.count", javaMethod looks up
		// class "pkg.Util" and method "count".
		return getIdentifier().indexOf('.') > 0;
	}

	/**
	 * This picks the first public method reported by getMethods (inherited ones included) that is
	 * static, has this name and has as many parameters as the call has arguments. Parameter types
	 * are not compared.
	 */
	private java.lang.reflect.Method javaMethod() throws AcmeResolutionException {
		String name = getIdentifier();
		int dot = name.lastIndexOf('.');
		try {
			java.lang.reflect.Method[] methods = Class.forName(name.substring(0, dot)).getMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals(name.substring(dot + 1)) && methods[i].getParameterTypes().length == children.size()
						&& java.lang.reflect.Modifier.isStatic(methods[i].getModifiers())) {
					return methods[i];
				}
			}
		} catch (ClassNotFoundException e) {
			throw new AcmeResolutionException(this, "Undefined class " + name.substring(0, dot));
		}
		throw new AcmeResolutionException(this, "Undefined static method " + name + " of " + children.size() + " arguments");
	}

	private Collection collection(Object value, int argument) throws AcmeResolutionException {
		if (!(value instanceof Collection)) {
			// The error points at the offending argument node, so its exported region locates it;
			// argument is that child's index.
			throw new AcmeResolutionException(child(argument), getIdentifier() + " needs a set, not " + value);
		}
		return (Collection) value;
	}

	/** Whether the element is of the type: an element kind, or a type it declares or instantiates (with their super types). */
	static boolean satisfiesType(Object element, Object type, boolean inherited) {
		// A string type is a kind name compared without regard to case. "float" also accepts
		// Integer, so 3 satisfies float but 3.0 does not satisfy int. An unknown kind gives false.
		if (type instanceof String) {
			String kind = ((String) type).toLowerCase();
			return kind.equals("element") ? element instanceof AcmeElement
					: kind.equals("component") ? element instanceof AcmeComponent
					: kind.equals("connector") ? element instanceof AcmeConnector
					: kind.equals("port") ? element instanceof AcmePort
					: kind.equals("role") ? element instanceof AcmeRole
					: kind.equals("group") ? element instanceof AcmeGroup
					: kind.equals("system") ? element instanceof AcmeSystem
					: kind.equals("int") ? element instanceof Integer
					: kind.equals("float") ? element instanceof Float || element instanceof Integer
					: kind.equals("string") ? element instanceof String
					: kind.equals("boolean") && element instanceof Boolean;
		}
		if (!(element instanceof AcmeElement) || !(type instanceof AcmeElementType)) {
			return false;
		}
		AcmeElement e = (AcmeElement) element;
		AcmeEnumeration types = e.getDeclaredTypes();
		// Declared types are tested first, then instantiated ones.
		types.concatenate(e.getInstantiatedTypes());
		while (types.moreItems()) {
			AcmeElementType t = (AcmeElementType) types.getNextItem();
			// Types are compared by identity. With inherited (satisfiesType), super types also
			// match; declaresType passes false, so only a type the element declares or
			// instantiates directly counts.
			if (t == type || inherited && extendsType(t, (AcmeType) type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Recurses depth-first through super types, so a super type of a super type also matches.
	 */
	private static boolean extendsType(AcmeElementType t, AcmeType type) {
		AcmeEnumeration supers = t.getSuperTypes().enumerate();
		while (supers.moreItems()) {
			AcmeElementType s = (AcmeElementType) supers.getNextItem();
			if (s == type || extendsType(s, type)) {
				return true;
			}
		}
		return false;
	}

	/** Whether a port and a role are attached in their system. */
	static boolean attached(Object a, Object b) {
		// The arguments may come in either order: attached(r, p) is the same as attached(p, r).
		// Anything other than one port and one role gives false.
		AcmeElement port = (AcmeElement) (a instanceof AcmePort ? a : b instanceof AcmePort ? b : null);
		Object role = a instanceof AcmeRole ? a : b;
		if (port == null || !(role instanceof AcmeRole) || !(port.getParent() instanceof AcmeElement)) {
			return false;
		}
		// The port's parent must be an element whose own parent is a system; the attachments are
		// looked up in that system and the role is compared by identity.
		Object system = port.getParent().getParent();
		if (!(system instanceof AcmeSystem)) {
			return false;
		}
		AcmeEnumeration e = ((AcmeSystem) system).getAttachments(port);
		while (e.moreItems()) {
			if (((AcmeAttachment) e.getNextItem()).getRole() == role) {
				return true;
			}
		}
		return false;
	}

	/** Whether a component and a connector (either way round, or two components through one connector) are attached. */
	static boolean connected(Object a, Object b) {
		if (a instanceof AcmeConnector && b instanceof AcmeComponent) {
			return connected(b, a);
		}
		if (a instanceof AcmeComponent && b instanceof AcmeConnector) {
			AcmeEnumeration ports = ((AcmeComponent) a).getPorts();
			while (ports.moreItems()) {
				Object port = ports.getNextItem();
				// The roles are fetched again for each port, because the inner loop reads the
				// previous enumeration to its end.
				AcmeEnumeration roles = ((AcmeConnector) b).getRoles();
				while (roles.moreItems()) {
					if (attached(port, roles.getNextItem())) {
						return true;
					}
				}
			}
			return false;
		}
		// Two components count as connected only when the first one's parent is a system that has
		// a connector attached to both. Any other pair, such as two connectors, gives false.
		if (a instanceof AcmeComponent && b instanceof AcmeComponent && ((AcmeComponent) a).getParent() instanceof AcmeSystem) {
			AcmeEnumeration connectors = ((AcmeSystem) ((AcmeComponent) a).getParent()).getConnectors();
			while (connectors.moreItems()) {
				Object connector = connectors.getNextItem();
				if (connected(a, connector) && connected(b, connector)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Writes the name and then the arguments separated by commas; each argument goes through
	 * exportArmani, so each records its own region.
	 */
	protected void write(AcmeOutputStream out) {
		out.print(getIdentifier() + "(");
		for (Iterator it = children.iterator(); it.hasNext();) {
			((ExpressionNode) it.next()).exportArmani(out);
			if (it.hasNext()) {
				out.print(", ");
			}
		}
		out.print(")");
	}

	/**
	 * Parameters and arguments are paired by position, and pairing stops at the shorter list. With
	 * parameters (x, y) and arguments [1], only x is bound to 1. A repeated parameter name keeps
	 * the later value.
	 */
	static Map bind(List params, List args) {
		Map variables = new HashMap();
		for (int i = 0; i < params.size() && i < args.size(); i++) {
			variables.put(((DesignRuleParameter) params.get(i)).getName(), args.get(i));
		}
		return variables;
	}
}
