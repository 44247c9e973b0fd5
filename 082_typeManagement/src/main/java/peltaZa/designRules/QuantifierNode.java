/*
 * Evaluates quantified expressions over a collection. The set operand (child 0) is evaluated once,
 * members that fail the optional type filter are skipped, and the body (child 1) is evaluated with
 * the variable bound to each remaining member. forall, exists and "exists unique" give truth
 * values; any other kind gives the list of members for which the body held. resolveNames binds the
 * variable only for the body.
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

import peltaZa.core.io.AcmeOutputStream;

/**
 * <code>forall x [: T] in S | e</code>, <code>exists [unique] x [: T] in S | e</code> and
 * <code>select x [: T] in S | e</code>: the members of S (of type T) for which e holds, counted
 * or gathered.
 */
public class QuantifierNode extends ExpressionNode {

	/**
	 * kind is compared exactly, so "exists unique" needs a single space. Any unrecognised kind
	 * behaves as select.
	 */
	private final String kind;

	private final String variable;

	/** The type name after the colon, or null. */
	private final String typeName;

	public QuantifierNode(String kind, String variable, String typeName, ExpressionNode set, ExpressionNode body) {
		super(new ExpressionNode[] { set, body });
		this.kind = kind;
		this.variable = variable;
		this.typeName = typeName;
	}

	public void resolveTypeReferences() throws AcmeResolutionException {
		super.resolveTypeReferences();
		// A type name must be one that ReferenceNode.isBuiltInType accepts or one found through
		// the scope, outer scopes included.
		if (typeName != null && !ReferenceNode.isBuiltInType(typeName)
				&& (getScope() == null || getScope().lookupName(typeName, true) == null)) {
			throw new AcmeResolutionException(this, "Undefined type " + typeName);
		}
	}

	protected void resolveNames(Set bound) throws AcmeResolutionException {
		child(0).resolveNames(bound);
		// The copy adds the variable only for the body, so the set expression and sibling nodes do
		// not see it.
		Set inner = new HashSet(bound);
		inner.add(variable);
		child(1).resolveNames(inner);
	}

	protected boolean isNonBoolean() {
		return kind.equals("select");
	}

	public boolean typecheck() {
		boolean ok = super.typecheck();
		// The body must give a truth value for every kind, select included.
		if (child(1).isNonBoolean()) {
			ok = reportTypeError("The condition " + child(1) + " of " + kind + " is not a truth value");
		}
		return ok;
	}

	public Object evaluate(Scope self, Map variables) throws AcmeResolutionException {
		Collection set = child(0).evaluateCollection(self, variables);
		// A built-in name is passed as the kind string that satisfiesType understands. A name that
		// cannot be found leaves type null, and then no filter applies.
		Object type = typeName == null ? null : ReferenceNode.isBuiltInType(typeName) ? typeName
				: getScope() == null ? null : getScope().lookupName(typeName, true);
		List chosen = new ArrayList();
		// The copy leaves the caller's variables untouched. A variable of the same name is
		// overwritten only in the copy, which shadows the outer binding.
		Map inner = new HashMap(variables);
		for (Iterator it = set.iterator(); it.hasNext();) {
			Object member = it.next();
			if (type != null && !DesignAnalysisCallNode.satisfiesType(member, type, true)) {
				continue;
			}
			inner.put(variable, member);
			// forall returns at its first failing member. The other kinds evaluate the body on
			// every member, so "exists unique" over {1, 2, 3} with x > 1 chooses 2 members and
			// gives false.
			if (child(1).evaluateBoolean(self, inner)) {
				chosen.add(member);
			} else if (kind.equals("forall")) {
				return Boolean.FALSE;
			}
		}
		// On an empty set, forall gives true, exists and "exists unique" give false, and select
		// gives an empty list.
		if (kind.equals("forall")) {
			return Boolean.TRUE;
		} else if (kind.equals("exists")) {
			return Boolean.valueOf(!chosen.isEmpty());
		} else if (kind.equals("exists unique")) {
			return Boolean.valueOf(chosen.size() == 1);
		}
		// select returns the chosen members in the collection's iteration order.
		return chosen;
	}

	protected void write(AcmeOutputStream out) {
		out.print(kind + " " + variable + (typeName == null ? "" : " : " + typeName) + " in ");
		child(0).exportArmani(out);
		out.print(" | ");
		child(1).exportArmani(out);
	}
}
