package ValriLor.util;

import ValriLor.core.ASModel;

import peltaZa.armaniParser.DesignParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.designRules.DesignAnalysis;
import peltaZa.designRules.DesignRule;
import peltaZa.designRules.ExpressionNode;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeElement;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeParseError;

import org.eclipse.swt.graphics.Image;

/**
 * A design rule in the rule list: the rule, the scope it is declared in, the element it is
 * evaluated on, and whether it is evaluated at all.
 */
public class DesignRuleHolder {

	private DesignRule _rule = null;
	private Object _scope = null;
	private Scope _evalScope = null;
	private boolean _evaluate = true;
	private AcmeError _error = null;

	public DesignRule getDesignRule() {
		return _rule;
	}

	public void setDesignRule(DesignRule rule) {
		_rule = rule;
	}

	public void setScope(Object scope) {
		_scope = scope;
	}

	public void setEvalScope(Scope scope) {
		_evalScope = scope;
	}

	/** Whether the rule is declared by a type of the element rather than by the element itself. */
	public boolean isInherited() {
		return _rule != null && _evalScope != null && _scope != _evalScope;
	}

	public String getLabel() {
		if (_rule == null)
			return "";
		String kind = _rule.getIsInvariant() ? "invariant " : "heuristic ";
		return (_rule.getName() == null ? "" : _rule.getName() + ": ") + kind + _rule.getDesignRuleExpression();
	}

	public String getRuleText() {
		return _rule == null ? "" : _rule.getDesignRuleExpression().toString();
	}

	public String getErrorMessage() {
		return _rule == null ? "" : "violated: " + getLabel();
	}

	/**
	 * Reads the text as the expression of the design analysis into a rule of this holder; a
	 * syntax error is kept as the holder's error instead.
	 */
	public void parseRuleExpression(DesignAnalysis analysis, String text) {
		_error = null;
		try {
			ExpressionNode expression = DesignParser.parseExpression(text, analysis);
			_rule = new DesignRule(null, true, expression);
			_rule.setDesignRuleScope(analysis);
		} catch (ParseException e) {
			_rule = null;
			_error = new AcmeParseError(e);
		}
	}

	public boolean hasErrors() {
		return _error != null;
	}

	/** The error of the last parse, or null. */
	public AcmeError getError() {
		return _error;
	}

	public boolean shouldEvaluate() {
		return _evaluate;
	}

	public void setEvaluation(boolean evaluate) {
		_evaluate = evaluate;
	}

	/** The icon of a rule not evaluated, or null to have it evaluated. */
	public Image getEvaluationImage() {
		return _evaluate ? null : ImageManager.getIcon("ID_STOPPED_CONSTRAINT");
	}

	/** The result of the rule on the scope as the design's rule results hold it. */
	public int evaluate(Scope scope) {
		if (_rule == null || !_evaluate || !(scope instanceof AcmeElement))
			return DesignEvaluationCache.UNKNOWN;
		AcmeElement element = (AcmeElement) scope;
		return ASModel.current().getRuleManager(element.getParentDesign()).getResult(_rule, scope);
	}

	/** Forgets the result of the rule on the scope. */
	public void unevaluate(Scope scope) {
		if (_rule != null && scope instanceof AcmeElement)
			ASModel.current().getRuleManager(((AcmeElement) scope).getParentDesign()).clearResult(_rule, scope);
	}
}
