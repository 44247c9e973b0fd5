package peltaZa.designRules;

import java.util.HashMap;

import peltaZa.AcmeObject;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.core.io.ArmaniExportable;
import peltaZa.elements.AcmeElement;

/**
 * An Armani design rule of an element: an invariant that must hold, or a heuristic that should;
 * its expression as a tree, its names found in the rule's scope.
 */
public class DesignRule extends AcmeObject implements ArmaniExportable {

	private String name;

	private final boolean isInvariant;

	private ExpressionNode expression;

	private Scope scope;

	public DesignRule(String name, boolean isInvariant, ExpressionNode expression) {
		this.name = name;
		this.isInvariant = isInvariant;
		this.expression = expression;
	}

	public String getName() {
		return name;
	}

	public boolean getIsInvariant() {
		return isInvariant;
	}

	public ExpressionNode getDesignRuleExpression() {
		return expression;
	}

	public void setDesignRuleExpression(ExpressionNode expression) {
		this.expression = expression;
		expression.setScope(scope);
	}

	public Scope getDesignRuleScope() {
		return scope;
	}

	public void setDesignRuleScope(Scope scope) {
		this.scope = scope;
		expression.setScope(scope);
	}

	public void resolveTypeReferences() throws AcmeResolutionException {
		expression.resolveTypeReferences();
	}

	public void resolveInstanceReferences() throws AcmeResolutionException {
		expression.resolveInstanceReferences();
	}

	/** Whether the rule holds on the element (self); a rule that cannot be evaluated throws. */
	public boolean evaluate(Scope self) throws AcmeResolutionException {
		return expression.evaluateBoolean(self, new HashMap());
	}

	public void exportArmani(AcmeOutputStream out) {
		exportArmani(out, false);
	}

	/**
	 * Writes <code>rule name = invariant expression;</code>; with <code>qualified</code> the name
	 * is preceded by that of its element.
	 */
	public void exportArmani(AcmeOutputStream out, boolean qualified) {
		if (getComment() != null) {
			out.println(getComment());
		}
		String kind = isInvariant ? "invariant " : "heuristic ";
		if (name != null) {
			out.print("rule " + (qualified && scope instanceof AcmeElement ? ((AcmeElement) scope).getQualifiedName() + "." : "") + name + " = ");
		}
		out.print(kind);
		expression.exportArmani(out);
		out.println(";");
	}

	public String toString() {
		return name != null ? name : expression.toString();
	}
}
