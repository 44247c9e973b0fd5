package peltaZa.designRules;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.core.io.ArmaniExportable;

/**
 * An Armani design analysis: a named function of the design with typed parameters and a result,
 * defined by an expression or, when external, by a Java method.
 */
public class DesignAnalysis extends AcmeObject implements ArmaniExportable {

	private String name;

	private List formalParams = new ArrayList();

	private AcmeType returnType;

	private String expression;

	private boolean isExternalAnalysis;

	private Scope scope;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getFormalParams() {
		return formalParams;
	}

	public void setFormalParams(List params) {
		formalParams = params;
	}

	public AcmeType getReturnType() {
		return returnType;
	}

	public void setReturnType(AcmeType type) {
		returnType = type;
	}

	public String getDesignRuleExpression() {
		return expression;
	}

	public void setDesignRuleExpression(String expression) {
		this.expression = expression;
	}

	public boolean getIsExternalAnalysis() {
		return isExternalAnalysis;
	}

	public void setIsExternalAnalysis(boolean external) {
		isExternalAnalysis = external;
	}

	public Scope getScope() {
		return scope;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	/** Writes <code>[external] design analysis name(p : T) : R = expression;</code>. */
	public void exportArmani(AcmeOutputStream out) {
		StringBuffer text = new StringBuffer(isExternalAnalysis ? "external " : "").append("design analysis ").append(name).append("(");
		for (Iterator it = formalParams.iterator(); it.hasNext();) {
			DesignRuleParameter param = (DesignRuleParameter) it.next();
			text.append(param.getName()).append(" : ").append(param.getType().getTypeName()).append(it.hasNext() ? ", " : "");
		}
		out.println(text.append(") : ").append(returnType.getTypeName()).append(" = ").append(expression).append(";").toString());
	}
}
