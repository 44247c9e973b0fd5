package peltaZa.designRules;

import peltaZa.AcmeObject;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.core.io.ArmaniExportable;
import peltaZa.elements.AcmeElement;

/**
 * An Armani design rule of an element: an invariant that must hold, or a heuristic that should;
 * its expression as written.
 */
public class DesignRule extends AcmeObject implements ArmaniExportable {

	private String name;

	private final boolean isInvariant;

	private String expression;

	private AcmeElement scope;

	public DesignRule(String name, boolean isInvariant, String expression) {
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

	public String getDesignRuleExpression() {
		return expression;
	}

	public void setDesignRuleExpression(String expression) {
		this.expression = expression;
	}

	public AcmeElement getDesignRuleScope() {
		return scope;
	}

	public void setDesignRuleScope(AcmeElement scope) {
		this.scope = scope;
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
			out.print("rule " + (qualified && scope != null ? scope.getQualifiedName() + "." : "") + name + " = ");
		}
		out.println(kind + expression + ";");
	}

	public String toString() {
		return name != null ? name : expression;
	}
}
