package peltaZa.designRules;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.core.io.ArmaniExportable;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.typeManagement.AcmeTypeManager;
import peltaZa.errorManagement.AcmeError;

/**
 * An Armani design analysis: a named function of the design with typed parameters and a result,
 * defined by an expression or, when external, by a call of a Java method. Its expression finds
 * the parameters by name here, other names in the analysis's scope.
 */
public class DesignAnalysis extends AcmeObject implements ArmaniExportable, Scope {

	private String name;

	private Vector formalParams = new Vector();

	private AcmeType returnType;

	private ExpressionNode expression;

	private boolean isExternalAnalysis;

	private Scope scope;

	public String getName() {
		return name;
	}

	public void setName(String name) throws AcmeIllegalNameException {
		AcmeElement.checkName(name);
		this.name = name;
	}

	public Vector getFormalParams() {
		return formalParams;
	}

	public void setFormalParams(Vector params) {
		formalParams = params;
	}

	public AcmeType getReturnType() {
		return returnType;
	}

	public void setReturnType(AcmeType type) {
		returnType = type;
	}

	public ExpressionNode getDesignRuleExpression() {
		return expression;
	}

	public void setDesignRuleExpression(ExpressionNode expression) {
		this.expression = expression;
		if (expression != null) {
			expression.setScope(this);
		}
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

	/** A parameter of that name, else the name in the analysis's scope. */
	public Object lookupName(String name, boolean searchOuter) {
		for (Iterator it = formalParams.iterator(); it.hasNext();) {
			DesignRuleParameter param = (DesignRuleParameter) it.next();
			if (param.getName().equals(name)) {
				return param;
			}
		}
		if (name.equals(this.name)) {
			return this;
		}
		return searchOuter && scope != null ? scope.lookupName(name, true) : null;
	}

	/** Checks that the types of the parameters and the result, and those the expression names, are known. */
	public void resolveTypeReferences() throws AcmeResolutionException {
		for (Iterator it = formalParams.iterator(); it.hasNext();) {
			checkType(((DesignRuleParameter) it.next()).getType());
		}
		checkType(returnType);
		expression.resolveTypeReferences();
	}

	private void checkType(AcmeType type) throws AcmeResolutionException {
		if (type instanceof AcmeElementType && ((AcmeElementType) type).isUnresolved()) {
			throw new AcmeResolutionException(this, "Undefined type " + type.getTypeName() + " in design analysis " + name);
		}
	}

	public void resolveInstanceReferences() throws AcmeResolutionException {
		expression.resolveInstanceReferences();
	}

	/** Checks the expression; a design analysis whose result is a truth value must give one. */
	public boolean typecheck() {
		boolean ok = expression.typecheck();
		if (returnType != null && "boolean".equalsIgnoreCase(returnType.getTypeName()) && expression.isNonBoolean()) {
			AcmeTypeManager.typecheckingErrorStack.push(new AcmeError(expression, "The design analysis " + name
					+ " must give a boolean, but " + expression + " does not"));
			ok = false;
		}
		return ok;
	}

	/** The value of the analysis on the element (self) for the arguments. */
	public Object invoke(Scope self, List arguments) throws AcmeResolutionException {
		return expression.evaluate(self, DesignAnalysisCallNode.bind(formalParams, arguments));
	}

	/** Writes <code>[external] design analysis name(p : T) : R = expression;</code>. */
	public void exportArmani(AcmeOutputStream out) {
		StringBuffer text = new StringBuffer(isExternalAnalysis ? "external " : "").append("design analysis ").append(name).append("(");
		for (Iterator it = formalParams.iterator(); it.hasNext();) {
			DesignRuleParameter param = (DesignRuleParameter) it.next();
			text.append(param.getName()).append(" : ").append(param.getType().getTypeName()).append(it.hasNext() ? ", " : "");
		}
		out.beginRegion(this);
		out.print(text.append(") : ").append(returnType.getTypeName()).append(" = ").toString());
		expression.exportArmani(out);
		out.println(";");
		out.endRegion(this);
	}

	public String toString() {
		return name;
	}
}
