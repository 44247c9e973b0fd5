package peltaZa.designRules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import peltaZa.AcmeObject;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.core.io.ArmaniExportable;
import peltaZa.errorManagement.AcmeError;
import peltaZa.properties.AcmeBoolean;
import peltaZa.properties.AcmeFloat;
import peltaZa.properties.AcmeInt;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.properties.AcmeSequence;
import peltaZa.properties.AcmeSet;
import peltaZa.properties.AcmeString;
import peltaZa.typeManagement.AcmeTypeManager;

/**
 * A node of the tree of an Armani expression: a design rule's or a design analysis's
 * expression. Names are found in the scope the expression is declared in; evaluate gives the
 * value on an element (self), with the variables bound so far.
 */
public abstract class ExpressionNode extends AcmeObject implements ArmaniExportable {

	protected final List children = new ArrayList();

	private Scope scope;

	protected ExpressionNode(ExpressionNode[] children) {
		for (int i = 0; i < children.length; i++) {
			this.children.add(children[i]);
		}
	}

	public Scope getScope() {
		return scope;
	}

	/** Sets the scope the names are found in, here and below. */
	public void setScope(Scope scope) {
		this.scope = scope;
		for (Iterator it = children.iterator(); it.hasNext();) {
			((ExpressionNode) it.next()).setScope(scope);
		}
	}

	protected ExpressionNode child(int index) {
		return (ExpressionNode) children.get(index);
	}

	/** Checks that the type names of the expression name types of its scope. */
	public void resolveTypeReferences() throws AcmeResolutionException {
		for (Iterator it = children.iterator(); it.hasNext();) {
			((ExpressionNode) it.next()).resolveTypeReferences();
		}
	}

	/** Checks that every other name of the expression names something in its scope. */
	public void resolveInstanceReferences() throws AcmeResolutionException {
		resolveNames(new HashSet());
	}

	/** With the names of the variables bound around this node. */
	protected void resolveNames(Set bound) throws AcmeResolutionException {
		for (Iterator it = children.iterator(); it.hasNext();) {
			((ExpressionNode) it.next()).resolveNames(bound);
		}
	}

	/**
	 * Checks that the operands fit their operations, as far as their kinds are known without a
	 * design; a misfit is pushed on the type manager's error stack.
	 */
	public boolean typecheck() {
		boolean ok = true;
		for (Iterator it = children.iterator(); it.hasNext();) {
			ok &= ((ExpressionNode) it.next()).typecheck();
		}
		return ok;
	}

	/** Whether the node certainly does not give a truth value; used by typecheck. */
	protected boolean isNonBoolean() {
		return false;
	}

	protected boolean reportTypeError(String message) {
		AcmeTypeManager.typecheckingErrorStack.push(new AcmeError(this, message));
		return false;
	}

	/**
	 * The value on the element self: a Boolean, Integer, Float, String, an element, a type, or a
	 * collection of them; variables holds the values of the bound names.
	 */
	public abstract Object evaluate(Scope self, Map variables) throws AcmeResolutionException;

	/** Whether the expression holds on the element. */
	public boolean evaluateBoolean(Scope self, Map variables) throws AcmeResolutionException {
		Object value = evaluate(self, variables);
		if (!(value instanceof Boolean)) {
			throw new AcmeResolutionException(this, "Not a truth value: " + this + " gives " + value);
		}
		return ((Boolean) value).booleanValue();
	}

	protected Collection evaluateCollection(Scope self, Map variables) throws AcmeResolutionException {
		Object value = evaluate(self, variables);
		if (!(value instanceof Collection)) {
			throw new AcmeResolutionException(this, "Not a set: " + this + " gives " + value);
		}
		return (Collection) value;
	}

	/** The value of a property as the expressions use it; an enumeration as a list. */
	public static Object toValue(Object o) {
		if (o instanceof AcmeProperty) {
			return toValue(((AcmeProperty) o).getValue());
		} else if (o instanceof AcmeInt) {
			return Integer.valueOf(((AcmeInt) o).getValue());
		} else if (o instanceof AcmeFloat) {
			return Float.valueOf(((AcmeFloat) o).getValue());
		} else if (o instanceof AcmeBoolean) {
			return Boolean.valueOf(((AcmeBoolean) o).getValue());
		} else if (o instanceof AcmeString) {
			return ((AcmeString) o).getValue();
		} else if (o instanceof AcmeSet) {
			Collection values = o instanceof AcmeSequence ? (Collection) new ArrayList() : new HashSet();
			AcmeEnumeration e = ((AcmeSet) o).getValues();
			while (e.moreItems()) {
				values.add(toValue(e.getNextItem()));
			}
			return values;
		} else if (o instanceof AcmeEnumeration) {
			List items = new ArrayList();
			AcmeEnumeration e = (AcmeEnumeration) o;
			while (e.moreItems()) {
				items.add(e.getNextItem());
			}
			return items;
		}
		return o instanceof AcmePropertyValue && !(o instanceof peltaZa.properties.AcmeRecord) ? o.toString() : o;
	}

	/** Writes the expression, recording the region of its text. */
	public void exportArmani(AcmeOutputStream out) {
		out.beginRegion(this);
		write(out);
		out.endRegion(this);
	}

	protected abstract void write(AcmeOutputStream out);

	public String toString() {
		AcmeOutputStream out = new AcmeOutputStream();
		write(out);
		return out.toString();
	}
}
