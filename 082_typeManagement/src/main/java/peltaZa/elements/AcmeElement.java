package peltaZa.elements;

import java.util.regex.Pattern;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeSetVector;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeException;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.core.io.ArmaniExportable;
import peltaZa.designRules.DesignRule;
import peltaZa.designRules.Scope;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyBearer;
import peltaZa.representations.AcmeRepresentation;

/**
 * A named part of a design (system, component, connector, port, role, group, type, family): its
 * types, properties, representations and design rules.
 */
public abstract class AcmeElement extends AcmeObject implements Scope, AcmePropertyBearer, ArmaniExportable {

	private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_\\-]*");

	private String name;

	private AcmeElement parent;

	private AcmeDesign parentDesign;

	private AcmeRepresentation parentRepresentation;

	private final AcmeVector properties = new AcmeVector();

	private final AcmeSetVector declaredTypes = new AcmeSetVector();

	private final AcmeSetVector instantiatedTypes = new AcmeSetVector();

	private final AcmeVector representations = new AcmeVector();

	private final AcmeVector invariants = new AcmeVector();

	private final AcmeVector heuristics = new AcmeVector();

	/** The super types, when this element is a type. */
	protected final AcmeSetVector superTypes = new AcmeSetVector();

	/** Whether this element is a type known only by its name so far. */
	protected boolean unresolved;

	protected AcmeElement(String name) {
		this.name = name;
	}

	public static void checkName(String name) throws AcmeIllegalNameException {
		if (name == null || !IDENTIFIER.matcher(name).matches()) {
			throw new AcmeIllegalNameException("Illegal name: " + name);
		}
	}

	/** The keyword that declares this kind of element, e.g. <code>Component</code>. */
	protected abstract String getKeyword();

	public String getName() {
		return name;
	}

	public void setName(String name) throws AcmeIllegalNameException {
		checkName(name);
		this.name = name;
	}

	public String toString() {
		return name;
	}

	public AcmeElement getParent() {
		return parent;
	}

	public void setParent(AcmeElement parent) {
		this.parent = parent;
	}

	/** The design that holds this element, found through the parents when not set on it. */
	public AcmeDesign getParentDesign() {
		if (parentDesign != null) {
			return parentDesign;
		}
		if (parentRepresentation != null && parentRepresentation.getParent() != null) {
			return parentRepresentation.getParent().getParentDesign();
		}
		return parent == null ? null : parent.getParentDesign();
	}

	public void setParentDesign(AcmeDesign design) {
		parentDesign = design;
	}

	/** The representation the element stands in: its own system's, or that of the element it is part of. */
	public AcmeRepresentation getParentRepresentation() {
		return parentRepresentation != null || parent == null ? parentRepresentation : parent.getParentRepresentation();
	}

	public void setParentRepresentation(AcmeRepresentation representation) {
		parentRepresentation = representation;
	}

	/** The element or family whose names this element sees first. */
	public Scope getScope() {
		if (parent != null) {
			return parent;
		}
		return parentRepresentation != null ? parentRepresentation.getParent() : (Scope) getParentDesign();
	}

	/** The names declared directly in this element. */
	public AcmeNamespace getNamespace() {
		return new AcmeNamespace(this);
	}

	public String getQualifiedName() {
		AcmeElement outer = parent;
		if (outer == null && parentRepresentation != null) {
			outer = parentRepresentation.getParent();
		}
		return outer == null || outer instanceof AcmeDesign ? name : outer.getQualifiedName() + "." + name;
	}

	// typecheck

	/**
	 * Checks this element and every element under it against their types: each declared type must be known,
	 * each property, port and role its types declare must be there, each property value must
	 * be of its property's type, and each invariant of the element and its types must hold. The errors found are on the type manager's error stack and with
	 * the error manager, in place of those an earlier check found on the same elements; whether there were none.
	 */
	public boolean typecheck() {
		final int[] errors = { 0 };
		peltaZa.tools.GraphWalker.WalkOverAllElements(this, new peltaZa.tools.WalkerElementOperation() {
			public void doElementOp(AcmeElement element) {
				errors[0] += typecheck(element);
			}
		}, peltaZa.tools.GraphWalker.PARENTS_FIRST);
		return errors[0] == 0;
	}

	private static int typecheck(AcmeElement element) {
		AcmeErrorManager.clearErrorsOf(element);
		int errors = 0;
		AcmeEnumeration types = element.getDeclaredTypes();
		while (types.moreItems()) {
			AcmeElementType type = (AcmeElementType) types.getNextItem();
			if (type.isUnresolved()) {
				errors += report(element, "Undefined type " + type.getTypeName() + " used by " + element.getQualifiedName());
				continue;
			}
			if (!(type instanceof AcmeElement))
				continue;
			AcmeEnumeration props = ((AcmeElement) type).getProperties();
			while (props.moreItems()) {
				String name = ((peltaZa.properties.AcmeProperty) props.getNextItem()).getName();
				if (element.getProperty(name) == null)
					errors += report(element, element.getQualifiedName() + " lacks property " + name + " of its type " + type.getTypeName());
			}
			if (type instanceof AcmeComponent && element instanceof AcmeComponent) {
				AcmeEnumeration ports = ((AcmeComponent) type).getPorts();
				while (ports.moreItems()) {
					String name = ((AcmePort) ports.getNextItem()).getName();
					if (((AcmeComponent) element).getPort(name) == null)
						errors += report(element, element.getQualifiedName() + " lacks port " + name + " of its type " + type.getTypeName());
				}
			}
			if (type instanceof AcmeConnector && element instanceof AcmeConnector) {
				AcmeEnumeration roles = ((AcmeConnector) type).getRoles();
				while (roles.moreItems()) {
					String name = ((AcmeRole) roles.getNextItem()).getName();
					if (((AcmeConnector) element).getRole(name) == null)
						errors += report(element, element.getQualifiedName() + " lacks role " + name + " of its type " + type.getTypeName());
				}
			}
		}
		AcmeEnumeration props = element.getProperties();
		while (props.moreItems()) {
			peltaZa.properties.AcmeProperty prop = (peltaZa.properties.AcmeProperty) props.getNextItem();
			// the type manager puts the error on its stack itself
			if (!peltaZa.typeManagement.AcmeTypeManager.typecheckProperty(prop.getType(), prop.getValue())) {
				AcmeErrorManager.errorDetected(new AcmeError(element, "Property " + prop.getName() + " of "
						+ element.getQualifiedName() + ": the value " + prop.getValue() + " is not of type " + prop.getType().getTypeName()));
				errors++;
			}
		}
		if (!(element instanceof AcmeElementType)) {
			AcmeEnumeration rules = element.getInvariants(true);
			while (rules.moreItems()) {
				DesignRule rule = (DesignRule) rules.getNextItem();
				try {
					if (!rule.evaluate(element))
						errors += report(element, "Invariant " + rule + " of " + element.getQualifiedName() + " is violated");
				} catch (peltaZa.designRules.AcmeResolutionException e) {
					errors += report(element, "Invariant " + rule + " of " + element.getQualifiedName() + " cannot be evaluated: " + e.getMessage());
				}
			}
		}
		return errors;
	}

	private static int report(AcmeElement element, String message) {
		AcmeError error = new AcmeError(element, message);
		AcmeErrorManager.errorDetected(error);
		peltaZa.typeManagement.AcmeTypeManager.typecheckingErrorStack.push(error);
		return 1;
	}

	// properties

	public void addProperty(AcmeProperty property) throws AcmeIllegalNameException {
		checkName(property.getName());
		putProperty(property);
	}

	/** Adds a property whose name is known to be legal (a copy of one held already). */
	protected void putProperty(AcmeProperty property) {
		removeProperty(property.getName());
		properties.addItem(property);
		property.setScope(this);
	}

	public void addProperty(String name, peltaZa.properties.AcmePropertyType type, peltaZa.properties.AcmePropertyValue value) throws AcmeIllegalNameException {
		addProperty(new AcmeProperty(name, type, value));
	}

	public AcmeProperty getProperty(String name) {
		AcmeEnumeration e = properties.enumerate();
		while (e.moreItems()) {
			AcmeProperty property = (AcmeProperty) e.getNextItem();
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	public void removeProperty(AcmeProperty property) {
		if (property != null && getProperty(property.getName()) == property)
			removeProperty(property.getName());
	}

	public void removeProperty(String name) {
		properties.removeItem(getProperty(name));
	}

	public AcmeEnumeration getProperties() {
		return properties.enumerate();
	}

	// types

	public void addDeclaredType(AcmeElementType type) {
		declaredTypes.addItem(type);
	}

	public void removeDeclaredType(AcmeElementType type) {
		declaredTypes.removeItem(type);
	}

	public AcmeEnumeration getDeclaredTypes() {
		return declaredTypes.enumerate();
	}

	public boolean declaresType(AcmeElementType type) {
		return declaredTypes.contains(type);
	}

	public void addInstantiatedType(AcmeElementType type) {
		instantiatedTypes.addItem(type);
	}

	public void removeInstantiatedType(AcmeElementType type) {
		instantiatedTypes.removeItem(type);
	}

	public AcmeEnumeration getInstantiatedTypes() {
		return instantiatedTypes.enumerate();
	}

	public boolean instantiatesType(AcmeElementType type) {
		return instantiatedTypes.contains(type);
	}

	/** The types that an element here may declare: those of the enclosing scope. */
	public AcmeEnumeration getAvailableTypes() {
		Scope scope = getScope();
		return scope instanceof AcmeElement ? ((AcmeElement) scope).getAvailableTypes() : new AcmeEnumeration();
	}

	// representations

	public void addRepresentation(AcmeRepresentation representation) {
		representations.addItem(representation);
		representation.setParent(this);
	}

	public void removeRepresentation(AcmeRepresentation representation) {
		representations.removeItem(representation);
	}

	public void removeRepresentation(String name) {
		AcmeRepresentation representation = getRepresentation(name);
		if (representation != null)
			removeRepresentation(representation);
	}

	public AcmeEnumeration getRepresentations() {
		return representations.enumerate();
	}

	public AcmeRepresentation getRepresentation(String name) {
		AcmeEnumeration e = getRepresentations();
		while (e.moreItems()) {
			AcmeRepresentation representation = (AcmeRepresentation) e.getNextItem();
			if (name.equals(representation.getName())) {
				return representation;
			}
		}
		return null;
	}

	// design rules

	public void addInvariant(DesignRule rule) {
		invariants.addItem(rule);
		rule.setDesignRuleScope(this);
	}

	public void removeInvariant(DesignRule rule) {
		invariants.removeItem(rule);
	}

	/** The invariants of this element, and when <code>inherited</code> those of its types. */
	public AcmeEnumeration getInvariants(boolean inherited) {
		return rules(invariants, inherited, true);
	}

	public void addHeuristic(DesignRule rule) {
		heuristics.addItem(rule);
		rule.setDesignRuleScope(this);
	}

	public void removeHeuristic(DesignRule rule) {
		heuristics.removeItem(rule);
	}

	public AcmeEnumeration getHeuristics(boolean inherited) {
		return rules(heuristics, inherited, false);
	}

	private AcmeEnumeration rules(AcmeVector own, boolean inherited, boolean invariant) {
		AcmeEnumeration all = own.enumerate();
		if (inherited) {
			AcmeEnumeration types = getDeclaredTypes();
			while (types.moreItems()) {
				AcmeElement type = (AcmeElement) types.getNextItem();
				all.concatenate(invariant ? type.getInvariants(true) : type.getHeuristics(true));
			}
		}
		return all;
	}

	// names

	/** The children of this element that names reach: none here, ports, roles, ... below. */
	protected AcmeEnumeration getNamedChildren() {
		return new AcmeEnumeration();
	}

	public Object lookupName(String name, boolean searchOuter) {
		AcmeEnumeration children = getNamedChildren();
		while (children.moreItems()) {
			Object child = children.getNextItem();
			String childName = child instanceof AcmeElement ? ((AcmeElement) child).getName()
					: child instanceof AcmeType ? ((AcmeType) child).getTypeName() : null;
			if (name.equals(childName)) {
				return child;
			}
		}
		AcmeProperty property = getProperty(name);
		if (property != null) {
			return property;
		}
		AcmeEnumeration supers = superTypes.enumerate();
		while (supers.moreItems()) {
			Object found = ((AcmeElementType) supers.getNextItem()).lookupName(name, false);
			if (found != null) {
				return found;
			}
		}
		return searchOuter && getScope() != null ? getScope().lookupName(name, true) : null;
	}

	// instances

	/**
	 * Gives this element what the types it instantiates define (ports, roles, properties) where it
	 * has nothing of that name yet, then does the same below.
	 */
	public void instantiateElements() {
		AcmeEnumeration types = getInstantiatedTypes();
		while (types.moreItems()) {
			takeMissingFromType((AcmeElementType) types.getNextItem());
		}
		AcmeEnumeration children = getNamedChildren();
		while (children.moreItems()) {
			Object child = children.getNextItem();
			if (child instanceof AcmeElement && !(child instanceof AcmeElementType)) {
				((AcmeElement) child).instantiateElements();
			}
		}
	}

	private void takeMissingFromType(AcmeElementType type) {
		if (type.getClass().getSuperclass() == getClass() || type.getClass() == getClass()) {
			takeMissingFrom((AcmeElement) type);
		}
		AcmeEnumeration supers = type.getSuperTypes().enumerate();
		while (supers.moreItems()) {
			takeMissingFromType((AcmeElementType) supers.getNextItem());
		}
	}

	/** Copies the properties (and in subclasses the parts) that this element lacks. */
	protected void takeMissingFrom(AcmeElement prototype) {
		AcmeEnumeration e = prototype.getProperties();
		while (e.moreItems()) {
			AcmeProperty property = (AcmeProperty) e.getNextItem();
			if (getProperty(property.getName()) == null) {
				putProperty(property.copy());
			}
		}
	}

	/**
	 * Binds each type that was named before it was known to the type of that name in scope;
	 * reports those that are defined nowhere.
	 */
	public void resolveTypeReferences() {
		resolve(declaredTypes);
		resolve(instantiatedTypes);
		resolve(superTypes);
		AcmeEnumeration children = getNamedChildren();
		while (children.moreItems()) {
			Object child = children.getNextItem();
			if (child instanceof AcmeElement) {
				((AcmeElement) child).resolveTypeReferences();
			}
		}
	}

	private void resolve(AcmeVector types) {
		AcmeEnumeration e = types.enumerate();
		while (e.moreItems()) {
			AcmeElementType type = (AcmeElementType) e.getNextItem();
			if (type.isUnresolved()) {
				Object found = lookupType(type);
				if (found instanceof AcmeElementType && found.getClass() == type.getClass()) {
					types.replaceItem(type, found);
				} else {
					AcmeErrorManager.errorDetected(new AcmeError(this, "Undefined type " + type.getTypeName() + " used by " + getQualifiedName()));
				}
			}
		}
	}

	private Object lookupType(AcmeElementType type) {
		Scope scope = this instanceof AcmeElementType ? getScope() : this;
		return scope == null ? null : scope.lookupName(type.getTypeName(), true);
	}

	/** Resolves the references between instances; attachments and bindings do so in their system. */
	public void resolveInstanceReferences() {
		AcmeEnumeration children = getNamedChildren();
		while (children.moreItems()) {
			Object child = children.getNextItem();
			if (child instanceof AcmeElement) {
				((AcmeElement) child).resolveInstanceReferences();
			}
		}
	}

	// copies

	/** A copy of this element with its properties, types and parts, outside any parent. */
	public AcmeElement copy() {
		AcmeElement copy = newInstance();
		copyInto(copy);
		return copy;
	}

	protected abstract AcmeElement newInstance();

	protected void copyInto(AcmeElement copy) {
		copy.setComment(getComment());
		copy.takeMissingFrom(this);
		AcmeEnumeration e = getDeclaredTypes();
		while (e.moreItems()) {
			copy.addDeclaredType((AcmeElementType) e.getNextItem());
		}
		e = getInstantiatedTypes();
		while (e.moreItems()) {
			copy.addInstantiatedType((AcmeElementType) e.getNextItem());
		}
		e = getRepresentations();
		while (e.moreItems()) {
			copy.addRepresentation(((AcmeRepresentation) e.getNextItem()).copy());
		}
	}

	// export

	public void exportAcme(AcmeOutputStream out) throws AcmeException {
		export(out, false);
	}

	public void exportArmani(AcmeOutputStream out) throws AcmeException {
		export(out, true);
	}

	/** Writes the element, recording the region of its text. */
	protected static void exportRegion(AcmeElement element, AcmeOutputStream out, boolean armani) {
		out.beginRegion(element);
		element.export(out, armani);
		out.endRegion(element);
	}

	/**
	 * Writes <code>Keyword name : T = new T extended with { body };</code>, leaving out what the
	 * element does not have.
	 */
	public void export(AcmeOutputStream out, boolean armani) {
		if (getComment() != null) {
			out.println(getComment());
		}
		if (this instanceof AcmeElementType) {
			// Kind Type name extends S with { body };
			out.print(getKeyword() + " Type " + name);
			out.print(superTypes.getSize() > 0 ? " extends " + typeList(superTypes.enumerate()) + " with" : " =");
			out.openBlock();
			exportBody(out, armani);
			out.closeBlock(";");
			return;
		}
		out.print(getKeyword() + " " + name);
		if (declaredTypes.getSize() > 0) {
			out.print(" : " + typeList(getDeclaredTypes()));
		}
		boolean body = hasBody(armani);
		if (instantiatedTypes.getSize() > 0) {
			out.print(" = new " + typeList(getInstantiatedTypes()));
			if (body) {
				out.print(" extended with");
			}
		} else if (body) {
			out.print(" =");
		}
		if (body) {
			out.openBlock();
			exportBody(out, armani);
			out.closeBlock(";");
		} else {
			out.println(";");
		}
	}

	static String typeList(AcmeEnumeration types) {
		StringBuffer text = new StringBuffer();
		while (types.moreItems()) {
			text.append(((AcmeType) types.getNextItem()).getTypeName()).append(types.moreItems() ? ", " : "");
		}
		return text.toString();
	}

	protected boolean hasBody(boolean armani) {
		return properties.getSize() > 0 || representations.getSize() > 0 || (armani && hasRules());
	}

	/** Writes the parts of the body; subclasses write their parts, then call this. */
	protected void exportBody(AcmeOutputStream out, boolean armani) {
		AcmeEnumeration e = getProperties();
		while (e.moreItems()) {
			AcmeProperty property = (AcmeProperty) e.getNextItem();
			out.beginRegion(property);
			property.exportAcme(out);
			out.endRegion(property);
		}
		e = getRepresentations();
		while (e.moreItems()) {
			((AcmeRepresentation) e.getNextItem()).export(out, armani);
		}
		if (armani) {
			exportRules(out);
		}
	}

	protected void exportRules(AcmeOutputStream out) {
		AcmeEnumeration e = invariants.enumerate();
		e.concatenate(heuristics.enumerate());
		while (e.moreItems()) {
			DesignRule rule = (DesignRule) e.getNextItem();
			out.beginRegion(rule);
			rule.exportArmani(out, false);
			out.endRegion(rule);
		}
	}

	protected boolean hasRules() {
		return invariants.getSize() > 0 || heuristics.getSize() > 0;
	}

	/** The element of that name among the given ones, or null. */
	protected static AcmeElement find(AcmeEnumeration elements, String name) {
		while (elements.moreItems()) {
			AcmeElement element = (AcmeElement) elements.getNextItem();
			if (element.getName().equals(name)) {
				return element;
			}
		}
		return null;
	}

	protected static void exportAll(AcmeEnumeration elements, AcmeOutputStream out, boolean armani) {
		while (elements.moreItems()) {
			exportRegion((AcmeElement) elements.getNextItem(), out, armani);
		}
	}
}
